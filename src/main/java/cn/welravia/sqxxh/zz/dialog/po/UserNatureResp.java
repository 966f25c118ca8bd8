/*
 * Reply shape that adds a result list of UserNature to the fields BaseResponse provides.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

public class UserNatureResp extends BaseResponse {

	private List<UserNature> result;

	public List<UserNature> getResult() {
		return result;
	}

	public void setResult(List<UserNature> result) {
		this.result = result;
	}
}
