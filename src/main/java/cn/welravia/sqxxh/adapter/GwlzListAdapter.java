/*
 * Binds a list of Document records to rows that show a level icon, title, type name, state label
 * and state date, and wires actions on each row. Rows whose state label equals
 * Constant.GWLZ_STATE[2] show a delete button. After a two-choice confirmation, delete sends a
 * request with flag "5". On status "0" it removes the document from the shared list and redraws.
 * Tapping a row, or the update button's listener, opens one of four screens chosen by comparing
 * the type name with Constant.GWLZ_TYPE[0..3]. Each screen receives the document and the user info
 * given to setUserInfo.
 */
package cn.welravia.sqxxh.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GafxDetailActivity;
import cn.welravia.sqxxh.zz.GafxUpdateActivity;
import cn.welravia.sqxxh.zz.LxbgDetailActivity;
import cn.welravia.sqxxh.zz.LxbgUpdateActivity;
import cn.welravia.sqxxh.zz.MqrzDetailActivity;
import cn.welravia.sqxxh.zz.MqrzUpdateActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxfbDetailActivity;
import cn.welravia.sqxxh.zz.XxfbUpdateActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GwlzListAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so a successful delete removes the entry from the caller's
	 * list as well; must not be null, because getCount reads its size directly.
	 */
	private List<Document> data;
	/**
	 * Stays null until setUserInfo is called; every screen opened from a row gets this value under
	 * the "userInfo" extra.
	 */
	private Document.UserInfo userInfo;

	public GwlzListAdapter(Context context, List<Document> data) {
		this.data = data;
		this.mcontext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setUserInfo(Document.UserInfo mUserInfo) {
		userInfo = mUserInfo;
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
		// The id is just the position, so after a delete every row below the removed one gets a
		// new id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners below capture this row's document; each bind attaches new
		// listeners, which replaces those left on a recycled view from its previous position.
		final Document doc = data.get(position);

		// A recycled row is reused as is, and every field and both button visibilities are set
		// again below, so nothing from the old row shows through.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_gwlz, parent,
					false);
		}

		ImageView levelImg = (ImageView) convertView
				.findViewById(R.id.levelImg);
		levelImg.setImageResource(getLevelImg(doc.getFlowIns()
				.getDocLevelLabel()));

		TextView eventName = (TextView) convertView
				.findViewById(R.id.eventName);
		eventName.setText(doc.getRelaDocBean().getDoc_title());

		TextView eventType = (TextView) convertView
				.findViewById(R.id.eventType);
		eventType.setText(doc.getFlowIns().getDocTypeName());

		TextView currentState = (TextView) convertView
				.findViewById(R.id.currentState);
		currentState.setText(doc.getFlowIns().getStateLabel());

		TextView updateTime = (TextView) convertView
				.findViewById(R.id.updateTime);
		updateTime.setText(doc.getFlowIns().getStateDateStr());

		Button delBtn = (Button) convertView.findViewById(R.id.delBtn);
		Button updateBtn = (Button) convertView.findViewById(R.id.updateBtn);
		// Visibility is set in both branches because a recycled view may still carry the delete
		// button shown for a different row.
		if (Constant.GWLZ_STATE[2].equals(doc.getFlowIns().getStateLabel())) {
			delBtn.setVisibility(View.VISIBLE);
			updateBtn.setVisibility(View.GONE);
		} else {
			delBtn.setVisibility(View.GONE);
			updateBtn.setVisibility(View.GONE);
		}
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener gets the clicked button's index, so which 0 is the first entry,
				// "确定"; "取消" (1) falls to the default case and does nothing.
				TipUtils.showAlertDialog(mcontext, "是否删除该条记录",
						new String[] { "确定", "取消" },
						new TipUtils.AlertDialogListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// The progress dialog opens before the request is built and is
									// closed only inside onSuccess.
									TipUtils.showProgressDialog(mcontext,
											"正在删除");
									AsyncTask<Void, Void, String> task = null;
									HttpRequest request = new HttpRequest(
											ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
									// The request carries the document id, flag "5", the flow
									// instance id and the stored username and org code.
									// AddPublicParam then appends its common parameters to the
									// same request.
									request.addParam("ids", doc.getId());
									request.addParam("flag", "5");
									request.addParam("insFlowId",
											doc.getFlowIns().getInsFlowId());

									request.addParam("username", AppContextUtil
											.getValue(mcontext, "username"));
									request.addParam("userOrgCode", AppContextUtil
											.getValue(mcontext, "orgcode"));
									AddPublicParam.addParam(request, mcontext);

									task = new AsyncHttpTask(
											request,
											new DefaultHttpTaskCallBack(
													mcontext) {
												@Override
												public void onSuccess(
														String jsonString) {
													// The reply is parsed into BaseResponse, and its
													// status string decides the outcome: only the exact
													// string "0" counts as a successful delete.
													Type t = new TypeToken<BaseResponse>() {
													}.getType();
													Gson gson = new Gson();
													BaseResponse baseResponse = gson
															.fromJson(
																	jsonString,
																	t);
													if ("0".equals(baseResponse
															.getStatus())) {
														// remove(Object) drops the first element equal to
														// doc, and notifyDataSetChanged makes the list
														// re-run getCount and getView so the row disappears.
														data.remove(doc);
														notifyDataSetChanged();
														TipUtils.showToast(
																mcontext,
																"删除成功");
													} else {
														// Any other status shows the server's own desc text
														// as the toast.
														TipUtils.showToast(
																mcontext,
																baseResponse
																		.getDesc());
													}
													// Placed after both branches so the progress dialog
													// closes whether the server accepted the delete or
													// not.
													TipUtils.hideProgressDialog();
												}

											});
									task.execute();
									break;

								default:
									break;
								}

							}
						});

			}
		});
		updateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Four independent checks on the type name: index 1 opens MqrzUpdateActivity, 0
				// opens Xxfb, 2 opens Lxbg and 3 opens Gafx. A name matching none opens nothing.
				// Both extras go through putSerializable, so Document and UserInfo must be
				// Serializable.
				if (Constant.GWLZ_TYPE[1].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							MqrzUpdateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[0].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							XxfbUpdateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[2].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							LxbgUpdateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[3].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							GafxUpdateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
			}
		});

		// A tap on the row body opens the matching detail screen, using the same index-to-screen
		// mapping and the same "entity" and "userInfo" extras as the update button.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.GWLZ_TYPE[1].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							MqrzDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[3].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							GafxDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[2].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							LxbgDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				if (Constant.GWLZ_TYPE[0].equals(doc.getFlowIns()
						.getDocTypeName())) {
					Intent intent = new Intent(mcontext,
							XxfbDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", doc);
					bundle.putSerializable("userInfo", userInfo);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Unknown labels, and null, fall through to level_8, the same icon as "一般", because each
	 * equals call is made on the literal. For example, "紧急" gives level_7, "特急" gives level_6 and
	 * "普通" gives level_8.
	 */
	private int getLevelImg(String levelName) {
		return "一般".equals(levelName) ? R.drawable.level_8
				: "重要".equals(levelName) ? R.drawable.level_9
						: "紧急".equals(levelName) ? R.drawable.level_7
								: "特急".equals(levelName) ? R.drawable.level_6
										: R.drawable.level_8;
	}
}
