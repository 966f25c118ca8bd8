/*
 * Describes one menu as strings: id, name, icon, type, package name, main entry, page URL, app
 * download URL and size. Only url has a setter, so the rest are read-only through the public
 * methods.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Menu definition held by MobileMenuBo.
 */
public class MobileMenu extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String menuId;
	private String menuName;
	private String icon;
	private String menuType;
	private String packageName;
	private String main;
	private String url;
	private String appUrl;
	/**
	 * appSize is text; nothing here checks its format, so a caller must parse it before any
	 * arithmetic.
	 */
	private String appSize;

	public String getMenuId() {
		return menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getIcon() {
		return icon;
	}

	public String getMenuType() {
		return menuType;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getMain() {
		return main;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppSize() {
		return appSize;
	}
}
