/*
 * Describes one second-level menu item with name, image URL, type, a pkg and cls pair and a wap
 * URL, all stored as given.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Second-level menu item.
 */
public class SubMenuItemEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String item_name;
	/**
	 * item_image_url is getter-only and private, so it cannot be changed through the public
	 * methods.
	 */
	private String item_image_url;
	/**
	 * Plain text with no check on its value; null and unknown types are stored unchanged.
	 */
	private String item_type;
	private String pkg;
	private String cls;
	private String url_wap;

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_image_url() {
		return item_image_url;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getUrl_wap() {
		return url_wap;
	}

	public void setUrl_wap(String url_wap) {
		this.url_wap = url_wap;
	}
}
