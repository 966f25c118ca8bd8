/*
 * Fills a list inside a dialog with family records, showing number, address, name and phone, each
 * with a select button. Choosing a row hands the family number and id to the OnSelectListener and
 * then cancels the dialog, which returns the choice to whoever opened it. The inflater comes from
 * the dialog's context, so the dialog must exist before this adapter is built.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.FamilySnResp;
import cn.welravia.sqxxh.zz.FamilySnDialog;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class FamilySynAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Dialog mDialog;
	private List<FamilySnResp.FamilySncModel> data;
	/**
	 * May be null; then the select button does nothing and the dialog stays open.
	 */
	private FamilySnDialog.OnSelectListener listener;

	public FamilySynAdapter(Dialog dialog, List<FamilySnResp.FamilySncModel> datas,FamilySnDialog.OnSelectListener listener) {
		this.data = datas;
		this.mDialog = dialog;
		this.listener = listener;
		mInflater = (LayoutInflater) dialog.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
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
		final FamilySnResp.FamilySncModel entity = data.get(position);

		View view = null;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.adapter_familysyn, parent, false);
		} else {
			view = convertView;
		}

		TextView familySn = (TextView) view.findViewById(R.id.familySyn);
		familySn.setText(entity.getFamilySn());
		TextView familyAddr = (TextView) view.findViewById(R.id.familyAddr);
		familyAddr.setText(entity.getFamilyAddress());
		TextView familyName = (TextView) view.findViewById(R.id.familyName);
		familyName.setText(entity.getFamilyName());
		TextView homePhone = (TextView) view.findViewById(R.id.homePhone);
		homePhone.setText(entity.getTelephone());
		Button selectBtn = (Button) view.findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener!=null){
					// onSelect runs before cancel, so the listener receives the choice while the
					// dialog is still showing.
					listener.onSelect(entity.getFamilySn(),entity.getFamilyId());
					mDialog.cancel();
				}
			}
		});
		return view;
	}
}
