/*
 * Holds one place's id, name, address and code as unchecked strings; values go in only through
 * setters, since no getters are declared.
 */
package cn.welravia.sqxxh.gridinfo.om;

/**
 * Place row from the place list.
 */
public class PlaceOm {

	private String placeId;
	private String placeName;
	private String placeAddress;
	private String placeCode;

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}

	public void setPlaceCode(String placeCode) {
		this.placeCode = placeCode;
	}
}
