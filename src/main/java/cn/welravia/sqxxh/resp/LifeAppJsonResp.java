/*
 * Carries one list of LifeApp entries, lifemenulist, which stays null until its setter runs.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

public class LifeAppJsonResp extends BaseResponse {
    private List<LifeApp> lifemenulist;

    public List<LifeApp> getLifemenulist() {
        return lifemenulist;
    }

    public void setLifemenulist(List<LifeApp> lifemenulist) {
        this.lifemenulist = lifemenulist;
    }
}
