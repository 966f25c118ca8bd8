/*
 * Binds a list of BuildingEntity items to rows inflated from select_building_adapter, showing each
 * building's name and passing a tapped row's entity to the AdapterCallBack given at construction.
 * The adapter keeps the caller's list object and reads it directly in getCount and getView.
 */
package cn.welravia.sqxxh.zz.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.dialog.po.BuildingEntity;

import java.util.List;

public class BuildingAdapter extends BaseAdapter {

	List<BuildingEntity> list;

	private Context context;

	/**
	 * These TextView fields are reassigned on every getView call, so they only ever point at the
	 * views of the row bound last.
	 */
	private TextView buildingName;

	private TextView buildingCode;

	private TextView buildingAddress;

	private TextView buildingType;

	private AdapterCallBack back;

	public BuildingAdapter(Context context, List<BuildingEntity> list,
			AdapterCallBack adapterCallback) {
		this.context = context;
		this.list = list;
		this.back = adapterCallback;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so the same entity gets a different id if the
		// list shifts.
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// A recycled row is reused as it is; only a null convertView is inflated, and it is
		// inflated with no parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_building_adapter, null);
		}
		buildingName = (TextView) convertView.findViewById(R.id.building_name);
		buildingCode = (TextView) convertView.findViewById(R.id.building_code);
		buildingAddress = (TextView) convertView
				.findViewById(R.id.building_address);
		buildingType = (TextView) convertView.findViewById(R.id.building_type);
		final BuildingEntity entity = list.get(i);
		buildingName.setText(entity.getBuildingName());
		// A fresh listener is set on every bind and captures this position's entity, so a recycled
		// row reports the entity it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back.onItemClick(entity);
			}

		});
		return convertView;
	}

	public interface AdapterCallBack {
		void onItemClick(BuildingEntity building);
	}
}
