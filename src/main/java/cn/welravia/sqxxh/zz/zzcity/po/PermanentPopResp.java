/*
 * Response carrying PermanentPopData records as a list that starts empty, so getResult is non-null
 * unless setResult stores null.
 */
package cn.welravia.sqxxh.zz.zzcity.po;

import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PermanentPopResp extends BaseResponse {
	private List<PermanentPopData> result=new ArrayList<PermanentPopData>();

	public List<PermanentPopData> getResult() {
		return result;
	}

	public void setResult(List<PermanentPopData> result) {
		this.result = result;
	}

}
