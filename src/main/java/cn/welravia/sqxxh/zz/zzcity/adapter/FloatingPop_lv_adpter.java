/*
 * Binds floating-population records to list rows, each showing name and registered address, with
 * buttons to view or edit the record and a checkbox for multi-delete. Chosen rows are tracked in
 * idsList and delObjs, which outlive row recycling, so getView restores each box from idsList.
 * getIdsList joins the chosen ids for a delete request, and clearObjs empties both collections.
 * The checkbox column is shown or hidden for every row through new_visibilit, which takes effect
 * on the next bind.
 */
package cn.welravia.sqxxh.zz.zzcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopAddOrModifyActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopCheckActivity;
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopData;

import java.util.ArrayList;
import java.util.List;

public class FloatingPop_lv_adpter extends BaseAdapter {

	/**
	 * Rows are read by position straight from this list; getCount and getItem follow its current
	 * contents.
	 */
	public List<FloatingPopData> list_data;
	/**
	 * Scratch holders for the row being bound; getView overwrites them on every call, so they only
	 * mean anything inside that call.
	 */
	private TextView tvname;
	private TextView tvaddress;
	private TextView tvmobilePhone;
	private Context context;
	private CheckBox delCheck;
	private Button com_check;
	private Button com_alter;
	// 标识多项删除面板是否显示
	public int new_visibilit = View.GONE;
	// 多项删除功能中选择的id集合
	private List<String> idsList = new ArrayList<String>();
	// 多项删除功能中选择的对象集合
	private List<FloatingPopData> delObjs = new ArrayList<FloatingPopData>();

	public FloatingPop_lv_adpter(Context context, List<FloatingPopData> list_data) {
		this.context = context;
		this.list_data = list_data;
	}

	// 获得所选待删除的id，以逗号分隔
	public String getIdsList() {
		// Joins the ids with commas and drops the trailing one, e.g. ["12","34"] gives "12,34,"
		// then "12,34"; an empty selection yields "".
		String ids = "";
		for (String id : idsList) {
			ids += "" + id + ",";
		}
		if (!"".equals(ids)) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable once list_data is reordered or
		// changed.
		return position;
	}

	public void addNewItem(FloatingPopData item) {
		list_data.add(item);
	}

	// 返回所选待删除的数据对象集合
	public List<FloatingPopData> getDelObjs() {
		return delObjs;
	}

	public void clearObjs() {
		// Both collections are cleared together so the ids and the objects stay matched.
		delObjs.clear();
		idsList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is; every field below is reset, because the view may still
		// show an earlier record.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.floatingpop_lv, null);
		}

		// ID绑定

		delCheck = (CheckBox) convertView.findViewById(R.id.delCheck);
		tvname = (TextView) convertView.findViewById(R.id.com_lv_name);
		tvaddress = (TextView) convertView.findViewById(R.id.com_lv_address);
		tvmobilePhone = (TextView) convertView
				.findViewById(R.id.com_lv_mobilePhone);
		com_check = (Button) convertView.findViewById(R.id.com_check);
		com_alter = (Button) convertView.findViewById(R.id.com_alter);
		// Applies the shared delete-mode visibility to this row's box.
		delCheck.setVisibility(new_visibilit);

		final FloatingPopData data = list_data.get(position);
		// 给数据赋值
		tvname.setText("姓名：" + data.getName());
		tvaddress.setText("地址：" + data.getRegistAddress());
		tvmobilePhone.setText(data.getTelephone());
		// The phone is set but always hidden, so rows show only name and address.
		tvmobilePhone.setVisibility(View.GONE);

		// 复用视图时先解除上一行的监听，避免恢复勾选状态时误改上一行的选择
		delCheck.setOnCheckedChangeListener(null);
		// Restores the box from idsList, the source of truth, since a recycled view keeps whatever
		// check state it last had.
		delCheck.setChecked(idsList.contains(data.getId()));
		// 点击复选框,获取复选框状态
		delCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Ids and objects are added and removed together; checking an already recorded
					// row again would add a duplicate id.
					idsList.add(data.getId());
					delObjs.add(data);
				} else {
					idsList.remove(data.getId());
					delObjs.remove(data);
				}
			}
		});

		com_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FloatingPopCheckActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("identityCard", data.getIdentityCard());
				// The check screen gets the ID card and flag "2"; the row click below also passes
				// the full record.
				bundle.putString("flag", "2");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		com_alter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FloatingPopAddOrModifyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);
				// handleType "2" opens the shared add/modify screen in modify mode with the
				// record; the activity uses "1" for add.
				bundle.putString("handleType", "2");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// 点击查看
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FloatingPopCheckActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("identityCard", data.getIdentityCard());
				bundle.putSerializable("data", data);
				bundle.putString("flag", "2");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
