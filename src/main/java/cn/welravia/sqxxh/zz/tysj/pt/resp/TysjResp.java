/*
 * Wraps the unified-event list rows in result, each a TysjItem. A row carries the flow instance
 * and event ids, event code, position, address, appeal date, condition, and the next node and
 * user. All values are strings, coordinates included, and result stays null until set.
 */
package cn.welravia.sqxxh.zz.tysj.pt.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/**
 * Unified-event (统一事件) list reply.
 */
public class TysjResp extends BaseResponse {

	/**
	 * Null until setResult runs, which is different from an empty list.
	 */
	private List<TysjItem> result;

	public List<TysjItem> getResult() {
		return result;
	}

	public void setResult(List<TysjItem> result) {
		this.result = result;
	}

	/**
	 * Event list row.
	 */
	public static class TysjItem extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String flowInsId;
		private String eventId;
		private String eventCode;
		/**
		 * Longitude and latitude are text, so any map or distance use must parse them first.
		 */
		private String longitude;
		private String latitude;
		private String addressColumn;
		/**
		 * Kept as text as received; no date parsing happens here.
		 */
		private String appealDateStr;
		private String eventCondition;
		/**
		 * nextNode and nextUser describe the pending step as text only.
		 */
		private String nextNode;
		private String nextUser;

		public String getFlowInsId() {
			return flowInsId;
		}

		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}

		public String getEventId() {
			return eventId;
		}

		public void setEventId(String eventId) {
			this.eventId = eventId;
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

		public String getAddressColumn() {
			return addressColumn;
		}

		public void setAddressColumn(String addressColumn) {
			this.addressColumn = addressColumn;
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

		public String getNextNode() {
			return nextNode;
		}

		public void setNextNode(String nextNode) {
			this.nextNode = nextNode;
		}

		public String getNextUser() {
			return nextUser;
		}

		public void setNextUser(String nextUser) {
			this.nextUser = nextUser;
		}
	}
}
