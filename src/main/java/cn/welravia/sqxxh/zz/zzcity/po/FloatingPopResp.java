/*
 * Response carrying floating-population records as a list that starts empty, so getResult is
 * non-null unless setResult stores null.
 */
package cn.welravia.sqxxh.zz.zzcity.po;

import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FloatingPopResp extends BaseResponse {
	private List<FloatingPopData> result=new ArrayList<FloatingPopData>();

	public List<FloatingPopData> getResult() {
		return result;
	}

	public void setResult(List<FloatingPopData> result) {
		this.result = result;
	}

}
