/*
 * Reply shape that adds a result list of RoomEntity to the fields BaseResponse provides.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

public class RoomResp extends BaseResponse {
	
	List<RoomEntity> result;

	public List<RoomEntity> getResult() {
		return result;
	}

	public void setResult(List<RoomEntity> result) {
		this.result = result;
	}
	
}
