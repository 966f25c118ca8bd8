/*
 * Reply bean for the key-person detail screen. importCrowd holds the record itself, and
 * crowdLevelDC and crowdKindDC hold the level and kind dictionaries. Both dictionaries use
 * ZdrqInitResp.CrowdKind, the entry type of the init reply, so one screen can offer the same
 * choices in both places. importVisitorList holds the visit rows. The record carries each level
 * and kind both as a code and as a ready label, so it can be shown without looking codes up in the
 * dictionaries.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Key-person detail: record, level and kind dictionaries, visit history.
 */
public class ZdrqDetailResp extends BaseResponse {

	/**
	 * No initializer and no setter, so it stays null unless the reply supplies it.
	 */
	private ImportCrowd importCrowd;
	private List<ZdrqInitResp.CrowdKind> crowdLevelDC;
	/**
	 * The same entry type as crowdLevelDC; only the content of the two lists differs.
	 */
	private List<ZdrqInitResp.CrowdKind> crowdKindDC;
	/**
	 * Has a getter only and starts as null, not as an empty list.
	 */
	private List<ImportVisitor> importVisitorList;

	public ImportCrowd getImportCrowd() {
		return importCrowd;
	}

	public List<ZdrqInitResp.CrowdKind> getCrowdLevelDC() {
		return crowdLevelDC;
	}

	public void setCrowdLevelDC(List<ZdrqInitResp.CrowdKind> crowdLevelDC) {
		this.crowdLevelDC = crowdLevelDC;
	}

	public List<ZdrqInitResp.CrowdKind> getCrowdKindDC() {
		return crowdKindDC;
	}

	public void setCrowdKindDC(List<ZdrqInitResp.CrowdKind> crowdKindDC) {
		this.crowdKindDC = crowdKindDC;
	}

	public List<ImportVisitor> getImportVisitorList() {
		return importVisitorList;
	}

	/**
	 * Key-person record.
	 */
	public static class ImportCrowd extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * The organisation comes as an id plus its display name, both settable.
		 */
		private String orgId;
		private String orgName;
		private String name;
		private String gender;
		/**
		 * The birthday is kept as the received text; nothing in this class parses it.
		 */
		private String birthdayStr;
		private String address;
		private String tel;
		private String ciRsId;
		/**
		 * Has no setter; it is read through getDesciption with the name spelled as it stands.
		 */
		private String desciption;
		private String leaderName;
		private String department;
		/**
		 * crowdLevel and kind are codes, and the matching ...Label fields hold their text. All
		 * four have getters only.
		 */
		private String crowdLevel;
		private String crowdLevelLabel;
		private String kind;
		private String kindLabel;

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

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthdayStr() {
			return birthdayStr;
		}

		public void setBirthdayStr(String birthdayStr) {
			this.birthdayStr = birthdayStr;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getCiRsId() {
			return ciRsId;
		}

		public void setCiRsId(String ciRsId) {
			this.ciRsId = ciRsId;
		}

		public String getDesciption() {
			return desciption;
		}

		public String getLeaderName() {
			return leaderName;
		}

		public void setLeaderName(String leaderName) {
			this.leaderName = leaderName;
		}

		public String getDepartment() {
			return department;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		public String getCrowdLevel() {
			return crowdLevel;
		}

		public String getCrowdLevelLabel() {
			return crowdLevelLabel;
		}

		public String getKind() {
			return kind;
		}

		public String getKindLabel() {
			return kindLabel;
		}
	}

	/**
	 * Visit history row.
	 */
	public static class ImportVisitor extends BaseEntity {

		/**
		 * Each visit row is serializable like the record itself.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Visitor name, result and visit date are read-only. updateTimeStr is the only field here
		 * with a setter.
		 */
		private String vistorName;
		private String vistorResult;
		/**
		 * The dates are held as String, so any formatting is already in the text.
		 */
		private String vistorDateStr;
		private String updateTimeStr;

		public String getVistorName() {
			return vistorName;
		}

		public String getVistorResult() {
			return vistorResult;
		}

		public String getVistorDateStr() {
			return vistorDateStr;
		}

		public String getUpdateTimeStr() {
			return updateTimeStr;
		}

		public void setUpdateTimeStr(String updateTimeStr) {
			this.updateTimeStr = updateTimeStr;
		}
	}
}
