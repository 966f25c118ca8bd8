/*
 * Compound view that inflates one row showing who uploaded an attachment and when, and keeps the
 * attachment's id for callers to read back.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageUnit extends RelativeLayout implements View.OnClickListener {

	private TextView uploadman;
	private TextView uploadTime;

	private ImageView addBtn;
	private ImageView delBtn;

	private String attachmentId;

	public ImageUnit(Context context) {
		super(context);
		// Inflating with this as root and attach set to true makes the layout's views children of
		// this RelativeLayout, so the lookups below search inside it.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.image_unit, this, true);

		uploadman = (TextView) view.findViewById(R.id.uploadman);
		uploadTime = (TextView) view.findViewById(R.id.uploadTime);
		
		delBtn = (ImageView) view.findViewById(R.id.delImg);
		delBtn.setOnClickListener(this);
		addBtn = (ImageView) view.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.delBtn:

			break;
		case R.id.addBtn:

			break;
		default:
			break;
		}
	}

	/**
	 * 上传用户
	 */
	public void setUploadMan(String man) {
		uploadman.setText(man);
	}

	/**
	 * 上传时间
	 */
	public void setUploadTime(String time) {
		uploadTime.setText(time);
	}

	/**
	 * The id is only stored here for getAttachmentId and is never shown in the view.
	 */
	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getAttachmentId() {
		return this.attachmentId;
	}

}
