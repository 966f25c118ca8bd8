/*
 * ListView with a pull-down refresh header and a load-more footer, both added in the constructor.
 * onTouchEvent tracks the drag from the ACTION_DOWN y: while the first row is visible it moves the
 * header's top padding and sets currentStatus, and on a release past 180 pixels it enters
 * REFRESHING and calls the refresh listener. The listener receives a handler whose reset hides the
 * header and returns to PULL_TO_REFRESH. The header is updated after every touch event, and the
 * event is always passed on to ListView.
 */
package cn.welravia.widget.refreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class RefreshListView extends ListView {
	/**
	 * Status values shared with RefreshHeaderView.changeStatus.
	 */
	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 2;
	public static final int REFRESHING = 3;
	private int currentStatus;

	private float startY = 0;
	private int defaultPadding = 0;
	private int rate = 1;

	private RefreshHeaderView headerView;
	private RefreshFooterView footerView;

	private RefreshListener mRefreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 加载headerView
		headerView = new RefreshHeaderView(context);
		// The header must be measured before layout so its height is known; defaultPadding, minus
		// that height, hides it, e.g. a 60-pixel header gets padding -60.
		measureView(headerView);
		defaultPadding = headerView.getMeasuredHeight() * -1;
		headerView.setPadding(0, defaultPadding, 0, 0);
		addHeaderView(headerView);

		// 加载footerView
		footerView = new RefreshFooterView(context);
		addFooterView(footerView);
	}

	/**
	 * 测量headerView, 用于计算其padding
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	

	public void setRefreshListener(RefreshListener listener) {
		this.mRefreshListener = listener;
	}

	public void setRefreshMoreListener(RefreshFooterView.RefreshMoreListener listener) {
		footerView.setRefreshMoreListener(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float currentY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();

			break;

		case MotionEvent.ACTION_MOVE:
			// 存在下拉滑动
			if (getFirstVisiblePosition() == 0) {
				adjustHeaderPadding(currentY);
				adjustCurrentStatus(currentY);
			}
			break;

		case MotionEvent.ACTION_UP:
			// 恢复headerView
			adjustHeaderPadding(startY + defaultPadding * rate);

			// 下拉过程中释放了
			if ((getFirstVisiblePosition() == 0 && currentY - startY + defaultPadding >= 180)
					|| currentStatus == REFRESHING) {
				// The status stays REFRESHING until the listener calls handler.reset(). Until
				// then, a release re-enters this branch but does not call onRefresh again.
				boolean alreadyRefreshing = currentStatus == REFRESHING;
				currentStatus = REFRESHING;
				headerView.setRefreshingView();

				if (mRefreshListener != null && !alreadyRefreshing) {
					mRefreshListener.onRefresh(new HeaderViewHandler() {

						@Override
						public void reset() {
							headerView.reset();
							currentStatus = PULL_TO_REFRESH;
						}
					});
				}
			}
			break;

		default:
			break;
		}

		// Runs for every action; on ACTION_DOWN the offset equals defaultPadding, which is
		// negative, so the arrow resets to 0 degrees.
		headerView.changeStatus(currentStatus, currentY - startY + defaultPadding);

		return super.onTouchEvent(event);
	}

	/**
	 * 调整刷新的状态
	 * 
	 * @param currentY
	 */
	private void adjustCurrentStatus(float currentY) {
		// 只要不是正在刷新
		if (currentStatus != REFRESHING) {
			// The offset is drag distance plus defaultPadding; with a 60-pixel header, dragging
			// 250 pixels gives 190, which exceeds 180 and selects RELEASE_TO_REFRESH.
			if (currentY - startY + defaultPadding <= 180) {
				currentStatus = PULL_TO_REFRESH;
			}
			if (currentY - startY + defaultPadding > 180) {
				currentStatus = RELEASE_TO_REFRESH;
			}
		}
	}

	/**
	 * 调整header的padding
	 * 
	 * @param currentY
	 */
	private void adjustHeaderPadding(float currentY) {
		// 调整headerView
		int paddingOffset = Float.valueOf(
				currentY - startY + defaultPadding).intValue();
		// Positive offsets are divided by rate; negative ones are kept no lower than
		// defaultPadding, so the header never hides further than its own height.
		if (paddingOffset >= 0) {
			headerView.setPadding(0, paddingOffset / rate, 0, 0);
		} else {
			headerView.setPadding(0, Math.max(paddingOffset, defaultPadding), 0, 0);
		}
	}

	/**
	 * 正在加载数据
	 */
	public void setLoadDataLayout() {
		headerView.setRefreshingView();
	}

	/**
	 * 重置RefreshHeader
	 */
	public void reset() {
		headerView.reset();
	}

	/**
	 * 显示footerView
	 */
	public void showFooterView() {
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏FooterView
	 */
	public void hideFooterView() {
		footerView.setVisibility(View.GONE);
	}

	public static interface RefreshListener {
		public void onRefresh(HeaderViewHandler handler);
	}

	public static interface HeaderViewHandler {
		public void reset();
	}
}
