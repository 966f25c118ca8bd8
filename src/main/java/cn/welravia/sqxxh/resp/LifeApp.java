/*
 * Describes one life-service app: its type, names, package, entry function, URLs for the page,
 * download, icon and five images, plus copy number, quantity, language, firmware and a remark.
 * Only menu_name, url, appdown, quantity and remark have setters, so the other fields are
 * read-only through the public methods.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Life-service app description (app_type "0" apk, "1" package, "2" wap).
 */
public class LifeApp extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string with no check, so a value other than "0", "1" or "2", or null, passes
	 * through unchanged.
	 */
	private String app_type;
	private String menu_name;
	private String package_name;
	private String main_function;
	private String url;
	private String appdown;
	private String icon_url;
	/**
	 * The five images are separate fields rather than a list, so a caller wanting all of them
	 * reads getImage1_url through getImage5_url and skips any that are null.
	 */
	private String image1_url;
	private String image2_url;
	private String image3_url;
	private String image4_url;
	private String image5_url;
	private String copy_no;
	/**
	 * quantity is text, so any arithmetic on it needs parsing by the caller first.
	 */
	private String quantity;
	private String language;
	private String firmware;
	private String remark;

	public String getApp_type() {
		return app_type;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getMain_function() {
		return main_function;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppdown() {
		return appdown;
	}

	public void setAppdown(String appdown) {
		this.appdown = appdown;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getImage1_url() {
		return image1_url;
	}

	public String getImage2_url() {
		return image2_url;
	}

	public String getImage3_url() {
		return image3_url;
	}

	public String getImage4_url() {
		return image4_url;
	}

	public String getImage5_url() {
		return image5_url;
	}

	public String getCopy_no() {
		return copy_no;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getLanguage() {
		return language;
	}

	public String getFirmware() {
		return firmware;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
