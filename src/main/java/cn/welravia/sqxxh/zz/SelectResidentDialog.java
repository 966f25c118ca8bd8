/*
 * Shows a titleless resident picker with three parts. It has a paged list of parties loaded from
 * the server, a name and address search with an expandable block of org filters, and a save
 * button. initComponent wires the views and the list; the list's page bo parses each reply into
 * PartyManResp results, which the ResidendAdapter shows from the bo's data list. Org choices come
 * from SelectResidentBo, seeded from the host activity's TysjBo when there is one. Save passes the
 * chosen parties and ids to the OnSaveListener and closes the dialog.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.foundation.widget.pageView.ExtDialogPageListView;
import cn.welravia.foundation.widget.pageView.bo.BaseDialogPageBo;
import cn.welravia.foundation.widget.pageView.bo.DialogPageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.SelectResidentBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.resp.PartyManResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjAddActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjDetailActivity;
import cn.welravia.sqxxh.zz.tysj.pt.bo.TysjBo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出人员选择居民对话框
 */
public class SelectResidentDialog extends Dialog implements View.OnClickListener,
		OnBtnClickListener {
	private Button searchBtn;

	private ExtHeaderView header; // 头

	private ResidendAdapter adapter;

	private Context mcontext;

	private OnSaveListener listener;

	private SelectResidentBo bo;

	private TysjBo tysjBo;

	private EditText name;
	private EditText address;
	private SelectTree orgType;
	private ExtSpinner orgCode;

	private Button moreBtn;
	private LinearLayout moreLayout;
	private ExtDialogPageListView listView;

	public SelectResidentDialog(Context context, OnSaveListener listener) {
		super(context);
		mcontext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_resident);
		this.listener = listener;
		initComponent();
		bo = new SelectResidentBo(this);

		// When the host is one of the two Tysj activities, the org options reuse its TysjBo org
		// map; if that activity has no bo yet, initOrgs is not called at all.
		try {
			if (context instanceof PtTysjAddActivity) {
				tysjBo = ((PtTysjAddActivity) context).getBo();
				if (tysjBo != null) {
					bo.initOrgs(tysjBo.getOrgMap());
				}
			} else if (context instanceof PtTysjDetailActivity) {
				tysjBo = ((PtTysjDetailActivity) context).getBo();
				if (tysjBo != null) {
					bo.initOrgs(tysjBo.getOrgMap());
				}
			} else {
				bo.initOrgs();
			}
		} catch (Exception e) {
			bo.initOrgs();
		}
	}

	/* 初始化界面 */
	private void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setBtn1Visible(View.GONE);
		header.setTitle("请选择当事人");
		header.setBtn2Visible(View.VISIBLE);
		// This class implements both listener interfaces with the same onClick(View), so the
		// header's save button lands in the same handler as the more and search buttons.
		header.registBtn2("保存", this);

		moreBtn = (Button) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		orgCode = (ExtSpinner) findViewById(R.id.orgCode);
		orgType = (SelectTree) findViewById(R.id.orgType);

		initListView();
		initSearchBlock();
	}

	private void initSearchBlock() {

	}

	private void initListView() {
		listView = (ExtDialogPageListView) findViewById(R.id.listView);

		BaseDialogPageBo<PartyMan> bo2 = new DialogPageBoAdapter<PartyMan>(
				this) {

			@Override
			public List<PartyMan> paraseJson(String arg0) {
				Type type = new TypeToken<PartyManResp>() {
				}.getType();
				Gson gson = new Gson();
				PartyManResp response = gson.fromJson(arg0, type);
				return response.getResult();
			}
		};
		listView.setPageBo(bo2);

		// The adapter is handed the page bo's own dataList rather than a separate list.
		adapter = new ResidendAdapter(this, bo2.dataList);
		listView.setAdapter(adapter);

		listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_TY);
		listView.addLoadParams("flag", "2");
		// The first load filters by the org code stored for the user; a later search sends orgCode
		// again from the tree.
		listView.addLoadParams("orgCode", AppContextUtil.getValue(mcontext, "orgcode"));
		listView.loadData();
	}

	@Override
	public void onClick(View v) {
		int id1 = v.getId();
		if (id1 == R.id.moreBtn) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
		} else if (id1 == R.id.searchBtn) {
			listView.addLoadParams("name", name.getText().toString());
			listView.addLoadParams("address", address.getText().toString());
			listView.addLoadParams("orgId", orgType.getValue());
			// orgCode is sent again here, now from the tree's description instead of the stored
			// org code, and orgId comes from the tree's value.
			listView.addLoadParams("orgCode", orgType.getDesc());
			listView.loadData();
		} else if (id1 == R.id.btn2) {
			// Only selected rows whose ciRsId is still in the selected ids are passed on: with A
			// (id 1) and B (id 2) selected and ids [1], only A reaches onSave. The dialog closes
			// whether or not anything was saved.
			if (listener != null && adapter.getSelectedData() != null) {
				List<PartyMan> picked = new ArrayList<PartyMan>();
				for (PartyMan p : adapter.getSelectedData()) {
					if (adapter.getSelectedIds().contains(p.getCiRsId())) {
						picked.add(p);
					}
				}
				listener.onSave(picked, adapter.getSelectedIds());
			}
			cancel();
		}
	}

	/**
	 * 选职人员回调
	 */
	public interface OnSaveListener {
		/**
		 * Persons and ids are the adapter's selection; a party whose id a form took out of the ids
		 * is not handed back. The form adds the persons it does not show yet.
		 */
		public void onSave(List<PartyMan> persons, List<String> persionIds);
	}
}
