/*
 * Lists residents in a dialog with a checkbox per row for multi-selection. The selection is held
 * in two static lists, selectedData and selectedIds, which the click handler keeps in step. They
 * are shared by every ResidendAdapter instance and by any code reading the public fields, so a
 * selection outlives the adapter until something clears them. getView sets each checkbox from
 * selectedIds by ciRsId, not from the row view.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class ResidendAdapter extends BaseAdapter {
	private List<PartyMan> data,tempData;
	private LayoutInflater mInflater;
	private Dialog mDialog;
	/**
	 * Static: there is one list per process, not per adapter, and entries persist across dialogs
	 * until removed.
	 */
	public static List<PartyMan> selectedData=new ArrayList<PartyMan>();
	public static List<String> selectedIds=new ArrayList<String>();

	public ResidendAdapter(Dialog dialog, List<PartyMan> data) {
		this.tempData=new ArrayList<PartyMan>();
		this.data = data;
		mDialog = dialog;
		mInflater = (LayoutInflater) mDialog.getContext().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PartyMan entity = data.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_resident, parent,
					false);
		}

		
		TextView name = (TextView) convertView
				.findViewById(R.id.name);
		name.setText(entity.getIName());

		TextView idCard = (TextView) convertView
				.findViewById(R.id.idCard);
		idCard.setText(entity.getIIdentityCard());

		TextView address = (TextView) convertView
				.findViewById(R.id.address);
		address.setText(entity.getIHouseSource());

		TextView birthdate = (TextView) convertView
				.findViewById(R.id.birthdate);
		birthdate.setText(entity.getIBirthday());

		final CheckBox selectBtn = (CheckBox) convertView.findViewById(R.id.selectBtn);
		
		// Reset before the lookup because a recycled row's checkbox may still show the previous
		// item's state.
		selectBtn.setChecked(false);
		if(selectedIds.contains(entity.getCiRsId())){
			selectBtn.setChecked(true);
		}
		
		// An OnClickListener rather than a checked-change listener, so the setChecked calls above
		// do not touch the selection lists. By the time onClick runs the box has already toggled,
		// so isChecked gives the new state.
		selectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//先删除吧
				for(PartyMan p:selectedData){
					if(entity.getCiRsId().equals(p.getCiRsId())){
						selectedData.remove(p);
						selectedIds.remove(p.getCiRsId());
						break;
					}
				}
				if(selectBtn.isChecked()){
					selectedData.add(entity);
					selectedIds.add(entity.getCiRsId());
				}
			}
			
		});

		return convertView;
	}

	/**
	 * Returns the shared static list itself, so changes made by the caller affect the selection
	 * seen by every adapter.
	 */
	public List<PartyMan> getSelectedData() {
		return selectedData;
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}
	
	

}
