/*
 * Holds the reply when a general event is created: the current flow state, the choices for the
 * next step (steps, staff and sub-organisations), the event id and type, the event's address data,
 * and the current user. Each part is a nested class extending BaseEntity and is reached through
 * plain getters and setters. The nested classes are non-static inner classes, so in Java each
 * instance belongs to an enclosing TysjAddResp. Every field is a String or a list, with no checks
 * or defaults, so a value the response did not fill stays null.
 */
package cn.welravia.sqxxh.zz.tysj.pt.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/** 
* @Description: 新增通用事件 响应对象
*/
public class TysjAddResp extends BaseResponse {

	private FlowInfo flowInfo; // 基本信息
	private List<NextStepInfo> nextStepInfoList; // 下一环节
	private List<NextStepStaff> nextStepStaffList; // 下一环节员工集合
	private List<SubOrg> subOrgList; // 下一环节部门
	private String eventId; // 事件ID
	/**
	 * Kept as a plain string with no check or default.
	 */
	private String type;
	private GeneralEvent generalEvent;
	private UserInfo userInfo;

	/**
	 * Returns the stored list, not a copy; changes made by a caller reach this response.
	 */
	public List<NextStepInfo> getNextStepInfoList() {
		return nextStepInfoList;
	}

	public void setNextStepInfoList(List<NextStepInfo> nextStepInfoList) {
		this.nextStepInfoList = nextStepInfoList;
	}

	public List<SubOrg> getSubOrgList() {
		return subOrgList;
	}

	public void setSubOrgList(List<SubOrg> subOrgList) {
		this.subOrgList = subOrgList;
	}
	
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Same list as stored, so edits by callers are shared.
	 */
	public List<NextStepStaff> getNextStepStaffList() {
		return nextStepStaffList;
	}

	public void setNextStepStaffList(List<NextStepStaff> nextStepStaffList) {
		this.nextStepStaffList = nextStepStaffList;
	}

	public FlowInfo getFlowInfo() {
		return flowInfo;
	}

	public void setFlowInfo(FlowInfo flowInfo) {
		this.flowInfo = flowInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public GeneralEvent getGeneralEvent() {
		return generalEvent;
	}

	public void setGeneralEvent(GeneralEvent generalEvent) {
		this.generalEvent = generalEvent;
	}

	/**
	 * Describes the logged-in user and their organisation; its fields are public as well as
	 * exposed through accessors.
	 */
	public class UserInfo extends BaseEntity {

		public String orgId; // 部门id
		public String partyId; // 员工pid
		public String partyName; // 员工名称
		public String orgCode; // 部门编码
		/**
		 * Kept as a string, not a boolean, so callers compare text.
		 */
		public String isLeaf;
		public String userId; //员工账号
		public String userName;
		public String orgName;
		/**
		 * An ordinary String instance field; Java serialization only uses a static final long of
		 * this name.
		 */
		public String serialVersionUID;
		public String verifyMobile;
		/**
		 * Left null until set.
		 */
		public List<String> infoOrgList;
		
		/**
		 * Returns the stored list, not a copy.
		 */
		public List<String> getInfoOrgList() {
			return infoOrgList;
		}

		public void setInfoOrgList(List<String> infoOrgList) {
			this.infoOrgList = infoOrgList;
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

		public String getVerifyMobile() {
			return verifyMobile;
		}

		public void setVerifyMobile(String verifyMobile) {
			this.verifyMobile = verifyMobile;
		}

		public String getPartyId() {
			return partyId;
		}

		public void setPartyId(String partyId) {
			this.partyId = partyId;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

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

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getSerialVersionUID() {
			return serialVersionUID;
		}

		public void setSerialVersionUID(String serialVersionUID) {
			this.serialVersionUID = serialVersionUID;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
	}

	/**
	 * Flow-instance state for the event: the current and next node, the handlers, and the ids that
	 * link the flow to its event.
	 */
	public class FlowInfo extends BaseEntity {

		/**
		 * The input and output ids are kept as strings with no format check.
		 */
		private String inputID;
		private String serialNbr; // 流水号
		private String condResId;
		private String curUser; // 当前处理人
		private String curUserId; // 当前处理人id
		private String flowRefGroupId;
		private String flowInsId; // 流程实例Id
		private String nextUserId; // 下一环节处理人
		private String curNode; // 当前环节
		private String curNodeId; // 当前环节Id
		private String parentInsId;
		/**
		 * Two forms of the creation time are kept separately, and neither is derived from the
		 * other here.
		 */
		private String createDate; // 创建时间
		private String createDateStr; // 格式化时间
		/**
		 * Any text is accepted; no set of states is enforced.
		 */
		private String state;
		private String outputID;
		private String eventID;
		private String nextNodeId; // 下一环节Id

		public String getCondResId() {
			return condResId;
		}

		public void setCondResId(String condResId) {
			this.condResId = condResId;
		}

		public String getInputID() {
			return inputID;
		}

		public void setInputID(String inputID) {
			this.inputID = inputID;
		}

		public String getSerialNbr() {
			return serialNbr;
		}

		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}

		public String getCurUser() {
			return curUser;
		}

		public void setCurUser(String curUser) {
			this.curUser = curUser;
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

		public String getCurUserId() {
			return curUserId;
		}

		public void setCurUserId(String curUserId) {
			this.curUserId = curUserId;
		}

		public String getEventID() {
			return eventID;
		}

		public void setEventID(String eventID) {
			this.eventID = eventID;
		}

		public String getNextNodeId() {
			return nextNodeId;
		}

		public void setNextNodeId(String nextNodeId) {
			this.nextNodeId = nextNodeId;
		}

		public String getCurNode() {
			return curNode;
		}

		public void setCurNode(String curNode) {
			this.curNode = curNode;
		}

		public String getFlowRefGroupId() {
			return flowRefGroupId;
		}

		public void setFlowRefGroupId(String flowRefGroupId) {
			this.flowRefGroupId = flowRefGroupId;
		}

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		public String getNextUserId() {
			return nextUserId;
		}

		public void setNextUserId(String nextUserId) {
			this.nextUserId = nextUserId;
		}

		public String getCurNodeId() {
			return curNodeId;
		}

		public void setCurNodeId(String curNodeId) {
			this.curNodeId = curNodeId;
		}

		public String getParentInsId() {
			return parentInsId;
		}

		public void setParentInsId(String parentInsId) {
			this.parentInsId = parentInsId;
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
	}

	/**
	 * One sub-organisation offered for the next step, found by id, code and name.
	 */
	public class SubOrg extends BaseEntity {

		private String orgId;
		private String orgCode;
		private String orgName;

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
	}

	/**
	 * One next-step choice: a flow name shown to the user and the flow id behind it.
	 */
	public class NextStepInfo extends BaseEntity {

		private String flowName;
		private String flowId;

		public String getFlowName() {
			return flowName;
		}

		public void setFlowName(String flowName) {
			this.flowName = flowName;
		}

		public String getFlowId() {
			return flowId;
		}

		public void setFlowId(String flowId) {
			this.flowId = flowId;
		}
	}

	/**
	 * One staff member who can handle the next step: id plus display name.
	 */
	public class NextStepStaff extends BaseEntity {

		private String staffId;
		private String staffName;

		public String getStaffId() {
			return staffId;
		}

		public void setStaffId(String staffId) {
			this.staffId = staffId;
		}

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}
	}

	/**
	 * Where the event happened and its code.
	 */
	public class GeneralEvent extends BaseEntity {

		private String addressColumn;// 当前事件地址
		private String eventCode;// 事件编码
		/**
		 * Coordinates are kept as text, so callers must parse them before any numeric use.
		 */
		private String longitude; // 当前事件地址经度
		private String latitude; // 当前事件地址纬度

		public String getAddressColumn() {
			return addressColumn;
		}

		public void setAddressColumn(String addressColumn) {
			this.addressColumn = addressColumn;
		}
		
		public String getEventCode() {
			return eventCode;
		}

		public void setEventCode(String eventCode) {
			this.eventCode = eventCode;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
	}
}
