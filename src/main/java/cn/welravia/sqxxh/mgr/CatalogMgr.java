/*
 * Process-wide holder of the catalog menu list that notifies registered observers whenever the
 * list is replaced.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

import cn.welravia.sqxxh.resp.MobileMenuBo;

import java.util.ArrayList;
import java.util.List;

public class CatalogMgr extends ObserverManager{
	private static CatalogMgr instance;
	private List<MobileMenuBo> wapList=new ArrayList<MobileMenuBo>();
	
	public static CatalogMgr getInstance() {
		if(instance == null){
			instance = new CatalogMgr();
		}
		return instance;
	}

	public List<MobileMenuBo> getWapList() {
		return wapList;
	}

	/**
	 * Copies into the kept list, so earlier getWapList results stay current; passing that same
	 * list clears it to empty first.
	 */
	public void setWapList(List<MobileMenuBo> wapList) {
		this.wapList.clear();
		this.wapList.addAll(wapList);
		this.notifyDataSetChanged();
	}

	
}
