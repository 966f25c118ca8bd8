/*
 * Serializable crew entry holding a name and a certificate id as plain strings with getters and
 * setters. It is the element type of CbDetailResp.Ship's boatmen list.
 */
package cn.welravia.sqxxh.resp.cb;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Boatman (船员): name and certificate id.
 */
public class CyModel extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String boatmanName;
	private String boatmanCardId;

	public String getBoatmanName() {
		return boatmanName;
	}

	public void setBoatmanName(String boatmanName) {
		this.boatmanName = boatmanName;
	}

	public String getBoatmanCardId() {
		return boatmanCardId;
	}

	public void setBoatmanCardId(String boatmanCardId) {
		this.boatmanCardId = boatmanCardId;
	}
}
