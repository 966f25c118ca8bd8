/*
 * Wraps one ZdcsResp.Black record as the result; the field is package-private.
 */
package cn.welravia.sqxxh.resp;

/**
 * 重点场所
 *
 */
public class ZdcsDetailResp extends BaseResponse {

	ZdcsResp.Black result;

	public ZdcsResp.Black getResult() {
		return result;
	}

	public void setResult(ZdcsResp.Black result) {
		this.result = result;
	}
}
