/*
 * Holds one resident record of the information-collection module as about forty string fields
 * covering identity, household, housing, contact, political and social-security data, creation
 * time, photo, location and rc-prefixed fields. Every value, date-like and flag-like ones
 * included, is kept as text with no parsing or check. Most fields have a getter and setter;
 * imageAddress, subdistrictName, idRsCar and the rc-prefixed fields are getter-only.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Resident record of the information-collection (信息采集) module.
 */
public class Xxcj_data extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * ids is a single string despite its plural name; nothing here splits it, so any list inside
	 * it must be parsed by the caller.
	 */
	private String ids;
	private String name;
	private String gender;
	private String ethnic;
	private String career;
	/**
	 * identityCard is stored as received, with no length or format check.
	 */
	private String identityCard;
	private String education;
	/**
	 * familySn, familyAddress and holderRelation are plain strings; nothing here links this record
	 * to a household row, so matching is done by comparing values.
	 */
	private String familySn;
	private String holderRelation;
	private String houseSource;
	private String houseReside;
	private String remark;
	/**
	 * residentMobile, ophoneNum and phone are set independently and none is derived from another,
	 * so a caller must choose which to show.
	 */
	private String residentMobile;
	private String residenceAddr;
	private String familyAddress;
	private String residence;
	private String marriage;
	private String residentNationality;
	private String ophoneNum;
	private String department;
	private String residentPolitics;
	private String residentBirthplace;
	/**
	 * birthdayStr and createTimeStr are text, so string sorting orders them correctly only when
	 * all share one fixed-width form: 2001-05-03 sorts before 2001-11-20, but 2001-5-3 sorts after
	 * it.
	 */
	private String birthdayStr;
	/**
	 * isAccess and isTemporaryResidence are strings, not booleans, so a flag test compares text
	 * with equals, and null or an unexpected value simply fails that test.
	 */
	private String isAccess;
	private String isTemporaryResidence;
	private String socialSecurity;
	private String socialSecuritySubsidy;
	private String createTimeStr;
	private String phone;
	private String type;
	private String address;
	/**
	 * photoUrl can be set while imageAddress cannot; they are separate fields and setting one
	 * never changes the other.
	 */
	private String photoUrl;
	private String imageAddress;
	private String orgName;
	private String subdistrictName;
	private String roomName;
	/**
	 * buildingId is text, so ids compare by string equality, where "07" and "7" differ.
	 */
	private String buildingId;
	/**
	 * idRsCar and the rc-prefixed fields below have getters only, so this group is read-only
	 * through the public methods.
	 */
	private String idRsCar;
	private String rcSn;
	private String rcCard;
	private String rcUserName;
	private String rcUserType;
	private String rcOwnerName;
	private String rcType;
	/**
	 * rcCarPrice is text; sums or comparisons need parsing first, since string order puts "900"
	 * after "1200".
	 */
	private String rcCarPrice;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEthnic() {
		return ethnic;
	}

	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getFamilySn() {
		return familySn;
	}

	public void setFamilySn(String familySn) {
		this.familySn = familySn;
	}

	public String getHolderRelation() {
		return holderRelation;
	}

	public void setHolderRelation(String holderRelation) {
		this.holderRelation = holderRelation;
	}

	public String getHouseSource() {
		return houseSource;
	}

	public void setHouseSource(String houseSource) {
		this.houseSource = houseSource;
	}

	public String getHouseReside() {
		return houseReside;
	}

	public void setHouseReside(String houseReside) {
		this.houseReside = houseReside;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResidentMobile() {
		return residentMobile;
	}

	public void setResidentMobile(String residentMobile) {
		this.residentMobile = residentMobile;
	}

	public String getResidenceAddr() {
		return residenceAddr;
	}

	public void setResidenceAddr(String residenceAddr) {
		this.residenceAddr = residenceAddr;
	}

	public String getFamilyAddress() {
		return familyAddress;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getResidentNationality() {
		return residentNationality;
	}

	public void setResidentNationality(String residentNationality) {
		this.residentNationality = residentNationality;
	}

	public String getOphoneNum() {
		return ophoneNum;
	}

	public void setOphoneNum(String ophoneNum) {
		this.ophoneNum = ophoneNum;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getResidentPolitics() {
		return residentPolitics;
	}

	public void setResidentPolitics(String residentPolitics) {
		this.residentPolitics = residentPolitics;
	}

	public String getResidentBirthplace() {
		return residentBirthplace;
	}

	public void setResidentBirthplace(String residentBirthplace) {
		this.residentBirthplace = residentBirthplace;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public String getIsAccess() {
		return isAccess;
	}

	public void setIsAccess(String isAccess) {
		this.isAccess = isAccess;
	}

	public String getIsTemporaryResidence() {
		return isTemporaryResidence;
	}

	public void setIsTemporaryResidence(String isTemporaryResidence) {
		this.isTemporaryResidence = isTemporaryResidence;
	}

	public String getSocialSecurity() {
		return socialSecurity;
	}

	public void setSocialSecurity(String socialSecurity) {
		this.socialSecurity = socialSecurity;
	}

	public String getSocialSecuritySubsidy() {
		return socialSecuritySubsidy;
	}

	public void setSocialSecuritySubsidy(String socialSecuritySubsidy) {
		this.socialSecuritySubsidy = socialSecuritySubsidy;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getImageAddress() {
		return imageAddress;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSubdistrictName() {
		return subdistrictName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getIdRsCar() {
		return idRsCar;
	}

	public String getRcSn() {
		return rcSn;
	}

	public String getRcCard() {
		return rcCard;
	}

	public String getRcUserName() {
		return rcUserName;
	}

	public String getRcUserType() {
		return rcUserType;
	}

	public String getRcOwnerName() {
		return rcOwnerName;
	}

	public String getRcType() {
		return rcType;
	}

	public String getRcCarPrice() {
		return rcCarPrice;
	}
}
