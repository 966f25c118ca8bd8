/*
 * Wraps a single Xxcj_data record as the result of a BaseResponse reply.
 */
package cn.welravia.sqxxh.resp;

/**
 * 详情
 *
 */
public class XxcjDetailResp extends BaseResponse {

	private Xxcj_data result;

	public Xxcj_data getResult() {
		return result;
	}

	public void setResult(Xxcj_data result) {
		this.result = result;
	}
}
