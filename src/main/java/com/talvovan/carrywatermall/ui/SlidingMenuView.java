/*
 * Acts as a two-layer drawer container: both children are laid out on top of each other at the
 * top-left, and scrolling the child at index 1 sideways reveals the child at index 0 beneath it. A
 * drag can start only from a 54dp edge band; the content then follows the finger, and on release
 * the drawer opens or closes depending on velocity or position. A Scroller animates each change,
 * and computeScroll copies its position into child 1 on every frame. drawerState, edgeTouch and
 * closeOnRelease carry one gesture's state across dispatchTouchEvent, onInterceptTouchEvent and
 * onTouchEvent.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public final class SlidingMenuView extends ViewGroup {
	private Scroller scroller;

	/**
	 * Callback with no arguments; HomePage's left button invokes it.
	 */
	public interface OnSwipeListener {
		public void onSwipe();
	}

	private int drawerState = 0;// 0--close 1--open
	private int scrolling = 0;// 滚动器状态 0--已停止 1--滚动中
	private int edgeTouch = 0;// 边界触摸 点中触摸不拦截
	private int velocityX = 0;// 手指离开屏幕x轴方向的速率

	private boolean closeOnRelease = false;// true--抬起手指时关闭菜单
	/**
	 * Width of the touch band on each side, 54dp converted to pixels in the constructor; it is
	 * also the strip of content left visible when the drawer is open.
	 */
	private int edgeWidth;

	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childHeight = child.getMeasuredHeight();
			child.layout(0, 0, child.getMeasuredWidth(), childHeight);// 子控件重叠布局在左上角
		}
	}

	protected final void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Each child receives the full parent specs, so every child is measured to the same size
		// as this view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		for (int i = 0; i < getChildCount(); i++) {// 父控件给子控件传递测量规格
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public final boolean dispatchTouchEvent(MotionEvent event) {
		trackVelocity(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new gesture is refused while an animation is still running, so a touch cannot
			// interrupt a slide.
			scrolling = scroller.isFinished() ? 0 : 1;
			if (scrolling == 1) {
				return false;
			}
			// An edge touch is a press within edgeWidth of the left side while closed, or within
			// edgeWidth of the right side while open; a press in the right band while open also
			// arms closing on release.
			if (((int) event.getX() <= edgeWidth && drawerState == 0 && scrolling == 0 || ((int) event
					.getX() >= getWidth() - edgeWidth
					&& drawerState == 1 && scrolling == 0))) {
				if (drawerState == 1) {
					closeOnRelease = true;
				}
				edgeTouch = 1;
			} else {
				closeOnRelease = false;
				edgeTouch = 0;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			velocityTracker.computeCurrentVelocity(1000,
					ViewConfiguration.getMaximumFlingVelocity());
			// While an edge gesture stays inside the right band, moves are consumed here and never
			// reach the children or onTouchEvent.
			if (edgeTouch == 1 && getWidth() - (int) event.getX() < edgeWidth) {
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			recycleTracker();
			// A right-band press on an open drawer closes it over 800 ms on release, unless
			// onInterceptTouchEvent cleared the flag during a move.
			if (closeOnRelease) {
				closeOnRelease = false;
				drawerState = 0;
				// Scrolling from the current offset by its negation ends at 0, the closed
				// position.
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 800);
				invalidate();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public final boolean onInterceptTouchEvent(MotionEvent event) {
		trackVelocity(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = scroller.isFinished() ? 0 : 1;
			if (scrolling == 1) {
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			closeOnRelease = false;
			velocityTracker.computeCurrentVelocity(1000,
					ViewConfiguration.getMaximumFlingVelocity());
			// Velocity is in pixels per second; an edge gesture moving faster than 200 in either
			// direction is taken away from the children.
			if (edgeTouch == 1
					&& Math.abs(velocityTracker.getXVelocity()) > 200) {
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			recycleTracker();
			// Releasing an edge gesture on an open drawer is intercepted, so the children do not
			// receive the up event.
			if (edgeTouch == 1 && drawerState == 1) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		trackVelocity(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = scroller.isFinished() ? 0 : 1;
			if (scrolling == 1) {
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			velocityTracker.computeCurrentVelocity(1000,
					ViewConfiguration.getMaximumFlingVelocity());
			// The velocity is kept in a field because dispatchTouchEvent recycles the tracker on
			// the up event before this method sees that event.
			velocityX = (int) velocityTracker.getXVelocity();
			// A negative scroll offset shifts child 1 to the right, which puts its left edge under
			// the finger.
			getChildAt(1).scrollTo(-(int) event.getX(), 0);
		} else if (event.getAction() == MotionEvent.ACTION_UP && edgeTouch == 1) {
			// On release, a fling faster than 2000 px/s opens and one faster than -2000 closes,
			// both in 250 ms; otherwise a release on the left half closes and on the right half
			// opens, in 800 ms.
			if (velocityX > 2000) {
				drawerState = 1;
				// dx is chosen so the scroll ends at -(width - edgeWidth) whenever the offset is
				// not positive: with width 1080, edgeWidth 162 and offset -300, dx is -618 and the
				// end is -918.
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-(getWidth() - Math.abs(getChildAt(1).getScrollX()) - edgeWidth), 0, 250);// 滑动到最终点所在
				invalidate();
			} else if (velocityX < -2000) {
				drawerState = 0;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 250);// 滑动到原点
				invalidate();
			} else if (event.getX() < getWidth() / 2) {
				drawerState = 0;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 800);// 滑动到原点
				invalidate();
			} else {
				drawerState = 1;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-(getWidth() - Math.abs(getChildAt(1).getScrollX()) - edgeWidth), 0, 800);// 滑动到最终点所在
				invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	public final void openMenu() {
		// Ignored while an animation runs; otherwise it opens over 800 ms from wherever child 1
		// currently sits.
		scrolling = scroller.isFinished() ? 0 : 1;
		if (scrolling == 1) {
			return;
		}
		drawerState = 1;
		scroller.startScroll(getChildAt(1).getScrollX(), 0,
				-(getWidth() - Math.abs(getChildAt(1).getScrollX()) - edgeWidth), 0, 800);// 滑动到最终点所在
		System.out.println("childAt(1):" + getChildAt(1).getScrollX()
				+ "mWidth:" + edgeWidth);
		invalidate();
	}

	/**
	 * Closes the drawer and swaps child 1 for v, using this view's own layout params; the running
	 * scroll is then applied to v, so v slides from the old offset back to 0.
	 */
	public final void showContent(View v) {
		drawerState = 0;
		scroller.startScroll(getChildAt(1).getScrollX(), 0,
				-getChildAt(1).getScrollX(), 0, 800);// 滑动到原点
		invalidate();
		removeViewAt(1);
		addView(v, 1, getLayoutParams());
	}

	public final void computeScroll() {
		super.computeScroll();
		// computeScrollOffset returns false once the animation ends, and that stops the redraw
		// loop.
		if (scroller.computeScrollOffset()) {
			getChildAt(1).scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();// 采用非阻塞方式请求界面重绘制
		}
	}

	public SlidingMenuView(Context context) {
		super(context);
		scroller = new Scroller(context);
        edgeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
	}

	private VelocityTracker velocityTracker;

	/**
	 * @param event
	 *            the MotionEvent sent up through the view hierarchy
	 */
	private void trackVelocity(MotionEvent event) {
		// Obtains a tracker on first use and again after each recycle.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);
	}

	/**
	 * Runs on each up event; the next event obtains a fresh tracker.
	 */
	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 0 means closed and 1 means open; the value changes when an animation starts, not when it
	 * ends.
	 */
	public final int getDrawerState() {
		return drawerState;
	}

}
