/*
 * Wraps a household-number search reply: the outer object carries the result list, and each
 * FamilySncModel row holds one household's id, number, name, address and phone as strings.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Household-number search reply.
 */
public class FamilySnResp extends BaseResponse {

	/**
	 * Null until setResult is called; the setter keeps the caller's list reference, not a copy, so
	 * later edits to that list show through getResult.
	 */
	private List<FamilySncModel> result;

	public List<FamilySncModel> getResult() {
		return result;
	}

	public void setResult(List<FamilySncModel> result) {
		this.result = result;
	}

	/**
	 * Household row.
	 */
	public static class FamilySncModel extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * familyId and familyName have getters but no setters, and being private they cannot be
		 * changed through the public methods.
		 */
		private String familyId;
		private String familySn;
		private String familyName;
		private String familyAddress;
		private String telephone;

		public String getFamilyId() {
			return familyId;
		}

		public String getFamilySn() {
			return familySn;
		}

		public void setFamilySn(String familySn) {
			this.familySn = familySn;
		}

		public String getFamilyName() {
			return familyName;
		}

		public String getFamilyAddress() {
			return familyAddress;
		}

		public void setFamilyAddress(String familyAddress) {
			this.familyAddress = familyAddress;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
	}
}
