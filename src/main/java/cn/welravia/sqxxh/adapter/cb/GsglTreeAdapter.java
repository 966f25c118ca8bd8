/*
 * Tree source with fixed counts, five headers and three children, where every header and child is
 * a new, unbound inflation of tree_layout and the position argument is ignored.
 */
package cn.welravia.sqxxh.adapter.cb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welravia.sqxxh.zz.R;

public class GsglTreeAdapter extends BaseTreeAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;

	public GsglTreeAdapter(Context context) {
		this.mcontext = context;

		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getHeaderViewSize() {
		return 5;
	}

	@Override
	public View getHeaderView(int position, ViewGroup parent) {
		// No view is reused here, so each call inflates a fresh one attached to nothing.
		View view = mInflater.inflate(R.layout.tree_layout, parent, false);
		return view;
	}

	@Override
	public int getChildViewSize() {
		return 3;
	}

	@Override
	public View getChildView(int position, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.tree_layout, parent, false);
		return view;
	}

}
