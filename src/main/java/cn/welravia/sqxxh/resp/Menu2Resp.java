/*
 * Carries a menu-tree reply: a text result code, a message, and the top-level MobileMenuBo
 * entries, each stored exactly as passed to the setters.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

/**
 * Menu tree reply (resultcode "1" ok, "2" not logged in).
 */
public class Menu2Resp extends BaseResponse {

	/**
	 * Held as a string; telling "1" from "2" needs equals, and no case for other values or null
	 * exists here.
	 */
	private String resultcode;
	private String msg;
	private List<MobileMenuBo> result;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<MobileMenuBo> getResult() {
		return result;
	}

	public void setResult(List<MobileMenuBo> result) {
		this.result = result;
	}
}
