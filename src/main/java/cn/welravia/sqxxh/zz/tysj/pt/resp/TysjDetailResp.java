/*
 * Holds the unified-event detail as a BaseResponse: flow state, the event with its parties and
 * results, attachments, next-step choices, sub-orgs and flow history. Each nested class extends
 * BaseEntity and fixes serialVersionUID at 1, so single rows can be passed as Serializable. Every
 * field starts null until set.
 */
package cn.welravia.sqxxh.zz.tysj.pt.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/**
 * Unified-event detail: flow info, event, attachments, next steps, sub-orgs and flow history.
 */
public class TysjDetailResp extends BaseResponse {

	/**
	 * Carries the flow instance id that identifies this event's workflow, plus state and curState.
	 */
	private FlowInfo flowInfo;
	/**
	 * No setter is declared here, so the only way in is by filling the field directly.
	 */
	private Event event;
	/**
	 * Each Attach pairs a display name with its url.
	 */
	private List<Attach> attachList;
	/**
	 * Choices for the next step, as flow id and name pairs.
	 */
	private List<NextStepInfo> nextStepInfoList;
	/**
	 * Sub-orgs as id and name pairs.
	 */
	private List<SubOrg> subOrgList;
	/**
	 * History rows whose keys are upper-case, matching InsFlow's field names.
	 */
	private List<InsFlow> insFlowList;

	public FlowInfo getFlowInfo() {
		return flowInfo;
	}

	public void setFlowInfo(FlowInfo flowInfo) {
		this.flowInfo = flowInfo;
	}

	public Event getEvent() {
		return event;
	}

	public List<Attach> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<Attach> attachList) {
		this.attachList = attachList;
	}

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

	public List<InsFlow> getInsFlowList() {
		return insFlowList;
	}

	public void setInsFlowList(List<InsFlow> insFlowList) {
		this.insFlowList = insFlowList;
	}

	/**
	 * Workflow state of the event.
	 */
	public static class FlowInfo extends BaseEntity {

		/**
		 * Fixed at 1, so serialized FlowInfo objects stay readable while this value is unchanged.
		 */
		private static final long serialVersionUID = 1L;

		private String flowInsId;
		private String state;
		/**
		 * state and curState are both raw strings, and nothing here ties one to the other.
		 */
		private String curState;

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getCurState() {
			return curState;
		}

		public void setCurState(String curState) {
			this.curState = curState;
		}
	}

	/**
	 * Event body with its parties and handling results.
	 */
	public static class Event extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String orgId;
		private String orgName;
		private String eventCode;
		/**
		 * Date fields ending in Str hold text as received, and no parsing happens in this class.
		 */
		private String acceptedDateStr;
		private String appealDateStr;
		private String eventCondition;
		/**
		 * appealCondition has a getter only, while its siblings have both.
		 */
		private String appealCondition;
		/**
		 * The single result, operator and time fields hold one set of results; generalEventResList
		 * can hold several.
		 */
		private String eventResult;
		private String appealResult;
		private String operator;
		private String operatorTimeStr;
		/**
		 * Parties of the event, see HandleUser.
		 */
		private List<HandleUser> handleUserList;
		/**
		 * Has a getter only, so it is read here but never set through this class.
		 */
		private List<GeneralEventRes> generalEventResList;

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

		public String getEventCode() {
			return eventCode;
		}

		public void setEventCode(String eventCode) {
			this.eventCode = eventCode;
		}

		public String getAcceptedDateStr() {
			return acceptedDateStr;
		}

		public void setAcceptedDateStr(String acceptedDateStr) {
			this.acceptedDateStr = acceptedDateStr;
		}

		public String getAppealDateStr() {
			return appealDateStr;
		}

		public void setAppealDateStr(String appealDateStr) {
			this.appealDateStr = appealDateStr;
		}

		public String getEventCondition() {
			return eventCondition;
		}

		public void setEventCondition(String eventCondition) {
			this.eventCondition = eventCondition;
		}

		public String getAppealCondition() {
			return appealCondition;
		}

		public String getEventResult() {
			return eventResult;
		}

		public void setEventResult(String eventResult) {
			this.eventResult = eventResult;
		}

		public String getAppealResult() {
			return appealResult;
		}

		public void setAppealResult(String appealResult) {
			this.appealResult = appealResult;
		}

		public String getOperator() {
			return operator;
		}

		public void setOperator(String operator) {
			this.operator = operator;
		}

		public String getOperatorTimeStr() {
			return operatorTimeStr;
		}

		public void setOperatorTimeStr(String operatorTimeStr) {
			this.operatorTimeStr = operatorTimeStr;
		}

		public List<HandleUser> getHandleUserList() {
			return handleUserList;
		}

		public void setHandleUserList(List<HandleUser> handleUserList) {
			this.handleUserList = handleUserList;
		}

		public List<GeneralEventRes> getGeneralEventResList() {
			return generalEventResList;
		}
	}

	/**
	 * Attachment: name and download url.
	 */
	public static class Attach extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String annexName;
		private String annexUrl;

		public String getAnnexName() {
			return annexName;
		}

		public void setAnnexName(String annexName) {
			this.annexName = annexName;
		}

		public String getAnnexUrl() {
			return annexUrl;
		}

		public void setAnnexUrl(String annexUrl) {
			this.annexUrl = annexUrl;
		}
	}

	/**
	 * Handling result row.
	 */
	public static class GeneralEventRes extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * The same four values as the result fields of Event, one set per row.
		 */
		private String eventResult;
		private String appealResult;
		private String operator;
		private String operatorTimeStr;

		public String getEventResult() {
			return eventResult;
		}

		public void setEventResult(String eventResult) {
			this.eventResult = eventResult;
		}

		public String getAppealResult() {
			return appealResult;
		}

		public void setAppealResult(String appealResult) {
			this.appealResult = appealResult;
		}

		public String getOperator() {
			return operator;
		}

		public void setOperator(String operator) {
			this.operator = operator;
		}

		public String getOperatorTimeStr() {
			return operatorTimeStr;
		}

		public void setOperatorTimeStr(String operatorTimeStr) {
			this.operatorTimeStr = operatorTimeStr;
		}
	}

	/**
	 * Party of the event.
	 */
	public static class HandleUser extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String partyId;
		private String partyName;
		private String pGender;
		/**
		 * Getters are named getpGender and getpAge after the p prefix. pAge has no setter and is
		 * kept as text.
		 */
		private String pAge;
		private String address;

		public String getPartyId() {
			return partyId;
		}

		public void setPartyId(String partyId) {
			this.partyId = partyId;
		}

		public String getPartyName() {
			return partyName;
		}

		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}

		public String getpGender() {
			return pGender;
		}

		public void setpGender(String pGender) {
			this.pGender = pGender;
		}

		public String getpAge() {
			return pAge;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	/**
	 * Flow history row (STATE "001" = done).
	 */
	public static class InsFlow extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * The upper-case names with underscores are used as written in the field, getter and
		 * setter.
		 */
		private String INS_FLOW_KEY_ID;
		private String NODE_NAME;
		private String PARTY_NAME;
		private String STATEDATE;
		/**
		 * A string code, and no check of its value is made here.
		 */
		private String STATE;
		/**
		 * A string, not a number, so any arithmetic on it needs parsing first.
		 */
		private String PROCESS_DAY;

		public String getINS_FLOW_KEY_ID() {
			return INS_FLOW_KEY_ID;
		}

		public void setINS_FLOW_KEY_ID(String INS_FLOW_KEY_ID) {
			this.INS_FLOW_KEY_ID = INS_FLOW_KEY_ID;
		}

		public String getNODE_NAME() {
			return NODE_NAME;
		}

		public void setNODE_NAME(String NODE_NAME) {
			this.NODE_NAME = NODE_NAME;
		}

		public String getPARTY_NAME() {
			return PARTY_NAME;
		}

		public void setPARTY_NAME(String PARTY_NAME) {
			this.PARTY_NAME = PARTY_NAME;
		}

		public String getSTATEDATE() {
			return STATEDATE;
		}

		public void setSTATEDATE(String STATEDATE) {
			this.STATEDATE = STATEDATE;
		}

		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String STATE) {
			this.STATE = STATE;
		}

		public String getPROCESS_DAY() {
			return PROCESS_DAY;
		}

		public void setPROCESS_DAY(String PROCESS_DAY) {
			this.PROCESS_DAY = PROCESS_DAY;
		}
	}

	/**
	 * Next step: flow id and name.
	 */
	public static class NextStepInfo extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Identifies the step to choose, while flowName is the text shown for it.
		 */
		private String flowId;
		private String flowName;

		public String getFlowId() {
			return flowId;
		}

		public void setFlowId(String flowId) {
			this.flowId = flowId;
		}

		public String getFlowName() {
			return flowName;
		}

		public void setFlowName(String flowName) {
			this.flowName = flowName;
		}
	}

	/**
	 * Sub-organisation: id and name.
	 */
	public static class SubOrg extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Same id and name pair as Event's org fields.
		 */
		private String orgId;
		private String orgName;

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
	}
}
