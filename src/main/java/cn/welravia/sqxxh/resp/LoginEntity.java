/*
 * Models a login reply: a result code, message and token at the top, a LoginResult with the user
 * id, and OrgEntity rows carrying org, post and rs-prefixed org fields. Nothing here ties
 * resultcode to whether tokenKey or result is filled, so either may be null whatever the code
 * says.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Login reply (resultcode "1" = ok).
 */
public class LoginEntity extends BaseResponse {

	/**
	 * Held as a string, so a success test must compare with "1" using equals, since == on strings
	 * tests identity, not content.
	 */
	private String resultcode;
	private String msg;
	private String tokenKey;
	/**
	 * Null until setResult is called; the setter keeps the given object, so changes made to it
	 * later are visible here.
	 */
	private LoginResult result;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public LoginResult getResult() {
		return result;
	}

	public void setResult(LoginResult result) {
		this.result = result;
	}

	/**
	 * Logged-in user and the orgs they belong to.
	 */
	public static class LoginResult extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String userId;
		/**
		 * No setter exists; the getter returns the stored list itself, so a caller that modifies
		 * it modifies this result.
		 */
		private List<OrgEntity> orgEntityList;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public List<OrgEntity> getOrgEntityList() {
			return orgEntityList;
		}
	}

	/**
	 * Org and post the user works in.
	 */
	public static class OrgEntity extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String orgCode;
		private String orgId;
		private String orgName;
		/**
		 * positionId, positionName and the three rs-prefixed fields are getter-only, while
		 * orgCode, orgId and orgName can be set.
		 */
		private String positionId;
		private String positionName;
		private String rsOrgCode;
		private String rsOrgId;
		private String rsOrgName;

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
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

		public String getPositionId() {
			return positionId;
		}

		public String getPositionName() {
			return positionName;
		}

		public String getRsOrgCode() {
			return rsOrgCode;
		}

		public String getRsOrgId() {
			return rsOrgId;
		}

		public String getRsOrgName() {
			return rsOrgName;
		}
	}
}
