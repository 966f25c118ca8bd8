package cn.welravia.sqxxh.zz.zzcity.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * 流动人口
 */
public class FloatingPopData extends BaseEntity {
	/**
	 * Every field is a String with no parsing or validation. Unset fields stay null, and setters
	 * store whatever they are given, including null or empty text.
	 */
	private String identityCard; //身份证
	private String name; //姓名
	private String gender; //性别
	/**
	 * This field is exposed through getBirthDay/setBirthDay, so its JavaBeans property name is
	 * birthDay, not birthday.
	 */
	private String birthday; //出生日期
	private String registProperty; //流动人口户籍类别
	private String registAddress; //户籍地址
	private String career; //从事职业
	private String organization; //单位
	private String telephone; //联系电话
	private String flowType; //流动人口类别
	private String spouseName; //配偶姓名
	private String marryStatus; //婚姻状况
	/**
	 * Marriage date and child counts are kept as text. Callers must parse them and handle null or
	 * non-numeric values themselves.
	 */
	private String marryDate;  //结婚日期
	private String boyNum;  //男孩数量
	private String girlNum;  //女孩数量
	private String ifUnique; //是否独生子女
	/**
	 * @return the identityCard
	 */
	public String getIdentityCard() {
		return identityCard;
	}
	/**
	 * @param identityCardNo the identityCard to set
	 */
	public void setIdentityCard(String identityCardNo) {
		// Setter parameter names differ from the field names. The stored field is the one assigned
		// here, not the parameter's name.
		this.identityCard = identityCardNo;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthDay() {
		return birthday;
	}
	/**
	 * @param birthDate the birthday to set
	 */
	public void setBirthDay(String birthDate) {
		this.birthday = birthDate;
	}
	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}
	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * @return the registProperty
	 */
	public String getRegistProperty() {
		return registProperty;
	}
	/**
	 * @param registerProperty the registProperty to set
	 */
	public void setRegistProperty(String registerProperty) {
		this.registProperty = registerProperty;
	}
	/**
	 * @return the registAddress
	 */
	public String getRegistAddress() {
		return registAddress;
	}
	/**
	 * @param registerAddress the registAddress to set
	 */
	public void setRegistAddress(String registerAddress) {
		this.registAddress = registerAddress;
	}
	/**
	 * @return the career
	 */
	public String getCareer() {
		return career;
	}
	/**
	 * @param occupation the career to set
	 */
	public void setCareer(String occupation) {
		this.career = occupation;
	}
	/**
	 * @return the organization
	 */
	public String getOrganization() {
		return organization;
	}
	/**
	 * @param workUnit the organization to set
	 */
	public void setOrganization(String workUnit) {
		this.organization = workUnit;
	}
	/**
	 * @return the telephone
	 */
	public String getTelephone() {
		return telephone;
	}
	/**
	 * @param contactTel the telephone to set
	 */
	public void setTelephone(String contactTel) {
		this.telephone = contactTel;
	}
	
	/**
	 * @return the spouseName
	 */
	public String getSpouseName() {
		return spouseName;
	}
	/**
	 * @param spouseName the spouseName to set
	 */
	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}
	/**
	 * @return the marryStatus
	 */
	public String getMarryStatus() {
		return marryStatus;
	}
	/**
	 * @param marryCondition the marryStatus to set
	 */
	public void setMarryStatus(String marryCondition) {
		this.marryStatus = marryCondition;
	}
	/**
	 * @return the marryDate
	 */
	public String getMarryDate() {
		return marryDate;
	}
	/**
	 * @param marryDate the marryDate to set
	 */
	public void setMarryDate(String marryDate) {
		this.marryDate = marryDate;
	}
	/**
	 * @return the boyNum
	 */
	public String getBoyNum() {
		return boyNum;
	}
	/**
	 * @param boyCount the boyNum to set
	 */
	public void setBoyNum(String boyCount) {
		this.boyNum = boyCount;
	}
	/**
	 * @return the girlNum
	 */
	public String getGirlNum() {
		return girlNum;
	}
	/**
	 * @param girlCount the girlNum to set
	 */
	public void setGirlNum(String girlCount) {
		this.girlNum = girlCount;
	}
	/**
	 * @return the ifUnique
	 */
	public String getIfUnique() {
		return ifUnique;
	}
	/**
	 * @param isSingleChild the ifUnique to set
	 */
	public void setIfUnique(String isSingleChild) {
		this.ifUnique = isSingleChild;
	}
	/**
	 * @return the flowType
	 */
	public String getFlowType() {
		return flowType;
	}
	/**
	 * @param flowType the flowType to set
	 */
	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}
}
