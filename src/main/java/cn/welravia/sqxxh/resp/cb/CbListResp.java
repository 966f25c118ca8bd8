/*
 * Reply bean for the ship list. result holds one CbList row per ship. A row carries the ship's id,
 * name, creation time and the device and boatmanCard codes, which are the CbDetailResp.Ship fields
 * without suspiciousCondition and boatmen.
 */
package cn.welravia.sqxxh.resp.cb;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/**
 * Ship list reply.
 */
public class CbListResp extends BaseResponse {

	/**
	 * Null until set; an empty list and a missing list are different cases for callers.
	 */
	private List<CbList> result;

	public List<CbList> getResult() {
		return result;
	}

	public void setResult(List<CbList> result) {
		this.result = result;
	}

	/**
	 * Ship row; device and boatmanCard are indexes into Constant arrays.
	 */
	public static class CbList extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String shipId;
		private String shipName;
		/**
		 * A code, not display text, so the row shows it only after the lookup in Constant.
		 */
		private String device;
		private String boatmanCard;
		/**
		 * The creation time is kept as the received text.
		 */
		private String createTime;

		public String getShipId() {
			return shipId;
		}

		public void setShipId(String shipId) {
			this.shipId = shipId;
		}

		public String getShipName() {
			return shipName;
		}

		public void setShipName(String shipName) {
			this.shipName = shipName;
		}

		public String getDevice() {
			return device;
		}

		public void setDevice(String device) {
			this.device = device;
		}

		public String getBoatmanCard() {
			return boatmanCard;
		}

		public void setBoatmanCard(String boatmanCard) {
			this.boatmanCard = boatmanCard;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
