/*
 * Carries one record of string fields inside a BaseResponse. The record sits in the result field
 * and is reached through getResult and setResult. Wfzsxx is a non-static inner class, so every
 * instance is bound to an enclosing WfzsxxResp. Its fields are public and also have matching
 * getters and setters.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class WfzsxxResp extends BaseResponse {
	

	/**
	 * Stays null until setResult is called, so readers of getResult must handle null.
	 */
	private Wfzsxx result;
	
	public Wfzsxx getResult() {
		return result;
	}

	public void setResult(Wfzsxx result) {
		this.result = result;
	}

	

	/**
	 * Because this class is non-static, code outside WfzsxxResp needs an existing response to
	 * create one, as in resp.new Wfzsxx().
	 */
	public class Wfzsxx extends BaseEntity {
		
		/**
		 * Every value, including the money amounts and counts, is stored as a String with no
		 * parsing or checking here, so callers must convert and validate it themselves.
		 */
		public String illegalDate;
		public String illegalType;
		public String adminPunish;
		public String partyPunish;
		public String payMoney;
		public String hasPayMoney;
		public String isPayClean;
		public String payCount;
		public String payAmount;
		public String inboiceNo;
		
		public String getIllegalDate() {
			return illegalDate;
		}
		public void setIllegalDate(String illegalDate) {
			this.illegalDate = illegalDate;
		}
		public String getIllegalType() {
			return illegalType;
		}
		public void setIllegalType(String illegalType) {
			this.illegalType = illegalType;
		}
		public String getAdminPunish() {
			return adminPunish;
		}
		public void setAdminPunish(String adminPunish) {
			this.adminPunish = adminPunish;
		}
		public String getPartyPunish() {
			return partyPunish;
		}
		public void setPartyPunish(String partyPunish) {
			this.partyPunish = partyPunish;
		}
		public String getPayMoney() {
			return payMoney;
		}
		public void setPayMoney(String payMoney) {
			this.payMoney = payMoney;
		}
		public String getHasPayMoney() {
			return hasPayMoney;
		}
		public void setHasPayMoney(String hasPayMoney) {
			this.hasPayMoney = hasPayMoney;
		}
		public String getIsPayClean() {
			return isPayClean;
		}
		public void setIsPayClean(String isPayClean) {
			this.isPayClean = isPayClean;
		}
		public String getPayCount() {
			return payCount;
		}
		public void setPayCount(String payCount) {
			this.payCount = payCount;
		}
		public String getPayAmount() {
			return payAmount;
		}
		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}
		public String getInboiceNo() {
			return inboiceNo;
		}
		public void setInboiceNo(String inboiceNo) {
			this.inboiceNo = inboiceNo;
		}
		
		

	}
}
