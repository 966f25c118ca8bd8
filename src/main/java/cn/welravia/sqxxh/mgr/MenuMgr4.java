/*
 * Single shared ObserverManager carrying no data, reached through getInstance.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

public class MenuMgr4 extends ObserverManager{
	private static MenuMgr4 instance;
	
	private MenuMgr4() {
	}

	
	public static MenuMgr4 getInstance() {
		if(instance ==null){
			instance = new MenuMgr4();
		}
		return instance;
	}
	
}
