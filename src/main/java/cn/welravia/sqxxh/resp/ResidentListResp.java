/*
 * Describes a resident-list response: it extends BaseResponse with a result list of PartyMan
 * records and nests ResidentEntity, a holder that keeps one resident's attributes as plain
 * strings. Values go in only through setters and come out only through getters. No method here
 * validates, converts or copies them, so callers see exactly what was stored, including null.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class ResidentListResp extends BaseResponse{
	 /**
	  * Stays null until setResult is called; getResult then hands back the very list object that
	  * was set, so changes made through either reference show up in the other.
	  */
	 private List<PartyMan> result ;

	public List<PartyMan> getResult() {
		return result;
	}
	/**
	 * No check is made, so null or an empty list is stored as is and every reader of getResult
	 * must cope with both.
	 */
	public void setResult(List<PartyMan> result) {
		this.result = result;
	}
	
	/**
	 * An inner, non-static class, so constructing one requires an enclosing ResidentListResp
	 * instance; note that the result list holds PartyMan objects, not this type.
	 */
	public class ResidentEntity extends BaseEntity {
		/**
		 * Fixes the serialization version number for this class rather than leaving it to the
		 * computed default.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Every attribute is a String, including times, birthdays and values like IS_ACCESS and
		 * STATUS, so any parsing or interpretation is left to the code that reads them.
		 */
		private String CI_RS_ID;
		private String I_NAME;
		private String I_IDENTITY_CARD;
		private String I_TYPE;
		private String I_PHONE;
		private String I_RESIDENCE;
		private String CT_CODE;
		private String I_ORGANIZATION;
		private String IS_ACCESS;
		private String RESIDENT_POLITICS;
		private String ORG_CODE;
		/**
		 * Kept apart from I_BIRTHDAY below; neither setter fills the other, so the two can
		 * disagree or one can be null while the other is set.
		 */
		private String BIRTHDAY_STR;
		private String RESIDENT_BIRTHPLACE;
		/**
		 * CREATE_TIME and UPDATE_TIME are independent strings; nothing orders or compares them.
		 */
		private String CREATE_TIME;
		private String CN_CODE;
		/**
		 * OPHONE_NUM, RESIDENT_MOBILE and I_PHONE are three separate phone values with no fallback
		 * between them; a reader wanting any number must check each.
		 */
		private String OPHONE_NUM;
		private String RESIDENT_MOBILE;
		private String STATUS;
		private String I_HOUSE_RESIDE;
		private String SOCIAL_SECURITY;
		private String I_CAREER;
		private String I_ETHNIC;
		private String I_HOLDER_RELATION;
		private String I_HOUSE_SOURCE;
		/**
		 * Separate from I_RESIDENCE; setting one leaves the other untouched.
		 */
		private String I_RESIDENCE_ADDR;
		private String PARTY_ID;
		private String I_BIRTHDAY;
		private String I_GENDER;
		private String I_MARRIAGE;
		private String I_EDUCATION;
		private String UPDATE_TIME;
		
		public String getI_HOUSE_SOURCE() {
			return I_HOUSE_SOURCE;
		}
		/**
		 * The parameter differs from the field only by letter case, which Java treats as a
		 * different name, so this bare assignment writes the field without this; the same pattern
		 * holds for every setter in this class.
		 */
		public void setI_HOUSE_SOURCE(String i_HOUSE_SOURCE) {
			I_HOUSE_SOURCE = i_HOUSE_SOURCE;
		}
		public String getRESIDENT_MOBILE() {
			return RESIDENT_MOBILE;
		}
		public void setRESIDENT_MOBILE(String rESIDENT_MOBILE) {
			RESIDENT_MOBILE = rESIDENT_MOBILE;
		}
		public String getCN_CODE() {
			return CN_CODE;
		}
		public void setCN_CODE(String cN_CODE) {
			CN_CODE = cN_CODE;
		}
		public String getI_EDUCATION() {
			return I_EDUCATION;
		}
		public void setI_EDUCATION(String i_EDUCATION) {
			I_EDUCATION = i_EDUCATION;
		}
		public String getBIRTHDAY_STR() {
			return BIRTHDAY_STR;
		}
		public void setBIRTHDAY_STR(String bIRTHDAY_STR) {
			BIRTHDAY_STR = bIRTHDAY_STR;
		}
		public String getCREATE_TIME() {
			return CREATE_TIME;
		}
		public void setCREATE_TIME(String cREATE_TIME) {
			CREATE_TIME = cREATE_TIME;
		}
		public String getI_NAME() {
			return I_NAME;
		}
		public void setI_NAME(String i_NAME) {
			I_NAME = i_NAME;
		}
		public String getI_MARRIAGE() {
			return I_MARRIAGE;
		}
		public void setI_MARRIAGE(String i_MARRIAGE) {
			I_MARRIAGE = i_MARRIAGE;
		}
		public String getOPHONE_NUM() {
			return OPHONE_NUM;
		}
		public void setOPHONE_NUM(String oPHONE_NUM) {
			OPHONE_NUM = oPHONE_NUM;
		}
		public String getI_RESIDENCE_ADDR() {
			return I_RESIDENCE_ADDR;
		}
		public void setI_RESIDENCE_ADDR(String i_RESIDENCE_ADDR) {
			I_RESIDENCE_ADDR = i_RESIDENCE_ADDR;
		}
		public String getI_HOLDER_RELATION() {
			return I_HOLDER_RELATION;
		}
		public void setI_HOLDER_RELATION(String i_HOLDER_RELATION) {
			I_HOLDER_RELATION = i_HOLDER_RELATION;
		}
		public String getI_PHONE() {
			return I_PHONE;
		}
		public void setI_PHONE(String i_PHONE) {
			I_PHONE = i_PHONE;
		}
		public String getIS_ACCESS() {
			return IS_ACCESS;
		}
		public void setIS_ACCESS(String iS_ACCESS) {
			IS_ACCESS = iS_ACCESS;
		}
		public String getI_BIRTHDAY() {
			return I_BIRTHDAY;
		}
		public void setI_BIRTHDAY(String i_BIRTHDAY) {
			I_BIRTHDAY = i_BIRTHDAY;
		}
		public String getCI_RS_ID() {
			return CI_RS_ID;
		}
		public void setCI_RS_ID(String cI_RS_ID) {
			CI_RS_ID = cI_RS_ID;
		}
		public String getI_CAREER() {
			return I_CAREER;
		}
		public void setI_CAREER(String i_CAREER) {
			I_CAREER = i_CAREER;
		}
		public String getRESIDENT_BIRTHPLACE() {
			return RESIDENT_BIRTHPLACE;
		}
		public void setRESIDENT_BIRTHPLACE(String rESIDENT_BIRTHPLACE) {
			RESIDENT_BIRTHPLACE = rESIDENT_BIRTHPLACE;
		}
		public String getSOCIAL_SECURITY() {
			return SOCIAL_SECURITY;
		}
		public void setSOCIAL_SECURITY(String sOCIAL_SECURITY) {
			SOCIAL_SECURITY = sOCIAL_SECURITY;
		}
		public String getCT_CODE() {
			return CT_CODE;
		}
		public void setCT_CODE(String cT_CODE) {
			CT_CODE = cT_CODE;
		}
		public String getI_GENDER() {
			return I_GENDER;
		}
		public void setI_GENDER(String i_GENDER) {
			I_GENDER = i_GENDER;
		}
		public String getI_HOUSE_RESIDE() {
			return I_HOUSE_RESIDE;
		}
		public void setI_HOUSE_RESIDE(String i_HOUSE_RESIDE) {
			I_HOUSE_RESIDE = i_HOUSE_RESIDE;
		}
		public String getRESIDENT_POLITICS() {
			return RESIDENT_POLITICS;
		}
		public void setRESIDENT_POLITICS(String rESIDENT_POLITICS) {
			RESIDENT_POLITICS = rESIDENT_POLITICS;
		}
		public String getSTATUS() {
			return STATUS;
		}
		public void setSTATUS(String sTATUS) {
			STATUS = sTATUS;
		}
		public String getI_TYPE() {
			return I_TYPE;
		}
		public void setI_TYPE(String i_TYPE) {
			I_TYPE = i_TYPE;
		}
		public String getUPDATE_TIME() {
			return UPDATE_TIME;
		}
		public void setUPDATE_TIME(String uPDATE_TIME) {
			UPDATE_TIME = uPDATE_TIME;
		}
		public String getPARTY_ID() {
			return PARTY_ID;
		}
		public void setPARTY_ID(String pARTY_ID) {
			PARTY_ID = pARTY_ID;
		}
		public String getI_RESIDENCE() {
			return I_RESIDENCE;
		}
		public void setI_RESIDENCE(String i_RESIDENCE) {
			I_RESIDENCE = i_RESIDENCE;
		}
		public String getI_ETHNIC() {
			return I_ETHNIC;
		}
		public void setI_ETHNIC(String i_ETHNIC) {
			I_ETHNIC = i_ETHNIC;
		}
		public String getI_IDENTITY_CARD() {
			return I_IDENTITY_CARD;
		}
		public void setI_IDENTITY_CARD(String i_IDENTITY_CARD) {
			I_IDENTITY_CARD = i_IDENTITY_CARD;
		}
		public String getI_ORGANIZATION() {
			return I_ORGANIZATION;
		}
		public void setI_ORGANIZATION(String i_ORGANIZATION) {
			I_ORGANIZATION = i_ORGANIZATION;
		}
		public String getORG_CODE() {
			return ORG_CODE;
		}
		public void setORG_CODE(String oRG_CODE) {
			ORG_CODE = oRG_CODE;
		}

		
	}
}
