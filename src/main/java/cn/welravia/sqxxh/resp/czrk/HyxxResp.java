/*
 * Carries one record of six String properties as the result of a BaseResponse subclass; values
 * pass through the getters, setters or public fields unchanged, and unset ones read as null.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class HyxxResp extends BaseResponse {
	/**
	 * Returned by reference from getResult, so changes to the returned record show up in this
	 * response.
	 */
	private Hyxx result;

	public Hyxx getResult() {
		return result;
	}

	public void setResult(Hyxx result) {
		this.result = result;
	}

	/**
	 * A non-static inner class: construct it from an outer instance, as resp.new Hyxx().
	 */
	public class Hyxx extends BaseEntity {
		public String changeDate;
		public String marryCondition;
		public String marryDate;		 
		public String registerDate;
		public String spouseNam;
		public String spouseRemark;
		public String getMarryDate() {
			return marryDate;
		}
		public void setMarryDate(String marryDate) {
			this.marryDate = marryDate;
		}
		public String getMarryCondition() {
			return marryCondition;
		}
		public void setMarryCondition(String marryCondition) {
			this.marryCondition = marryCondition;
		}
		public String getSpouseNam() {
			return spouseNam;
		}
		public void setSpouseNam(String spouseNam) {
			this.spouseNam = spouseNam;
		}
		public String getSpouseRemark() {
			return spouseRemark;
		}
		public void setSpouseRemark(String spouseRemark) {
			this.spouseRemark = spouseRemark;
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
