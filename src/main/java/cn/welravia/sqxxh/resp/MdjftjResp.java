/*
 * Wraps a list of case items on top of whatever BaseResponse carries. Each item stores a case's
 * ids, its workflow position (node, user and org for both the current and the next step), its type
 * codes and labels, several dates kept as text, and its own list of result records of the nested
 * ContradDisputeRes type. Every field is a String or a list with a plain getter and setter, so
 * nothing is parsed, checked or kept in step between related fields. Both nested types are inner
 * classes, not static ones, so each instance holds a hidden reference to the MdjftjResp it was
 * created from and cannot be created without one.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class MdjftjResp extends BaseResponse{
	
	/**
	 * Null until setResult is called; getResult returns this same list object, so items added
	 * through it become part of the response.
	 */
	private List<MdjftjDisputeItem> result;

	public List<MdjftjDisputeItem> getResult() {
		return result;
	}

	public void setResult(List<MdjftjDisputeItem> result) {
		// Keeps the caller's list as is, without copying, so later changes the caller makes to
		// that list are visible here.
		this.result = result;
	}


	/**
	 * Because it is not static, new items are made through an outer instance, as in resp.new
	 * MdjftjDisputeItem(), and a reflective constructor call must pass that MdjftjResp as its
	 * first argument.
	 */
	public class MdjftjDisputeItem extends BaseEntity{

		/**
		 * Fixed id that Java serialization uses in place of one computed from the class shape, so
		 * adding a field does not by itself make earlier serialized items unreadable.
		 */
		private static final long serialVersionUID = 1L;
		
		private String condResId;//化解方案ID
		private String mediationId;//事件ID
		private String serialNbr;//申请编号
		/**
		 * eventID, outputID and inputID are kept apart from mediationId and serialNbr above; no
		 * setter copies any id into another, so each must be filled on its own.
		 */
		private String eventID;
		private String outputID;
		private String inputID;
		
		/**
		 * The cur and next groups describe two workflow steps but are set independently: no method
		 * moves the next values into the cur ones, so code that advances a step must update both
		 * groups itself.
		 */
		private String flowInsId;
		private String parentInsId;
		private String curNodeId;
		private String curUserId;
		private String curUserOrgName;
		private String nextNodeId;
		private String nextUserId;
		private String nextUserOrgName;
		private String curUser;
		private String nextUser;
		/**
		 * Held separately from state below; setting one leaves the other unchanged.
		 */
		private String curState;
		
		private String state;// 所处步骤编码
		private String nextNode;// 所处步骤描述
		
		private String mediator;//调解员
		private String mediationCode;//调解事件编码
		private String disputeResult;//矛盾纠纷结果
		
		private String disputeCondition;
		
		/**
		 * All dates and times are text, and each Str field beside a raw one (createDate and
		 * createDateStr, acceptedDate and acceptedDateStr, stateDate and stateDateStr,
		 * mediationDate and mediationDateStr) is stored on its own, so calling setCreateDate
		 * leaves createDateStr as it was.
		 */
		private String status;
		private String createDate;
		private String createDateStr;
		private String createTime;
		private String updateId;
		private String updateTime;
		/**
		 * Coordinates are Strings, so any numeric use needs parsing that copes with null or empty
		 * text.
		 */
		private String longitude;
		private String latitude;
		private String flowRefGroupId;
		private String acceptedDate;
		private String acceptedDateStr;
		private String stateDate;
		private String stateDateStr;
		private String mediationDate;
		private String mediationDateStr;
		
		/**
		 * Codes and labels are independent: setDisputeType1 does not change disputeType1Label, so
		 * a caller that changes a code must set the matching label too.
		 */
		private String disputeType1;
		private String disputeType2;
		private String disputeType1Label;
		private String disputeType2Label;
		private String orgId;
		/**
		 * Null until set; each ContradDisputeRes in it carries its own mediationId, and nothing
		 * here checks that it matches this item's mediationId.
		 */
		private List<ContradDisputeRes> contradDisputeResList;

		
		public String getCurState() {
			return curState;
		}
		public void setCurState(String curState) {
			this.curState = curState;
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
		public String getDisputeType1() {
			return disputeType1;
		}
		public void setDisputeType1(String disputeType1) {
			this.disputeType1 = disputeType1;
		}

		public String getSerialNbr() {
			return serialNbr;
		}
		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}
		
		public String getDisputeCondition() {
			return disputeCondition;
		}
		public void setDisputeCondition(String disputeCondition) {
			this.disputeCondition = disputeCondition;
		}
		
		public String getDisputeType2() {
			return disputeType2;
		}
		public void setDisputeType2(String disputeType2) {
			this.disputeType2 = disputeType2;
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
		
		public String getAcceptedDateStr() {
			return acceptedDateStr;
		}
		public void setAcceptedDateStr(String acceptedDateStr) {
			this.acceptedDateStr = acceptedDateStr;
		}
		
		public String getNextNode() {
			return nextNode;
		}
		public void setNextNode(String nextNode) {
			this.nextNode = nextNode;
		}
		public String getDisputeType1Label() {
			return disputeType1Label;
		}
		public void setDisputeType1Label(String disputeType1Label) {
			this.disputeType1Label = disputeType1Label;
		}
		
		public String getOrgId() {
			return orgId;
		}
		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
		public String getMediationDateStr() {
			return mediationDateStr;
		}
		public void setMediationDateStr(String mediationDateStr) {
			this.mediationDateStr = mediationDateStr;
		}
		public List<ContradDisputeRes> getContradDisputeResList() {
			return contradDisputeResList;
		}
		/**
		 * Stores the given list without copying; passing null makes getContradDisputeResList
		 * return null.
		 */
		public void setContradDisputeResList(List<ContradDisputeRes> contradDisputeResList) {
			this.contradDisputeResList = contradDisputeResList;
		}
		public String getMediationId() {
			return mediationId;
		}
		public void setMediationId(String mediationId) {
			this.mediationId = mediationId;
		}
		public String getNextNodeId() {
			return nextNodeId;
		}
		public void setNextNodeId(String nextNodeId) {
			this.nextNodeId = nextNodeId;
		}
		public String getNextUserId() {
			return nextUserId;
		}
		public void setNextUserId(String nextUserId) {
			this.nextUserId = nextUserId;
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
		public String getMediationCode() {
			return mediationCode;
		}
		public void setMediationCode(String mediationCode) {
			this.mediationCode = mediationCode;
		}
		public String getLongitude() {
			return longitude;
		}
		public void setLongitude(String longitude) {
			this.longitude = longitude;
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
		public String getAcceptedDate() {
			return acceptedDate;
		}
		public void setAcceptedDate(String acceptedDate) {
			this.acceptedDate = acceptedDate;
		}
		public String getNextUser() {
			return nextUser;
		}
		public void setNextUser(String nextUser) {
			this.nextUser = nextUser;
		}
		public String getDisputeType2Label() {
			return disputeType2Label;
		}
		public void setDisputeType2Label(String disputeType2Label) {
			this.disputeType2Label = disputeType2Label;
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
		public String getDisputeResult() {
			return disputeResult;
		}
		public void setDisputeResult(String disputeResult) {
			this.disputeResult = disputeResult;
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
		public String getStateDate() {
			return stateDate;
		}
		public void setStateDate(String stateDate) {
			this.stateDate = stateDate;
		}
		public String getFlowRefGroupId() {
			return flowRefGroupId;
		}
		public void setFlowRefGroupId(String flowRefGroupId) {
			this.flowRefGroupId = flowRefGroupId;
		}
		public String getMediator() {
			return mediator;
		}
		public void setMediator(String mediator) {
			this.mediator = mediator;
		}
		public String getLatitude() {
			return latitude;
		}
		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
		public String getMediationDate() {
			return mediationDate;
		}
		public void setMediationDate(String mediationDate) {
			this.mediationDate = mediationDate;
		}
	
	}



	/**
	 * Also an inner class, so creating one needs an enclosing MdjftjResp even though records of
	 * this type sit inside a MdjftjDisputeItem's list; the hidden outer reference points to the
	 * response, not to that item.
	 */
	public class ContradDisputeRes extends BaseEntity{
	private static final  long serialVersionUID = 1L;	
	private String mediationId;
	private String mediationResId; //调解结果ID
	private String mediationResult;
	/**
	 * mediator and orgName here are the record's own values, separate from the parent item's
	 * mediator field; nothing copies one into the other.
	 */
	private String mediator;
	private String orgName;
	//调解结果的状态
	private String status;
	/**
	 * updateTime and updateTimeStr are stored apart; neither setter derives or refreshes the
	 * other.
	 */
	private String updateTime;
	private String updateTimeStr;
	private String updateId;
	//被调解人姓名
	private String partyName;
	
	public String getUpdateTimeStr() {
		return updateTimeStr;
	}
	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getMediationResult() {
		return mediationResult;
	}
	public void setMediationResult(String mediationResult) {
		this.mediationResult = mediationResult;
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
	public String getMediator() {
		return mediator;
	}
	public void setMediator(String mediator) {
		this.mediator = mediator;
	}
	public String getMediationResId() {
		return mediationResId;
	}
	public void setMediationResId(String mediationResId) {
		this.mediationResId = mediationResId;
	}
	public String getMediationId() {
		return mediationId;
	}
	public void setMediationId(String mediationId) {
		this.mediationId = mediationId;
	}
	public String getUpdateId() {
		return updateId;
	}
	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}	
	}
}
