/*
 * Holds one record of forty-four private String properties as the result of a BaseResponse
 * subclass, with a getter and setter for each and a private lookup that returns one of thirteen of
 * them by key. Values are stored and returned exactly as given, so any numeric or date content
 * stays as text for callers to parse. The result reference starts null and is filled from outside
 * through setResult.
 */
package cn.welravia.sqxxh.resp.czrk;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class JbxxResp extends BaseResponse {
	/**
	 * Null until setResult is called; getResult returns the stored reference, not a copy.
	 */
	private Jbxx result;

	public Jbxx getResult() {
		return result;
	}

	public void setResult(Jbxx result) {
		this.result = result;
	}

	/**
	 * Non-static inner class: an instance needs an outer response, e.g. resp.new Jbxx(); its
	 * fields are private, so code outside JbxxResp reaches them only through the accessors.
	 */
	public class Jbxx extends BaseEntity {
		/**
		 * The capital O is part of the name: the accessors are getOccupation and setOccupation,
		 * while getValue looks it up under the key Occupation.
		 */
		private String Occupation;
		private String birthCardNo;
		private String birthday;
		private String boyCount;
		private String changeDate;
		private String contactTel;
		private String doubleCheckRound;
		private String education;
		private String ethnic;
		private String familySn;
		private String familyType;
		private String fartherName;
		private String gender;
		/**
		 * A field whose own name begins with get, so its accessors come out as getGetHonorCardDate
		 * and setGetHonorCardDate.
		 */
		private String getHonorCardDate;
		private String girlCount;
		private String holderRelation;
		private String identityCard;
		private String isFlowOut;
		private String isRegisterSeparate;
		private String isSingleChild;
		private String marryConditon;
		private String marryDate;
		private String motherName;
		private String name;
		private String orderNo;
		private String registerAddrCode;
		private String registerAddress;
		private String registerBirthDate;
		private String registerDate;
		private String registerProperty;
		private String remark;
		private String residentAddress;
		private String residentCode;
		private String rewardAidDate;
		private String rewardDevoteDate;
		private String singleChildCardNo;
		private String specAidDate;
		private String spouseBirthDate;
		private String spouseIdendityCardNo;
		private String spouseIsSingleChild;
		private String spouseName;
		private String spouseRegisterProp;
		private String spouseWorkUnit;
		private String workUnit;

		/**
		 * Returns the value of one property chosen by a case-sensitive key that must equal the
		 * field name exactly; thirteen keys are recognised, from familySn through Occupation. Each
		 * literal is the receiver of equals, so a null key matches nothing and yields null instead
		 * of throwing. Any other key also yields null, as does a matched property that was never
		 * set, so callers cannot tell these cases apart. Example: getValue("gender") returns
		 * getGender(), but getValue("occupation") returns null because only "Occupation" with a
		 * capital O matches.
		 */
		private String getValue(String type) {
			// Starts at null so that a key with no matching branch falls through to the return
			// unchanged.
			String value = null;
			// The chain stops at the first equal literal; the named keys all differ from one
			// another, so their order does not affect the result.
			if ("familySn".equals(type)) {
				// Reads through the getter rather than the field, so any logic later put in a
				// getter also applies to lookups by key.
				value = this.getFamilySn();
			} else if ("orderNo".equals(type)) {
				value = this.getOrderNo();
			} else if ("holderRelation".equals(type)) {
				value = this.getHolderRelation();
			} else if ("name".equals(type)) {
				value = this.getName();
			} else if ("gender".equals(type)) {
				value = this.getGender();
			} else if ("birthday".equals(type)) {
				value = this.getBirthday();
			} else if ("identityCard".equals(type)) {
				value = this.getIdentityCard();
			} else if ("ethnic".equals(type)) {
				value = this.getEthnic();
			} else if ("education".equals(type)) {
				value = this.getEducation();
			} else if ("registerProperty".equals(type)) {
				value = this.getRegisterProperty();
			} else if ("registerBirthDate".equals(type)) {
				value = this.getRegisterBirthDate();
			} else if ("contactTel".equals(type)) {
				value = this.getContactTel();
			} else if ("Occupation".equals(type)) {
				value = this.getOccupation();
			} else if ("".equals(type)) {
			} else if ("".equals(type)) {
			} else if ("".equals(type)) {
			} else if ("".equals(type)) {
			}
			return value;
		}

		public String getFamilySn() {
			return familySn;
		}

		public void setFamilySn(String familySn) {
			this.familySn = familySn;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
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

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getIdentityCard() {
			return identityCard;
		}

		public void setIdentityCard(String identityCard) {
			this.identityCard = identityCard;
		}

		public String getEthnic() {
			return ethnic;
		}

		public void setEthnic(String ethnic) {
			this.ethnic = ethnic;
		}

		public String getEducation() {
			return education;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public String getRegisterProperty() {
			return registerProperty;
		}

		public void setRegisterProperty(String registerProperty) {
			this.registerProperty = registerProperty;
		}

		public String getRegisterBirthDate() {
			return registerBirthDate;
		}

		public void setRegisterBirthDate(String registerBirthDate) {
			this.registerBirthDate = registerBirthDate;
		}

		public String getContactTel() {
			return contactTel;
		}

		public void setContactTel(String contactTel) {
			this.contactTel = contactTel;
		}

		public String getOccupation() {
			return Occupation;
		}

		/**
		 * The parameter is lowercase and the field is capitalised, so they do not clash and the
		 * assignment needs no this qualifier.
		 */
		public void setOccupation(String occupation) {
			Occupation = occupation;
		}

		public String getWorkUnit() {
			return workUnit;
		}

		public void setWorkUnit(String workUnit) {
			this.workUnit = workUnit;
		}

		/**
		 * Named after the field marryConditon, so that exact spelling is the property name.
		 */
		public String getMarryConditon() {
			return marryConditon;
		}

		public void setMarryConditon(String marryConditon) {
			this.marryConditon = marryConditon;
		}

		public String getMarryDate() {
			return marryDate;
		}

		public void setMarryDate(String marryDate) {
			this.marryDate = marryDate;
		}

		/**
		 * Holds the count as text, so callers must parse it before doing arithmetic; null or
		 * non-numeric content is passed through untouched.
		 */
		public String getBoyCount() {
			return boyCount;
		}

		public void setBoyCount(String boyCount) {
			this.boyCount = boyCount;
		}

		/**
		 * As with boyCount, the value is text and is returned as stored.
		 */
		public String getGirlCount() {
			return girlCount;
		}

		public void setGirlCount(String girlCount) {
			this.girlCount = girlCount;
		}

		public String getSpouseName() {
			return spouseName;
		}

		public void setSpouseName(String spouseName) {
			this.spouseName = spouseName;
		}

		public String getSpouseBirthDate() {
			return spouseBirthDate;
		}

		public void setSpouseBirthDate(String spouseBirthDate) {
			this.spouseBirthDate = spouseBirthDate;
		}

		public String getSpouseRegisterProp() {
			return spouseRegisterProp;
		}

		public void setSpouseRegisterProp(String spouseRegisterProp) {
			this.spouseRegisterProp = spouseRegisterProp;
		}

		public String getSpouseIdendityCardNo() {
			return spouseIdendityCardNo;
		}

		public void setSpouseIdendityCardNo(String spouseIdendityCardNo) {
			this.spouseIdendityCardNo = spouseIdendityCardNo;
		}

		public String getSpouseWorkUnit() {
			return spouseWorkUnit;
		}

		public void setSpouseWorkUnit(String spouseWorkUnit) {
			this.spouseWorkUnit = spouseWorkUnit;
		}

		public String getSpouseIsSingleChild() {
			return spouseIsSingleChild;
		}

		public void setSpouseIsSingleChild(String spouseIsSingleChild) {
			this.spouseIsSingleChild = spouseIsSingleChild;
		}

		public String getFartherName() {
			return fartherName;
		}

		public void setFartherName(String fartherName) {
			this.fartherName = fartherName;
		}

		public String getMotherName() {
			return motherName;
		}

		public void setMotherName(String motherName) {
			this.motherName = motherName;
		}

		public String getBirthCardNo() {
			return birthCardNo;
		}

		public void setBirthCardNo(String birthCardNo) {
			this.birthCardNo = birthCardNo;
		}

		public String getIsRegisterSeparate() {
			return isRegisterSeparate;
		}

		public void setIsRegisterSeparate(String isRegisterSeparate) {
			this.isRegisterSeparate = isRegisterSeparate;
		}

		/**
		 * Although its name starts with is, the value is a String and its getter is
		 * getIsSingleChild; callers compare its text rather than test it as a boolean.
		 */
		public String getIsSingleChild() {
			return isSingleChild;
		}

		public void setIsSingleChild(String isSingleChild) {
			this.isSingleChild = isSingleChild;
		}

		public String getSingleChildCardNo() {
			return singleChildCardNo;
		}

		public void setSingleChildCardNo(String singleChildCardNo) {
			this.singleChildCardNo = singleChildCardNo;
		}

		/**
		 * Same pattern as isSingleChild: text held and returned as stored.
		 */
		public String getIsFlowOut() {
			return isFlowOut;
		}

		public void setIsFlowOut(String isFlowOut) {
			this.isFlowOut = isFlowOut;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getResidentCode() {
			return residentCode;
		}

		public void setResidentCode(String residentCode) {
			this.residentCode = residentCode;
		}

		public String getResidentAddress() {
			return residentAddress;
		}

		public void setResidentAddress(String residentAddress) {
			this.residentAddress = residentAddress;
		}

		public String getRegisterAddrCode() {
			return registerAddrCode;
		}

		public void setRegisterAddrCode(String registerAddrCode) {
			this.registerAddrCode = registerAddrCode;
		}

		/**
		 * registerAddress and registerAddrCode are stored independently; setting one does not
		 * update the other.
		 */
		public String getRegisterAddress() {
			return registerAddress;
		}

		public void setRegisterAddress(String registerAddress) {
			this.registerAddress = registerAddress;
		}

		public String getFamilyType() {
			return familyType;
		}

		public void setFamilyType(String familyType) {
			this.familyType = familyType;
		}

		public String getGetHonorCardDate() {
			return getHonorCardDate;
		}

		public void setGetHonorCardDate(String getHonorCardDate) {
			this.getHonorCardDate = getHonorCardDate;
		}

		public String getDoubleCheckRound() {
			return doubleCheckRound;
		}

		public void setDoubleCheckRound(String doubleCheckRound) {
			this.doubleCheckRound = doubleCheckRound;
		}

		public String getSpecAidDate() {
			return specAidDate;
		}

		public void setSpecAidDate(String specAidDate) {
			this.specAidDate = specAidDate;
		}

		public String getRewardDevoteDate() {
			return rewardDevoteDate;
		}

		public void setRewardDevoteDate(String rewardDevoteDate) {
			this.rewardDevoteDate = rewardDevoteDate;
		}

		public String getRewardAidDate() {
			return rewardAidDate;
		}

		public void setRewardAidDate(String rewardAidDate) {
			this.rewardAidDate = rewardAidDate;
		}

		/**
		 * registerDate and changeDate are among the properties getValue cannot return by key; they
		 * are reached only through these accessors.
		 */
		public String getRegisterDate() {
			return registerDate;
		}

		public void setRegisterDate(String registerDate) {
			this.registerDate = registerDate;
		}

		public String getChangeDate() {
			return changeDate;
		}

		public void setChangeDate(String changeDate) {
			this.changeDate = changeDate;
		}

	}

}
