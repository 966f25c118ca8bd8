/*
 * Dialog that lets the user pick a node in a grid tree and passes it to a callback. Each
 * constructor sets the org and position ids before calling init. The first reads them from stored
 * app values; the second takes them from arguments and seeds the DataMgr tree ids when none are
 * set. init builds the view, and GridBo then builds the tree. Confirm passes the selected tree
 * value to the callback and closes the dialog; with nothing selected it shows the title as a
 * toast.
 */
package cn.welravia.sqxxh.zz.dialog.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.tree.TreeNodeListener;
import cn.welravia.foundation.widget.tree.TreeView;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.dialog.bo.GridBo;

/**
 * 选择网格对话框
 */
public class SelectGridActivity extends Dialog {

	private ExtHeaderView header;
	private GridBo bo;
	private TreeView treeView;
	TreeNodeListener callBack;

	ExtSpinner communitySpinner;
	ExtSpinner positionSpinner;
	Context context;
	private String title = "请选择网格域";

	String positionId;
	String orgId;

	/**
	 * Only this constructor replaces the title; the other keeps the default prompt.
	 */
	public SelectGridActivity(Context context,
			TreeNodeListener callBack, String title) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		this.positionId = AppContextUtil.getValue(context,
				"positionId");
		this.orgId = AppContextUtil.getValue(context,
				"orgId");
		this.title = title;
		init();
	}

	public SelectGridActivity(Context context, String orgId, String positionId,
			TreeNodeListener callBack) {
		super(context);
		this.context = context;
		this.orgId = orgId;
		this.positionId = positionId;
		this.callBack = callBack;
		// DataMgr is seeded only when no tree org id is stored yet, so ids that already exist are
		// kept.
		if (StringUtils.isEmptyOrNull(DataMgr.getInstance().getTreeOrgId())) {
			DataMgr.getInstance().setTreeOrgId(orgId);
			DataMgr.getInstance().setTreePositionId(positionId);
		}
		init();
	}

	public void init() {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.select_org_dialog);
		// 绑定业务
		bo = new GridBo(this);
		header = (ExtHeaderView) findViewById(R.id.header);
		treeView = (TreeView) findViewById(R.id.treeNode);
		communitySpinner = (ExtSpinner) findViewById(R.id.communitySpinner);
		positionSpinner = (ExtSpinner) findViewById(R.id.positionSpinner);

		header.setTitle(title);
		header.setBtn1Visible(View.GONE);
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("确定", new OnBtnClickListener() {

			@Override
			public void onClick(View view) {
				// A null value means no node is selected, so the dialog stays open.
				if (treeView.getValue() != null) {
					callBack.listener( treeView.getValue());
					cancel();
				} else {
					TipUtils.showToast(context, title);
				}
			}
		});

		boChange();
	}



	/**
	 * Rebuilds the tree from the current orgId and positionId fields; init calls it last.
	 */
	public void boChange() {
		bo.CreateGridTree(orgId, positionId);

	}

}
