/*
 * Gson target for GridBo's replies: the result list becomes the cached top level or a parent
 * entity's children.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

public class GridResp extends BaseResponse {
	
	List<GridEntity> result;

	public List<GridEntity> getResult() {
		return result;
	}

	public void setResult(List<GridEntity> result) {
		this.result = result;
	}
	
}
