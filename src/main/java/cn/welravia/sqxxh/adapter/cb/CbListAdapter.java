/*
 * Binds ship records to rows showing the ship name, device and crew-certificate labels and the
 * creation time, each with delete and update buttons. Delete asks for confirmation, then sends a
 * delete request in the background. Only when the server answers with status "0" does it drop the
 * record from the shared list and redraw. Update opens the edit screen, passing just the ship id.
 */
package cn.welravia.sqxxh.adapter.cb;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.cb.CbListResp.CbList;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.cb.CbUpdateActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CbListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * The caller's list; a successful delete removes from it directly, so the caller sees the
	 * removal too.
	 */
	private List<CbList> cbList;

	public CbListAdapter(Context context, List<CbList> cbList) {
		mcontext = context;
		this.cbList = cbList;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return cbList.size();
	}

	@Override
	public Object getItem(int position) {
		return cbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final CbList cbData = cbList.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_cblist, parent,
					false);
		}

		TextView cbNum = (TextView) convertView.findViewById(R.id.cbNum);
		cbNum.setText(cbData.getShipName());
		TextView device = (TextView) convertView.findViewById(R.id.device);
		// getDevice and getBoatmanCard must be numeric strings whose value is a valid index into
		// the matching Constant array, or Integer.valueOf or the array access throws while the row
		// is bound.
		device.setText("设备："
				+ Constant.deviceValue[Integer.valueOf(cbData.getDevice())]);
		TextView certificate = (TextView) convertView
				.findViewById(R.id.certificate);
		certificate
				.setText("船员证："
						+ Constant.idCardValue[Integer.valueOf(cbData
								.getBoatmanCard())]);
		TextView registTime = (TextView) convertView
				.findViewById(R.id.registTime);
		registTime.setText(cbData.getCreateTime());

		Button delBtn = (Button) convertView.findViewById(R.id.delBtn);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TipUtils.showAlertDialog(mcontext, "是否删除该条记录",
						new String[] { "确定", "取消" },
						new TipUtils.AlertDialogListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the index of the chosen button; only index 0, the first
								// button, deletes, and any other choice just closes the dialog.
								switch (which) {
								case 0:
									// This progress dialog is hidden only inside onSuccess below.
									TipUtils.showProgressDialog(mcontext,
											"正在删除");

									HttpRequest request = new HttpRequest(
											ServiceUrlConfig.serverUrl("http://ship.example/policegrid/api/mobile/exter.jhtml?serviceCode=0002"));
									// Besides the fixed flag, the request carries the ship id and
									// the org code and user name read from the app context.
									request.addParam("flag", "4");
									request.addParam("shipId",
											cbData.getShipId());
									request.addParam("orgCode", AppContextUtil.getValue(mcontext, "orgcode"));

									request.addParam("username",
											AppContextUtil.getValue(mcontext, "username"));
									AsyncTask<Void, Void, String> task = new AsyncHttpTask(
											request,
											new DefaultHttpTaskCallBack(
													mcontext) {
												@Override
												public void onSuccess(
														String second) {

													// The reply is parsed as a BaseResponse; status "0"
													// means success, and any other status shows the
													// server's desc text as a toast.
													Type type = new TypeToken<BaseResponse>() {
													}.getType();

													Gson gson = new Gson();
													BaseResponse response = gson
															.fromJson(second,
																	type);

													if ("0".equals(response
															.getStatus())) {
														// Removes by the record captured when the row was
														// bound, matched through equals, so the right record
														// goes even if positions have shifted since.
														cbList.remove(cbData);
														notifyDataSetChanged();
														TipUtils.showToast(
																mcontext,
																"删除成功");
													} else {
														TipUtils.showToast(
																mcontext,
																response.getDesc());
													}
													// Reached after either outcome of a parsed reply.
													TipUtils.hideProgressDialog();
												}
											});
									task.execute();
									break;
								}
							}
						});
			}
		});

		Button updateBtn = (Button) convertView.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, CbUpdateActivity.class);
				Bundle bundle = new Bundle();
				// Only the ship id is passed, not the record itself.
				bundle.putString("shipId", cbData.getShipId());
				LogUtil.i(cbData.getShipId());
				intent.putExtras(bundle);
				mcontext.startActivity(intent);
			}
		});

		return convertView;
	}

}
