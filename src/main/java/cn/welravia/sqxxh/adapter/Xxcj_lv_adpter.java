/*
 * Shows Xxcj_data records as rows with photo, name, address, and a checkbox that appears only in
 * multi-select mode. Checking rows builds two parallel selections, ids and objects. Callers read
 * them through getIdsList and getDelObjs and reset them with clearObjs. Each row's buttons and the
 * row itself open detail or edit screens with the record passed as a Serializable extra under
 * "data".
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.Xxcj_alter;
import cn.welravia.sqxxh.zz.Xxcj_selectActivty;

import java.util.ArrayList;
import java.util.List;

public class Xxcj_lv_adpter extends BaseAdapter {

	private Context context;

	public static int visibilit = View.GONE;
	
	/**
	 * Applied to every row's checkbox on bind; change it and refresh the list to show or hide the
	 * checkboxes.
	 */
	public int new_visibilit = View.GONE;

	private Button xxcj_lv_checkbtn;

	private Button xxcj_lv_afterbtn;

	private TextView tvname;

	private TextView tvaddress;

	private ImageView img;
	
	private CheckBox checkBox;
	
	/**
	 * Kept in step with idsList by the checkbox listener and cleared together with it in
	 * clearObjs.
	 */
	private List<Xxcj_data> delObjs=new ArrayList<Xxcj_data>();

	/**
	 * Outlives the recycled rows and decides each checkbox's checked state on bind.
	 */
	private List<String> idsList=new ArrayList<String>();
	
	public List<Xxcj_data> list_data;
	
	
	/**
	 * Joins the selected ids with commas: ids "3" and "7" build "3,7," and the trailing comma is
	 * cut to give "3,7". With nothing selected it returns "".
	 */
	public String getIdsList() {
		
		String temp="";
		
		for(String id : idsList){
			
			temp+=id+",";
		}
		if(!"".equals(temp)){
			temp=temp.substring(0, temp.length()-1);
		}
		return temp;
	}

	public Xxcj_lv_adpter(Context context, List<Xxcj_data> list_data) {
		this.context = context;
		this.list_data = list_data;
	}

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}
	
	/**
	 * Appends to the same list the adapter reads; the row shows only after the caller refreshes
	 * the adapter.
	 */
	public void addNewItem(Xxcj_data newitem){
		
		list_data.add(newitem);
	}
	
	public List<Xxcj_data> getDelObjs() {
		return delObjs;
	}
	
	public void clearObjs(){
		
		delObjs.clear();
		idsList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_xxcj, null);
		}

		img = (ImageView) convertView.findViewById(R.id.xxcj_lv_img);

		tvname = (TextView) convertView.findViewById(R.id.xxcj_lv_name);

		xxcj_lv_afterbtn = (Button) convertView.findViewById(R.id.xxcj_alter);

		tvaddress = (TextView) convertView.findViewById(R.id.xxcj_lv_address);

		xxcj_lv_checkbtn = (Button) convertView.findViewById(R.id.xxcj_select);
		
		checkBox = (CheckBox) convertView.findViewById(R.id.xxcj_checkBox);
		
		checkBox.setVisibility(new_visibilit);

		final Xxcj_data data = list_data.get(position);

		tvname.setText(data.getName());

		tvaddress.setText(data.getAddress());

		// With no photo URL, or when getBitmap returns null, the default avatar is shown instead.
		if (data.getPhotoUrl() != null) {
			if (ImageLoader.getInstance().getBitmap(context, img,
					data.getPhotoUrl()) == null) {
				img.setImageResource(R.drawable.xxcj_dufault_tx);
			} 
		} else {
			img.setImageResource(R.drawable.xxcj_dufault_tx);
		}
		
		// 复用的行仍挂着上一条数据的监听，先解除再设置勾选状态
		checkBox.setOnCheckedChangeListener(null);
		
		// The checked state comes from idsList, because the recycled checkbox may still show
		// another record's state.
		if(idsList.contains(data.getId())){
			
			checkBox.setChecked(true);
			
		}else{
			
			checkBox.setChecked(false);
		}
		

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Checking adds the record to both selections and unchecking removes it. Because
				// the listener is detached while setChecked restores the state above, rebinding
				// never adds an entry twice.
				if(isChecked){
					
					idsList.add(data.getId());
					delObjs.add(data);
					
				}else{
					idsList.remove(data.getId());
					delObjs.remove(data);
				}
				
				
			}
		});

		// The select button and the whole row both open Xxcj_selectActivty with this row's record,
		// and the edit button opens Xxcj_alter the same way.
		xxcj_lv_checkbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(context, Xxcj_selectActivty.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);

				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		xxcj_lv_afterbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, Xxcj_alter.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
 				Intent intent = new Intent(context, Xxcj_selectActivty.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});

		return convertView;
	}

	

}
