/*
 * Footer row with a more button and a loading layout; a click swaps the button for the loading
 * layout and hands the listener a handler whose reset swaps them back.
 */
package cn.welravia.widget.refreshListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.widget.R;

public class RefreshFooterView extends LinearLayout implements
		View.OnClickListener {
	private ImageButton moreBtn;
	private RelativeLayout loadLayout;

	private RefreshMoreListener mListener;

	public RefreshFooterView(Context context) {
		super(context);

		View view = LayoutInflater.from(context).inflate(
				R.layout.refresh_footer, this, true);
		loadLayout = (RelativeLayout) view.findViewById(R.id.loadLayout);
		moreBtn = (ImageButton) view.findViewById(R.id.moreBtn);

		moreBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The swap happens before the listener runs, so a loadMore that finishes at once and calls
		// reset still ends with the button shown.
		moreBtn.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.loadMore(new FooterViewHandler() {

				@Override
				public void reset() {
					moreBtn.setVisibility(View.VISIBLE);
					loadLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * The listener may be set at any time; a click with none set still hides the button.
	 */
	public void setRefreshMoreListener(RefreshMoreListener listener) {
		this.mListener = listener;
	}

	public static interface RefreshMoreListener {
		public void loadMore(FooterViewHandler handler);
	}

	public static interface FooterViewHandler {
		public void reset();
	}
}
