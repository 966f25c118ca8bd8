/*
 * Reply bean for the key-enterprise screen. levels carries the enterprise-type dictionary as
 * UnitType entries, and units carries one Enterprise row per enterprise. Only levels can be
 * replaced from code; units and several Enterprise fields (typeLabel, mainProduct, approval,
 * safetyMeasure) have getters alone, so their values come only from however the reply is mapped
 * onto the fields. Each nested type extends BaseEntity and declares a serialVersionUID, so single
 * rows can be passed around as serializable objects.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Key-enterprise list reply: unit types and enterprises.
 */
public class ZdqyResp extends BaseResponse {

	/**
	 * Neither list has an initializer, so both are null rather than empty until assigned.
	 */
	private List<UnitType> levels;
	private List<Enterprise> units;

	public List<UnitType> getLevels() {
		return levels;
	}

	public void setLevels(List<UnitType> levels) {
		this.levels = levels;
	}

	public List<Enterprise> getUnits() {
		return units;
	}

	/**
	 * Key enterprise row.
	 */
	public static class Enterprise extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String enterpriseName;
		/**
		 * Display text of the enterprise's type; it has a getter only, so nothing in this class
		 * sets it.
		 */
		private String typeLabel;
		private String address;// 单位地址
		private String leader;// 负责人
		private String tel;// 联系电话
		/**
		 * mainProduct, approval and safetyMeasure are read-only here as well; only the first five
		 * fields have setters.
		 */
		private String mainProduct;// 主要产品
		private String approval;// 审批情况
		private String safetyMeasure;// 安全措施

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}

		public String getTypeLabel() {
			return typeLabel;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLeader() {
			return leader;
		}

		public void setLeader(String leader) {
			this.leader = leader;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getMainProduct() {
			return mainProduct;
		}

		public String getApproval() {
			return approval;
		}

		public String getSafetyMeasure() {
			return safetyMeasure;
		}
	}

	/**
	 * Enterprise type dictionary entry.
	 */
	public static class UnitType extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * Shown name and sent value of the type, named like the other "levels" dictionaries
		 * (ZdcsResp.BlackLevel, FxpgResp.FxpgLevel).
		 */
		private String level_name;
		private String level_value;

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public String getLevel_value() {
			return level_value;
		}

		public void setLevel_value(String level_value) {
			this.level_value = level_value;
		}
	}
}
