/*
 * Flattens a nested GsglEntity tree into one depth-first list of TreeNodes, each with its depth
 * and collapsed. Calling the public wrapData clears the list before rebuilding; setNodes replaces
 * it outright.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.sqxxh.resp.cb.GsglResp.GsglEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理树形列表
 */
public class GsglTreeDataMgr {

	private static GsglTreeDataMgr instance;
	
	private List<TreeNode> nodes = new ArrayList<TreeNode>();
	
	private boolean isRefresh = false;//是否重新绑定
	
	/**
	 * Allows replacing the shared instance; setting null makes the next getInstance create a fresh
	 * one.
	 */
	public static void setInstance(GsglTreeDataMgr instance) {
		GsglTreeDataMgr.instance = instance;
	}

	public static GsglTreeDataMgr getInstance(){
		if(instance==null){
			instance = new GsglTreeDataMgr();
		}
		return instance;
	}
	
	public List<TreeNode> getNodes() {
		return nodes;
	}
	
	public void setNodes(List<TreeNode> treeNodes) {
		this.nodes.clear();
		if(treeNodes!=null){
			this.nodes.addAll(treeNodes);
		}
		
	}

	public void wrapData(List<GsglEntity> entitys){
		nodes.clear();
		wrapData(entitys,0,false);
	}
	
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/**
	 * Pre-order walk: root A with children B and C yields A at level 0, then B and C at level 1.
	 */
	private void wrapData(List<GsglEntity> entitys,int level,boolean isExpend){
		if(entitys!=null){
			for(int i=0;i<entitys.size();i++){
				TreeNode node = new TreeNode();
				GsglEntity entity = entitys.get(i);
				node.setNodeName(entity.getName());
				node.setNodeLevel(level);
				node.setExpend(isExpend);
				node.setId(entity.getId());
				node.setpId(entity.getPid());
				node.setType(entity.getType());
				node.setSortFlag(entity.getSortFlag());
				// Only "man" entries become non-leaf nodes, whether or not they have children.
				if("man".equals(entity.getType())){
					node.setLeaf(false);
				}else{
					node.setLeaf(true);
				}
				this.nodes.add(node);
				// Descendants follow their parent directly and are always added collapsed; null
				// children end the branch.
				wrapData(entity.getChildren(), level+1,false);
			}
		}
	}
}
