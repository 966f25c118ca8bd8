/*
 * A plain holder with getters and setters and no logic. text, flag and desc stay null, and leaf
 * stays false, until they are set.
 */
package cn.welravia.foundation.widget.tree;

/**
 * Value of a tree node: label, id, code and leaf flag.
 */
public class TreeMetadata {

	private String text;
	private String flag;
	private String desc;
	private boolean leaf;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
}
