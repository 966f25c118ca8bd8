/*
 * Declares its own message, numeric result code and OrgEntityInfo list rather than extending
 * BaseResponse; result starts as an empty list, so getResult is non-null unless setResult(null) is
 * called.
 */
package cn.welravia.sqxxh.resp;

import java.util.ArrayList;
import java.util.List;

public class OrgEntityInfoResp {
	String msg;
	Long resultcode;
	List<OrgEntityInfo> result = new ArrayList<OrgEntityInfo>();

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Long getResultcode() {
		return resultcode;
	}

	public void setResultcode(Long resultcode) {
		this.resultcode = resultcode;
	}

	public List<OrgEntityInfo> getResult() {
		return result;
	}

	public void setResult(List<OrgEntityInfo> result) {
		this.result = result;
	}
}
