/*
 * Holds one record of seven String properties as the payload of a BaseResponse subclass, with each
 * value reachable as a public field or through its getter and setter; no value is parsed or
 * checked.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class DszngrzResp extends BaseResponse{
   /**
    * The payload is stored under the name reustl and is exposed only as the bean property reustl
    * through the accessors below; it stays null until set.
    */
   private Dszngrz reustl;

public Dszngrz getReustl() {
	return reustl;
}

public void setReustl(Dszngrz reustl) {
	this.reustl = reustl;
}

/**
 * Non-static inner class, so an instance needs an outer response, e.g. resp.new Dszngrz().
 */
public class Dszngrz extends BaseEntity{
	public String cancleDate;
	public String changeDate;
	public String isReward;
	public String issueCertiDate;
	public String registerDate;
	public String singleCardNo;
	public String validMark;
	public String getIssueCertiDate() {
		return issueCertiDate;
	}
	public void setIssueCertiDate(String issueCertiDate) {
		this.issueCertiDate = issueCertiDate;
	}
	public String getSingleCardNo() {
		return singleCardNo;
	}
	public void setSingleCardNo(String singleCardNo) {
		this.singleCardNo = singleCardNo;
	}
	public String getValidMark() {
		return validMark;
	}
	public void setValidMark(String validMark) {
		this.validMark = validMark;
	}
	public String getIsReward() {
		return isReward;
	}
	public void setIsReward(String isReward) {
		this.isReward = isReward;
	}
	public String getCancleDate() {
		return cancleDate;
	}
	public void setCancleDate(String cancleDate) {
		this.cancleDate = cancleDate;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}
	
}
}
