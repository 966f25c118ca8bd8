/*
 * Carries a reply with a list of Black records plus three lookup lists of value and label pairs
 * for events, levels and types. Black extends BaseEntity and holds only Strings; the three lookup
 * types are plain two-field holders that do not extend it. Nothing here links a Black to entries
 * of the lookup lists, so any matching happens in calling code. All four lists start null, and the
 * getters hand back the stored references.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * 重点场所
 *
 */
public class ZdcsResp extends BaseResponse {
	/**
	 * None of the four lists has an initializer; each stays null until its setter runs.
	 */
	private List<Black> blacks;
	private List<EventType> eventTypeDC;// 事件字典

	/**
	 * levels and types use different element classes, BlackLevel and BlackType, even though both
	 * hold just two Strings, so one list cannot be assigned to the other.
	 */
	private List<BlackLevel> levels;// 特殊人群级别字典
	private List<BlackType> types;// 特殊人群类别字典

	/**
	 * Getters in this class return the stored list itself, not a copy.
	 */
	public List<EventType> getEventTypeDC() {
		return eventTypeDC;
	}

	public void setEventTypeDC(List<EventType> eventTypeDC) {
		this.eventTypeDC = eventTypeDC;
	}

	public List<BlackLevel> getLevels() {
		return levels;
	}

	public void setLevels(List<BlackLevel> levels) {
		this.levels = levels;
	}

	public List<BlackType> getTypes() {
		return types;
	}

	public void setTypes(List<BlackType> types) {
		this.types = types;
	}

	public List<Black> getBlacks() {
		return blacks;
	}

	public void setBlacks(List<Black> blacks) {
		this.blacks = blacks;
	}

	/**
	 * 黑名单
	 *
	 */
	public class Black extends BaseEntity {

		/**
		 * Fixed at 1 so the Java serialization version id does not shift when fields change; it
		 * matters only if Black is serialized through BaseEntity.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * 详情
		 */
		private String basicSituation;

		/**
		 * 黑名单主键
		 */
		private String blackId;

		/**
		 * blackKindLabel and blackLevelLabel hold display text directly, apart from the BlackType
		 * and BlackLevel lookup lists in the outer class.
		 */
		private String blackKindLabel;

		private String blackLevelLabel;

		/**
		 * 重点场所名称
		 */
		private String blackName;

		/**
		 * 网格长职责
		 */
		private String captainDuty;

		/**
		 * 网格长人员名称
		 */

		private String captainName;

		private String community;

		/**
		 * Held as text in whatever format was received; it is not parsed or checked here.
		 */
		private String deadlineStr;

		/**
		 * 责任单位
		 */

		private String department;

		/**
		 * 事件类型
		 */

		private String eventType;

		/**
		 * first_leader_*, second_leader_* and job_header_* are separate fields from leaderName1/2,
		 * leaderDuty1/2 and captainName/captainDuty; setting one group leaves the other unchanged.
		 */
		private String first_leader_duty;

		private String first_leader_name;

		/**
		 * This class's own id field, used by the getId and setId overrides below in place of any
		 * id state inside BaseEntity.
		 */
		private String id;

		private String job_header;

		private String job_header_duty;

		/**
		 * 带队领导职责1
		 */
		private String leaderDuty1;

		/**
		 * 带队领导职责2
		 */
		private String leaderDuty2;

		/**
		 * 带队领导姓名1
		 */

		private String leaderName1;

		/**
		 * 带队领导姓名2
		 */
		private String leaderName2;

		/**
		 * main_problem and problem are two separate Strings with separate accessors.
		 */
		private String main_problem;

		/**
		 * 机构编码
		 */
		private String orgId;

		/**
		 * 机构名称
		 */
		private String orgName;

		/**
		 * 存在问题
		 */
		private String problem;

		/**
		 * 整改进度
		 */
		private String remediationProgress;

		private String second_leader_duty;

		private String second_leader_name;

		/**
		 * Each accessor here only returns or stores the reference, null included.
		 */
		public String getBlackId() {
			return blackId;
		}

		public void setBlackId(String blackId) {
			this.blackId = blackId;
		}

		public String getLeaderName1() {
			return leaderName1;
		}

		public void setLeaderName1(String leaderName1) {
			this.leaderName1 = leaderName1;
		}

		public String getLeaderName2() {
			return leaderName2;
		}

		public void setLeaderName2(String leaderName2) {
			this.leaderName2 = leaderName2;
		}

		public String getLeaderDuty1() {
			return leaderDuty1;
		}

		public void setLeaderDuty1(String leaderDuty1) {
			this.leaderDuty1 = leaderDuty1;
		}

		public String getLeaderDuty2() {
			return leaderDuty2;
		}

		public void setLeaderDuty2(String leaderDuty2) {
			this.leaderDuty2 = leaderDuty2;
		}

		public String getCaptainName() {
			return captainName;
		}

		public void setCaptainName(String captainName) {
			this.captainName = captainName;
		}

		public String getCaptainDuty() {
			return captainDuty;
		}

		public void setCaptainDuty(String captainDuty) {
			this.captainDuty = captainDuty;
		}

		public String getProblem() {
			return problem;
		}

		public void setProblem(String problem) {
			this.problem = problem;
		}

		public String getRemediationProgress() {
			return remediationProgress;
		}

		public void setRemediationProgress(String remediationProgress) {
			this.remediationProgress = remediationProgress;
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

		public String getEventType() {
			return eventType;
		}

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		/**
		 * Overrides the BaseEntity getter, so code holding a BaseEntity reference to a Black reads
		 * this class's id field through dynamic dispatch.
		 */
		@Override
		public String getId() {
			return id;
		}

		/**
		 * The matching setter override writes the same field, so getId always returns whatever
		 * setId last stored.
		 */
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

		public String getBlackName() {
			return blackName;
		}

		public void setBlackName(String blackName) {
			this.blackName = blackName;
		}

		public String getDeadlineStr() {
			return deadlineStr;
		}

		public void setDeadlineStr(String deadlineStr) {
			this.deadlineStr = deadlineStr;
		}

		public String getBlackLevelLabel() {
			return blackLevelLabel;
		}

		public void setBlackLevelLabel(String blackLevelLabel) {
			this.blackLevelLabel = blackLevelLabel;
		}

		public String getBlackKindLabel() {
			return blackKindLabel;
		}

		public void setBlackKindLabel(String blackKindLabel) {
			this.blackKindLabel = blackKindLabel;
		}

		public String getDepartment() {
			return department;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		/**
		 * Underscored getter names keep bean property names identical to the snake_case field
		 * names; for example getFirst_leader_name gives the property first_leader_name.
		 */
		public String getFirst_leader_name() {
			return first_leader_name;
		}

		public void setFirst_leader_name(String first_leader_name) {
			this.first_leader_name = first_leader_name;
		}

		public String getFirst_leader_duty() {
			return first_leader_duty;
		}

		public void setFirst_leader_duty(String first_leader_duty) {
			this.first_leader_duty = first_leader_duty;
		}

		public String getSecond_leader_name() {
			return second_leader_name;
		}

		public void setSecond_leader_name(String second_leader_name) {
			this.second_leader_name = second_leader_name;
		}

		public String getSecond_leader_duty() {
			return second_leader_duty;
		}

		public void setSecond_leader_duty(String second_leader_duty) {
			this.second_leader_duty = second_leader_duty;
		}

		public String getJob_header() {
			return job_header;
		}

		public void setJob_header(String job_header) {
			this.job_header = job_header;
		}

		public String getJob_header_duty() {
			return job_header_duty;
		}

		public void setJob_header_duty(String job_header_duty) {
			this.job_header_duty = job_header_duty;
		}

		public String getMain_problem() {
			return main_problem;
		}

		public void setMain_problem(String main_problem) {
			this.main_problem = main_problem;
		}

		public String getBasicSituation() {
			return basicSituation;
		}

		public void setBasicSituation(String basicSituation) {
			this.basicSituation = basicSituation;
		}

	}

	/*
	 * 特殊人群级别字典
	 */
	public class BlackLevel {
		/**
		 * BlackLevel does not extend BaseEntity and declares no serialVersionUID; it only pairs a
		 * value with a name.
		 */
		private String level_value;

		private String level_name;

		public String getLevel_value() {
			return level_value;
		}

		public void setLevel_value(String level_value) {
			this.level_value = level_value;
		}

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}
	}

	/*
	 * 特殊人群类型字典
	 */
	public class BlackType {
		/**
		 * Same shape as BlackLevel, with the name and value fields declared in the opposite order;
		 * that order has no effect on the accessors.
		 */
		private String type_name;

		private String type_value;

		public String getType_name() {
			return type_name;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public String getType_value() {
			return type_value;
		}

		public void setType_value(String type_value) {
			this.type_value = type_value;
		}
	}

	/*
	 * 事件字典
	 */
	public class EventType {
		/**
		 * The bean property name derived from getCOLUMN_VALUE stays COLUMN_VALUE, because names
		 * whose first two letters are upper case are not decapitalized.
		 */
		private String COLUMN_VALUE;
		private String COLUMN_VALUE_REMARK;

		public String getCOLUMN_VALUE() {
			return COLUMN_VALUE;
		}

		/**
		 * The parameter differs from the field only in the case of its first letter, which is why
		 * the assignment works without this.
		 */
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
}
