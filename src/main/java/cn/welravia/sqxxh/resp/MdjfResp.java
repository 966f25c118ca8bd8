/*
 * Holds a response that carries a list of dispute entries, each a DisputeItem that wraps one
 * Dispute record together with the current and next handler of its flow. MdjfResp extends
 * BaseResponse and adds only the disputes list, which a caller reads through getDisputes and walks
 * item by item, calling getDispute on each for the record's details. Every field is a String or a
 * reference, and the accessors only read and write them, with no parsing, defaults or checks.
 * Dispute and DisputeItem are inner classes, so each instance is tied to an enclosing MdjfResp.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class MdjfResp extends BaseResponse {
	/**
	 * Stays null until setDisputes is called, because no empty list is created by default, so
	 * callers should check for null before iterating.
	 */
	private List<DisputeItem> disputes;


	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this response's contents.
	 */
	public List<DisputeItem> getDisputes() {
		return disputes;
	}

	/**
	 * Stores the given list reference as is, and null is accepted, after which getDisputes also
	 * returns null.
	 */
	public void setDisputes(List<DisputeItem> disputes) {
		this.disputes = disputes;
	}

	/**
	 * As a non-static inner class, a Dispute can only be created through an enclosing instance, as
	 * in resp.new Dispute(), and each instance keeps a reference to that MdjfResp.
	 */
	public  class Dispute extends BaseEntity {
		/**
		 * Java serialization reads a field with this name as the stream version id when the class
		 * is serializable.
		 */
		private static final long serialVersionUID = 1L;
		private String disputeId;
		private String serialNbr;
		private String reportDepartment;
		private String orgId;
		private String name;
		private String gender;
		private String address;
		private String leaderName;
		private String leaderDuty;
		/**
		 * The level code and its label are separate fields, and setting one never updates the
		 * other, so producers must fill both to keep them matching.
		 */
		private String disputeLevel;
		private String disputeLevelLabel;
		private String disputeKind;
		private String disputeKindLabel;
		private String summary;
		private String summaryRecorder;
		private String adjustProgress;
		private String adjustDepartment;
		private String adjustResult;
		private String returnRecord;
		private String returnVisitor;
		private String updateId;
		private String status;


		/**
		 * These four workflow fields are plain strings that this class never validates or links to
		 * one another.
		 */
		private String nextStaffId;
		private String nextNodeId;
		/**
		 * This flowInsId is separate from the one on DisputeItem, and nothing here keeps the two
		 * equal.
		 */
		private String flowInsId;
		private String commitType;

		/**
		 * Longitude and latitude are kept as text with no parsing or range check, so a caller must
		 * convert them to numbers and handle blank or malformed values itself.
		 */
		private String longitude;
		private String latitude;
		private String adjuster;
		private String addressColumn;
		private String orgName;
		/**
		 * The date fields with a Str suffix hold already formatted text in whatever format the
		 * producer used, and this class does no date conversion.
		 */
		private String birthdayStr;
		private String disputeDateStr;
		private String updateTimeStr;

		public String getAddressColumn() {
			return addressColumn;
		}

		public void setAddressColumn(String addressColumn) {
			this.addressColumn = addressColumn;
		}

		public String getAdjuster() {
			return adjuster;
		}

		public void setAdjuster(String adjuster) {
			this.adjuster = adjuster;
		}

		public String getDisputeDateStr() {
			return disputeDateStr;
		}

		public void setDisputeDateStr(String disputeDateStr) {
			this.disputeDateStr = disputeDateStr;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getUpdateTimeStr() {
			return updateTimeStr;
		}

		public void setUpdateTimeStr(String updateTimeStr) {
			this.updateTimeStr = updateTimeStr;
		}

		public String getBirthdayStr() {
			return birthdayStr;
		}

		public void setBirthdayStr(String birthdayStr) {
			this.birthdayStr = birthdayStr;
		}

		public String getNextStaffId() {
			return nextStaffId;
		}

		public void setNextStaffId(String nextStaffId) {
			this.nextStaffId = nextStaffId;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getDisputeLevelLabel() {
			return disputeLevelLabel;
		}

		public void setDisputeLevelLabel(String disputeLevelLabel) {
			this.disputeLevelLabel = disputeLevelLabel;
		}

		public String getNextNodeId() {
			return nextNodeId;
		}

		public void setNextNodeId(String nextNodeId) {
			this.nextNodeId = nextNodeId;
		}

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		public String getCommitType() {
			return commitType;
		}

		public void setCommitType(String commitType) {
			this.commitType = commitType;
		}

		public String getDisputeKindLabel() {
			return disputeKindLabel;
		}

		public void setDisputeKindLabel(String disputeKindLabel) {
			this.disputeKindLabel = disputeKindLabel;
		}

		public String getDisputeId() {
			return disputeId;
		}

		public void setDisputeId(String disputeId) {
			this.disputeId = disputeId;
		}

		public String getSerialNbr() {
			return serialNbr;
		}

		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}

		public String getReportDepartment() {
			return reportDepartment;
		}

		public void setReportDepartment(String reportDepartment) {
			this.reportDepartment = reportDepartment;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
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

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLeaderName() {
			return leaderName;
		}

		public void setLeaderName(String leaderName) {
			this.leaderName = leaderName;
		}

		public String getLeaderDuty() {
			return leaderDuty;
		}

		public void setLeaderDuty(String leaderDuty) {
			this.leaderDuty = leaderDuty;
		}

		public String getDisputeLevel() {
			return disputeLevel;
		}

		public void setDisputeLevel(String disputeLevel) {
			this.disputeLevel = disputeLevel;
		}

		public String getDisputeKind() {
			return disputeKind;
		}

		public void setDisputeKind(String disputeKind) {
			this.disputeKind = disputeKind;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getSummaryRecorder() {
			return summaryRecorder;
		}

		public void setSummaryRecorder(String summaryRecorder) {
			this.summaryRecorder = summaryRecorder;
		}

		public String getAdjustProgress() {
			return adjustProgress;
		}

		public void setAdjustProgress(String adjustProgress) {
			this.adjustProgress = adjustProgress;
		}

		public String getAdjustDepartment() {
			return adjustDepartment;
		}

		public void setAdjustDepartment(String adjustDepartment) {
			this.adjustDepartment = adjustDepartment;
		}

		public String getAdjustResult() {
			return adjustResult;
		}

		public void setAdjustResult(String adjustResult) {
			this.adjustResult = adjustResult;
		}

		public String getReturnRecord() {
			return returnRecord;
		}

		public void setReturnRecord(String returnRecord) {
			this.returnRecord = returnRecord;
		}

		public String getReturnVisitor() {
			return returnVisitor;
		}

		public void setReturnVisitor(String returnVisitor) {
			this.returnVisitor = returnVisitor;
		}

		public String getUpdateId() {
			return updateId;
		}

		public void setUpdateId(String updateId) {
			this.updateId = updateId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Like Dispute, this is a non-static inner class that needs an enclosing MdjfResp to be
	 * created, and it pairs one Dispute with the users, node, type and creation text of its flow
	 * step.
	 */
	public  class DisputeItem extends BaseEntity{
		private static final long serialVersionUID = 1L;
		private String nextNode;
		/**
		 * May be null if it was never set, so getDispute results should be checked before their
		 * fields are read.
		 */
		private Dispute dispute;
		private String nextUser;
		/**
		 * This is the item's own copy of the flow instance id, independent of the flowInsId inside
		 * the nested Dispute.
		 */
		private String flowInsId;
		private String curUser;
		private String curUserOrgName;
		private String type;
		/**
		 * Creation date kept as preformatted text, like the date strings on Dispute.
		 */
		private String createDateStr;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		public String getCurUser() {
			return curUser;
		}

		public void setCurUser(String curUser) {
			this.curUser = curUser;
		}

		public String getCurUserOrgName() {
			return curUserOrgName;
		}

		public void setCurUserOrgName(String curUserOrgName) {
			this.curUserOrgName = curUserOrgName;
		}

		public String getCreateDateStr() {
			return createDateStr;
		}

		public void setCreateDateStr(String createDateStr) {
			this.createDateStr = createDateStr;
		}

		public String getNextUser() {
			return nextUser;
		}

		public void setNextUser(String nextUser) {
			this.nextUser = nextUser;
		}

		public String getNextNode() {
			return nextNode;
		}

		public void setNextNode(String nextNode) {
			this.nextNode = nextNode;
		}

		public Dispute getDispute() {
			return dispute;
		}

		/**
		 * Stores the reference without copying, so later changes made through the passed Dispute
		 * are seen through getDispute.
		 */
		public void setDispute(Dispute dispute) {
			this.dispute = dispute;
		}
	}

}
