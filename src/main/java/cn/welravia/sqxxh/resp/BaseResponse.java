/*
 * Holds the status code and message shared by server replies, as plain strings that are null until
 * set; other reply types extend it.
 */
package cn.welravia.sqxxh.resp;

/**
 * Common server reply: status "0" is success, desc is the message shown otherwise.
 */
public class BaseResponse {

	private String status;
	private String desc;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
