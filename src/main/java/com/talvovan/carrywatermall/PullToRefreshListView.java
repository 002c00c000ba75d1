package com.talvovan.carrywatermall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

	public PullToRefreshListView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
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

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	private OnRefreshListener refreshListener;

	private boolean isFlipped;

	private int headerHeight;
	private int firstVisibleItem;
	private int scrollState;
	private int state;
	private int startY;
	private int initialPaddingTop;
	private boolean isPulling;

	private void init(Context context) {
		this.flipAnimation = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100L);
		flipAnimation.setFillAfter(true);

		this.reverseFlipAnimation = new RotateAnimation(-180F, 0.0F, 1, 0.5F,
				1, 0.5F);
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

		this.initialPaddingTop = headerView.getPaddingTop();
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		headerView.getMeasuredWidth();
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
		addHeaderView(headerView);
		setOnScrollListener(this);
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		this.firstVisibleItem = paramInt1;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		this.scrollState = paramInt;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0) {
			if ((this.firstVisibleItem == 0) && (!this.isPulling)) {
				this.startY = ((int) paramMotionEvent.getY());
				this.isPulling = true;
			}
		} else if ((paramMotionEvent.getAction() != 3) && (paramMotionEvent.getAction() != 1)) {
			if (paramMotionEvent.getAction() == 2) {
				int j = (int) paramMotionEvent.getY();
				if ((!this.isPulling) && (this.firstVisibleItem == 0)) {
					this.isPulling = true;
					this.startY = j;
				}
				if ((this.state != 2) && (this.isPulling)) {
					// pulling 20px beyond the header height switches to release-to-refresh
					if (this.state == RELEASE_TO_REFRESH) {
						if ((j - this.startY < 20 + this.headerHeight)
								&& (j - this.startY > 0)) {
							this.state = PULL_TO_REFRESH;
							updateHeaderState();
						} else if (j - this.startY <= 0) {
							this.state = DONE;
							updateHeaderState();
						}
					} else if (this.state == PULL_TO_REFRESH) {
						if ((j - this.startY >= 20 + this.headerHeight)
								&& (this.scrollState == 1)) {
							this.state = RELEASE_TO_REFRESH;
							this.isFlipped = true;
							updateHeaderState();
						} else if (j - this.startY <= 0) {
							this.state = DONE;
							updateHeaderState();
						}
					} else if ((this.state == DONE)
							&& (j - this.startY > 0)) {
						this.state = PULL_TO_REFRESH;
						updateHeaderState();
					}

					if (this.state == PULL_TO_REFRESH) {
						int paddingTop = -headerHeight + (j - this.startY);
						headerView.setPadding(
								headerView.getPaddingLeft(),
								paddingTop,
								headerView.getPaddingRight(),
								headerView.getPaddingBottom());
						headerView.invalidate();
					}

					if (this.state == RELEASE_TO_REFRESH) {
						int paddingTop = j - this.startY - this.headerHeight;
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
			if ((this.state != 2) && (this.state != 3)) {
				if (this.state == 0) {
					this.state = 3;
					updateHeaderState();
				} else if (this.state == 1) {
					this.state = 2;
					updateHeaderState();
					if (this.refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
			}
			this.isPulling = false;
			this.isFlipped = false;
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	private void updateHeaderState() {
		if (this.state == RELEASE_TO_REFRESH) {
			this.arrowImageView.setVisibility(0);
			this.progressBar.setVisibility(8);
			this.tipsTextView.setVisibility(0);
			this.lastUpdatedTextView.setVisibility(0);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(this.flipAnimation);
			this.tipsTextView.setText(R.string.pull_to_refresh_release_label);
		} else if (this.state == PULL_TO_REFRESH) {
			this.progressBar.setVisibility(8);
			this.tipsTextView.setVisibility(0);
			this.lastUpdatedTextView.setVisibility(0);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(0);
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
			this.progressBar.setVisibility(0);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(8);
			this.tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			this.lastUpdatedTextView.setVisibility(8);
		} else if (this.state == DONE) {
			this.headerView.setPadding(this.headerView.getPaddingLeft(),
					-1 * this.headerHeight, this.headerView.getPaddingRight(),
					this.headerView.getPaddingBottom());
			this.headerView.invalidate();
			this.progressBar.setVisibility(8);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			this.lastUpdatedTextView.setVisibility(0);
		}
	}

	private void measureView(View paramView) {
		ViewGroup.LayoutParams localLayoutParams = paramView
				.getLayoutParams();
		if (localLayoutParams == null)
			localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
		int height = localLayoutParams.height;
		int heightSpec;
		if (height > 0)
			heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
		else
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		paramView.measure(widthSpec, heightSpec);
	}

	public final void setOnRefreshListener(
			OnRefreshListener paramOnRefreshListener) {
		this.refreshListener = paramOnRefreshListener;
	}

	public final void onRefreshComplete(String paramString) {
		this.lastUpdatedTextView.setText(paramString);
		this.state = DONE;
		updateHeaderState();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
