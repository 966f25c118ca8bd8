/*
 * Holds a city code and name, a menu version string and three menu lists, each read and written
 * through plain accessors with no checks.
 */
package cn.welravia.sqxxh.resp;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuResp extends BaseResponse {
	
	private String city_code;
	private String city_name;
	private String menu_version;
	private List<SubMenuItemEntity> recommend ;
	/**
	 * home and xxcj_xzsq_s_menu start as empty lists, so their getters return non-null until a
	 * setter is given null. recommend has no initializer and starts null, so callers should check
	 * it before iterating.
	 */
	private List<HomeMenuEntity> home=new ArrayList<HomeMenuEntity>();
	 /**
	  * This field has package access, so classes in this package can also read or replace it
	  * directly without going through the accessors.
	  */
	 List<UserInfoResp.Member> xxcj_xzsq_s_menu=new ArrayList<UserInfoResp.Member>();
	 
	 
	 
	public List<UserInfoResp.Member> getXxcj_xzsq_s_menu() {
		return xxcj_xzsq_s_menu;
	}
	public void setXxcj_xzsq_s_menu(List<UserInfoResp.Member> xxcj_xzsq_s_menu) {
		this.xxcj_xzsq_s_menu = xxcj_xzsq_s_menu;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public List<SubMenuItemEntity> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<SubMenuItemEntity> recommend) {
		this.recommend = recommend;
	}
	public List<HomeMenuEntity> getHome() {
		return home;
	}
	public void setHome(List<HomeMenuEntity> home) {
		this.home = home;
	}
	public String getMenu_version() {
		return menu_version;
	}
	public void setMenu_version(String menu_version) {
		this.menu_version = menu_version;
	}
}
