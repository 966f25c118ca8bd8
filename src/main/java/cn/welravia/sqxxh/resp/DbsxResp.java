/*
 * Carries two lists of OaDoc records alongside what BaseResponse holds, and also defines GwlzDoc
 * with its own event id, name and count. Each record is a set of String fields with plain get and
 * set pairs.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * 待办事项
 * 
 */
public class DbsxResp extends BaseResponse {

	/**
	 * Public and also wrapped by accessors, so direct field writes and setters change the same
	 * reference; both lists are null until set.
	 */
	public List<OaDoc> oaDocUndoList; // 公文待办
	public List<OaDoc> undoList; // 政务待办

	public List<OaDoc> getOaDocUndoList() {
		return oaDocUndoList;
	}

	public void setOaDocUndoList(List<OaDoc> oaDocUndoList) {
		this.oaDocUndoList = oaDocUndoList;
	}

	public List<OaDoc> getUndoList() {
		return undoList;
	}

	public void setUndoList(List<OaDoc> undoList) {
		this.undoList = undoList;
	}

	/**
	 * A static nested class, so instances need no enclosing DbsxResp.
	 */
	public static class OaDoc extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private String NAME;
		private String ID;
		/**
		 * Held as text, so a caller wanting a number must parse it and handle null.
		 */
		private String UNDO_COUNT;

		public String getNAME() {
			return NAME;
		}

		/**
		 * The parameter differs from the field only in its first letter, so the unqualified
		 * assignment targets the field and not the parameter.
		 */
		public void setNAME(String nAME) {
			NAME = nAME;
		}

		public String getUNDO_COUNT() {
			return UNDO_COUNT;
		}

		public void setUNDO_COUNT(String uNDO_COUNT) {
			UNDO_COUNT = uNDO_COUNT;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

	}

	/**
	 * Also static; its fields are public, so they can be read or set without the accessors below.
	 */
	public static class GwlzDoc extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public String FLOW_EVENT_ID; // 事件ID
		public String FLOW_EVENT_NAME; // 事件名称
		public String UNDO_COUNT; // 待办数

		public String getFLOW_EVENT_ID() {
			return FLOW_EVENT_ID;
		}

		public void setFLOW_EVENT_ID(String fLOW_EVENT_ID) {
			FLOW_EVENT_ID = fLOW_EVENT_ID;
		}

		public String getFLOW_EVENT_NAME() {
			return FLOW_EVENT_NAME;
		}

		public void setFLOW_EVENT_NAME(String fLOW_EVENT_NAME) {
			FLOW_EVENT_NAME = fLOW_EVENT_NAME;
		}

		public String getUNDO_COUNT() {
			return UNDO_COUNT;
		}

		public void setUNDO_COUNT(String uNDO_COUNT) {
			UNDO_COUNT = uNDO_COUNT;
		}

	}

}
