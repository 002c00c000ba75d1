/*
 * ListView with a pull-down header that runs a four-state machine. init inflates and measures the
 * header, then hides it above the list with a negative top padding. onScroll and
 * onScrollStateChanged record the first visible row and the scroll state, which onTouchEvent reads
 * to decide when a drag counts as a pull. While dragging, the header's top padding follows the
 * finger. Releasing past the threshold enters REFRESHING and calls the OnRefreshListener. The
 * owner must then call onRefreshComplete to return to DONE and hide the header again.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tipsTextView;

	private TextView lastUpdatedTextView;

	private ImageView arrowImageView;

	private ProgressBar progressBar;

	private RotateAnimation flipAnimation;

	private RotateAnimation reverseFlipAnimation;

	/**
	 * state is an int left at its default of 0, so a new view starts in PULL_TO_REFRESH, not DONE.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	private OnRefreshListener refreshListener;

	/**
	 * Set on entering RELEASE_TO_REFRESH so that dropping back to PULL_TO_REFRESH plays the
	 * reverse flip once. It is cleared again when the finger lifts.
	 */
	private boolean isFlipped;

	/**
	 * Measured once in init and used both as the hidden offset and in the release threshold.
	 */
	private int headerHeight;
	private int firstVisibleItem;
	private int scrollState;
	private int state;
	/**
	 * Y of the touch where the current pull began. Every drag distance below is y - startY.
	 */
	private int startY;
	/**
	 * The header layout's own top padding, restored while REFRESHING so the header shows at its
	 * natural size.
	 */
	private int initialPaddingTop;
	private boolean isPulling;

	private void init(Context context) {
		// Rotates the arrow about its centre from 0 to -180 degrees in 100 ms. fillAfter keeps the
		// final angle, so the arrow stays flipped until its animation is cleared.
		this.flipAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100L);
		flipAnimation.setFillAfter(true);

		this.reverseFlipAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(100L);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_head, null);

		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// Read before the padding is overwritten below; otherwise the original value would be
		// lost.
		this.initialPaddingTop = headerView.getPaddingTop();
		// The header has no parent yet, so it must be measured by hand. Without this,
		// getMeasuredHeight would return 0 and the header would not be hidden.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		headerView.getMeasuredWidth();
		// A top padding of minus the height pushes the header's content out of sight. For example,
		// an 80 px header gets padding -80.
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
		addHeaderView(headerView);
		setOnScrollListener(this);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		this.scrollState = scrollState;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Adding the header makes it position 0, so a pull can only begin while the top of the
			// list is showing.
			if ((this.firstVisibleItem == 0) && (!this.isPulling)) {
				this.startY = ((int) event.getY());
				this.isPulling = true;
			}
		} else if ((event.getAction() != MotionEvent.ACTION_CANCEL) && (event.getAction() != MotionEvent.ACTION_UP)) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int y = (int) event.getY();
				// A pull can also start mid-gesture once the list reaches the top. Distances then
				// count from the Y of that move, not from the original touch-down.
				if ((!this.isPulling) && (this.firstVisibleItem == 0)) {
					this.isPulling = true;
					this.startY = y;
				}
				if ((this.state != REFRESHING) && (this.isPulling)) {
					// pulling 20px beyond the header height switches to release-to-refresh
					if (this.state == RELEASE_TO_REFRESH) {
						// With an 80 px header the threshold is 100 px. Falling back to a drag of
						// 1 to 99 px returns to PULL_TO_REFRESH, and a drag of 0 or less (at or
						// above startY) goes to DONE.
						if ((y - this.startY < 20 + this.headerHeight)
								&& (y - this.startY > 0)) {
							this.state = PULL_TO_REFRESH;
							updateHeaderState();
						} else if (y - this.startY <= 0) {
							this.state = DONE;
							updateHeaderState();
						}
					} else if (this.state == PULL_TO_REFRESH) {
						// Arming also needs the list to be in touch-scroll state, so reaching 100
						// px alone is not enough.
						if ((y - this.startY >= 20 + this.headerHeight)
								&& (this.scrollState == SCROLL_STATE_TOUCH_SCROLL)) {
							this.state = RELEASE_TO_REFRESH;
							this.isFlipped = true;
							updateHeaderState();
						} else if (y - this.startY <= 0) {
							this.state = DONE;
							updateHeaderState();
						}
					} else if ((this.state == DONE)
							&& (y - this.startY > 0)) {
						this.state = PULL_TO_REFRESH;
						updateHeaderState();
					}

					if (this.state == PULL_TO_REFRESH) {
						// Padding equals drag distance minus header height. For example, an 80 px
						// header dragged 50 px gets -30, so 50 px of it shows. The
						// RELEASE_TO_REFRESH branch uses the same formula, so the header keeps
						// stretching past its height.
						int paddingTop = -headerHeight + (y - this.startY);
						headerView.setPadding(
								headerView.getPaddingLeft(),
								paddingTop,
								headerView.getPaddingRight(),
								headerView.getPaddingBottom());
						headerView.invalidate();
					}

					if (this.state == RELEASE_TO_REFRESH) {
						int paddingTop = y - this.startY - this.headerHeight;
						headerView.setPadding(
								headerView.getPaddingLeft(),
								paddingTop,
								headerView.getPaddingRight(),
								headerView.getPaddingBottom());
						headerView.invalidate();
					}
				}
			}
		} else {
			//若是刷新状态,此时不做任何处理 刷新此时是指加载数据,不再是下拉刷新
			if ((this.state != REFRESHING) && (this.state != DONE)) {
				if (this.state == PULL_TO_REFRESH) {
					this.state = DONE;
					updateHeaderState();
				} else if (this.state == RELEASE_TO_REFRESH) {
					this.state = REFRESHING;
					updateHeaderState();
					if (this.refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
			}
			this.isPulling = false;
			this.isFlipped = false;
		}
		// The event is always passed to ListView as well, so normal scrolling and item clicks keep
		// working during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Maps the current state onto the header's arrow, progress bar, tip text and last-updated
	 * text. In REFRESHING and DONE it also sets the header's top padding, to full size and to
	 * hidden respectively.
	 */
	private void updateHeaderState() {
		if (this.state == RELEASE_TO_REFRESH) {
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(this.flipAnimation);
			this.tipsTextView.setText(R.string.pull_to_refresh_release_label);
		} else if (this.state == PULL_TO_REFRESH) {
			this.progressBar.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.VISIBLE);
			// The reverse flip plays only if the arrow was actually flipped. Otherwise the arrow
			// would jump to -180 degrees and then turn back.
			if (this.isFlipped) {
				this.isFlipped = false;
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(this.reverseFlipAnimation);
			}
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
		} else if (state == REFRESHING) {
			this.headerView.setPadding(headerView.getPaddingLeft(),
					this.initialPaddingTop, this.headerView.getPaddingRight(),
					this.headerView.getPaddingBottom());
			this.headerView.invalidate();
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.GONE);
			this.tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			this.lastUpdatedTextView.setVisibility(View.GONE);
		} else if (this.state == DONE) {
			this.headerView.setPadding(this.headerView.getPaddingLeft(),
					-1 * this.headerHeight, this.headerView.getPaddingRight(),
					this.headerView.getPaddingBottom());
			this.headerView.invalidate();
			this.progressBar.setVisibility(View.GONE);
			this.arrowImageView.clearAnimation();
			// Re-applies the arrow image after the refresh, because REFRESHING hid the arrow and
			// cleared its rotation.
			this.arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Measures a view that is not attached to a parent. Missing layout params fall back to
	 * MATCH_PARENT by WRAP_CONTENT. A positive fixed height is measured exactly, and anything else
	 * is left UNSPECIFIED so the view takes its content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child
				.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		int heightSpec;
		if (height > 0)
			heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		else
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	public final void setOnRefreshListener(
			OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Must follow each onRefresh call. Until it runs, the state stays REFRESHING and touches
	 * cannot start a new pull.
	 */
	public final void onRefreshComplete(String lastUpdated) {
		this.lastUpdatedTextView.setText(lastUpdated);
		this.state = DONE;
		updateHeaderState();
	}

	/**
	 * onRefresh is called from onTouchEvent on the UI thread, at the moment the finger lifts past
	 * the threshold.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}
}
