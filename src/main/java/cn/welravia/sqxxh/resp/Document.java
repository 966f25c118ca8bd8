/*
 * Groups one document's data into nested entity types: content, the workflow instance with its
 * transfer log, attachments, transfer history and replies. Each type extends BaseEntity with a
 * serialVersionUID of 1. The attachment, history and reply lists have no default and no setter
 * here, so they stay null until filled. Most nested fields have getters only, so the setters each
 * type declares decide which values can change.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * One circulated document (公文); relaDocBean and flowIns start as empty objects so a new Document can be filled in.
 */
public class Document extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters exist for these two parts, so callers change them through the objects the getters
	 * return, and the edits show in this Document at once.
	 */
	private RelaDocBean relaDocBean = new RelaDocBean();
	private FlowIns flowIns = new FlowIns();
	/**
	 * These three lists start null and stay null unless filled, so iterate only after a null
	 * check.
	 */
	private List<Attachment> attachmentList;
	private List<TransHisList> transHisList;
	/**
	 * Typed as ReplyEntity; ReplyObj below has identical fields but is a distinct class, so a list
	 * of one cannot be passed where the other is expected.
	 */
	private List<ReplyEntity> replayList;

	public RelaDocBean getRelaDocBean() {
		return relaDocBean;
	}

	public FlowIns getFlowIns() {
		return flowIns;
	}

	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	public List<TransHisList> getTransHisList() {
		return transHisList;
	}

	public List<ReplyEntity> getReplayList() {
		return replayList;
	}

	/**
	 * Document content fields.
	 */
	public static class RelaDocBean extends BaseEntity {

		/**
		 * Pinned to 1, like every type in this file, so serialized instances stay readable only
		 * while the field set changes compatibly.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * relaDocId, anaTimeStr and logTimeStr can only be read; every other content field has a
		 * setter.
		 */
		private String relaDocId;
		private String doc_title;
		private String content;
		private String gridName;
		private String appoint;
		/**
		 * Times are kept as already formatted strings; nothing here parses or checks them.
		 */
		private String anaTimeStr;
		private String logTimeStr;
		private String commitSituation;
		/**
		 * curState is free text; no set of allowed states is enforced here.
		 */
		private String curState;
		private String matterReason;
		private String nextDealOpinion;
		private String relaPerson;

		public String getRelaDocId() {
			return relaDocId;
		}

		public String getDoc_title() {
			return doc_title;
		}

		public void setDoc_title(String doc_title) {
			this.doc_title = doc_title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getGridName() {
			return gridName;
		}

		public void setGridName(String gridName) {
			this.gridName = gridName;
		}

		public String getAppoint() {
			return appoint;
		}

		public void setAppoint(String appoint) {
			this.appoint = appoint;
		}

		public String getAnaTimeStr() {
			return anaTimeStr;
		}

		public String getLogTimeStr() {
			return logTimeStr;
		}

		public String getCommitSituation() {
			return commitSituation;
		}

		public void setCommitSituation(String commitSituation) {
			this.commitSituation = commitSituation;
		}

		public String getCurState() {
			return curState;
		}

		public void setCurState(String curState) {
			this.curState = curState;
		}

		public String getMatterReason() {
			return matterReason;
		}

		public void setMatterReason(String matterReason) {
			this.matterReason = matterReason;
		}

		public String getNextDealOpinion() {
			return nextDealOpinion;
		}

		public void setNextDealOpinion(String nextDealOpinion) {
			this.nextDealOpinion = nextDealOpinion;
		}

		public String getRelaPerson() {
			return relaPerson;
		}

		public void setRelaPerson(String relaPerson) {
			this.relaPerson = relaPerson;
		}
	}

	/**
	 * Workflow instance of a document: ids, type and level, state, sender, receivers and transfer log.
	 */
	public static class FlowIns extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Ids, type fields, labels and name lists are read-only here; only serialNbr, docLevel,
		 * stateDateStr and sendStaffName have setters.
		 */
		private String insFlowId;
		private String inputGroupId;
		private String parentInsFlowKeyId;
		private String serialNbr;
		private String docLevel;
		/**
		 * Independent of docLevel, so setDocLevel leaves this label showing the old level.
		 */
		private String docLevelLabel;
		private String docTypeId;
		private String docTypeName;
		private String stateLabel;
		private String stateDateStr;
		private String sendStaffName;
		private String sendStaffOrgName;
		/**
		 * Done and to-do receivers are single strings, not lists; any splitting is up to the
		 * reader.
		 */
		private String doneStaffNameList;
		private String todoStaffNameList;
		/**
		 * Staff and group ids and names are kept as separate parallel strings; nothing here checks
		 * that they line up.
		 */
		private String staffIds;
		private String staffNames;
		private String groupIds;
		private String groupNames;
		/**
		 * No default, so null until filled.
		 */
		private List<OaDocTransLogEntity> oaDocTransLogList;

		public String getInsFlowId() {
			return insFlowId;
		}

		public String getInputGroupId() {
			return inputGroupId;
		}

		public String getParentInsFlowKeyId() {
			return parentInsFlowKeyId;
		}

		public String getSerialNbr() {
			return serialNbr;
		}

		public void setSerialNbr(String serialNbr) {
			this.serialNbr = serialNbr;
		}

		public String getDocLevel() {
			return docLevel;
		}

		public void setDocLevel(String docLevel) {
			this.docLevel = docLevel;
		}

		public String getDocLevelLabel() {
			return docLevelLabel;
		}

		public String getDocTypeId() {
			return docTypeId;
		}

		public String getDocTypeName() {
			return docTypeName;
		}

		public String getStateLabel() {
			return stateLabel;
		}

		public String getStateDateStr() {
			return stateDateStr;
		}

		public void setStateDateStr(String stateDateStr) {
			this.stateDateStr = stateDateStr;
		}

		public String getSendStaffName() {
			return sendStaffName;
		}

		public void setSendStaffName(String sendStaffName) {
			this.sendStaffName = sendStaffName;
		}

		public String getSendStaffOrgName() {
			return sendStaffOrgName;
		}

		public String getDoneStaffNameList() {
			return doneStaffNameList;
		}

		public String getTodoStaffNameList() {
			return todoStaffNameList;
		}

		public String getStaffIds() {
			return staffIds;
		}

		public String getStaffNames() {
			return staffNames;
		}

		public String getGroupIds() {
			return groupIds;
		}

		public String getGroupNames() {
			return groupNames;
		}

		public List<OaDocTransLogEntity> getOaDocTransLogList() {
			return oaDocTransLogList;
		}
	}

	/**
	 * Attachment of a document; filePath is an absolute URL.
	 */
	public static class Attachment extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Only staffName and createDateStr can be set; the id, name and path are read-only.
		 */
		private String attachId;
		private String staffName;
		private String fileName;
		private String filePath;
		private String createDateStr;

		public String getAttachId() {
			return attachId;
		}

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}

		public String getFileName() {
			return fileName;
		}

		public String getFilePath() {
			return filePath;
		}

		public String getCreateDateStr() {
			return createDateStr;
		}

		public void setCreateDateStr(String createDateStr) {
			this.createDateStr = createDateStr;
		}
	}

	/**
	 * Transfer log row: who sent, when, to whom.
	 */
	public static class OaDocTransLogEntity extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * All read-only; receiverList is a single string, not a List.
		 */
		private String senderName;
		private String actionTime;
		private String receiverList;

		public String getSenderName() {
			return senderName;
		}

		public String getActionTime() {
			return actionTime;
		}

		public String getReceiverList() {
			return receiverList;
		}
	}

	/**
	 * Reply to a document.
	 */
	public static class ReplyEntity extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Same fields and accessors as ReplyObj; converting between the two means copying each
		 * field by hand.
		 */
		private String staffName;
		private String replayContent;
		private String replayDateStr;

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}

		public String getReplayContent() {
			return replayContent;
		}

		public void setReplayContent(String replayContent) {
			this.replayContent = replayContent;
		}

		public String getReplayDateStr() {
			return replayDateStr;
		}

		public void setReplayDateStr(String replayDateStr) {
			this.replayDateStr = replayDateStr;
		}
	}

	/**
	 * Reply row shown by ReplyListAdapter.
	 */
	public static class ReplyObj extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * A separate class from ReplyEntity, so changing one type's fields does not change the
		 * other.
		 */
		private String staffName;
		private String replayContent;
		private String replayDateStr;

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}

		public String getReplayContent() {
			return replayContent;
		}

		public void setReplayContent(String replayContent) {
			this.replayContent = replayContent;
		}

		public String getReplayDateStr() {
			return replayDateStr;
		}

		public void setReplayDateStr(String replayDateStr) {
			this.replayDateStr = replayDateStr;
		}
	}

	/**
	 * Transfer history row.
	 */
	public static class TransHisList extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String sendStaffName;
		/**
		 * exeStaffName and createdDateStr are read-only; sendStaffName, state and stateDateStr can
		 * be set.
		 */
		private String exeStaffName;
		/**
		 * A raw string with no label field beside it, unlike FlowIns, which carries stateLabel.
		 */
		private String state;
		private String stateDateStr;
		private String createdDateStr;

		public String getSendStaffName() {
			return sendStaffName;
		}

		public void setSendStaffName(String sendStaffName) {
			this.sendStaffName = sendStaffName;
		}

		public String getExeStaffName() {
			return exeStaffName;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getStateDateStr() {
			return stateDateStr;
		}

		public void setStateDateStr(String stateDateStr) {
			this.stateDateStr = stateDateStr;
		}

		public String getCreatedDateStr() {
			return createdDateStr;
		}
	}

	/**
	 * Current user info returned with the document list.
	 */
	public static class UserInfo extends BaseEntity {

		/**
		 * Declares no fields, so an instance carries only what BaseEntity provides.
		 */
		private static final long serialVersionUID = 1L;
	}
}
