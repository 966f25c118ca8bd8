/*
 * Holds a result list of BuildingEntity; unlike the reply types beside it, it does not extend
 * BaseResponse.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import java.util.List;

public class BuildingResp {

	List<BuildingEntity> result;

	public List<BuildingEntity> getResult() {
		return result;
	}

	public void setResult(List<BuildingEntity> result) {
		this.result = result;
	}
	
}
