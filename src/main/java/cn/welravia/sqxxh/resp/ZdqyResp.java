package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Key-enterprise list reply: unit types and enterprises.
 */
public class ZdqyResp extends BaseResponse {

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

	public void setUnits(List<Enterprise> units) {
		this.units = units;
	}

	/**
	 * Key enterprise row.
	 */
	public static class Enterprise extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String enterpriseName;
		private String typeLabel;

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}

		public String getTypeLabel() {
			return typeLabel;
		}

		public void setTypeLabel(String typeLabel) {
			this.typeLabel = typeLabel;
		}
	}

	/**
	 * Enterprise type dictionary entry.
	 */
	public static class UnitType extends BaseEntity {

		private static final long serialVersionUID = 1L;
	}
}
