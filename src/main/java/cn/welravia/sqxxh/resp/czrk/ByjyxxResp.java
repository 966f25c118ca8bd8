/*
 * Wraps a single record of eight String properties as the result of a BaseResponse subclass. The
 * inner record exposes each value both as a public field and through a getter and setter pair, so
 * both routes read and write the same storage and nothing is converted or validated.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class ByjyxxResp extends BaseResponse{
	/**
	 * Stays null until setResult runs; the getter hands out the stored reference itself.
	 */
	private Byjyxx result;

	public Byjyxx getResult() {
		return result;
	}

	public void setResult(Byjyxx result) {
		this.result = result;
	}
	
	/**
	 * Being a non-static inner class, an instance can only be made from an existing outer
	 * response, as in resp.new Byjyxx().
	 */
	public class Byjyxx extends BaseEntity{
		/**
		 * Public fields let callers bypass the accessors, so any check later added to a setter
		 * would not cover direct assignments.
		 */
		public String birthControlDate;
		public String birthControlMeasure;
		public String birthControlRemark;
		public String implUnit;
		public String pregnancyDate;
		public String pregnancyReason;
		public String remedyDate;
		public String remedyMeasure;		
		public String getBirthControlDate() {
			return birthControlDate;
		}
		public void setBirthControlDate(String birthControlDate) {
			this.birthControlDate = birthControlDate;
		}
		public String getBirthControlMeasure() {
			return birthControlMeasure;
		}
		public void setBirthControlMeasure(String birthControlMeasure) {
			this.birthControlMeasure = birthControlMeasure;
		}
		public String getBirthControlRemark() {
			return birthControlRemark;
		}
		public void setBirthControlRemark(String birthControlRemark) {
			this.birthControlRemark = birthControlRemark;
		}
		public String getPregnancyDate() {
			return pregnancyDate;
		}
		public void setPregnancyDate(String pregnancyDate) {
			this.pregnancyDate = pregnancyDate;
		}
		public String getPregnancyReason() {
			return pregnancyReason;
		}
		public void setPregnancyReason(String pregnancyReason) {
			this.pregnancyReason = pregnancyReason;
		}
		public String getRemedyDate() {
			return remedyDate;
		}
		public void setRemedyDate(String remedyDate) {
			this.remedyDate = remedyDate;
		}
		public String getRemedyMeasure() {
			return remedyMeasure;
		}
		public void setRemedyMeasure(String remedyMeasure) {
			this.remedyMeasure = remedyMeasure;
		}
		public String getImplUnit() {
			return implUnit;
		}
		public void setImplUnit(String implUnit) {
			this.implUnit = implUnit;
		}
		
	}

}
