/*
 * Lists resident records by name, residence, education and birthday, with the edit button hidden.
 * Tapping a row opens LdrkUpdateActivity with the record's ciRsId. The delete button asks for
 * confirmation, then posts ids set to that ciRsId together with flag "4" and the user's name and
 * org code. On status "0" the record is removed from the caller's list, which the adapter holds by
 * reference, and the rows rebind.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.util.TipUtils.AlertDialogListener;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.LdrkResp;
import cn.welravia.sqxxh.zz.LdrkUpdateActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LdrkListAdapter extends BaseAdapter {
	/**
	 * The caller's list, not a copy, so a delete here also shrinks the caller's data.
	 */
	private List<LdrkResp.ResidentInfo> data;
	private Context mcontext;
	private LayoutInflater mInflater;

	public LdrkListAdapter(Context mcontext,List<LdrkResp.ResidentInfo> dataList){
		data = dataList;
		this.mcontext = mcontext;
		this.mInflater = (LayoutInflater) mcontext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LdrkResp.ResidentInfo residentInfo = data.get(position);
		// Only views inflated here are new. Recycled views get every text and listener below set
		// again on each call.
		if(convertView==null) {
			convertView = mInflater.inflate(R.layout.adapter_ldrk, parent,false);
		}
		TextView residentName = (TextView)convertView.findViewById(R.id.residentName);
		residentName.setText(residentInfo.getName());
		TextView residence = (TextView)convertView.findViewById(R.id.residence);
		residence.setText(residentInfo.getResidence());
		TextView education = (TextView)convertView.findViewById(R.id.education);
		education.setText(residentInfo.getEducation());
		TextView birthday = (TextView)convertView.findViewById(R.id.birthday);
		birthday.setText(residentInfo.getBirthday());
		Button updateBtn =(Button)convertView.findViewById(R.id.updateBtn);
		// Hidden on every bind, so tapping the row is the only way to reach the update screen.
		updateBtn.setVisibility(View.GONE);
		Button delBtn =(Button)convertView.findViewById(R.id.delBtn);
		delBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				TipUtils.showAlertDialog(mcontext, "是否删除该条记录", new String[]{"确定","取消"}, new AlertDialogListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Index 0 is the confirm button. Index 1 and any other index close the
						// dialog without a request.
						case 0:
							TipUtils.showProgressDialog(mcontext, "正在删除");
							
							HttpRequest request = new HttpRequest(
									ServiceUrlConfig.URL_REQUEST_LDRK);				
							// A single record's ciRsId is sent under the key "ids".
							request.addParam("ids", residentInfo.getCiRsId());
							request.addParam("flag", "4");
							request.addParam("username", AppContextUtil.getValue(mcontext, "username"));
							request.addParam("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
							// The shared parameters are added last, after the user and org values.
							AddPublicParam.addParam(request, mcontext);
							
							AsyncHttpTask ahTask = new AsyncHttpTask(request,
									new DefaultHttpTaskCallBack(mcontext) {

										public void onSuccess(String json) {
											Type type = new TypeToken<BaseResponse>() {}.getType();
											Gson gson = new Gson();
											BaseResponse result = gson.fromJson(json, type);
											// Any status other than "0" keeps the record and shows
											// the server's desc.
											if("0".equals(result.getStatus())){
												// Removes the first element equal to this record,
												// which is the same instance unless ResidentInfo
												// overrides equals.
												data.remove(residentInfo);
												notifyDataSetChanged();
												TipUtils.showToast(mcontext, "删除成功");
											}else{
												TipUtils.showToast(mcontext, result.getDesc());
											}
											// Runs for both outcomes once the response has been
											// parsed.
											TipUtils.hideProgressDialog();
										}						
									});
							ahTask.execute();
							break;
						case 1:
							break;
						default:
							break;
						}
					}
				});
			}
		});
		// Uses the ciRsId captured at bind time, so a recycled row opens the record it currently
		// shows.
		convertView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, LdrkUpdateActivity.class);
				Bundle bundle = new Bundle();				
				bundle.putString("ciRsId", residentInfo.getCiRsId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);				
				
			}
		});
		return convertView;
	}

}
