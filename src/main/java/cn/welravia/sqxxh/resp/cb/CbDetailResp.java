/*
 * Reply bean for one ship's detail. result holds a single Ship with the same id, name, device,
 * boatmanCard and createTime fields as a CbListResp row. It adds suspiciousCondition and the crew
 * list boatmen of CyModel entries, and both of these have getters only.
 */
package cn.welravia.sqxxh.resp.cb;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/**
 * Ship detail reply (flag=2 of the ship service): the ship's fields and its crew.
 */
public class CbDetailResp extends BaseResponse {

	/**
	 * Stays null when no ship is assigned, so readers must check it before reaching into its
	 * fields.
	 */
	private Ship result;

	public Ship getResult() {
		return result;
	}

	public void setResult(Ship result) {
		this.result = result;
	}

	/**
	 * One ship; device and boatmanCard are indexes into Constant.deviceValue / idCardValue, the
	 * same codes the ship list carries. Each crew member keeps its server id in getId().
	 */
	public static class Ship extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String shipId;
		private String shipName;
		private String device;
		private String boatmanCard;
		/**
		 * Read-only here; no code in this class sets it.
		 */
		private String suspiciousCondition;
		private String createTime;
		/**
		 * Has no initializer, so it is null, not empty, until assigned.
		 */
		private List<CyModel> boatmen;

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

		public String getSuspiciousCondition() {
			return suspiciousCondition;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public List<CyModel> getBoatmen() {
			return boatmen;
		}
	}
}
