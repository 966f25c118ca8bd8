/*
 * Fills the TreeView in a dialog with grid nodes from the common request URL and loads children
 * lazily as nodes expand. CreateGridTree clears the DataMgr cache whenever orgId or positionId
 * differs from the pair stored there, then either requests the top level (flag 5 with orgId and
 * positionId) or reuses the cached list, and treeInstence turns that list into root nodes.
 * Expanding a node calls AddTreeChild, which fetches that entity's children (flag 5 with gridId)
 * when it has none and keeps them on the GridEntity. turnTreeElement then attaches them with the
 * same expand wiring.
 */
package cn.welravia.sqxxh.zz.dialog.bo;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.tree.TreeMetadata;
import cn.welravia.foundation.widget.tree.TreeNode;
import cn.welravia.foundation.widget.tree.TreeNodeListener;
import cn.welravia.foundation.widget.tree.TreeView;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.dialog.po.GridEntity;
import cn.welravia.sqxxh.zz.dialog.po.GridResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GridBo {
	private TreeView treeView;

	private int indent = 15;

	private Dialog dialog;

	public GridBo(Dialog ctx) {
		this.dialog = ctx;
	}

	/**
	 * The dialog's content must already hold R.id.treeNode, since the tree view is looked up here
	 * on each call; orgId and positionId must be non-null because equals is called on them.
	 */
	public void CreateGridTree(String orgId, String positionId){
		treeView = (TreeView) dialog
				.findViewById(R.id.treeNode);
		
		// Existing nodes are cleared first, so a repeated call rebuilds the tree instead of
		// appending to it.
		treeView.removeAllChild();
		
		// Example: the last call used org A with position P; a call with A and Q clears the cached
		// list and records A and Q, so the request below runs.
		if(!orgId.equals(DataMgr.getInstance()
				.getTreeOrgId())||!positionId.equals(DataMgr.getInstance().getTreePositionId())){
			DataMgr.getInstance().setGridEntitys(null);
			DataMgr.getInstance().setTreeOrgId(orgId);
			DataMgr.getInstance().setTreePositionId(positionId);
		}
		
		// An empty cached list counts as no cache, so an empty server result is requested again on
		// every call.
		if (DataMgr.getInstance()
				.getGridEntitys() == null
				|| DataMgr.getInstance()
						.getGridEntitys().size() <= 0) {

			TipUtils.showProgressDialog(dialog.getContext(), "正在获取数据");

			HttpRequest request = new HttpRequest(
					ServiceUrlConfig.URL_REQUEST_COMMON, "post");
			request.addParam("flag", "5");
			request.addParam("orgId", orgId);
			request.addParam("positionId", positionId);

			AddPublicParam.addParamDialog(request,
					dialog);

			AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
					new DefaultHttpTaskCallBack(dialog.getContext()) {

						@Override
						public void onSuccess(String retValue) {
							Type type = new TypeToken<GridResp>() {
							}.getType();

							Gson gson = new Gson();
							final GridResp response = (GridResp) gson
									.fromJson(retValue, type);
							// Caching the result in DataMgr lets the next call with the same org
							// and position skip the request.
							DataMgr.getInstance().setGridEntitys(response.getResult());
							treeInstence();
							TipUtils.hideProgressDialog();
						}
					});
			task.execute();

		} else {
			treeInstence();
		}
	}

	/**
	 * Adds one root node per cached GridEntity; each expand listener closes over its own entity,
	 * so AddTreeChild loads that entity's children.
	 */
	private void treeInstence() {
		for (final GridEntity info : DataMgr.getInstance()
				.getGridEntitys()) {
			final TreeNode node = new TreeNode(dialog.getContext());
			node.setValue(CreateData(info));
			node.setExpendListener(new TreeNodeListener() {

				@Override
				public void listener(TreeMetadata value) {
					AddTreeChild(node, info);
				}
			});
			treeView.addChild(node);
		}

	}

	/**
	 * The entity id becomes the flag later sent as gridId, leaf is the inverse of isParent, and
	 * desc joins infoOrgId and infoOrgCode with a comma, e.g. 12 and AB01 give "12,AB01".
	 */
	private TreeMetadata CreateData(GridEntity info) {
		TreeMetadata metadata = new TreeMetadata();
		metadata.setText(info.getName());
		metadata.setFlag(info.getId());
		metadata.setLeaf(!info.isParent());
		metadata.setDesc(info.getInfoOrgId()+","+info.getInfoOrgCode());
		return metadata;
	}

	/**
	 * v must be the TreeNode being expanded. Its children are removed first, so each expansion
	 * rebuilds them, and an entity that is not a parent leaves the node empty.
	 */
	public void AddTreeChild(final View v, final GridEntity parentInfo) {

		((TreeNode) v).removeAllChild();
		if (parentInfo.isParent()) {

			// After one successful fetch the children stay on the entity, so later expansions
			// rebuild from memory without a request.
			if (parentInfo.getChildrenList() == null||parentInfo.getChildrenList().size()<=0) {
				TipUtils.showProgressDialog(dialog.getContext(), "正在获取数据");

				HttpRequest request = new HttpRequest(
						ServiceUrlConfig.URL_REQUEST_COMMON, "post");
				request.addParam("flag", "5");
				// The node's flag carries the grid id that CreateData stored.
				request.addParam("gridId", ((TreeNode) v).getValue().getFlag());

				AddPublicParam.addParam2(request,
						dialog);

				AsyncTask<Void, Void, String> sub_task = new AsyncHttpTask(
						request, new DefaultHttpTaskCallBack(dialog.getContext()) {

							@Override
							public void onSuccess(String retValue) {
								Type type = new TypeToken<GridResp>() {
								}.getType();

								Gson gson = new Gson();
								final GridResp response = (GridResp) gson
										.fromJson(retValue, type);
								parentInfo
										.setChildrenList(response.getResult());
								turnTreeElement(v, parentInfo);
								TipUtils.hideProgressDialog();
							}
						});
				sub_task.execute();

			} else {
				turnTreeElement(v, parentInfo);
			}
		}
	}

	/**
	 * Child nodes also get the tree view's click listener, and each wires its own expand listener,
	 * so deeper levels load the same way.
	 */
	public void turnTreeElement(final View v, final GridEntity parentInfo) {

		for (final GridEntity info : parentInfo.getChildrenList()) {
			final TreeNode node = new TreeNode(dialog.getContext());

			node.setValue(CreateData(info));
			node.setClickListener(treeView.getClickListener());
			node.setExpendListener(new TreeNodeListener() {

				@Override
				public void listener(TreeMetadata value) {
					AddTreeChild(node, info);
				}
			});
			((TreeNode) v).addChild(node);
		}
	}
}
