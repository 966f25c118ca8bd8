/*
 * Base for list adapters that support multi-select deletion. getView inflates the subclass layout,
 * which must contain a CheckBox with id chk, manages that box, and then hands the row to initView.
 * After showDelMask, ticking a box adds the entity's id to idsList and the entity to delObjs, and
 * unticking removes both. Callers read the selection through getIdsList and getDelObjs and reset
 * it with clearObjs, since hideMask only hides the boxes.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCrudAdapter<T extends BaseEntity> extends BaseAdapter {

	protected List<T> dataList;
	protected Context mcontext;
	
	protected LayoutInflater mInflater;

	protected boolean isShowChk = false;
	
	private List<T> delObjs = new ArrayList<T>();
	private List<String> idsList = new ArrayList<String>();
	
	public BaseCrudAdapter(Context context, List<T> dataList) {
		this.mcontext = context;
		mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		this.dataList = dataList;
	}
	
	
	/**
	 * Joins the selected ids with commas and cuts the trailing one: ids "3" and "7" give "3,7",
	 * and an empty selection gives "".
	 */
	public String getIdsList(){
		String temp = "";
		for(String id:idsList){
			temp+=id+",";
		}
		return temp.isEmpty() ? temp : temp.substring(0,temp.length()-1);
	}
	
	public List<T> getDelObjs(){
		return delObjs;
	}
	public void clearObjs(){
		delObjs.clear();
		idsList.clear();
	}
	
	public void showDelMask(){
		isShowChk = true;
		this.notifyDataSetChanged();
	}
	
	public void hideMask(){
		isShowChk = false;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final T entity = dataList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(getInflaterView(), parent, false);
		}
		final CheckBox chk = (CheckBox)convertView.findViewById(R.id.chk);
		if(isShowChk){
			chk.setVisibility(View.VISIBLE);
			// The checked state comes from idsList rather than from the recycled box, so a reused
			// row shows the selection of the entity it now displays.
			if (idsList.contains(entity.getId())) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}
			
			chk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A CheckBox toggles before its click listener runs, so isChecked here is the
					// new state.
					if(chk.isChecked()){
						idsList.add(entity.getId());
						delObjs.add(entity);
					} else {
						idsList.remove(entity.getId());
						delObjs.remove(entity);
					}
					
				}
			});
		} else {
			chk.setVisibility(View.GONE);
		}
		
		initView(entity, position, convertView, parent);
		return convertView;
	}
	
	
	public abstract int getInflaterView();
	public abstract void initView(final T entity, final int position, View convertView, ViewGroup parent);
	
}
