/*
 * Lists a document's attachments with uploader, file name and upload time, plus one button per
 * row. A path containing "jpg" or "png" counts as an image: the button is relabelled 查看 and a tap
 * shows the image through TipUtils.showImg. Any other path is opened as a URI with a VIEW intent.
 * That intent is aimed first at the stock browser activity, then at whatever activity the system
 * picks.
 */
package cn.welravia.sqxxh.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListAdapter extends BaseAdapter {

	private Context context;
	private List<Document.Attachment> attachments;
	
	private LayoutInflater mInflater;

	public AttachmentListAdapter(Context context, List<Document.Attachment> attachments) {
		this.context = context;
		this.attachments = new ArrayList<Document.Attachment>();
		
		// A null list leaves the empty ArrayList in place, so getCount returns 0 instead of
		// throwing.
		if(attachments!=null){
			this.attachments = attachments;
		}
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Document.Attachment attachment = attachments.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_attachment, parent, false);
		}
		
		TextView uploadman = (TextView)convertView.findViewById(R.id.uploadman);
		uploadman.setText("上传人："+attachment.getStaffName());
		
		final Button downloadBtn = (Button)convertView.findViewById(R.id.downloadBtn);
		// The check is a case-sensitive substring test on the whole path, so "a.png" matches and
		// "a.PNG" does not; getFilePath must return non-null here.
		if(attachment.getFilePath().contains("jpg")||attachment.getFilePath().contains("png")){
			downloadBtn.setText("查看");
		}
		
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(attachment.getFilePath().contains("jpg")||attachment.getFilePath().contains("png")){
					TipUtils.showImg(context, attachment.getFilePath());
				} else {
					Intent intent = new Intent();
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					Uri data = Uri
							.parse(attachment
									.getFilePath());
					intent.setData(data);
					// NEW_TASK lets startActivity work even when the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// Dropping the explicit component turns the retry into an implicit VIEW
						// intent for the URI; if no activity accepts it either, the tap does
						// nothing.
						intent.setComponent(null);
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e2) {
							// no activity can open this attachment
						}
					}
				}
			}
		});
		
		TextView fileName = (TextView)convertView.findViewById(R.id.fileName);
		fileName.setText(attachment.getFileName());
		
		TextView uploadTime = (TextView)convertView.findViewById(R.id.uploadTime);
		uploadTime.setText(attachment.getCreateDateStr());
		
		return convertView;
	}

}
