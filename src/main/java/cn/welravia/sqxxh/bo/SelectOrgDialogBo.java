/*
 * Builds an expandable organisation tree in a dialog and caches the top-level org list in DataMgr,
 * keyed by orgId and positionId. initContact either reuses that cached list or fetches it, then
 * treeInstence turns each OrgEntityInfo into a TreeNode. Expanding a node calls AddTreeChild,
 * which fetches the node's children once and stores them on the parent info. turnTreeElement then
 * builds child nodes with the same expand wiring, so the tree grows one level per expansion.
 * initContact must run first because it assigns the treeView that the other methods use.
 */
package cn.welravia.sqxxh.bo;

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
import cn.welravia.sqxxh.resp.OrgEntityInfo;
import cn.welravia.sqxxh.resp.OrgEntityInfoResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SelectOrgDialogBo {
	private Dialog dialog;
	TreeView treeView;
	private int indent = 15;

	public SelectOrgDialogBo(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void initContact(String orgId, String positionId) {
		treeView = (TreeView) dialog.findViewById(R.id.treeNode);
		treeView.removeAllChild();
		// A different orgId or positionId discards the cached list and records the new key, so a
		// list is never reused for another org or position.
		if (!orgId.equals(DataMgr.getInstance().getTreeOrgId())
				|| !positionId.equals(DataMgr.getInstance()
						.getTreePositionId())) {
			DataMgr.getInstance().setOrgEntitys(null);
			DataMgr.getInstance().setTreeOrgId(orgId);
			DataMgr.getInstance().setTreePositionId(positionId);
		}

		// Only a non-empty cached list counts as a hit; a null or empty list triggers a fresh
		// request.
		if (DataMgr.getInstance().getOrgEntitys() != null
				&& DataMgr.getInstance().getOrgEntitys().size() > 0) {
			treeInstence();
		} else {

			TipUtils.showProgressDialog(dialog.getContext(), "正在获取数据");
			HttpRequest req = new HttpRequest(
					ServiceUrlConfig.URL_ORGENTITY_INFO, "get");
			req.addParam("orgId", orgId);
			req.addParam("positionId", positionId);
			// 添加公用参数
			AddPublicParam.addParamDialog(req, dialog);

			AsyncTask<Void, Void, String> task = new AsyncHttpTask(req,
					new DefaultHttpTaskCallBack(dialog.getContext()) {
						@Override
						public void onSuccess(String result) {
							Type type = new TypeToken<OrgEntityInfoResp>() {
							}.getType();
							Gson g = new Gson();

							OrgEntityInfoResp response = g.fromJson(result,
									type);

							// Storing the reply in DataMgr lets the next initContact with the same
							// ids skip the request.
							DataMgr.getInstance().setOrgEntitys(
									response.getResult());
							treeInstence();

							TipUtils.hideProgressDialog();
						}
					});
			task.execute();
		}
	}

	private void treeInstence() {
		// Top-level nodes get only an expand listener; the tree's click listener is attached only
		// to child nodes in turnTreeElement.
		for (final OrgEntityInfo info : DataMgr.getInstance().getOrgEntitys()) {
			final TreeNode node = new TreeNode(dialog.getContext());
			node.setValue(CreateData(info));

			node.setExpendListener(new TreeNodeListener() {

				@Override
				public void listener(TreeMetadata data) {
					AddTreeChild(node, info);
				}
			});
			treeView.addChild(node);
		}
	}

	/**
	 * 数据转换
	 */
	private TreeMetadata CreateData(OrgEntityInfo entity) {
		TreeMetadata data = new TreeMetadata();
		// The flag carries the org id as text, and AddTreeChild reads it back as the orgId request
		// parameter.
		data.setFlag(entity.getOrgId().toString());
		data.setLeaf(entity.isLeaf());
		data.setText(entity.getOrgName());
		data.setDesc(entity.getOrgCode());
		return data;
	}

	/**
	 * 动态加载树
	 */
	public void AddTreeChild(final View v, final OrgEntityInfo parentInfo) {
		((TreeNode) v).removeAllChild();

		// 若非叶子节点，不是最细维度，则自动扩展树
		if (!parentInfo.isLeaf()) {
			// Children are fetched only while the list is null or empty; after that, expansion
			// rebuilds the nodes from the stored list. A leaf node is cleared and gets no
			// children.
			if (parentInfo.getChildrenList() == null
					|| parentInfo.getChildrenList().size() <= 0) {
				TipUtils.showProgressDialog(dialog.getContext(), "正在获取数据");
				HttpRequest req = new HttpRequest(
						ServiceUrlConfig.URL_ORGENTITY_INFO_C,
						"get");
				// 添加公用参数
				AddPublicParam.addParam2(req, dialog);
				req.addParam("orgId", ((TreeNode) v).getValue().getFlag());
				AsyncTask<Void, Void, String> sub_task = new AsyncHttpTask(req,
						new DefaultHttpTaskCallBack(dialog.getContext()) {
							@Override
							public void onSuccess(String result) {
								Type type = new TypeToken<OrgEntityInfoResp>() {
								}.getType();
								Gson g = new Gson();

								OrgEntityInfoResp response = g.fromJson(result,
										type);

								// Storing the children on parentInfo also stores them in the
								// cached top-level list, so they survive a reopen with the same
								// key.
								parentInfo.setChildrenList(response.getResult());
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

	public void turnTreeElement(View v, final OrgEntityInfo parentInfo) {
		for (final OrgEntityInfo info : parentInfo.getChildrenList()) {
			final TreeNode node = new TreeNode(dialog.getContext());

			node.setValue(CreateData(info));
			// Child nodes reuse the tree's click listener, so they react to a click the same way
			// the tree view's listener does.
			node.setClickListener(treeView.getClickListener());
			node.setExpendListener(new TreeNodeListener() {

				@Override
				public void listener(TreeMetadata data) {
					AddTreeChild(node, info);
				}
			});

			((TreeNode) v).addChild(node);
		}
	}
}
