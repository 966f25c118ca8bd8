/*
 * Holds four string values of a person record: an identity card number, a name, a registered
 * address and a telephone number. Each has a getter and setter on top of what BaseEntity provides,
 * and each setter stores the value as given, null included, with no check.
 */
package cn.welravia.sqxxh.zz.zzcity.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * 常住人口
 */
public class PermanentPopData extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String identityCard;
	private String name;
	private String registAddress;
	private String telephone;

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegistAddress() {
		return registAddress;
	}

	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
