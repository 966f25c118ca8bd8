/*
 * Adds a PartyMan list to BaseResponse; result is null until setResult is called.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

public class PartyManResp extends BaseResponse {

    private List<PartyMan> result;

	public List<PartyMan> getResult() {
		return result;
	}

	public void setResult(List<PartyMan> result) {
		this.result = result;
	}



}
