/*
 * Holds one row of a tree kept as a flat list: id and pId link a row to its parent and nodeLevel
 * gives its depth. The expend and leaf flags are stored per row, with plain getters and setters.
 */
package cn.welravia.sqxxh.mgr;

/**
 * Row of the flattened company tree; nodeLevel sets the indent.
 */
public class TreeNode {

	private String id;
	private String pId;
	private String nodeName;
	private int nodeLevel;
	/**
	 * expend and leaf both start false, and nothing here keeps them in step with whether a row
	 * actually has children.
	 */
	private boolean expend;
	private boolean leaf;
	private String type;
	private String sortFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(int nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	public boolean isExpend() {
		return expend;
	}

	public void setExpend(boolean expend) {
		this.expend = expend;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSortFlag() {
		return sortFlag;
	}

	public void setSortFlag(String sortFlag) {
		this.sortFlag = sortFlag;
	}
}
