/*
 * Binds each Xxcj_data row to the adapter_xxcj layout, showing a head image and the name and
 * wiring two tap areas. updateLayout opens Xxcj_alter and detailLayout opens Xxcj_selectActivty,
 * and each gets the row's entity as the "data" extra, so Xxcj_data must be Serializable or
 * Parcelable.
 */
package cn.welravia.sqxxh.zz.xxcj;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.Xxcj_alter;
import cn.welravia.sqxxh.zz.Xxcj_selectActivty;
import cn.welravia.sqxxh.zz.base.BasePageAdapter;

public class XxcjAdapter extends BasePageAdapter<Xxcj_data>{
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        final Xxcj_data entity = (Xxcj_data) mDatas.get(position);
	        // Only a null convertView is inflated; a recycled row is reused as it is, and every
	        // child view is looked up again on each call.
	        if (convertView == null) {
	        	convertView = mInflater.inflate(R.layout.adapter_xxcj,
	                    parent, false);
	        }
	        LogUtil.i(entity.getName()+"----------"+entity.getPhotoUrl());
	        ImageView headerImg= (ImageView) convertView.findViewById(R.id.headerImg);
	        // Order matters here: ImageLoader is asked for the photo only when getImageAddress()
	        // is null, and the default head is set only if that lookup also returns null.
	        if (entity.getImageAddress() == null
	                && ImageLoader.getInstance().getBitmap(mcontext, headerImg, entity.getPhotoUrl()) == null)
	        	headerImg.setImageResource(R.drawable.xxcj_default_head);
	        TextView name= (TextView) convertView.findViewById(R.id.name);
	        name.setText(entity.getName());
	        RelativeLayout updateLayout = (RelativeLayout) convertView.findViewById(R.id.updateLayout);
	        // Listeners are replaced on every bind, so a recycled row always opens the entity for
	        // its current position, which is captured through the final local.
	        updateLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext, Xxcj_alter.class).putExtra("data", entity));
				}
	        	
	        });
	        RelativeLayout detailLayout = (RelativeLayout)convertView.findViewById(R.id.detailLayout);
	        detailLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					mcontext.startActivity(new Intent(mcontext, Xxcj_selectActivty.class).putExtra("data", entity));
				}
	        	
	        });
	        return convertView;
	    }
}
