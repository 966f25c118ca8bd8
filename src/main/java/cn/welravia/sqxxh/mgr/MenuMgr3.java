/*
 * Single shared holder of a MobileMenuBo menu list that notifies registered observers whenever the
 * list is replaced.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

import cn.welravia.sqxxh.resp.MobileMenuBo;

import java.util.ArrayList;
import java.util.List;

public class MenuMgr3 extends ObserverManager{
	private static MenuMgr3 instance;
	private List<MobileMenuBo> menu=new ArrayList<MobileMenuBo>();

	
	private MenuMgr3() {
	}

	public static MenuMgr3 getInstance() {
		if(instance ==null){
			instance = new MenuMgr3();
		}
		return instance;
	}

	public List<MobileMenuBo> getMenu() {
		return menu;
	}

	public void setMenu(List<MobileMenuBo> menu2) {
		this.menu.clear();
		// Copies into the kept list, so passing the list from getMenu empties it.
		this.menu.addAll(menu2);
		this.notifyDataSetChanged();
	}
}
