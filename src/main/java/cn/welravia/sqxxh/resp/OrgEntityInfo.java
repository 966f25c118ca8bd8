/*
 * Models one org tree node with id, name, code, a leaf flag and a list of child nodes of the same
 * type, so a whole subtree can hang off one object.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Org tree node; childrenList caches the children once loaded.
 */
public class OrgEntityInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String orgId;
	private String orgName;
	private String orgCode;
	/**
	 * Defaults to false, so a node whose flag was never set reads as a non-leaf.
	 */
	private boolean leaf;
	/**
	 * Null until setChildrenList runs; the stored list is the caller's own, not a copy.
	 */
	private List<OrgEntityInfo> childrenList;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public List<OrgEntityInfo> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<OrgEntityInfo> childrenList) {
		this.childrenList = childrenList;
	}
}
