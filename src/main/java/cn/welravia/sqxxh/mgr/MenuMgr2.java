/*
 * Single shared ObserverManager carrying no data, reached through getInstance.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

public class MenuMgr2 extends ObserverManager{
	private static MenuMgr2 instance;
	
	private MenuMgr2() {
	}

	
	public static MenuMgr2 getInstance() {
		if(instance ==null){
			instance = new MenuMgr2();
		}
		return instance;
	}
	
}
