/*
 * Fills a selection dialog with household records, one adapter_familysyn row per record showing
 * household number, address, name and phone. The adapter is tied to the Dialog that hosts it: its
 * inflater comes from the dialog's context. Pressing a row's select button reports that row's
 * household number and id to the OnSelectListener and then cancels the dialog.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.FamilySnResp;
import cn.welravia.sqxxh.zz.FamilySnDialog;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class PartyAdapter extends BaseAdapter {
	private List<FamilySnResp.FamilySncModel> data;
	private LayoutInflater mInflater;
	private Dialog mDialog;
	private FamilySnDialog.OnSelectListener listener;

	/**
	 * The dialog must be non-null because its context supplies the inflater; the listener may be
	 * null.
	 */
	public PartyAdapter(Dialog dialog, List<FamilySnResp.FamilySncModel> data,
			FamilySnDialog.OnSelectListener listener) {
		this.data = data;
		mDialog = dialog;
		this.listener = listener;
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
		final FamilySnResp.FamilySncModel entity = data.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_familysyn, parent,
					false);
		}

		TextView familySn = (TextView) convertView
				.findViewById(R.id.familySyn);
		familySn.setText(entity.getFamilySn());

		TextView familyAddr = (TextView) convertView
				.findViewById(R.id.familyAddr);
		familyAddr.setText(entity.getFamilyAddress());

		TextView familyName = (TextView) convertView
				.findViewById(R.id.familyName);
		familyName.setText(entity.getFamilyName());

		TextView homePhone = (TextView) convertView
				.findViewById(R.id.homePhone);
		homePhone.setText(entity.getTelephone());

		Button selectBtn = (Button) convertView.findViewById(R.id.selectBtn);
		// The listener is replaced on every bind, so a recycled row's button reports the record it
		// now shows.
		selectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the tap does nothing, and the dialog stays open because
				// cancel sits inside the same check.
				if (listener != null) {
					listener.onSelect(entity.getFamilySn(),entity.getFamilyId());
					// Cancel comes after the callback, so the listener runs while the dialog is
					// still showing.
					mDialog.cancel();
				}
			}
		});

		return convertView;
	}

}
