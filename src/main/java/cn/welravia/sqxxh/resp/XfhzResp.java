/*
 * Carries a server reply whose payload is a list of flat records, each record holding only String
 * fields about workflow steps, people, place, coordinates and a hazard description. XfhzResp adds
 * the list to whatever BaseResponse provides, and XfhzEntity is the record type inside it. Every
 * getter returns the stored reference and every setter stores the argument unchanged, so nothing
 * is parsed, validated or copied here. Any conversion of dates, coordinates or codes happens in
 * the code that reads a record.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Any status handling comes from BaseResponse; this subclass only adds the result field, which
 * stays null until setResult is called.
 */
public class XfhzResp extends BaseResponse {

	/**
	 * No initializer, so this is null until setResult runs; readers must handle null as well as an
	 * empty list.
	 */
	private List<XfhzEntity> result;

	/**
	 * Returns the live list, not a copy, so changes a caller makes are seen by every other holder
	 * of this response.
	 */
	public List<XfhzEntity> getResult() {
		return result;
	}

	/**
	 * Keeps the given reference as is, including null.
	 */
	public void setResult(List<XfhzEntity> result) {
		this.result = result;
	}

	/**
	 * A non-static inner class: each instance carries a hidden reference to an enclosing XfhzResp,
	 * and plain Java code can only create one through an existing outer object, as in resp.new
	 * XfhzEntity().
	 */
	public class XfhzEntity extends BaseEntity {

		/**
		 * Fixes the Java serialization version id at 1, so adding or removing fields does not by
		 * itself change it; it has an effect only if the class is serializable through BaseEntity.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Every identifier in this record, such as inputID, outputID, orgId and eventID, is a
		 * String, so comparisons must use equals rather than ==.
		 */
		private String inputID;

		/**
		 * Fields ending in Str, like stateDateStr, checkTimeStr and createDateStr, hold text in
		 * whatever format was received; sorting them as Strings only matches time order for a
		 * fixed-width, largest-unit-first format, because with varying width "9" sorts after "10".
		 */
		private String stateDateStr;

		private String serialNbr;

		private String checkTimeStr;

		private String rectificationCondition;

		/**
		 * Latitude and longitude are text, not numbers; Double.parseDouble is needed before any
		 * arithmetic and throws NumberFormatException on empty or malformed text.
		 */
		private String latitude;

		private String state;

		private String outputID;

		/**
		 * nextNode and nextNodeId, like nextUser and nextUserId, are separate fields; nothing here
		 * keeps a name and its id in agreement, so code that changes one must also set the other.
		 */
		private String nextNode;

		private String orgId;

		private String nextNodeId;

		private String addressColumn;

		/**
		 * rummager, rummagerNumber and rummagerPhone are three independent Strings; a missing
		 * value is simply null.
		 */
		private String rummager;

		private String nextUserId;

		private String leader;

		private String flowInsId;

		private String parentInsId;

		private String curNodeId;

		private String curUserOrgName;

		private String longitude;

		private String rummagerNumber;

		private String createDateStr;

		private String condResId;

		private String nextUser;

		private String leaderNumber;

		private String fireControId;

		/**
		 * state and status are two separate fields with separate accessors; setting one leaves the
		 * other untouched.
		 */
		private String status;

		private String leaderPhone;

		private String curUser;

		private String updateId;

		private String curUserId;

		private String orgName;

		private String rectifyOrder;

		private String departmentName;

		private String fireControCode;

		private String eventID;

		private String nextUserOrgName;

		private String rummagerPhone;

		private String address;

		private String flowRefGroupId;

		private String rectifyUser;

		private String fireHazard;

		private String certType;// 身份证号类型

		private String certNumber;// 身份证号码

		private String commitType;// 提交类型

		/**
		 * Accessors appear in a different order from the fields (the latitude pair sits near the
		 * end), so find a field's pair by name rather than by position when adding or removing
		 * one.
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

		public String getSerialNbr() {
			return serialNbr;
		}

		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}

		public String getCheckTimeStr() {
			return checkTimeStr;
		}

		public void setCheckTimeStr(String checkTimeStr) {
			this.checkTimeStr = checkTimeStr;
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

		public String getNextNode() {
			return nextNode;
		}

		public void setNextNode(String nextNode) {
			this.nextNode = nextNode;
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

		public String getAddressColumn() {
			return addressColumn;
		}

		public void setAddressColumn(String addressColumn) {
			this.addressColumn = addressColumn;
		}

		public String getRummager() {
			return rummager;
		}

		public void setRummager(String rummager) {
			this.rummager = rummager;
		}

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

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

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

		public String getCurUserOrgName() {
			return curUserOrgName;
		}

		public void setCurUserOrgName(String curUserOrgName) {
			this.curUserOrgName = curUserOrgName;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getRummagerNumber() {
			return rummagerNumber;
		}

		public void setRummagerNumber(String rummagerNumber) {
			this.rummagerNumber = rummagerNumber;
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

		public String getLeaderNumber() {
			return leaderNumber;
		}

		public void setLeaderNumber(String leaderNumber) {
			this.leaderNumber = leaderNumber;
		}

		public String getFireControId() {
			return fireControId;
		}

		public void setFireControId(String fireControId) {
			this.fireControId = fireControId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getLeaderPhone() {
			return leaderPhone;
		}

		public void setLeaderPhone(String leaderPhone) {
			this.leaderPhone = leaderPhone;
		}

		public String getCurUser() {
			return curUser;
		}

		public void setCurUser(String curUser) {
			this.curUser = curUser;
		}

		public String getUpdateId() {
			return updateId;
		}

		public void setUpdateId(String updateId) {
			this.updateId = updateId;
		}

		public String getCurUserId() {
			return curUserId;
		}

		public void setCurUserId(String curUserId) {
			this.curUserId = curUserId;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getRectifyOrder() {
			return rectifyOrder;
		}

		public void setRectifyOrder(String rectifyOrder) {
			this.rectifyOrder = rectifyOrder;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}

		public String getFireControCode() {
			return fireControCode;
		}

		public void setFireControCode(String fireControCode) {
			this.fireControCode = fireControCode;
		}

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

		public String getRummagerPhone() {
			return rummagerPhone;
		}

		public void setRummagerPhone(String rummagerPhone) {
			this.rummagerPhone = rummagerPhone;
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

		public String getRectifyUser() {
			return rectifyUser;
		}

		public void setRectifyUser(String rectifyUser) {
			this.rectifyUser = rectifyUser;
		}

		public String getFireHazard() {
			return fireHazard;
		}

		public void setFireHazard(String fireHazard) {
			this.fireHazard = fireHazard;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		/**
		 * commitType has no default, so it reads null unless its setter has been called.
		 */
		public String getCommitType() {
			return commitType;
		}

		public void setCommitType(String commitType) {
			this.commitType = commitType;
		}
	}
}
