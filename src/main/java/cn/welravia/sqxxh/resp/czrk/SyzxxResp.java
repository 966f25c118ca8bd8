/*
 * Wraps one record of eleven String properties as the result of a BaseResponse subclass. Each
 * property is a public field with a matching getter and setter, so reads and writes by either
 * route touch the same value, and an unset property reads as null.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class SyzxxResp extends BaseResponse {
	/**
	 * Null until setResult runs; the getter returns the stored reference.
	 */
	private Syzxx result;

	public Syzxx getResult() {
		return result;
	}

	public void setResult(Syzxx result) {
		this.result = result;
	}

	/**
	 * Non-static inner class, so an instance needs an outer response, e.g. resp.new Syzxx().
	 */
	public class Syzxx extends BaseEntity {
		public String birthCardNo;
		public String cancleDate;
		public String cancleReason;
		public String certiBirthDate;
		public String changeDate;
		public String childCount;
		public String isPositive;
		public String isValid;
		public String issueCertiDate;
		public String originalIssueCertiDate;
		public String registerDate;

		public String getIssueCertiDate() {
			return issueCertiDate;
		}

		public void setIssueCertiDate(String issueCertiDate) {
			this.issueCertiDate = issueCertiDate;
		}

		public String getBirthCardNo() {
			return birthCardNo;
		}

		public void setBirthCardNo(String birthCardNo) {
			this.birthCardNo = birthCardNo;
		}

		/**
		 * childCount is text; parse it before arithmetic, since a non-numeric value is stored as
		 * given.
		 */
		public String getChildCount() {
			return childCount;
		}

		public void setChildCount(String childCount) {
			this.childCount = childCount;
		}

		public String getCertiBirthDate() {
			return certiBirthDate;
		}

		public void setCertiBirthDate(String certiBirthDate) {
			this.certiBirthDate = certiBirthDate;
		}

		/**
		 * isPositive and isValid are Strings, not booleans, so test them by comparing their text.
		 */
		public String getIsPositive() {
			return isPositive;
		}

		public void setIsPositive(String isPositive) {
			this.isPositive = isPositive;
		}

		/**
		 * originalIssueCertiDate is kept apart from issueCertiDate; setting one never changes the
		 * other.
		 */
		public String getOriginalIssueCertiDate() {
			return originalIssueCertiDate;
		}

		public void setOriginalIssueCertiDate(String originalIssueCertiDate) {
			this.originalIssueCertiDate = originalIssueCertiDate;
		}

		public String getIsValid() {
			return isValid;
		}

		public void setIsValid(String isValid) {
			this.isValid = isValid;
		}

		public String getCancleDate() {
			return cancleDate;
		}

		public void setCancleDate(String cancleDate) {
			this.cancleDate = cancleDate;
		}

		public String getCancleReason() {
			return cancleReason;
		}

		public void setCancleReason(String cancleReason) {
			this.cancleReason = cancleReason;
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
