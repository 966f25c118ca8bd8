/*
 * Forms a menu tree: each node wraps one MobileMenu and nests child nodes of its own type through
 * childList, with no limit on depth.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class MobileMenuBo extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	private List<MobileMenuBo> childList;
	
	private MobileMenu menu;

	public List<MobileMenuBo> getChildList() {
		return childList;
	}

	public void setChildList(List<MobileMenuBo> childList) {
		this.childList = childList;
	}

	public MobileMenu getMenu() {
		return menu;
	}

	public void setMenu(MobileMenu menu) {
		this.menu = menu;
	}
	
}
