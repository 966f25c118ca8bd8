/*
 * Models a login reply with the same top-level fields as LoginEntity, but its LoginResult lists
 * LoginOrg rows that carry only an org code. Mapping this reply onto richer org data therefore has
 * only orgCode to work from.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Login reply (resultcode "1" = ok).
 */
public class LoginResponse3 extends BaseResponse {

	/**
	 * Text code; compare with equals against "1", since == on strings tests identity.
	 */
	private String resultcode;
	private String msg;
	private String tokenKey;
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
		 * Has no setter, so through the public methods it stays null unless filled from inside the
		 * class or by reflection; the getter returns the stored list, not a copy.
		 */
		private List<LoginOrg> orgEntitysboBos;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public List<LoginOrg> getOrgEntitysboBos() {
			return orgEntitysboBos;
		}
	}

	/**
	 * Org the user belongs to.
	 */
	public static class LoginOrg extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String orgCode;

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}
	}
}
