/*
 * Holds, as plain mutable fields, the data one response carries: a dispute record with its handler
 * list, dispute types in two shapes, attachments, next-step flows and staff, sub-organisations,
 * user info, flow-instance rows, one flow-info record and an event id. Every accessor here only
 * reads or writes its own field, with no checks, copying or derived values, so the code that fills
 * the object decides what it holds, and unset fields stay null. The nested types are non-static
 * inner classes extending BaseEntity, so each instance is bound to an enclosing MdjftjAddResp and
 * is created through one, as in resp.new MdjftjDispute(). No call order is needed, and setters may
 * run in any order, each replacing the earlier value.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Any shared response fields and behaviour come from BaseResponse. This class adds only the
 * payload fields, some declared here and others (insFlowList, eventId, flowInfo) further down,
 * which Java allows because where a field is declared does not affect access.
 */
public class MdjftjAddResp extends BaseResponse {
	/**
	 * The list getters and setters pass the List reference through unchanged. A caller that
	 * mutates a returned list therefore changes the list held by this response, and a list that
	 * was never set is returned as null, not as an empty list.
	 */
	private List<MdjftjAttachment> attachList;
	/**
	 * Kept apart from disputeType on the next line. This list holds DisputeTypeDC items with only
	 * a value and a remark, while disputeType holds MdjftjDisputeType items with state, status and
	 * update fields.
	 */
	private List<DisputeTypeDC> disputeTypeDC;
	private List<MdjftjDisputeType> disputeType;
	/**
	 * A single record, not a list. Its handleUserList nests PartyMan1 entries, so reaching a
	 * handler takes getDispute() and then getHandleUserList(), and either call may return null.
	 */
	private MdjftjDispute dispute;
	private List<MdjftjNextFlow> nextStepInfoList;
	private List<MdjftjNextStepStaff> nextStepStaffList;
	private List<MdjftjSubOrg> subOrgList;
	private MdjftjUserInfo userInfo;

	public MdjftjUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(MdjftjUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<MdjftjAttachment> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<MdjftjAttachment> attachList) {
		this.attachList = attachList;
	}

	/**
	 * Declared between accessors rather than with the other fields. Its InsFlowList rows use
	 * upper-case property names, kept exactly as written.
	 */
	private List<InsFlowList> insFlowList;
	public List<InsFlowList> getInsFlowList() {
		return insFlowList;
	}

	public void setInsFlowList(List<InsFlowList> insFlowList) {
		this.insFlowList = insFlowList;
	}

	public List<DisputeTypeDC> getDisputeTypeDC() {
		return disputeTypeDC;
	}

	public void setDisputeTypeDC(List<DisputeTypeDC> disputeTypeDC) {
		this.disputeTypeDC = disputeTypeDC;
	}

	public List<MdjftjNextStepStaff> getNextStepStaffList() {
		return nextStepStaffList;
	}

	public void setNextStepStaffList(List<MdjftjNextStepStaff> nextStepStaffList) {
		this.nextStepStaffList = nextStepStaffList;
	}

	public List<MdjftjNextFlow> getNextStepInfoList() {
		return nextStepInfoList;
	}

	public void setNextStepInfoList(List<MdjftjNextFlow> nextStepInfoList) {
		this.nextStepInfoList = nextStepInfoList;
	}

	public List<MdjftjSubOrg> getSubOrgList() {
		return subOrgList;
	}

	public void setSubOrgList(List<MdjftjSubOrg> subOrgList) {
		this.subOrgList = subOrgList;
	}

	public List<MdjftjDisputeType> getDisputeType() {
		return disputeType;
	}

	public void setDisputeType(List<MdjftjDisputeType> disputeType) {
		this.disputeType = disputeType;
	}

	public MdjftjDispute getDispute() {
		return dispute;
	}

	public void setDispute(MdjftjDispute dispute) {
		this.dispute = dispute;
	}

	/**
	 * Because this is an inner class, not a static one, its constructor implicitly takes the
	 * enclosing response. It cannot be built with a bare new MdjftjUserInfo() from a static
	 * context.
	 */
	public class MdjftjUserInfo extends BaseEntity {

		/**
		 * If BaseEntity makes this type serializable, Java serialization checks this id against
		 * the stored stream. Every nested type here fixes it at 1L, so changing fields alone does
		 * not change the id.
		 */
		private static final long serialVersionUID = 1L;
		private String orgCode;

		/**
		 * The partyName accessors sit above the field's declaration further down. That order is
		 * legal and has no effect on behaviour.
		 */
		public String getPartyName() {
			return partyName;
		}

		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}

		private String userId;
		private String userName;
		private String orgName;
		private String orgId;
		private String partyId;
		private String partyName;
		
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

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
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

	}

	/**
	 * Every value is a string, including both updateTime and updateTimeStr. Nothing here parses
	 * either one or checks that the two agree.
	 */
	public class MdjftjDisputeType extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String disputeState;
		private String disputeTypeId;
		private String updateId;
		private String updateTimeStr;
		private String status;
		private String updateTime;
		private String orgId;

		public String getDisputeState() {
			return disputeState;
		}

		public void setDisputeState(String disputeState) {
			this.disputeState = disputeState;
		}

		public String getDisputeTypeId() {
			return disputeTypeId;
		}

		public void setDisputeTypeId(String disputeTypeId) {
			this.disputeTypeId = disputeTypeId;
		}

		public String getUpdateId() {
			return updateId;
		}

		public void setUpdateId(String updateId) {
			this.updateId = updateId;
		}

		public String getUpdateTimeStr() {
			return updateTimeStr;
		}

		public void setUpdateTimeStr(String updateTimeStr) {
			this.updateTimeStr = updateTimeStr;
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

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

	}

	/**
	 * longitude and latitude are stored as the strings received. Nothing here parses them or
	 * checks their range, so a caller that needs numbers must convert them and handle a malformed
	 * or empty value itself.
	 */
	public class MdjftjDispute extends BaseEntity {

		private static final long serialVersionUID = 1L;
		
		private String mediationCode;
		private String mediationId;
		/**
		 * Each element is a PartyMan1, another inner class of this response, so it too needs an
		 * enclosing MdjftjAddResp instance to exist.
		 */
		private List<PartyMan1> handleUserList;
		private String longitude;
		private String latitude;
		private String orgId;
		private String orgName;
		private String disputeType2;
		private String disputeType2Label;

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

		public String getDisputeType2() {
			return disputeType2;
		}

		public void setDisputeType2(String disputeType2) {
			this.disputeType2 = disputeType2;
		}

		public String getDisputeType2Label() {
			return disputeType2Label;
		}

		public void setDisputeType2Label(String disputeType2Label) {
			this.disputeType2Label = disputeType2Label;
		}

		public String getMediationId() {
			return mediationId;
		}

		public void setMediationId(String mediationId) {
			this.mediationId = mediationId;
		}

		public List<PartyMan1> getHandleUserList() {
			return handleUserList;
		}

		public void setHandleUserList(List<PartyMan1> handleUserList) {
			this.handleUserList = handleUserList;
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

		public String getMediationCode() {
			return mediationCode;
		}

		public void setMediationCode(String mediationCode) {
			this.mediationCode = mediationCode;
		}

	}

	/**
	 * Repeats a mediationId field that MdjftjDispute also has. Nothing in this class checks that
	 * an entry's value matches that of the dispute holding it.
	 */
	public class PartyMan1 extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String partyId;
		private String partyName;
		private String address;
		private String pGender;
		private String mediationId;
		private String updateId;
		private String status;
		private String updateTime;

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

		/**
		 * These accessors keep the field's lower-case first letter. The java.beans Introspector
		 * derives the property name pGender from them, while a rename to getPGender would yield
		 * PGender, because Introspector leaves a name unchanged when its first two letters are
		 * capitals.
		 */
		public String getpGender() {
			return pGender;
		}

		public void setpGender(String pGender) {
			this.pGender = pGender;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getMediationId() {
			return mediationId;
		}

		public void setMediationId(String mediationId) {
			this.mediationId = mediationId;
		}

		public String getPartyId() {
			return partyId;
		}

		public void setPartyId(String partyId) {
			this.partyId = partyId;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getPartyName() {
			return partyName;
		}

		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}

	}

	public class MdjftjSubOrg extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String orgCode;
		private String orgName;
		private String orgId;

		public String getOrgCode() {
			return orgCode;
		}

		/**
		 * The parameters oRG_CODE, oRG_NAME and oRG_ID do not share the fields' names. Each setter
		 * writes into orgCode, orgName or orgId respectively, so nothing is shadowed and this. is
		 * not required.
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

	public class MdjftjNextFlow extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String flowId;
		private String flowName;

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

	public class MdjftjNextStepStaff extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String staffId;
		private String staffName;

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}

		public String getStaffId() {
			return staffId;
		}

		public void setStaffId(String staffId) {
			this.staffId = staffId;
		}

	}

	/**
	 * The fields and accessors use upper-case names with underscores. Introspector keeps a name
	 * whose first two letters are capitals as it is, so the property names come out as
	 * COLUMN_VALUE and COLUMN_VALUE_REMARK.
	 */
	public class DisputeTypeDC extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String COLUMN_VALUE;// 纠纷类型id

		public String getCOLUMN_VALUE() {
			return COLUMN_VALUE;
		}

		public void setCOLUMN_VALUE(String cOLUMN_VALUE) {
			// Assigning without this. still reaches the field because Java names are
			// case-sensitive: the parameter cOLUMN_VALUE does not shadow COLUMN_VALUE.
			COLUMN_VALUE = cOLUMN_VALUE;
		}

		private String COLUMN_VALUE_REMARK;// 纠纷类型名称

		public String getCOLUMN_VALUE_REMARK() {
			return COLUMN_VALUE_REMARK;
		}

		public void setCOLUMN_VALUE_REMARK(String cOLUMN_VALUE_REMARK) {
			COLUMN_VALUE_REMARK = cOLUMN_VALUE_REMARK;
		}

	}

	/**
	 * All fifteen instance fields are strings, even those named as dates, so no date handling or
	 * arithmetic happens here. The fields are declared at the end of the class, after their
	 * accessors.
	 */
	public class InsFlowList  extends BaseEntity {

		private static final long serialVersionUID = 1L;


		
		public String getCUR_FLOW_NODE_ID() {
			return CUR_FLOW_NODE_ID;
		}

		public void setCUR_FLOW_NODE_ID(String cUR_FLOW_NODE_ID) {
			// Only this setter writes through this.; the rest assign the bare upper-case name.
			// Both forms behave the same, because each parameter differs in case from its field.
			this.CUR_FLOW_NODE_ID = cUR_FLOW_NODE_ID;
		}


		public String getINS_FLOW_KEY_ID() {
			return INS_FLOW_KEY_ID;
		}

		public void setINS_FLOW_KEY_ID(String iNS_FLOW_KEY_ID) {
			INS_FLOW_KEY_ID = iNS_FLOW_KEY_ID;
		}


		public String getCREATEDDATE() {
			return CREATEDDATE;
		}

		public void setCREATEDDATE(String cREATEDDATE) {
			CREATEDDATE = cREATEDDATE;
		}


		public String getSTATEDATE() {
			return STATEDATE;
		}

		public void setSTATEDATE(String sTATEDATE) {
			STATEDATE = sTATEDATE;
		}


		/**
		 * Nothing in this class links rows through this value or INS_FLOW_KEY_ID. insFlowList is a
		 * flat list, kept in the order it was set.
		 */
		public String getPARENT_INS_FLOW_KEY_ID() {
			return PARENT_INS_FLOW_KEY_ID;
		}

		public void setPARENT_INS_FLOW_KEY_ID(String pARENT_INS_FLOW_KEY_ID) {
			PARENT_INS_FLOW_KEY_ID = pARENT_INS_FLOW_KEY_ID;
		}


		public String getSERIAL_NBR() {
			return SERIAL_NBR;
		}

		public void setSERIAL_NBR(String sERIAL_NBR) {
			SERIAL_NBR = sERIAL_NBR;
		}


		public String getNODE_NAME() {
			return NODE_NAME;
		}

		public void setNODE_NAME(String nODE_NAME) {
			NODE_NAME = nODE_NAME;
		}


		public String getPROCESS_DAY() {
			return PROCESS_DAY;
		}

		public void setPROCESS_DAY(String pROCESS_DAY) {
			PROCESS_DAY = pROCESS_DAY;
		}


		public String getPARTY_NAME() {
			return PARTY_NAME;
		}

		public void setPARTY_NAME(String pARTY_NAME) {
			PARTY_NAME = pARTY_NAME;
		}


		public String getEVENT_ID() {
			return EVENT_ID;
		}

		public void setEVENT_ID(String eVENT_ID) {
			EVENT_ID = eVENT_ID;
		}


		public String getEXE_STAFF_ID() {
			return EXE_STAFF_ID;
		}

		public void setEXE_STAFF_ID(String eXE_STAFF_ID) {
			EXE_STAFF_ID = eXE_STAFF_ID;
		}


		public String getINS_INPUT_ID() {
			return INS_INPUT_ID;
		}

		public void setINS_INPUT_ID(String iNS_INPUT_ID) {
			INS_INPUT_ID = iNS_INPUT_ID;
		}


		public String getINS_OUTPUT_ID() {
			return INS_OUTPUT_ID;
		}

		public void setINS_OUTPUT_ID(String iNS_OUTPUT_ID) {
			INS_OUTPUT_ID = iNS_OUTPUT_ID;
		}


		public String getINS_FLOW_REF_GROUP_ID() {
			return INS_FLOW_REF_GROUP_ID;
		}

		public void setINS_FLOW_REF_GROUP_ID(String iNS_FLOW_REF_GROUP_ID) {
			INS_FLOW_REF_GROUP_ID = iNS_FLOW_REF_GROUP_ID;
		}


		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String sTATE) {
			STATE = sTATE;
		}


		/**
		 * These names match the upper-case suffixes of the getters and setters exactly, which
		 * matters to any code that maps properties by name.
		 */
		private String CUR_FLOW_NODE_ID;
		private String INS_FLOW_KEY_ID;
		private String CREATEDDATE;		
		private String STATEDATE;
		private String PARENT_INS_FLOW_KEY_ID;
		private String SERIAL_NBR;
		private String NODE_NAME;
		private String PROCESS_DAY;

		private String PARTY_NAME;
		private String EVENT_ID;

		private String EXE_STAFF_ID;
		private String INS_INPUT_ID;
		private String INS_OUTPUT_ID;
		private String INS_FLOW_REF_GROUP_ID;
		private String STATE;
		
		
	}
	
	/**
	 * Held once per response through flowInfo, unlike InsFlowList, which arrives as a list.
	 * curNode and curNodeId, and curUser and curUserId, are stored separately with no check that
	 * they agree.
	 */
	public class MdjftjFlowInfo  extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String curState;

		public String getCurState() {
			return curState;
		}

		public void setCurState(String curState) {
			this.curState = curState;
		}
		/**
		 * The fields are declared in three groups among the accessors: curState and condResId, the
		 * run from inputID, and parentInsId with the two create-date fields at the end. The order
		 * has no effect on behaviour.
		 */
		private String condResId;

		public String getCondResId() {
			return condResId;
		}

		public void setCondResId(String condResId) {
			this.condResId = condResId;
		}
		private String inputID;
		private String serialNbr;
		private String curUser;
		private String state;
		private String outputID;
		private String curUserId;
		private String eventID;
		private String nextNodeId;
		private String curNode;
		private String flowRefGroupId;
		private String flowInsId;
		private String nextUserId;
		private String curNodeId;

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
		private String parentInsId;
		private String createDate;
		private String createDateStr;
		
		
	}
	
	/**
	 * annexUrl is a plain string. Nothing here validates it or builds it from annexId, so a caller
	 * fetching the file must handle a null or empty value.
	 */
	public class MdjftjAttachment  extends BaseEntity {

		private static final long serialVersionUID = 1L;
		private String createTime;
		private String annexId;
		private String annexUrl;
		private String staffName;
		private String annexName;
		
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}


		public String getAnnexId() {
			return annexId;
		}

		public void setAnnexId(String annexId) {
			this.annexId = annexId;
		}



		public String getAnnexUrl() {
			return annexUrl;
		}

		public void setAnnexUrl(String annexUrl) {
			this.annexUrl = annexUrl;
		}


		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}


		public String getAnnexName() {
			return annexName;
		}

		public void setAnnexName(String annexName) {
			this.annexName = annexName;
		}
		
	}
	
	
	
	/**
	 * A top-level field, declared after all the nested types. It is separate from EVENT_ID in
	 * InsFlowList and eventID in MdjftjFlowInfo, and nothing keeps these values equal.
	 */
	private String eventId;
	private MdjftjFlowInfo flowInfo;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public MdjftjFlowInfo getFlowInfo() {
		return flowInfo;
	}

	/**
	 * Accepts an MdjftjFlowInfo created from any MdjftjAddResp instance, not only this one,
	 * because the setter does not check the enclosing instance.
	 */
	public void setFlowInfo(MdjftjFlowInfo flowInfo) {
		this.flowInfo = flowInfo;
	}
	
}
