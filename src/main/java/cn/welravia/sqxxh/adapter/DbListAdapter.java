/*
 * Shows one row per EventDesc pending-task summary with its name and count, and routes a tap to a
 * screen chosen by the summary's category and event type. getView binds the row and attaches the
 * listener, and toIntent holds the whole routing table.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.zz.AqyhActivity;
import cn.welravia.sqxxh.zz.FxpgActivity;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.MdjftjActivity;
import cn.welravia.sqxxh.zz.PtMdjftjActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XfhzActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjActivity;

import java.util.List;

public class DbListAdapter extends BaseAdapter {
	private List<EventDesc> data;
	private LayoutInflater mInflater;
	private Context mcontext;

	public DbListAdapter(Context context, List<EventDesc> dbLists) {
		this.data = dbLists;
		this.mcontext = context;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		final EventDesc db = data.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_dblist, parent, false);
		} 
			TextView dbName = (TextView)convertView.findViewById(R.id.dbName);
			dbName.setText(db.getEventName());
			TextView dbNum = (TextView)convertView.findViewById(R.id.dbNum);
			// The count is wrapped in fixed text, e.g. a count of 3 shows "有3条待办".
			dbNum.setText("有"+db.getCount()+"条待办");
		// A fresh listener is attached on every bind so that a recycled row opens the summary it
		// now shows, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toIntent(db);
			}
		});
		return convertView;
	}
	
	/**
	 * Category "0" always opens GwlzActivity with docType set to the event type and status "002";
	 * category "1" compares the event type against fixed codes, each starting one activity with
	 * its own extras. Any other category, or a code not listed, starts nothing, and since the
	 * codes are distinct at most one branch fires.
	 */
	private void toIntent(EventDesc db){
		LogUtil.i("待办类别："+db.getCategory());
		if("0".equals(db.getCategory())){
			//公文交换待办
			Intent intent = new Intent(mcontext, GwlzActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("docType", db.getEventType());
			bundle.putString("status", "002");
			intent.putExtras(bundle);
			mcontext.startActivity(intent);
		}
		if("1".equals(db.getCategory())){
			//综治事件
			LogUtil.i("综治事件类别："+db.getEventType());
			// Code "21" opens MdjfActivity; it and AqyhActivity take their flag under the key
			// "type", while the other targets use "status".
			if("21".equals(db.getEventType())){
				Intent intent = new Intent(mcontext, MdjfActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			if("45".equals(db.getEventType())){
				//门（楼）栋长督办使用门（楼）户检查统计页面
				Intent intent = new Intent(mcontext, MdjftjActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			if("43".equals(db.getEventType())){
				//领导包户安全隐患
				Intent intent = new Intent(mcontext, AqyhActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			if("42".equals(db.getEventType())){
				//消防汇总
				Intent intent = new Intent(mcontext, XfhzActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("status", "2");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			if("41".equals(db.getEventType())){
				//派出所包户检查
				Intent intent = new Intent(mcontext, PtMdjftjActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			// Code "50" opens PtTysjActivity with status "1".
			if("50".equals(db.getEventType())){
				Intent intent = new Intent(mcontext, PtTysjActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
			if("44".equals(db.getEventType())){
				//风险评估
				Intent intent = new Intent(mcontext, FxpgActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		}
	}
}
