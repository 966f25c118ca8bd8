/*
 * Wraps a RefreshListView with a no-data image and a tip layout, all inflated from one layout in
 * init. Most public methods forward straight to the inner list: the adapter, the pull-down and
 * load-more listeners, header reset and footer visibility. setNoData and setData toggle the image,
 * and showTip slides the tip layout down. Both constructors call init, so the child fields are set
 * before any other method runs.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import cn.welravia.widget.refreshListView.RefreshFooterView;
import cn.welravia.widget.refreshListView.RefreshListView;

public class ExtListView extends LinearLayout {

	private RefreshListView listView;
	private ImageView nodataImg;

	private RelativeLayout tipLayout;

	public ExtListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExtListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflates with attachToRoot true, so the inflated children become children of this layout and
	 * findViewById on the returned view finds them.
	 */
	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_ext_listview, this, true);
		listView = (RefreshListView) view.findViewById(R.id.refreshListView);
		nodataImg = (ImageView) view.findViewById(R.id.nodataImg);
		tipLayout = (RelativeLayout) view.findViewById(R.id.tipLayout);

	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 测量子View的尺寸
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

	public void setRefreshListener(RefreshListView.RefreshListener listener) {
		listView.setRefreshListener(listener);
	}

	public void setRefreshMoreListener(RefreshFooterView.RefreshMoreListener listener) {
		listView.setRefreshMoreListener(listener);
	}

	public void notifyDataSetChanged() {
		ListAdapter listAdapter = listView.getAdapter();
		// 列表带有header和footer时, getAdapter()返回的是包装后的adapter
		if (listAdapter instanceof HeaderViewListAdapter) {
			listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
		}
		// The cast succeeds because setAdapter only accepts BaseAdapter instances.
		BaseAdapter adapter = (BaseAdapter) listAdapter;
		adapter.notifyDataSetChanged();
	}

	public void setLoadDataLayout() {
		listView.setLoadDataLayout();
	}

	public void reset() {
		listView.reset();
	}

	public void setNoData() {
		nodataImg.setVisibility(View.VISIBLE);
	}
	
	public void setData() {
		nodataImg.setVisibility(View.GONE);
	}

	public void showFooterView() {
		listView.showFooterView();
	}

	public void hideFooterView() {
		listView.hideFooterView();
	}

	/**
	 * 显示提示
	 */
	public void showTip() {
		// A negative top padding equal to the measured height pushes the tip content above its
		// bounds before the animation starts; the measured height is 0 until the layout has been
		// measured.
		tipLayout.setPadding(0, tipLayout.getMeasuredHeight() * -1, 0, 0);

		System.out.println("left:" + tipLayout.getLeft());
		System.out.println("top:" + tipLayout.getTop());

		// Moves vertically only, from a y delta of top to top plus measured height, over 3000 ms;
		// e.g. top 0 and height 40 give a 40-pixel slide.
		Animation moveAnimation = new TranslateAnimation(tipLayout.getLeft(),
				tipLayout.getLeft(), tipLayout.getTop(), tipLayout.getTop()
						+ tipLayout.getMeasuredHeight());
		moveAnimation.setDuration(3000);
		tipLayout.startAnimation(moveAnimation);
	}

}
