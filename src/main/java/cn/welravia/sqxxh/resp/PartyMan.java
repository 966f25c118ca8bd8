/*
 * Holds one person record made only of String fields with plain getters and setters, covering
 * identity, household and residence, contact, politics and social security details, org and area
 * codes, remarks and timestamps. Nothing here parses, validates or links fields, so dates, flags
 * and codes are whatever text a caller set, and null is accepted for every one. Accessor names
 * copy the field spelling exactly, which fixes the bean property names that JavaBeans
 * introspection reports.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

public class PartyMan extends BaseEntity {
	/**
	 * Fixed id that Java serialization uses instead of one computed from the class shape, so
	 * adding fields does not by itself make earlier serialized records unreadable.
	 */
	private static final long serialVersionUID = 1L;
    private String IBirthday;
    private String ICareer;
    private String IEducation;
    private String IEthnic;
    private String IFamilyAddress;
    private String IFamilySn;
    private String IGender;
    private String IHolderRelation;
    private String IHouseReside;
    private String IHouseSource;
    private String IIdentityCard;
    private String IMarriage;
    private String IName;
    private String IOrganization;
    private String IPhone;
    /**
     * Stored as plain text; nothing here checks that it forms a URL.
     */
    private String IPhotoUrl;
    private String IResidence;
    private String IResidenceAddr;
    private String IType;
    /**
     * birthdayStr is stored apart from IBirthday; neither setter touches the other, so a caller
     * changing the birthday must set both if both are read.
     */
    private String birthdayStr;
    private String ciRsId;
    /**
     * cnCode, ctCode and orgCode are independent codes; none is checked against subdistrictid or
     * against each other.
     */
    private String cnCode;
    /**
     * createTime and createTimeStr, and updateTime and updateTimeStr below, are two more pairs of
     * independent Strings: setting the raw time never refreshes its Str twin.
     */
    private String createTime;
    private String createTimeStr;
    private String ctCode;
    /**
     * isAccess and isTemporaryResidence are Strings, not booleans, so their readers are
     * getIsAccess and getIsTemporaryResidence and the properties keep the is prefix; a boolean
     * field read through isAccess() would instead have produced property access.
     */
    private String isAccess;
    private String isTemporaryResidence;
    private String operateUser;
    /**
     * IPhone, ophoneNum and residentMobile are separate fields; no setter copies one into another,
     * so each is filled on its own.
     */
    private String ophoneNum;
    private String orgCode;
    private String remark;
    private String residentBirthplace;
    private String residentMobile;
    private String residentNationality;
    private String residentPolitics;
    private String socialSecurity;
    /**
     * socialSecurity and socialSecuritySubsidy are independent Strings; neither setter reads or
     * changes the other.
     */
    private String socialSecuritySubsidy;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * subdistrictid and subdistrictname are lower case after the first letter, so their accessors
     * are getSubdistrictid and getSubdistrictname and the properties keep that exact spelling.
     */
    private String subdistrictid;
    private String subdistrictname;
    private String updateTime;
    private String updateTimeStr;

    /**
     * Returns the stored text unchanged, with no formatting or default; the same holds for every
     * getter in this class, so an unset field reads as null.
     */
    public String getIBirthday() {
        return IBirthday;
    }

    /**
     * Stores the argument as given, including null or empty text, with no trimming or checks;
     * every setter here behaves the same way.
     */
    public void setIBirthday(String IBirthday) {
        this.IBirthday = IBirthday;
    }

    public String getICareer() {
        return ICareer;
    }

    public void setICareer(String ICareer) {
        this.ICareer = ICareer;
    }

    public String getIEducation() {
        return IEducation;
    }

    public void setIEducation(String IEducation) {
        this.IEducation = IEducation;
    }

    public String getIEthnic() {
        return IEthnic;
    }

    public void setIEthnic(String IEthnic) {
        this.IEthnic = IEthnic;
    }

    public String getIFamilyAddress() {
        return IFamilyAddress;
    }

    public void setIFamilyAddress(String IFamilyAddress) {
        this.IFamilyAddress = IFamilyAddress;
    }

    public String getIFamilySn() {
        return IFamilySn;
    }

    public void setIFamilySn(String IFamilySn) {
        this.IFamilySn = IFamilySn;
    }

    public String getIGender() {
        return IGender;
    }

    public void setIGender(String IGender) {
        this.IGender = IGender;
    }

    public String getIHolderRelation() {
        return IHolderRelation;
    }

    public void setIHolderRelation(String IHolderRelation) {
        this.IHolderRelation = IHolderRelation;
    }

    public String getIHouseReside() {
        return IHouseReside;
    }

    public void setIHouseReside(String IHouseReside) {
        this.IHouseReside = IHouseReside;
    }

    public String getIHouseSource() {
        return IHouseSource;
    }

    public void setIHouseSource(String IHouseSource) {
        this.IHouseSource = IHouseSource;
    }

    /**
     * The first two letters are capitals, so introspection keeps the property name as
     * IIdentityCard, not iIdentityCard.
     */
    public String getIIdentityCard() {
        return IIdentityCard;
    }

    public void setIIdentityCard(String IIdentityCard) {
        this.IIdentityCard = IIdentityCard;
    }

    public String getIMarriage() {
        return IMarriage;
    }

    public void setIMarriage(String IMarriage) {
        this.IMarriage = IMarriage;
    }

    public String getIName() {
        return IName;
    }

    public void setIName(String IName) {
        this.IName = IName;
    }

    public String getIOrganization() {
        return IOrganization;
    }

    public void setIOrganization(String IOrganization) {
        this.IOrganization = IOrganization;
    }

    public String getIPhone() {
        return IPhone;
    }

    public void setIPhone(String IPhone) {
        this.IPhone = IPhone;
    }

    public String getIPhotoUrl() {
        return IPhotoUrl;
    }

    public void setIPhotoUrl(String IPhotoUrl) {
        this.IPhotoUrl = IPhotoUrl;
    }

    public String getIResidence() {
        return IResidence;
    }

    public void setIResidence(String IResidence) {
        this.IResidence = IResidence;
    }

    public String getIResidenceAddr() {
        return IResidenceAddr;
    }

    public void setIResidenceAddr(String IResidenceAddr) {
        this.IResidenceAddr = IResidenceAddr;
    }

    public String getIType() {
        return IType;
    }

    public void setIType(String IType) {
        this.IType = IType;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public String getCiRsId() {
        return ciRsId;
    }

    public void setCiRsId(String ciRsId) {
        this.ciRsId = ciRsId;
    }

    public String getCnCode() {
        return cnCode;
    }

    public void setCnCode(String cnCode) {
        this.cnCode = cnCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getCtCode() {
        return ctCode;
    }

    public void setCtCode(String ctCode) {
        this.ctCode = ctCode;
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

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOphoneNum() {
        return ophoneNum;
    }

    public void setOphoneNum(String ophoneNum) {
        this.ophoneNum = ophoneNum;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResidentBirthplace() {
        return residentBirthplace;
    }

    public void setResidentBirthplace(String residentBirthplace) {
        this.residentBirthplace = residentBirthplace;
    }

    public String getResidentMobile() {
        return residentMobile;
    }

    public void setResidentMobile(String residentMobile) {
        this.residentMobile = residentMobile;
    }

    public String getResidentNationality() {
        return residentNationality;
    }

    public void setResidentNationality(String residentNationality) {
        this.residentNationality = residentNationality;
    }

    public String getResidentPolitics() {
        return residentPolitics;
    }

    public void setResidentPolitics(String residentPolitics) {
        this.residentPolitics = residentPolitics;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubdistrictid() {
        return subdistrictid;
    }

    public void setSubdistrictid(String subdistrictid) {
        this.subdistrictid = subdistrictid;
    }

    public String getSubdistrictname() {
        return subdistrictname;
    }

    public void setSubdistrictname(String subdistrictname) {
        this.subdistrictname = subdistrictname;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }
}
