/*
 * Holds one response whose result is a list of flat records, each made only of String fields with
 * matching get and set pairs. AqyhResp adds the result list to what BaseResponse carries, and
 * AqyhEntity is the record type, built on BaseEntity. No method converts, validates or links one
 * field to another. Each value therefore stays exactly as it was set, and any field never set
 * reads as null.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * 隐患
 * 
 */
public class AqyhResp extends BaseResponse {
	/**
	 * Null until setResult is called, since nothing here creates an empty list; readers must check
	 * for null before iterating.
	 */
	private List<AqyhEntity> result;

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the
	 * returned list changes this response.
	 */
	public List<AqyhEntity> getResult() {
		return result;
	}

	/**
	 * Keeps the caller's reference as it is, so later changes the caller makes to that list show
	 * up here; passing null clears the result.
	 */
	public void setResult(List<AqyhEntity> result) {
		this.result = result;
	}

	/**
	 * An inner class, not a static one: each instance is bound to an enclosing AqyhResp and is
	 * created from outside as resp.new AqyhEntity(). The code shown reads no state of that outer
	 * instance.
	 */
	public class AqyhEntity extends BaseEntity {
		/**
		 * A fixed id, so Java serialization uses this value instead of one derived from the
		 * class's members; changing it makes instances serialized earlier unreadable.
		 */
		private static final long serialVersionUID = 1L;
		private String parentInsId;
		/**
		 * The cur* and next* groups (node ids, users, user ids, org names) are stored side by
		 * side, and nothing checks that an id agrees with the matching name.
		 */
		private String curNodeId;
		/**
		 * createTime, createDate and createDateStr are three independent fields; setting one never
		 * fills or reformats the others, so a caller needing both a raw value and a display string
		 * must set each.
		 */
		private String createTime;
		/**
		 * Coordinates are kept as text, with latitude further down, and nothing parses them. A
		 * caller converting with Double.parseDouble must handle null (NullPointerException) and
		 * non-numeric text (NumberFormatException).
		 */
		private String longitude;
		private String flowInsId;
		private String safetySupervior;
		private String curUserOrgName;
		private String createDate;
		private String createDateStr;
		private String condResId;
		private String nextUser;
		/**
		 * status here and state below are separate fields, and no code keeps them in step.
		 */
		private String status;
		private String updateTime;
		private String curUser;
		private String enterpriseName;
		private String mainProple;
		private String updateId;
		private String nextStaffId;
		private String curUserId;
		private String project;
		private String eventID;
		private String nextUserOrgName;
		/**
		 * regDayStr, invDayStr and stateDateStr each sit beside a plain field with the same stem,
		 * and the pairs are unrelated in code. For example, setRegDay("x") leaves getRegDayStr()
		 * returning its old value or null.
		 */
		private String regDayStr;
		private String stateDate;
		private String stateDateStr;
		private String invDayStr;
		private String serialNbr;
		private String remark;
		private String address;
		private String rectificationCondition;
		private String state;
		private String outputID;
		private String invDay;
		private String mainSafetyRisk;
		private String nextNode;
		private String safetyRiskId;
		private String orgId;
		private String nextNodeId;
		private String projectLabel;
		private String regDay;
		private String checkTimeStr;
		private String rectifyResult;
		private String rummagerPhone;
		private String inputID;
		private String leader;
		private String certType;
		private String certNumber;
		private String flowRefGroupId;
		private String latitude;
		/**
		 * The last field in this block; nextUserId is declared further down, among the accessors.
		 */
		private String commitType;

		/**
		 * Every accessor below is a plain read or write of the field whose name it repeats, so a
		 * property name such as certType maps one to one onto getCertType and setCertType.
		 */
		public String getCertType() {
			return certType;
		}

		public void setCertType(String certType) {
			this.certType = certType;
		}

		public String getCertNumber() {
			return certNumber;
		}

		public void setCertNumber(String certNumber) {
			this.certNumber = certNumber;
		}

		public String getCheckTimeStr() {
			return checkTimeStr;
		}

		public void setCheckTimeStr(String checkTimeStr) {
			this.checkTimeStr = checkTimeStr;
		}

		public String getRectifyResult() {
			return rectifyResult;
		}

		public void setRectifyResult(String rectifyResult) {
			this.rectifyResult = rectifyResult;
		}

		public String getRummagerPhone() {
			return rummagerPhone;
		}

		public void setRummagerPhone(String rummagerPhone) {
			this.rummagerPhone = rummagerPhone;
		}

		public String getInputID() {
			return inputID;
		}

		public void setInputID(String inputID) {
			this.inputID = inputID;
		}

		public String getStateDateStr() {
			return stateDateStr;
		}

		public void setStateDateStr(String stateDateStr) {
			this.stateDateStr = stateDateStr;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		/**
		 * The field, getter and setter all use the same spelling, safetySupervior, so they share
		 * one property name; renaming only one side breaks that match.
		 */
		public String getSafetySupervior() {
			return safetySupervior;
		}

		public void setSafetySupervior(String safetySupervior) {
			this.safetySupervior = safetySupervior;
		}

		public String getRegDayStr() {
			return regDayStr;
		}

		public void setRegDayStr(String regDayStr) {
			this.regDayStr = regDayStr;
		}

		public String getSerialNbr() {
			return serialNbr;
		}

		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getRectificationCondition() {
			return rectificationCondition;
		}

		public void setRectificationCondition(String rectificationCondition) {
			this.rectificationCondition = rectificationCondition;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getOutputID() {
			return outputID;
		}

		public void setOutputID(String outputID) {
			this.outputID = outputID;
		}

		public String getInvDay() {
			return invDay;
		}

		public void setInvDay(String invDay) {
			this.invDay = invDay;
		}

		public String getMainSafetyRisk() {
			return mainSafetyRisk;
		}

		public void setMainSafetyRisk(String mainSafetyRisk) {
			this.mainSafetyRisk = mainSafetyRisk;
		}

		public String getNextNode() {
			return nextNode;
		}

		public void setNextNode(String nextNode) {
			this.nextNode = nextNode;
		}

		public String getSafetyRiskId() {
			return safetyRiskId;
		}

		public void setSafetyRiskId(String safetyRiskId) {
			this.safetyRiskId = safetyRiskId;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getNextNodeId() {
			return nextNodeId;
		}

		public void setNextNodeId(String nextNodeId) {
			this.nextNodeId = nextNodeId;
		}

		public String getProjectLabel() {
			return projectLabel;
		}

		public void setProjectLabel(String projectLabel) {
			this.projectLabel = projectLabel;
		}

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		/**
		 * Reads nextUserId, which is declared a few lines below; Java lets instance methods use
		 * fields declared later in the class body.
		 */
		public String getNextUserId() {
			return nextUserId;
		}

		public void setNextUserId(String nextUserId) {
			this.nextUserId = nextUserId;
		}

		public String getLeader() {
			return leader;
		}

		public void setLeader(String leader) {
			this.leader = leader;
		}

		/**
		 * Declared after its accessors, which has no effect on behaviour; it starts as null like
		 * every other field.
		 */
		private String nextUserId;

		public String getParentInsId() {
			return parentInsId;
		}

		public void setParentInsId(String parentInsId) {
			this.parentInsId = parentInsId;
		}

		public String getCurNodeId() {
			return curNodeId;
		}

		public void setCurNodeId(String curNodeId) {
			this.curNodeId = curNodeId;
		}

		public String getRegDay() {
			return regDay;
		}

		public void setRegDay(String regDay) {
			this.regDay = regDay;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getCurUserOrgName() {
			return curUserOrgName;
		}

		public void setCurUserOrgName(String curUserOrgName) {
			this.curUserOrgName = curUserOrgName;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getCreateDateStr() {
			return createDateStr;
		}

		public void setCreateDateStr(String createDateStr) {
			this.createDateStr = createDateStr;
		}

		public String getCondResId() {
			return condResId;
		}

		public void setCondResId(String condResId) {
			this.condResId = condResId;
		}

		public String getNextUser() {
			return nextUser;
		}

		public void setNextUser(String nextUser) {
			this.nextUser = nextUser;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getCurUser() {
			return curUser;
		}

		public void setCurUser(String curUser) {
			this.curUser = curUser;
		}

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}

		/**
		 * As with safetySupervior, the name mainProple is used the same way by the field, the
		 * getter and the setter.
		 */
		public String getMainProple() {
			return mainProple;
		}

		public void setMainProple(String mainProple) {
			this.mainProple = mainProple;
		}

		public String getUpdateId() {
			return updateId;
		}

		public void setUpdateId(String updateId) {
			this.updateId = updateId;
		}

		public String getNextStaffId() {
			return nextStaffId;
		}

		public void setNextStaffId(String nextStaffId) {
			this.nextStaffId = nextStaffId;
		}

		public String getInvDayStr() {
			return invDayStr;
		}

		public void setInvDayStr(String invDayStr) {
			this.invDayStr = invDayStr;
		}

		public String getCurUserId() {
			return curUserId;
		}

		public void setCurUserId(String curUserId) {
			this.curUserId = curUserId;
		}

		public String getProject() {
			return project;
		}

		public void setProject(String project) {
			this.project = project;
		}

		/**
		 * The getter keeps the field's upper-case ID suffix (eventID, getEventID), as inputID and
		 * outputID also do.
		 */
		public String getEventID() {
			return eventID;
		}

		public void setEventID(String eventID) {
			this.eventID = eventID;
		}

		public String getNextUserOrgName() {
			return nextUserOrgName;
		}

		public void setNextUserOrgName(String nextUserOrgName) {
			this.nextUserOrgName = nextUserOrgName;
		}

		public String getStateDate() {
			return stateDate;
		}

		public void setStateDate(String stateDate) {
			this.stateDate = stateDate;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getFlowRefGroupId() {
			return flowRefGroupId;
		}

		public void setFlowRefGroupId(String flowRefGroupId) {
			this.flowRefGroupId = flowRefGroupId;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getCommitType() {
			return commitType;
		}

		/**
		 * Stores the value as given; nothing limits commitType to particular values.
		 */
		public void setCommitType(String commitType) {
			this.commitType = commitType;
		}

	}

}
