/*
 * Lets the user pick a building and then one of its rooms, and hands the choice back to the
 * activity that launched it. Setup reads the grid id from the launching intent and fills a paged
 * building list from the common service URL with flag 6. In parallel it loads the building type
 * options into the spinner with flag 8. The search button adds name, code and type filters to the
 * same list and reloads it. Tapping a building fetches its rooms with flag 7 and shows them in a
 * grid overlay, and tapping a room finishes with result code 8. onResume rebuilds the list when a
 * shared DataMgr flag asks for it.
 */
package cn.welravia.sqxxh.zz.dialog.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.util.SqHttpRequest;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.dialog.adapter.BuildingAdapter;
import cn.welravia.sqxxh.zz.dialog.po.BuildingEntity;
import cn.welravia.sqxxh.zz.dialog.po.BuildingResp;
import cn.welravia.sqxxh.zz.dialog.po.RoomEntity;
import cn.welravia.sqxxh.zz.dialog.po.RoomResp;
import cn.welravia.sqxxh.zz.dialog.po.UserNature;
import cn.welravia.sqxxh.zz.dialog.po.UserNatureResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBuildingActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {

	private ExtHeaderView header;

	private GridView gridview;

	private ExtPageListView listView;
	private PageBoAdapter<BuildingEntity> bo;
	private BuildingAdapter adapter;

	private ImageButton exitBtn;

	/**
	 * Overlay that holds the room grid; setGridView shows it and the exit button hides it again,
	 * leaving the building list in place.
	 */
	private RelativeLayout moreOpera;

	private Button searchbtn;

	/**
	 * Taken from the "gridId" intent extra and sent with every building list request; it is null
	 * when the extra is absent.
	 */
	private String gridId;

	private EditText buildingName;

	private EditText buildingCode;

	private ExtSpinner buildingType;

	@Override
	public int getContentView() {
		return R.layout.select_building_list;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("选择楼宇");
		header.registBtn2("编辑", this);
		// The second header button is registered but hidden, and its case in onClick does nothing.
		header.setBtn2Visible(View.GONE);

		gridId = getIntent().getStringExtra("gridId");

		gridview = (GridView) findViewById(R.id.gridview);
		// When the requested orientation equals 2 the room grid uses four columns; otherwise it
		// keeps the column count from the layout.
		if (getRequestedOrientation() == 2) {
			gridview.setNumColumns(4);
		}

		moreOpera = (RelativeLayout) findViewById(R.id.moreOpera);
		exitBtn = (ImageButton) findViewById(R.id.dialog_exit_btn);
		exitBtn.setOnClickListener(this);

		searchbtn = (Button) findViewById(R.id.searchBtn);
		searchbtn.setOnClickListener(this);

		buildingName = (EditText) findViewById(R.id.buildingName);
		buildingCode = (EditText) findViewById(R.id.buildingCode);

		buildingType = (ExtSpinner) findViewById(R.id.buildingType);

		// The building list starts loading before the type options arrive; the two requests run
		// independently of each other.
		initListView();
		getUseNature();

	}

	private void initListView() {
		listView = (ExtPageListView) findViewById(R.id.listView);
		// Turns each page response into entities for the pager; if Gson returns null for the body,
		// the call to getResult throws.
		bo = new PageBoAdapter<BuildingEntity>(this) {

			@Override
			public List<BuildingEntity> paraseJson(String json) {
				Type type = new TypeToken<BuildingResp>() {
				}.getType();
				Gson gson = new Gson();
				BuildingResp resp = gson.fromJson(json, type);
				return resp.getResult();
			}
		};
		listView.setPageBo(bo);

		// The adapter shares bo.dataList, so entries the pager loads appear through it without
		// copying.
		adapter = new BuildingAdapter(this, bo.dataList,
				new BuildingAdapter.AdapterCallBack() {

					@Override
					public void onItemClick(BuildingEntity entity) {
						getRoomData(entity.getBuildingId(),
								entity.getBuildingName());
					}
				});
		listView.setAdapter(adapter);
		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_COMMON);
		// The three requests in this class all use the same endpoint and differ by flag: 6 for
		// buildings, 7 for rooms, 8 for type options.
		listView.addLoadParams("flag", "6");
		listView.addLoadParams("gridId", gridId);
		listView.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (DataMgr.getInstance().isRefreshList()) {
			// The flag is cleared before the rebuild, so each time it is set the list is rebuilt
			// only once.
			DataMgr.getInstance().setRefreshList(false);
			initListView();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2:

			break;

		case R.id.searchBtn:
			// Empty fields still send empty strings, and the type spinner supplies the code stored
			// by getUseNature, not the label shown.
			listView.addLoadParams("buildingName", buildingName.getText()
					.toString());
			listView.addLoadParams("customCode", buildingCode.getText()
					.toString());
			listView.addLoadParams("useNature", buildingType.getValue());
			listView.loadData();

			break;

		case R.id.dialog_exit_btn:
			moreOpera.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 获取类型
	 */
	public void getUseNature() {
		LogUtil.i("楼宇类型获取中...");
		HttpRequest request = new SqHttpRequest(
				ServiceUrlConfig.URL_REQUEST_COMMON, this);
		request.addParam("flag", "8");
		request.addParam("refTableId", "T_DC_AREA_BUILDING_INFO");
		request.addParam("refColId", "USE_NATURE");
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(this) {
					@Override
					public void onSuccess(String json) {

						Type type = new TypeToken<UserNatureResp>() {
						}.getType();
						Gson gson = new Gson();
						UserNatureResp response = gson.fromJson(json, type);
						// A status of "0" means success. With an empty result the progress dialog
						// is hidden before the early return, because the final hide is skipped.
						if (response.getStatus().equals("0")) {
							if (response.getResult().size() == 0) {
								TipUtils.showToast(SelectBuildingActivity.this,
										"获取楼宇类型列表出错");
								TipUtils.hideProgressDialog();
								return;
							}
							// Keyed by the display remark and mapped to the stored value; when two
							// options share a remark, the later one overwrites the earlier.
							Map<String, String> map = new HashMap<String, String>();
							for (UserNature entity : response.getResult()) {
								map.put(entity.getColumnValueRemark(),
										entity.getColumnValue());
							}

							buildingType.setKeyValues(map);

						} else {
							TipUtils.showToast(SelectBuildingActivity.this,
									response.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * 获取房间数据
	 */
	public void getRoomData(String buildingId, final String buildingName) {
		// This progress dialog is hidden on every path through onSuccess below.
		TipUtils.showProgressDialog(SelectBuildingActivity.this, "正在读取数据......");
		HttpRequest request = new SqHttpRequest(
				ServiceUrlConfig.URL_REQUEST_COMMON, this);
		request.addParam("flag", "7");
		// A page size of 1000 loads up to 1000 rooms in one request, so the grid needs no paging.
		request.addParam("pageSize", "1000");
		request.addParam("buildingId", buildingId);

		// The building id is stored before the request runs, so it stays saved even if no room is
		// chosen afterwards.
		AppContextUtil.setValue(this, "buildingId", buildingId);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(this) {
					@Override
					public void onSuccess(String json) {

						Type type = new TypeToken<RoomResp>() {
						}.getType();
						Gson gson = new Gson();
						RoomResp response = gson.fromJson(json, type);
						if (response.getStatus().equals("0")) {
							if (response.getResult().size() == 0) {
								TipUtils.showToast(SelectBuildingActivity.this,
										"暂无数据");
								TipUtils.hideProgressDialog();
								return;
							}

							// Each room becomes a map with the keys roomId and roomName;
							// SimpleAdapter binds roomName, and the click listener reads both keys
							// back.
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							for (RoomEntity entity : response.getResult()) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("roomId", entity.getRoomId());
								map.put("roomName", entity.getRoomName());

								list.add(map);
							}

							// buildingName is passed through so the room click can return it
							// alongside the room.
							setGridView(list,buildingName);

						} else {
							TipUtils.showToast(SelectBuildingActivity.this, response.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	public void setGridView(final List<Map<String, Object>> lstImageItem,final String buildingName) {

		// The overlay is made visible before the adapter is set, so the grid appears as soon as
		// its items are bound.
		moreOpera.setVisibility(View.VISIBLE);

		final SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据来源
				R.layout.select_building_gridview,

				// 动态数组与ImageItem对应的子项
				new String[] { "roomName" },

				new int[] { R.id.text1 }){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// SimpleAdapter reuses convertView itself and binds the room name
				View view = super.getView(position, convertView, parent);
				
				// test2 is made visible only for entries whose roomId is null.
				TextView tv = (TextView) view.findViewById(R.id.test2);
				
				Map<String, Object> map = lstImageItem.get(position);
				Object roomId = map.get("roomId");
				
				if(roomId == null){
					tv.setVisibility(View.VISIBLE);
				}
				

				return view;
			};
			
		};

		gridview.setAdapter(saImageItems);// 配置适配器

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The items are the HashMaps built in getRoomData, so the cast holds. Missing
				// values are sent back as empty strings.
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);

				Bundle bundle = new Bundle();// 创建Bundle对象
				bundle.putString("roomId",
						(item.get("roomId") != null ? item.get("roomId")
								.toString() : ""));
				bundle.putString("roomName",
						(item.get("roomName") != null ? item.get("roomName")
								.toString() : ""));
				bundle.putString("buildingName", buildingName);
				// Returns result code 8 on the launching intent with the extras added; the caller
				// reads roomId, roomName and buildingName from it.
				setResult(8, getIntent().putExtras(bundle));
				finish();
			}
		});
	}

}
