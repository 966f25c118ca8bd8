/*
 * Holds a single lazily created ExtPageMgr shared through getInstance; all other behaviour comes
 * from ObserverManager.
 */
package cn.welravia.foundation.widget.pageView.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

/**
 * 页面管理
 * 
 * 
 */
public class ExtPageMgr extends ObserverManager {

	private static ExtPageMgr instance;

	public static ExtPageMgr getInstance() {
		if (instance == null) {
			instance = new ExtPageMgr();
		}
		return instance;
	}

}
