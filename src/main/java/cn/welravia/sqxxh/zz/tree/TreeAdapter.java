/*
 * List adapter that turns each ContactResp.UserInfo into a newly built TreeViewUnit, passing its
 * leaf flag, party id, party name and org id on to the view.
 */
package cn.welravia.sqxxh.zz.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welravia.sqxxh.resp.ContactResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context mcontext;
	private List<ContactResp.UserInfo> users = new ArrayList<ContactResp.UserInfo>();
	private List<String> ids = new ArrayList<String>();
	private Map<String,View> views = new HashMap<String,View>();
	
	public TreeAdapter(Context context,List<ContactResp.UserInfo> users){
		mcontext = context;
		mInflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list keeps the empty list created with the field, so getCount returns 0 instead
		// of failing.
		if(users != null){
			this.users = users;
		}
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactResp.UserInfo user = users.get(position);
		// convertView is replaced on every call, so rows are never recycled.
		convertView = new TreeViewUnit(mcontext);
		((TreeViewUnit)convertView).setType(user.getIsLeaf(), user.getPartyId(),user.getPartyName(),user.getOrgId());
		// Leaf rows ("1") show the party name; any other flag, null included, shows the org name.
		if("1".equals(user.getIsLeaf())){
			((TreeViewUnit)convertView).setLabel(user.getPartyName());
		}else{
			((TreeViewUnit)convertView).setLabel(user.getOrgName());
		}
		return convertView;
	}
}
