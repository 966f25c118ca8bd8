/*
 * Carries a list of resident records, each a ResidentInfo that holds personal, household, address
 * and registration details as strings. The list is a public field that also has a getter and
 * setter, so direct access and the accessors read and write the same reference. ResidentInfo is an
 * inner class, so records are created through an LdrkResp instance (resp.new ResidentInfo()). No
 * method parses, validates or converts anything: coded values and dates reach callers exactly as
 * they were set.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class LdrkResp extends BaseResponse {

    /**
     * Being public, this field can be replaced directly as well as through setResult. It starts
     * null, so callers should check it before iterating.
     */
    public List<ResidentInfo> result;

    public List<ResidentInfo> getResult() {
        return result;
    }

    public void setResult(List<ResidentInfo> result) {
        this.result = result;
    }

    /**
     * Extends BaseEntity and declares its own serialVersionUID of 1L. Every other field is a
     * String with a plain getter and setter that stores and returns the reference unchanged.
     */
    public class ResidentInfo extends BaseEntity {
        private static final long serialVersionUID = 1L;
        /**
         * 居住证或暂住证到期日期
         */
        private String contraceptDate;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * Pairs with subdistrictname, which is declared at the very end of the class. Java lets
         * accessors use a field declared below them, so the order has no effect.
         */
        private String subdistrictid;
        /**
         * 文化程度
         */
        private String education;
        /**
         * 更新时间
         */
        private String updateTime;
        /**
         * 民族
         */
        private String ethnic;
        /**
         * 职业
         */
        private String career;
        /**
         * 户ID
         */
        private String ciRsId;
        /**
         * 性别 男/女
         */
        private String gender;
        /**
         * 与户主关系
         */
        private String holderRelation;
        /**
         * 名字
         */
        private String name;
        /**
         * 是否暂住0-否 1-是
         */
        private String isTemporaryResidence;
        /**
         * 人员类型 0-户籍人口 1-登记在册流动人口 2-未登记在册流动人口
         */
        private String flowType;
        /**
         * 居住地址
         */
        private String residenceAddr;
        private String residentNationality;
        /**
         * 婚否(是/否)
         */
        private String marriage;
        /**
         * 社会保险
         */
        private String socialSecurity;
        /**
         * 操作用户ID
         */
        private String operateUser;
        /**
         * 机构类型代码 4301-派出所 4302-出租屋派出所 4303-办证当地政府
         */
        private String ctCode;
        /**
         * The identity card value is kept exactly as set. This class applies no format check or
         * masking to it.
         */
        private String identityCard;
        /**
         * 电话
         */
        private String phone;
        private String remark;
        /**
         * residentMobile, phone and ophoneNum are three separate fields. Setting one never updates
         * the others, so a caller showing a number has to choose which one to read.
         */
        private String residentMobile;
        /**
         * 户籍地址
         */
        private String familyAddress;
        /**
         * 出生日期
         */
        private String birthday;
        private String residentPolitics;
        private String houseSource;
        /**
         * 操作组织
         */
        private String organization;
        /**
         * 户籍成员ID
         */
        private String familySn;
        /**
         * 来源类型( 0: 电子底账 1: 采集上报)
         */
        private String type;
        /**
         * 登记所在户籍地
         */
        private String residence;
        /**
         * 属地派出所的户籍地
         */
        private String orgCode;
        /**
         * 流水号
         */
        private String cnCode;
        private String ophoneNum;
        private String houseReside;
        private String residentBirthplace;
        /**
         * 是否进出口管理
         */
        private String isAccess;
        /**
         * 社会保险补贴
         */
        private String socialSecuritySubsidy;
        /**
         * 暂住证状态 0-未办理,1-已办理,2-已过期,3-已注销4-已冻结 正常/无证/过期/挂失/注销/冻结
         */
        private String status;
        /**
         * Plain string. Nothing here checks that it is a well-formed address before it is handed
         * to callers.
         */
        private String photoUrl;

        /**
         * Returns the expiry date exactly as set. No date parsing happens here, so a caller
         * checking expiry must parse the string first.
         */
        public String getContraceptDate() {
            return contraceptDate;
        }

        public void setContraceptDate(String contraceptDate) {
            this.contraceptDate = contraceptDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSubdistrictid() {
            return subdistrictid;
        }

        public void setSubdistrictid(String subdistrictid) {
            this.subdistrictid = subdistrictid;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * createTime and updateTime are independent strings. setUpdateTime does not touch
         * createTime, and neither value is filled in automatically.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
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

        /**
         * ciRsId (household) and familySn (household member) are separate strings. Nothing here
         * makes records of one household share a ciRsId; they do so only if the data sets them
         * that way.
         */
        public String getCiRsId() {
            return ciRsId;
        }

        public void setCiRsId(String ciRsId) {
            this.ciRsId = ciRsId;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHolderRelation() {
            return holderRelation;
        }

        public void setHolderRelation(String holderRelation) {
            this.holderRelation = holderRelation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The field comment gives "0" or "1", held as text. Any other string, including null, is
         * returned unchanged rather than being mapped to a boolean.
         */
        public String getIsTemporaryResidence() {
            return isTemporaryResidence;
        }

        public void setIsTemporaryResidence(String isTemporaryResidence) {
            this.isTemporaryResidence = isTemporaryResidence;
        }

        /**
         * Returns the code as a string, so test it with string equality: for a registered floating
         * resident, "1".equals(info.getFlowType()) is true. Comparing with == checks identity and
         * may not match, and the value is never converted to an int.
         */
        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getResidenceAddr() {
            return residenceAddr;
        }

        public void setResidenceAddr(String residenceAddr) {
            this.residenceAddr = residenceAddr;
        }

        public String getResidentNationality() {
            return residentNationality;
        }

        public void setResidentNationality(String residentNationality) {
            this.residentNationality = residentNationality;
        }

        /**
         * Marriage is stored as text and not as a boolean, so a null or unexpected value passes
         * through unchanged.
         */
        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getSocialSecurity() {
            return socialSecurity;
        }

        public void setSocialSecurity(String socialSecurity) {
            this.socialSecurity = socialSecurity;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public void setOperateUser(String operateUser) {
            this.operateUser = operateUser;
        }

        /**
         * The organisation code stays a string such as "4301". No lookup to an organisation name
         * happens in this class.
         */
        public String getCtCode() {
            return ctCode;
        }

        public void setCtCode(String ctCode) {
            this.ctCode = ctCode;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getFamilyAddress() {
            return familyAddress;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        /**
         * The birth date stays a string, so any age calculation has to parse it first.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getResidentPolitics() {
            return residentPolitics;
        }

        public void setResidentPolitics(String residentPolitics) {
            this.residentPolitics = residentPolitics;
        }

        public String getHouseSource() {
            return houseSource;
        }

        public void setHouseSource(String houseSource) {
            this.houseSource = houseSource;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getFamilySn() {
            return familySn;
        }

        public void setFamilySn(String familySn) {
            this.familySn = familySn;
        }

        /**
         * The source type code is returned as text. A null means the value was never set, which
         * callers must tell apart from "0".
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getResidence() {
            return residence;
        }

        public void setResidence(String residence) {
            this.residence = residence;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getCnCode() {
            return cnCode;
        }

        public void setCnCode(String cnCode) {
            this.cnCode = cnCode;
        }

        public String getOphoneNum() {
            return ophoneNum;
        }

        public void setOphoneNum(String ophoneNum) {
            this.ophoneNum = ophoneNum;
        }

        public String getHouseReside() {
            return houseReside;
        }

        public void setHouseReside(String houseReside) {
            this.houseReside = houseReside;
        }

        public String getResidentBirthplace() {
            return residentBirthplace;
        }

        public void setResidentBirthplace(String residentBirthplace) {
            this.residentBirthplace = residentBirthplace;
        }

        public String getIsAccess() {
            return isAccess;
        }

        public void setIsAccess(String isAccess) {
            this.isAccess = isAccess;
        }

        public String getSocialSecuritySubsidy() {
            return socialSecuritySubsidy;
        }

        public void setSocialSecuritySubsidy(String socialSecuritySubsidy) {
            this.socialSecuritySubsidy = socialSecuritySubsidy;
        }

        /**
         * Returned as stored. This class does not convert between the numeric codes and the words
         * listed in the field comment.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Accessors for subdistrictname, whose field is declared below them.
         */
        public String getSubdistrictname() {
            return subdistrictname;
        }

        public void setSubdistrictname(String subdistrictname) {
            this.subdistrictname = subdistrictname;
        }

        /**
         * Declared last but behaves like any other field and, like the rest, starts null.
         */
        private String subdistrictname;
    }

}
