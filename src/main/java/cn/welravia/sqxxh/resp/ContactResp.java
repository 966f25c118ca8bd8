/*
 * Extends the shared reply with two lists of UserInfo entries. Each entry carries user, party and
 * org ids and names, plus an isLeaf flag held as a string.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Address-book reply: org units and people as UserInfo rows (result for the tree, userInfos for the flat list).
 */
public class ContactResp extends BaseResponse {

	private List<UserInfo> result;
	/**
	 * Both lists start null and stay null until filled, so check before iterating; only result has
	 * a setter here.
	 */
	private List<UserInfo> userInfos;

	public List<UserInfo> getResult() {
		return result;
	}

	public void setResult(List<UserInfo> result) {
		this.result = result;
	}

	public List<UserInfo> getUserInfos() {
		return userInfos;
	}

	/**
	 * Contact or org node; isLeaf "0" marks an organisation node.
	 */
	public static class UserInfo extends BaseEntity {

		/**
		 * Pinned to 1 so serialized entries stay compatible while the fields remain compatible.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * A string, not a boolean, so a test on it must compare text such as "0".
		 */
		private String isLeaf;
		private String userId;
		private String partyId;
		private String partyName;
		private String orgId;
		private String orgName;

		public String getIsLeaf() {
			return isLeaf;
		}

		public void setIsLeaf(String isLeaf) {
			this.isLeaf = isLeaf;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getPartyId() {
			return partyId;
		}

		public void setPartyId(String partyId) {
			this.partyId = partyId;
		}

		public String getPartyName() {
			return partyName;
		}

		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
	}
}
