/*
 * Shows a flat, indented tree of nodes in a list view and lets the user add, edit and delete them.
 * The constructor keeps the full node list in mNodes and derives expendNodes, the visible rows, by
 * walking from level-0 nodes down through expanded ones. Every adapter count and row lookup reads
 * expendNodes. Row clicks flip a node's expanded flag and rebuild expendNodes from mNodes. A
 * confirmed delete posts a request and, on a "0" status, removes the node and its collected
 * descendants from both lists before refreshing.
 */
package cn.welravia.sqxxh.mgr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.util.TipUtils.AlertDialogListener;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.cb.AddCompanyActivity;
import cn.welravia.sqxxh.zz.cb.AddDepartmentActivity;
import cn.welravia.sqxxh.zz.cb.AddManActivity;
import cn.welravia.sqxxh.zz.cb.DeaprtmentUpdateActivity;
import cn.welravia.sqxxh.zz.cb.ManUpdateActivity;
import cn.welravia.sqxxh.zz.cb.UpdateCompanyActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNodeAdapter extends BaseAdapter{
	private Context mcontext;
	private List<TreeNode> mNodes;
	/**
	 * Visible rows in display order: each shown node is followed directly by its shown
	 * descendants, depth first.
	 */
	private List<TreeNode> expendNodes = new ArrayList<TreeNode>();
	/**
	 * Scratch list filled during a delete with the node and its descendants, then emptied once
	 * they are removed from both lists.
	 */
	private List<TreeNode> delNodes = new ArrayList<TreeNode>();
	private LayoutInflater mInflater;
	
	public TreeNodeAdapter(Context context,List<TreeNode> allNodes){
		this.mcontext = context;
		this.mInflater = (LayoutInflater) mcontext.getSystemService("layout_inflater");
		this.mNodes = allNodes;
		expendNodes.clear();
		initExpendNodes(mNodes, false);
	}
	
	/**
	 * With expand false, only the level-0 nodes of the given list are taken. Each taken node that
	 * is expanded pulls in its children through getChildNodes with expand true, so every child is
	 * kept whatever its level. Example: an expanded level-0 node A with children B (expanded) and
	 * C gives the rows A, B, B's children, C.
	 */
	private void initExpendNodes(List<TreeNode> nodes, boolean expand) {
		if(nodes == null || nodes.size() <= 0) {
            return;
        }
        Iterator<TreeNode> iterator = nodes.iterator();
       
        while(iterator.hasNext()){
        	TreeNode node = iterator.next();
        	if(!expand && node.getNodeLevel() != 0) {
                continue;
            }
        	expendNodes.add(node);
        	
        	if(node.isExpend()){
                initExpendNodes(getChildNodes(node.getId()), true);
            }
        }
	}
	
	/**
	 * Scans the full list for nodes with a matching parent id, so child order follows mNodes
	 * order; with no match the result is empty.
	 */
	private List<TreeNode> getChildNodes(String parentId) {
		List<TreeNode> childNodes = new ArrayList<TreeNode>();
        
		for(TreeNode n : mNodes){
			if(n.getpId().equals(parentId)){
            	childNodes.add(n);
            }
		}
        
        return childNodes;
    }

	@Override
	public int getCount() {
		return expendNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return expendNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is not reused, so each row's
		// listeners capture the current node.
		final TreeNode node = expendNodes.get(position);
		View mView = null;
		
		// Level-0 rows use a layout without the icon and action buttons; all other levels get
		// them.
		if(node.getNodeLevel() == 0){
			mView = mInflater.inflate(R.layout.adapter_tree_level1, parent, false);
		}else{
			mView = mInflater.inflate(R.layout.adapter_tree_level2, parent, false);
			
			ImageView leafImg = (ImageView) mView.findViewById(R.id.leafImg);
			// The leaf flag picks the image set, and the expanded flag picks its down variant.
			if(node.isLeaf()){
				if(node.isExpend()){
					leafImg.setImageResource(R.drawable.leaf_down);
				}else{
					leafImg.setImageResource(R.drawable.leaf_on);
				}
			}else{
				if(node.isExpend()){
					leafImg.setImageResource(R.drawable.node_down);
				}else{
					leafImg.setImageResource(R.drawable.node_on);
				}
			}
			final ImageView addBtn = (ImageView) mView.findViewById(R.id.addBtn);
			addBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				
				   // The type decides what can be added under this node: a man under a department,
				   // a department under a company, a company under a region. Other types start
				   // nothing. The node's id is passed as "pid".
				   if("department".equals(node.getType())){
				    Intent intent = new Intent(mcontext,AddManActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pid", node.getId());
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				
				   if("company".equals(node.getType())){
				       Intent intent = new Intent(mcontext,AddDepartmentActivity.class);
					   Bundle bundle = new Bundle();
					   bundle.putString("pid", node.getId());
					   intent.putExtras(bundle);
					   mcontext.startActivity(intent);
				   }
				   if("region".equals(node.getType())){
					   Intent intent = new Intent(mcontext,AddCompanyActivity.class);
					   Bundle bundle = new Bundle();
					   bundle.putString("pid", node.getId());
					   intent.putExtras(bundle);
					   mcontext.startActivity(intent);
				   }
				}
			});
			
			final ImageView delBtn = (ImageView) mView.findViewById(R.id.delBtn);
			delBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					//删除人员或部门
					TipUtils.showAlertDialog(mcontext, "是否确定删除"+node.getNodeName()+"及其下的所有节点？", new String []{"确定", "取消"}, new AlertDialogListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the first dialog button; any other index does nothing.
						switch (which) {
							
							case 0://确定
								TipUtils.showProgressDialog(mcontext, "正在删除数据。。。");
								HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
								request.addParam("policeGridId", node.getId());
								request.addParam("flag", "4");//4：删除
								request.addParam("username", AppContextUtil.getValue(mcontext, "username"));
								request.addParam("userOrgCode", AppContextUtil.getValue(mcontext, "orgcode"));
								AsyncHttpTask task = new AsyncHttpTask(request,
										new DefaultHttpTaskCallBack(mcontext) {
											@Override
											public void onSuccess(String result) {
												Type type = new TypeToken<BaseResponse>() {}.getType();
												Gson gson = new Gson();
												BaseResponse response = gson.fromJson(result, type);
												//将删除的节点及子节点放在记录中
												if("0".equals(response.getStatus())){
													// The node itself is added first, then removeNode
													// appends its descendants found among the visible
													// rows, so only descendants currently in expendNodes
													// are collected.
													delNodes.add(node);
													removeNode(node.getId());
													// Removal happens after collection, so expendNodes
													// is not changed while removeNode iterates over it.
													for(TreeNode delNode:delNodes){
														expendNodes.remove(delNode);
														mNodes.remove(delNode);
													}
													delNodes.clear();
													notifyDataSetChanged();
									                 
													TipUtils.showToast(mcontext, "删除成功");
												}
												// Runs whatever the status, so the progress dialog
												// closes even when the server reports a non-"0"
												// status.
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
			
			ImageView detailBtn = (ImageView) mView.findViewById(R.id.detailBtn);
			detailBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Edit screens receive both the node's id and its parent id. Region rows have
					// this button hidden below.
					if("man".equals(node.getType())){
					   Intent intent = new Intent(mcontext,ManUpdateActivity.class);	
						Bundle bundle = new Bundle();
						bundle.putString("id", node.getId());
						bundle.putString("pid", node.getpId());
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
						
					}
					if("department".equals(node.getType())){
						Intent intent = new Intent(mcontext,DeaprtmentUpdateActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", node.getId());
						bundle.putString("pid", node.getpId());
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					}
					if("company".equals(node.getType())){
						Intent intent = new Intent(mcontext,UpdateCompanyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", node.getId());
						bundle.putString("pid", node.getpId());
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					}
				}
			
			});
			//最上层不维护
			if("region".equals(node.getType())){
				// INVISIBLE keeps the buttons' layout space, while the fire and steal types below
				// use GONE, which removes it.
				detailBtn.setVisibility(View.INVISIBLE);
				delBtn.setVisibility(View.INVISIBLE);
			}
			if("man".equals(node.getType())){
				addBtn.setVisibility(View.INVISIBLE);
			}
			//火警部件/盗抢码在人员树中没有必要维护
			if("danger_fire".equals(node.getType())||"danger_steal".equals(node.getType())){
				detailBtn.setVisibility(View.GONE);
				delBtn.setVisibility(View.GONE);
				addBtn.setVisibility(View.GONE);
			}
			
			TextView  nodeName = (TextView) mView.findViewById(R.id.nodeName);
			// Colour comes from the type plus sortFlag. A "1" gives orange on a company and red on
			// a department or man; "2" and "3" give blue and green on a man. Anything else gets
			// the default dark grey.
			if("company".equals(node.getType())){			
				if("1".equals(node.getSortFlag())){
                	nodeName.setTextColor(0xffff7800);
				}else{
					nodeName.setTextColor(0xff303030);
				}
			}else if("department".equals(node.getType())){
				if("1".equals(node.getSortFlag())){
                	nodeName.setTextColor(Color.RED);
				}else{
					nodeName.setTextColor(0xff303030);
				}
			}else if("man".equals(node.getType())){
				if("1".equals(node.getSortFlag())){
                	nodeName.setTextColor(Color.RED);
				}else if("2".equals(node.getSortFlag())){
					nodeName.setTextColor(Color.BLUE);
				}else if("3".equals(node.getSortFlag())){
					nodeName.setTextColor(Color.GREEN);
				}else{
					nodeName.setTextColor(0xff303030);
				}
			}else{
				nodeName.setTextColor(0xff303030);
			}
		}
		
		TextView  nodeName = (TextView) mView.findViewById(R.id.nodeName);
		nodeName.setText(node.getNodeName());
		// The indent grows by 20 pixels per level; for example, level 2 gets 40 pixels of left
		// padding.
		mView.setPadding(node.getNodeLevel()*20, 0, 0, 0);
		
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only nodes whose isLeaf is true toggle. The whole visible list is then rebuilt
				// from mNodes, so a collapsed node's descendants drop out and an expanded one's
				// appear.
				if(node.isLeaf()){
					node.setExpend(!node.isExpend());
					expendNodes.clear();
					initExpendNodes(mNodes, false);
					notifyDataSetChanged();
				}
			}
		});
		return mView;
	}

	/**
	 * For each row in expendNodes whose parent id matches, appends that row to delNodes and then
	 * recurses on its own id. It adds only to delNodes and never changes expendNodes while
	 * iterating. Example: deleting D with visible child E and grandchild F collects E, then F.
	 */
	private void removeNode(String parentId) {
		
        for(TreeNode n : expendNodes){
        	if(parentId.equals(n.getpId())){
        		delNodes.add(n);
        		removeNode(n.getId());
        	}
        }
	}
	
}
