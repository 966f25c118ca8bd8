/*
 * Holds one building's id, name, address and code as unchecked strings, filled through setters.
 * Only id and name have getters, so address and code cannot be read back through this class.
 */
package cn.welravia.sqxxh.gridinfo.om;

/**
 * Building row from the building list.
 */
public class BuildingOm {

	private String buildingId;
	private String buildingName;
	private String buildingAddress;
	private String buildingCode;

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public void setBuildingAddress(String buildingAddress) {
		this.buildingAddress = buildingAddress;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}
}
