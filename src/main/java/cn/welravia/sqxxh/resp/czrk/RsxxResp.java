/*
 * Carries one record of nine String properties as the result of a BaseResponse subclass; each
 * value is kept as text in a public field with a getter and setter pair, and nothing is parsed or
 * validated.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class RsxxResp extends BaseResponse {
    /**
     * Declared as Rexx; stays null until setResult is called, and getResult returns that same
     * reference.
     */
    private Rexx result;

	public Rexx getResult() {
		return result;
	}

	public void setResult(Rexx result) {
		this.result = result;
	}
	
	/**
	 * Non-static inner class, so it is created from an outer response, as in resp.new Rexx().
	 */
	public class Rexx extends BaseEntity{
		public String changeDate;
		public String checkDate;
		public String gestationResult;
		public String gestationStopAddr;
		public String gestationStopDate;
		public String lastBirthDate;
		public String policyProperty;
		public String pregnancyWeek;
		public String registerDate;
		public String getCheckDate() {
			return checkDate;
		}
		public void setCheckDate(String checkDate) {
			this.checkDate = checkDate;
		}
		/**
		 * Held as a String like the rest, so any numeric use needs parsing first, and a
		 * non-numeric value is not rejected here.
		 */
		public String getPregnancyWeek() {
			return pregnancyWeek;
		}
		public void setPregnancyWeek(String pregnancyWeek) {
			this.pregnancyWeek = pregnancyWeek;
		}
		public String getLastBirthDate() {
			return lastBirthDate;
		}
		public void setLastBirthDate(String lastBirthDate) {
			this.lastBirthDate = lastBirthDate;
		}
		public String getGestationResult() {
			return gestationResult;
		}
		public void setGestationResult(String gestationResult) {
			this.gestationResult = gestationResult;
		}
		public String getGestationStopDate() {
			return gestationStopDate;
		}
		public void setGestationStopDate(String gestationStopDate) {
			this.gestationStopDate = gestationStopDate;
		}
		public String getGestationStopAddr() {
			return gestationStopAddr;
		}
		public void setGestationStopAddr(String gestationStopAddr) {
			this.gestationStopAddr = gestationStopAddr;
		}
		public String getPolicyProperty() {
			return policyProperty;
		}
		public void setPolicyProperty(String policyProperty) {
			this.policyProperty = policyProperty;
		}
		/**
		 * registerDate and changeDate have their own accessors and share nothing with the other
		 * fields; setting one leaves the rest untouched.
		 */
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
