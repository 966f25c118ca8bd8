/*
 * Shows a titleless tree dialog for choosing an org unit, with community and position spinners and
 * a confirm button that hands the tree's value to a TreeNodeListener. Each constructor fills in
 * the default org id, position id and title differently and then calls init. init builds the view,
 * creates a SelectOrgDialogBo bound to this dialog and calls boChange to load data for orgId and
 * positionId. The third constructor leaves both ids null and keeps the default title.
 */
package cn.welravia.sqxxh.zz;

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
import cn.welravia.sqxxh.bo.SelectOrgDialogBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.LoginEntity;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.List;

/***
 * 获取树列表人员信息
 * 
 **/
public class SelectOrgDialog extends Dialog {
	private TreeView treeView;
	ExtSpinner communitySpinner; //小区列表
	ExtSpinner positionSpinner;  //岗位列表
	private ExtHeaderView header;
	// 初始化例表的业务数据层
	private SelectOrgDialogBo bo;
	List<LoginEntity.OrgEntity> orgs;
	Context context;
	
	//树结构回调方法
	TreeNodeListener callBack;
	//默认小区ID
	String orgId;
	//默认岗位ID
	String positionId;
	private String title = "请选择信息域";

	public SelectOrgDialog(Context context, TreeNodeListener callBack,
			String title) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		//获得默认岗位ID和小区ID
		positionId = AppContextUtil.getValue(context, "positionId");
		orgId = AppContextUtil.getValue(context, "orgId");
		// The title has to be set before init runs, because init copies it into the header.
		this.title = title;
		init();
	}

	/**
	 * @param context
	 * @param _orgId 默认小区ID
	 * @param _positionId 默认岗位ID
	 * @param callBack2
	 */
	public SelectOrgDialog(Context context, String _orgId, String _positionId,
			TreeNodeListener callBack2) {
		super(context);
		this.context = context;
		orgId = _orgId;
		positionId = _positionId;
		this.callBack = callBack2;
		
		// DataMgr's tree ids are seeded only when no tree org id is stored yet, so ids passed by a
		// later dialog do not overwrite ones already there.
		if(StringUtils.isEmptyOrNull(DataMgr.getInstance().getTreeOrgId())){
			DataMgr.getInstance().setTreeOrgId(_orgId);
			DataMgr.getInstance().setTreePositionId(_positionId);
		}
		init();
	}

	public SelectOrgDialog(Context context, List<LoginEntity.OrgEntity> orgsList) {
		super(context);
		this.orgs = orgsList;
		this.context = context;
		init();
	}

	public void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_org_dialog);
		
		bo = new SelectOrgDialogBo(this);
		
		header = (ExtHeaderView) findViewById(R.id.header);
		treeView = (TreeView) findViewById(R.id.treeNode);
		communitySpinner = (ExtSpinner)findViewById(R.id.communitySpinner);
		positionSpinner =  (ExtSpinner)findViewById(R.id.positionSpinner);
		
		header.setTitle(title);
		header.setBtn1Visible(View.GONE);
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("确定", new OnBtnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With nothing chosen, the dialog stays open and shows a prompt instead of calling
				// back.
				if(treeView.getValue()!=null){
					callBack.listener(treeView.getValue());
					cancel();
				}else{
					
					TipUtils.showToast(context, "请选择信息域");
				}
			}
		});
		//初始化数据
		boChange();
	}
	
	/**
	 * Reloads through the bo using the current orgId and positionId; init calls it once at the
	 * end.
	 */
	public void boChange()
	{
		bo.initContact(orgId, positionId);
	}
}
