/*
 * Holds a room's id and name as a serializable BaseEntity. The name can be changed; the id can
 * only be read.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Room of a building.
 */
public class RoomEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String roomId;
	private String roomName;

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
