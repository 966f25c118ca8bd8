/*
 * Lazily creates and returns one shared ObserverManager subclass instance through getInstance.
 */
package cn.welravia.sqxxh.mgr;

import cn.welravia.foundation.mgr.ObserverManager;

public class ZdqyChkMgr extends ObserverManager {
    private static ZdqyChkMgr instance;

    public static ZdqyChkMgr getInstance() {
        if (instance == null) {
            instance = new ZdqyChkMgr();
        }

        return instance;
    }

}
