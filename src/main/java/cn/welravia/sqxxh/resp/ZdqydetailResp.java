package cn.welravia.sqxxh.resp;

/*
 * 重点企业详情
 */
public class ZdqydetailResp extends BaseResponse {

	/**
	 * Package-private field, null until setResult is called.
	 */
	ZdqyResp.Enterprise result;

	public ZdqyResp.Enterprise getResult() {
		return result;
	}

	public void setResult(ZdqyResp.Enterprise result) {
		this.result = result;
	}
}
