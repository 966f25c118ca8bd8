/*
 * Callback that receives the TreeMetadata of a tree node that was expanded or tapped.
 */
package cn.welravia.foundation.widget.tree;

public interface TreeNodeListener {
	
	public void listener(TreeMetadata treeNodeValue);
}
