/*
 * Lists FxpgResp.Risk records with project name and address, detail and update buttons, and an
 * optional checkbox mode for picking rows. showDelMask and hideMask switch isShowChk and redraw;
 * while it is on, ticking a box adds the record to delObjs and its id to idsList, which callers
 * read through getDelObjs and getIdsList and reset with clearObjs. The row and the detail button
 * open FxpgDetailActivity and the update button opens FxpgUpdateActivity, each passing the record
 * as the serializable "entity" extra.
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
import android.widget.TextView;

import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.FxpgDetailActivity;
import cn.welravia.sqxxh.zz.FxpgUpdateActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class FxpgListAdapter extends BaseAdapter {
  private LayoutInflater mInflater;  
  private Context mcontext;
  private boolean isShowChk = false;
  private List<FxpgResp.Risk> dataList;
  /**
   * delObjs and idsList are changed together, always in step, and both survive show and hide until
   * clearObjs empties them.
   */
  private List<FxpgResp.Risk> delObjs = new ArrayList<FxpgResp.Risk>();  
  private List<String> idsList = new ArrayList<String>();
  
  public FxpgListAdapter(Context context,List<FxpgResp.Risk> dataList){
	  this.mcontext = context;
	  this.dataList = dataList;
	  this.mInflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  /**
   * Joins the ids in tick order and drops the trailing comma, e.g. ids "7" and "9" build "7,9,"
   * and return "7,9"; with no ids it returns "".
   */
  public String getIdsList(){
	  String temp ="";
	  for(String id : idsList){
		  temp +=id+",";
	  }
	  return temp.length()>0?temp.substring(0, temp.length()-1):"";
  }
  
  /**
   * Returns the adapter's own list, so a caller that changes it changes the selection too.
   */
  public List<FxpgResp.Risk> getDelObjs() {
		return delObjs;
	}
  
  /**
   * Clearing does not redraw, so ticked boxes still on screen only update at the next getView,
   * such as after showDelMask or hideMask.
   */
  public void clearObjs(){
	  delObjs.clear();
	  idsList.clear();
  }

  /**
 * 展示删除选择页面
 */
public void showDelMask(){
	  isShowChk = true;
	  this.notifyDataSetChanged();
  }
  
  /**
 * 隐藏删除选择页面
 */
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
  public View getView(int position, View convertView, ViewGroup parent) {
	  final FxpgResp.Risk enterprise = dataList.get(position);
	  if (convertView == null) {   
		  convertView = mInflater.inflate(R.layout.adapter_fxpg, parent, false);
		  
	  }
	  
	  final CheckBox chk = (CheckBox)convertView.findViewById(R.id.chk);
	  if(isShowChk){
		  chk.setVisibility(View.VISIBLE);
		  // Checked state is recomputed from idsList on every bind, because a recycled row's
		  // checkbox still holds the previous record's state.
		  if(idsList.contains(enterprise.getId())){
			  chk.setChecked(true);
		  }else{
			  chk.setChecked(false);
		  }
		  chk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked already reports
				// the new state here.
				if(chk.isChecked()){				
					idsList.add(enterprise.getId());
					delObjs.add(enterprise);
				}	
				else{
					// String ids are removed by value through remove(Object), one matching entry
					// at a time.
					idsList.remove(enterprise.getId());
					delObjs.remove(enterprise);
				}
			}
		});
	  }else{
		  // The listener from an earlier bind may remain, but a GONE checkbox cannot be clicked,
		  // so the selection cannot change while the mode is off.
		  chk.setVisibility(View.GONE);
	  }
	  TextView projectName = (TextView)convertView.findViewById(R.id.projectName);
	  projectName.setText(enterprise.getProjectName());
	  TextView projectAddress = (TextView)convertView.findViewById(R.id.projectAddress);
	  projectAddress.setText(enterprise.getProjectAddress());
	  Button detailBtn = (Button)convertView.findViewById(R.id.detailBtn);
	  detailBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mcontext,FxpgDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", enterprise);
			intent.putExtras(bundle);
			mcontext.startActivity(intent);
		}
	});
	  Button updateBtn = (Button)convertView.findViewById(R.id.updateBtn);
	  updateBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mcontext,FxpgUpdateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", enterprise);
			intent.putExtras(bundle);
			mcontext.startActivity(intent);
		}
	});
	  // Tapping anywhere on the row does the same as the detail button.
	  convertView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mcontext,FxpgDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", enterprise);
			intent.putExtras(bundle);
			mcontext.startActivity(intent);
		}
	});
	  
	  return convertView;
  }
}
