/*
 * Backs a read-only two-level list: groups are the HomeMenuResp entries of
 * xxcj_menu.getXxcj_xzsq_menu(), shown by city name. Each group's getXxcj_xzsq_s_menu() entries
 * are its children, shown by orgname. Both row kinds are inflated afresh on every call, and no
 * child is selectable.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.HomeMenuResp;
import cn.welravia.sqxxh.resp.UserInfoResp;
import cn.welravia.sqxxh.resp.Xxcj_menu;
import cn.welravia.sqxxh.zz.R;

public class Xxcj_exadapter extends BaseExpandableListAdapter {

	private Context context;
	private Xxcj_menu xxcj_menu;

	private LayoutInflater mInflater;

	public Xxcj_exadapter(Context context, Xxcj_menu menu) {

		this.context = context;
		this.xxcj_menu = menu;

		mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((HomeMenuResp) xxcj_menu.getXxcj_xzsq_menu().get(groupPosition))
				.getXxcj_xzsq_s_menu().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Child ids repeat across groups (every group's first child is 0), which is why
		// hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View view = mInflater.inflate(R.layout.adapter_xzsq_second_menu,
				parent, false);

		TextView tv = (TextView) view.findViewById(R.id.xzsq_s_menuName);
		// Children must be UserInfoResp.Member instances: getChild returns them uncast, but this
		// cast throws ClassCastException for any other type.
		tv.setText(((UserInfoResp.Member) ((HomeMenuResp) xxcj_menu.getXxcj_xzsq_menu().get(groupPosition))
				.getXxcj_xzsq_s_menu().get(childPosition)).orgname);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each group's sub-list must be non-null, since it is sized directly.
		return ((HomeMenuResp) xxcj_menu.getXxcj_xzsq_menu().get(groupPosition))
				.getXxcj_xzsq_s_menu().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return xxcj_menu.getXxcj_xzsq_menu().get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return xxcj_menu.getXxcj_xzsq_menu().size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean arg1, View arg2,
			ViewGroup arg3) {

		HomeMenuResp homemenu = (HomeMenuResp) getGroup(groupPosition);
		View view = mInflater.inflate(R.layout.adapter_xzsq_frist_menu, arg3,
				false);
		TextView tv = (TextView) view.findViewById(R.id.xzsq_menuName);
		tv.setText(homemenu.getCity_name());

		return view;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {

		return false;
	}

}
