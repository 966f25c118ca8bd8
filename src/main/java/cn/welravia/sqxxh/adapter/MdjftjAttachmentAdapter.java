/*
 * Lists attachments with the uploader, file name, creation time and one action button. If the URL
 * contains "jpg" or "png", the button is relabelled and tapping it shows the image in the app
 * through TipUtils.showImg. Any other URL is opened with an ACTION_VIEW intent, aimed at the stock
 * browser when that is installed.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class MdjftjAttachmentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<MdjftjAddResp.MdjftjAttachment> attachments;
	
	public MdjftjAttachmentAdapter(Context context,List<MdjftjAddResp.MdjftjAttachment> data){
		this.context      = context;
		// A null list leaves an empty list, so getCount returns 0. Otherwise the caller's list is
		// used by reference.
		this.attachments  = new ArrayList<MdjftjAddResp.MdjftjAttachment>();
		if(data!=null){
			attachments  = data;
		}

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		final MdjftjAddResp.MdjftjAttachment attachment = attachments.get(position);

		if(convertView==null) {
			convertView = mInflater.inflate(R.layout.adapter_attachment, parent,false);
		}
		TextView uploadman = (TextView)convertView.findViewById(R.id.uploadman);
		uploadman.setText("上传人："+attachment.getStaffName());
		Button downloadBtn = (Button)convertView.findViewById(R.id.downloadBtn);
		// Matches the substring anywhere in the URL, not only at the end. For example,
		// "…/a.png?size=2" counts as an image.
		if (attachment.getAnnexUrl().contains("jpg") || attachment.getAnnexUrl().contains("png")) {			
			downloadBtn.setText("查看");							
		}
		downloadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The same test is repeated at tap time, using the attachment captured for this
				// row.
				if (attachment.getAnnexUrl().contains("jpg") || attachment.getAnnexUrl().contains("png")) {			
					TipUtils.showImg(context,attachment.getAnnexUrl());		
				} else {
					Intent intent = new Intent();
					// Names the stock browser's activity explicitly. If that package is absent,
					// the intent falls back to any app that can view the URL.
					intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
					Uri data = Uri.parse(attachment.getAnnexUrl());
					intent.setData(data);
					// NEW_TASK lets startActivity work even when the adapter's context is not an
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					if (intent.resolveActivity(context.getPackageManager()) == null) {
						// Clearing the component turns the explicit intent into an implicit
						// ACTION_VIEW on the URL.
						intent.setComponent(null);
					}
					context.startActivity(intent);
				}
			}
		});
		TextView fileName = (TextView)convertView.findViewById(R.id.fileName);
		fileName.setText(attachment.getAnnexName());
		TextView uploadTime = (TextView)convertView.findViewById(R.id.uploadTime);
		// The creation time string is shown as received.
		uploadTime.setText(attachment.getCreateTime());
		return convertView;
	}

}
