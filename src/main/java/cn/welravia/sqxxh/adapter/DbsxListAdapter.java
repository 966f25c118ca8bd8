/*
 * Lists EventDesc entries, reusing recycled rows, and writes each entry's event name into its row.
 * Every row opens FieldDetailActivity when tapped.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.zz.FieldDetailActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class DbsxListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mcontext;
	private List<EventDesc> eventDescs;
	
	public DbsxListAdapter(Context context,List<EventDesc> eventDescs){
		this.mcontext = context;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.eventDescs = eventDescs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EventDesc ed = eventDescs.get(position);
		View view = null;
		// A new row is inflated only when no recycled view is passed in; otherwise the given view
		// is bound again.
		if (convertView == null){
			view = mInflater.inflate(R.layout.adapter_dbsx,
					parent, false);
		} else{
			view = convertView;
		}
		ImageView levelImg = (ImageView)view.findViewById(R.id.levelImg);
		TextView eventName = (TextView)view.findViewById(R.id.eventName);
		eventName.setText(ed.getEventName());
		TextView eventType = (TextView)view.findViewById(R.id.eventType);
		TextView currentState = (TextView)view.findViewById(R.id.currentState);
		TextView updateTime = (TextView)view.findViewById(R.id.updateTime);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The started screen receives only a title extra, "待办事项", and no data from the
				// tapped entry, so every row opens it the same way.
				Intent intent = new Intent(mcontext,FieldDetailActivity.class);
				intent.putExtra("title", "待办事项");
				mcontext.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public int getCount() {
		return eventDescs.size();
	}

	@Override
	public Object getItem(int position) {
		return eventDescs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list order changes.
		return position;
	}

}
