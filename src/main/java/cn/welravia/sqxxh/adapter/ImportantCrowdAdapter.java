/*
 * Binds a list of string maps to rows that show a name and a category, with buttons that open the
 * detail or edit screen for the row's importId and a delete button that asks for confirmation,
 * sends a delete request and drops the row if it succeeds. showDelMask and hideMask switch a
 * checkbox mode on and off. Ticks build up in two parallel lists until clearObjs empties them, and
 * getHasCheckIds joins the ticked ids for a caller. The adapter works directly on the caller's
 * list, so a successful delete removes the map from that same list.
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
import android.widget.CheckBox;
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
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdrqDetailActivity;
import cn.welravia.sqxxh.zz.ZdrqUpdateActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImportantCrowdAdapter extends BaseAdapter {
	/**
	 * The caller's list, held by reference. Each map must hold "importId" and "name", because
	 * getView calls toString on both.
	 */
	private List<HashMap<String, String>> dataList;
	private Context mcontext;
	/**
	 * Read on every getView and changed only by showDelMask and hideMask, both of which rebind all
	 * visible rows.
	 */
	private boolean isShowChk = false;
	private LayoutInflater mInflater;
	/**
	 * The row maps added and removed by the checkbox listener, kept in step with hasCheckIdsList.
	 */
	private List delObjs = new ArrayList();
	/**
	 * Ticked import ids, kept across rebinds so a recycled row shows its own tick state. delObjs
	 * gets the ticked rows themselves, which ImportantCrowdBo.del removes from the list.
	 */
	private List<String> hasCheckIdsList = new ArrayList<String>();

	public ImportantCrowdAdapter(Context context,
			List<HashMap<String, String>> data) {
		this.mcontext = context;
		this.dataList = data;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends each id followed by a comma, then cuts off the last character. For example, ids "7"
	 * and "9" give "7,9", and no ids give "".
	 */
	public String getHasCheckIds() {
		String temp = "";
		for (String string : hasCheckIdsList) {
			temp = temp + string + ",";
		}
		if (temp.length() > 0) {
			return temp.substring(0, temp.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Returns the live list itself, so a caller that changes it changes the adapter's selection
	 * state.
	 */
	public List getDelObjs() {
		return delObjs;
	}

	/**
	 * Empties both selection lists together so they stay in step. Checkboxes already on screen
	 * change only at the next rebind.
	 */
	public void clearObjs() {
		delObjs.clear();
		hasCheckIdsList.clear();
	}

	public void showDelMask() {
		isShowChk = true;
		notifyDataSetChanged();
	}

	public void hideMask() {
		isShowChk = false;
		notifyDataSetChanged();
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final HashMap dataMap = (HashMap) dataList.get(position);

		// A recycled row arrives carrying the previous row's state, so every view and listener
		// below is set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_importantcrowd,
					parent, false);
		}
		final String importId = dataMap.get("importId").toString();

		final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk);
		// The tick is restored from hasCheckIdsList instead of being left over from whatever row
		// this view showed before.
		if (isShowChk) {
			chk.setVisibility(View.VISIBLE);
			if (hasCheckIdsList.contains(importId)) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}
			final String tempImportId = importId;
			// This is a click listener, so the setChecked calls above do not add or remove
			// entries. Only a user tap changes the lists.
			chk.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (chk.isChecked()) {
						hasCheckIdsList.add(tempImportId);
						delObjs.add(dataMap);
					} else {
						// Removes the first equal id string. The map is removed by HashMap
						// equality, which compares contents.
						hasCheckIdsList.remove(tempImportId);
						delObjs.remove(dataMap);
					}

				}
			});
		} else {
			chk.setVisibility(View.GONE);
		}

		TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
		nameTextView.setText(dataMap.get("name").toString());

		TextView crowdLevelTextView = (TextView) convertView
				.findViewById(R.id.crowdLevel);
		// Whether "crowdLevel" is present decides the branch. The text shown after the prefix is
		// taken from "crowdLevelLabel".
		if (dataMap.get("crowdLevel") != null) {
			crowdLevelTextView.setText("类别："
					+ dataMap.get("crowdLevelLabel").toString());
		} else {
			crowdLevelTextView.setText("类别：");
		}
		final String tempImportId = importId;
		Button detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
		detailBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdrqDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("importId", tempImportId);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);

			}
		});
		Button updateBtn = (Button) convertView.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdrqUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("importId", tempImportId);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);

			}
		});
		// A tap anywhere on the row outside the buttons opens the same detail screen as detailBtn.
		convertView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ZdrqDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("importId", tempImportId);
				intent.putExtras(bundle);
				mcontext.startActivity(intent);

			}
		});

		Button delBtn = (Button) convertView.findViewById(R.id.delBtn);
		delBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				TipUtils.showAlertDialog(mcontext, "是否删除该条记录",
						new String[] { "确定", "取消" },
						new AlertDialogListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								// Index 0 is the first dialog button, the confirm label. Index 1
								// and any other value do nothing.
								case 0:
									TipUtils.showProgressDialog(mcontext,
											"正在删除");

									HttpRequest request = new HttpRequest(
											ServiceUrlConfig.URL_REQUEST_ZDRQ);
									request.addParam("importId", tempImportId);
									request.addParam("flag", "6");
									request.addParam("username",
											AppContextUtil
													.getValue(mcontext,
															"username"));
									request.addParam("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
									// The shared parameters are added after the request-specific
									// ones.
									AddPublicParam.addParam(request, mcontext);

									AsyncHttpTask ahTask = new AsyncHttpTask(
											request,
											new DefaultHttpTaskCallBack(
													mcontext) {

												public void onSuccess(
														String json) {
													Type type = new TypeToken<BaseResponse>() {
													}.getType();
													Gson gson = new Gson();
													BaseResponse result = gson
															.fromJson(json,
																	type);
													// Only status "0" counts as success. Any other
													// status shows the server's desc as a toast and
													// leaves the list as it is.
													if ("0".equals(result
															.getStatus())) {
														// Removes the map by equality from the caller's list
														// and rebinds. Any tick for this row stays in the
														// selection lists.
														dataList.remove(dataMap);
														notifyDataSetChanged();
														TipUtils.showToast(
																mcontext,
																"删除成功");
													} else {
														TipUtils.showToast(
																mcontext,
																result.getDesc());
													}
													// Runs in both branches once a response has been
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

		return convertView;
	}

}
