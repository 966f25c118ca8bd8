/*
 * Carries a grid node's name, parent flag, info org id and code, and a list of child nodes that
 * stays null until setChildrenList stores one.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Grid (网格) tree node; childrenList caches the children once loaded.
 */
public class GridEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * No setter is declared, so a new instance reads false until the field is filled some other
	 * way.
	 */
	private boolean parent;
	private String infoOrgId;
	private String infoOrgCode;
	private List<GridEntity> childrenList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isParent() {
		return parent;
	}

	public String getInfoOrgId() {
		return infoOrgId;
	}

	public String getInfoOrgCode() {
		return infoOrgCode;
	}

	public List<GridEntity> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<GridEntity> childrenList) {
		this.childrenList = childrenList;
	}
}
