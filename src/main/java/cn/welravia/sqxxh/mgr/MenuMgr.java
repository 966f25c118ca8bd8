/*
 * Single shared holder of the home menu list that notifies registered observers whenever the list
 * is replaced.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

import cn.welravia.sqxxh.resp.HomeMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuMgr extends ObserverManager{
	private static MenuMgr instance;
	private List<HomeMenuEntity> menu=new ArrayList<HomeMenuEntity>();
	
	private MenuMgr() {
	}

	public static MenuMgr getInstance() {
		if(instance ==null){
			instance = new MenuMgr();
		}
		return instance;
	}

	public List<HomeMenuEntity> getMenu() {
		return menu;
	}

	public void setMenu(List<HomeMenuEntity> menu) {
		this.menu.clear();
		// Copies into the kept list, so passing the list from getMenu empties it.
		this.menu.addAll(menu);
		this.notifyDataSetChanged();
	}
}
