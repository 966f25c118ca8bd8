/*
 * Holds a building's id and name; BuildingAdapter shows the name and hands the whole entity to its
 * click callback.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

public class BuildingEntity extends BaseEntity {

	String buildingId;

	String buildingName;

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildId) {
		this.buildingId = buildId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildName) {
		this.buildingName = buildName;
	}

}
