/*
 * Binds a list of TysjItem to rows that show the event condition, next node, next user and appeal
 * date. Tapping a row opens PtTysjDetailActivity with that item under "item".
 */
package cn.welravia.sqxxh.zz.tysj.pt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjDetailActivity;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import java.util.List;

/** 
* @Description: 通用事件信息列表适配器
*/
public class TysjListAdapter extends BaseAdapter{
    private Context mcontext;
    private LayoutInflater mInflater;
    private List<TysjResp.TysjItem> data;

    public TysjListAdapter(Context context, List<TysjResp.TysjItem> data) {
        this.mcontext = context;
        mInflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds the caller's list itself, not a copy, so changes made to it appear after a
        // refresh.
        this.data = data;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final TysjResp.TysjItem tysj = data.get(position);
        // Recycled rows are reused, and every text field is set again below, so no stale values
        // stay.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tysj_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(tysj.getEventCondition());
        TextView status = (TextView) convertView.findViewById(R.id.status);
        status.setText(tysj.getNextNode());
        TextView person = (TextView) convertView.findViewById(R.id.person);
        person.setText(tysj.getNextUser());
        TextView date = (TextView) convertView.findViewById(R.id.date);
        date.setText(tysj.getAppealDateStr());
        

        // The listener is replaced on each bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext,
								PtTysjDetailActivity.class);//进入通用事件详情页面
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", tysj);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					}
				});
        return convertView;
    }
}
