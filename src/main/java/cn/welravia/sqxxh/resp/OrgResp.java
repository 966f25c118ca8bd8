/*
 * Adds an OrgDto list to BaseResponse; result stays null until setResult is called.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

public class OrgResp extends BaseResponse {

	
	List<OrgDto> result;

	public List<OrgDto> getResult() {
		return result;
	}

	public void setResult(List<OrgDto> result) {
		this.result = result;
	}
}
