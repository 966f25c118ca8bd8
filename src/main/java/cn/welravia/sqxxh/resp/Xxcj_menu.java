/*
 * Wraps one list of HomeMenuResp entries; there is no setter, so code fills it through the live
 * list that the getter returns.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the community menu groups; the list starts empty.
 */
public class Xxcj_menu extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<HomeMenuResp> xxcj_xzsq_menu = new ArrayList<HomeMenuResp>();

	public List<HomeMenuResp> getXxcj_xzsq_menu() {
		return xxcj_xzsq_menu;
	}
}
