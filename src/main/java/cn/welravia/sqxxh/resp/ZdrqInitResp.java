/*
 * Carries startup data in one reply: two lookup lists, a list of sub-organizations and one user
 * record. crowdKindDC and crowdLevelDC share the CrowdKind element type, so both are lists of
 * COLUMN_VALUE and COLUMN_VALUE_REMARK pairs. The three nested types are non-static inner classes
 * of this response and extend BaseEntity, and every field is a String that is stored and returned
 * without checks.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * 重点人群初始化
 *
 */
public class ZdrqInitResp extends BaseResponse {

	/**
	 * None of the four fields has an initializer; each is null until its setter runs.
	 */
	private List<CrowdKind> crowdKindDC;

	private List<CrowdKind> crowdLevelDC;

	private List<SubOrg> subOrgList;

	private UserInfo userInfo;

	public List<CrowdKind> getCrowdKindDC() {
		return crowdKindDC;
	}

	public void setCrowdKindDC(List<CrowdKind> crowdKindDC) {
		this.crowdKindDC = crowdKindDC;
	}

	public List<CrowdKind> getCrowdLevelDC() {
		return crowdLevelDC;
	}

	public void setCrowdLevelDC(List<CrowdKind> crowdLevelDC) {
		this.crowdLevelDC = crowdLevelDC;
	}

	public List<SubOrg> getSubOrgList() {
		return subOrgList;
	}

	public void setSubOrgList(List<SubOrg> subOrgList) {
		this.subOrgList = subOrgList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * A non-static inner class, so plain Java creation needs an enclosing ZdrqInitResp instance,
	 * as in resp.new CrowdKind().
	 */
	public class CrowdKind extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String COLUMN_VALUE;
		private String COLUMN_VALUE_REMARK;

		public String getCOLUMN_VALUE() {
			return COLUMN_VALUE;
		}

		public void setCOLUMN_VALUE(String cOLUMN_VALUE) {
			COLUMN_VALUE = cOLUMN_VALUE;
		}

		public String getCOLUMN_VALUE_REMARK() {
			return COLUMN_VALUE_REMARK;
		}

		public void setCOLUMN_VALUE_REMARK(String cOLUMN_VALUE_REMARK) {
			COLUMN_VALUE_REMARK = cOLUMN_VALUE_REMARK;
		}
	}

	public class SubOrg extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String orgCode;
		private String orgName;
		private String orgId;

		public String getOrgCode() {
			return orgCode;
		}

		/**
		 * Only the parameter names are written in upper-case style; the stored fields and the bean
		 * property names are orgCode, orgName and orgId.
		 */
		public void setOrgCode(String oRG_CODE) {
			this.orgCode = oRG_CODE;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String oRG_NAME) {
			this.orgName = oRG_NAME;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String oRG_ID) {
			this.orgId = oRG_ID;
		}
	}

	/**
	 * UserInfo repeats orgId and orgName from SubOrg but is a separate type, and no values are
	 * shared between the two.
	 */
	public class UserInfo extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String orgId;
		private String partyId;
		private String partyName;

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

		public String getPartyId() {
			return partyId;
		}

		public void setPartyId(String partyId) {
			this.partyId = partyId;
		}

		/**
		 * These fields are declared after the first accessors, and their place in the class body
		 * does not change behavior.
		 */
		private String orgCode;
		/**
		 * The coordinates are Strings; converting them with Double.parseDouble throws
		 * NumberFormatException on empty or malformed text.
		 */
		private String orgLatitude;
		private String userId;
		private String userName;
		private String orgName;
		private String orgLongitude;

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

		public String getOrgLatitude() {
			return orgLatitude;
		}

		public void setOrgLatitude(String orgLatitude) {
			this.orgLatitude = orgLatitude;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getOrgLongitude() {
			return orgLongitude;
		}

		public void setOrgLongitude(String orgLongitude) {
			this.orgLongitude = orgLongitude;
		}
	}
}
