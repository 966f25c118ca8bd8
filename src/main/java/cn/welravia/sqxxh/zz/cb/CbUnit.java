/*
 * Row view that inflates adapter_cb_unit into itself and shows one name and one ID value with a
 * delete icon. Taps on the icon are passed on to whatever listener the owner registered.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

public class CbUnit extends LinearLayout{
	private TextView cbName;
	
	
	private TextView cbIdCard;
	
	private ImageView delBtn;
	
	private OnClickListener mListener;
	
	/**
	 * Kept only for the owner to read back; nothing in this view displays it.
	 */
	private String cb_id;
	
	public String getCb_id() {
		return cb_id;
	}

	public void setCb_id(String cb_id) {
		this.cb_id = cb_id;
	}

	public CbUnit(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_cb_unit, this, true);
		
		cbName = (TextView) view.findViewById(R.id.cbName);
		cbIdCard = (TextView) view.findViewById(R.id.cbIdCard);
		delBtn = (ImageView) view.findViewById(R.id.delBtn);
		
		// Passes on the icon as v, not this row, so the owner must capture the row itself to know
		// which one to remove. With no listener the tap is ignored.
		delBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
	}
	
	public void setCbName(String cbname) {
		cbName.setText(cbname);
	}
	
	public void setCbIdCard(String cbidcard) {
		cbIdCard.setText(cbidcard);
	}
	
	public void registListener(OnClickListener listener){
		mListener = listener;
	}
	

}
