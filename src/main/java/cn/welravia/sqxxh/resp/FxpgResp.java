/*
 * Groups lists returned together in one response: three lists of name/value pairs (FxpgLevel), a
 * list of Risk records and a list of Org entries. Every field is a plain reference that is set and
 * read through its own accessor pair, with no copying, defaulting or cross-checking, so each list
 * stays null until its setter runs. The nested types are inner classes, not static ones, so an
 * instance can only be created through an existing FxpgResp, as in resp.new Risk().
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class FxpgResp extends BaseResponse {
	/**
	 * projectLevelDC, projectResultDc and riskLevelDc share the FxpgLevel shape but are
	 * independent lists; filling one leaves the other two untouched.
	 */
	private List<FxpgLevel> projectLevelDC;
	private List<FxpgLevel> projectResultDc;
	private List<Risk> risks;//风险隐患数据
	private List<FxpgLevel> riskLevelDc;//隐患等级（类型）
	private List<Org> subOrgList;


	public List<FxpgLevel> getProjectLevelDC() {
		return projectLevelDC;
	}
	public void setProjectLevelDC(List<FxpgLevel> projectLevelDC) {
		this.projectLevelDC = projectLevelDC;
	}
	public List<FxpgLevel> getProjectResultDc() {
		return projectResultDc;
	}
	public void setProjectResultDc(List<FxpgLevel> projectResultDc) {
		this.projectResultDc = projectResultDc;
	}
	public List<Org> getSubOrgList() {
		return subOrgList;
	}
	public void setSubOrgList(List<Org> subOrgList) {
		this.subOrgList = subOrgList;
	}
	public List<Risk> getRisks() {
		return risks;
	}
	public void setRisks(List<Risk> risks) {
		this.risks = risks;
	}
	public List<FxpgLevel> getRiskLevelDc() {
		return riskLevelDc;
	}
	public void setRiskLevelDc(List<FxpgLevel> riskLevelDc) {
		this.riskLevelDc = riskLevelDc;
	}

	/**
	 * Name/value pair element type for the three level lists; both parts are strings, so a
	 * numeric-looking value such as "1" has to be compared as text, for example
	 * "1".equals(level.getLevel_value()).
	 */
	public class FxpgLevel {
		private String level_name;
		private String level_value;

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public String getLevel_value() {
			return level_value;
		}

		public void setLevel_value(String level_value) {
			this.level_value = level_value;
		}
	}

	/**
	 * Element type of subOrgList. It is a separate type from the Org nested in MdjfDetailResp, so
	 * the two cannot be passed for one another even though their fields match.
	 */
	public class Org {
		private String orgId;
		private String orgName;
		public String getOrgId() {
			return orgId;
		}
		public void setOrgId(String oRG_ID) {
			orgId = oRG_ID;
		}
		public String getOrgName() {
			return orgName;
		}
		public void setOrgName(String oRG_NAME) {
			orgName = oRG_NAME;
		}
	}

	/**
	 * One risk record. All its values, the labels included, are strings stored exactly as given,
	 * with no lookup against the level lists.
	 */
	public class Risk extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String id;//项目id
		private String community;//小区id
		private String projectName;// 项目名称
		private String projectLevelLabel;// 项目等级标签
		private String projectAddress;// 项目地址
		private String relateHousehold;// 关联户
		private String riskLevelLabel;// 风险等级标签

		private String riskDesciption;// 风险描述
		private String unstableFact;// 形成不稳定因素的事实及理由
		private String remark;// 备注
		private String projectResultLabel;// 项目结果标签
		/**
		 * orgId and orgName are kept on each record apart from subOrgList; nothing here links a
		 * record to an Org entry or keeps the two in step.
		 */
		private String orgId;
		private String orgName;

		/**
		 * Overrides the inherited id accessors so the id lives in this class's own field. Because
		 * of dynamic dispatch, code that reads the id through a BaseEntity reference still gets
		 * this value.
		 */
		@Override
		public String getId() {
			return id;
		}

		@Override
		public void setId(String id) {
			this.id = id;
		}

		public String getCommunity() {
			return community;
		}

		public void setCommunity(String community) {
			this.community = community;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getProjectLevelLabel() {
			return projectLevelLabel;
		}

		public void setProjectLevelLabel(String projectLevelLabel) {
			this.projectLevelLabel = projectLevelLabel;
		}

		public String getProjectAddress() {
			return projectAddress;
		}

		public void setProjectAddress(String projectAddress) {
			this.projectAddress = projectAddress;
		}

		public String getRelateHousehold() {
			return relateHousehold;
		}

		public void setRelateHousehold(String relateHousehold) {
			this.relateHousehold = relateHousehold;
		}

		public String getRiskLevelLabel() {
			return riskLevelLabel;
		}

		public void setRiskLevelLabel(String riskLevelLabel) {
			this.riskLevelLabel = riskLevelLabel;
		}

		public String getRiskDesciption() {
			return riskDesciption;
		}

		public void setRiskDesciption(String riskDesciption) {
			this.riskDesciption = riskDesciption;
		}

		public String getUnstableFact() {
			return unstableFact;
		}

		public void setUnstableFact(String unstableFact) {
			this.unstableFact = unstableFact;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getProjectResultLabel() {
			return projectResultLabel;
		}

		public void setProjectResultLabel(String projectResultLabel) {
			this.projectResultLabel = projectResultLabel;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String oRG_ID) {
			orgId = oRG_ID;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String oRG_NAME) {
			orgName = oRG_NAME;
		}
	}

}
