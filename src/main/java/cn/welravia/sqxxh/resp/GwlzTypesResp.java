/*
 * Holds two document dictionaries, levels and types, each entry a name and an id string; the outer
 * lists and the ids have getters only.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Document level and type dictionaries.
 */
public class GwlzTypesResp extends BaseResponse {

	/**
	 * Neither list has a setter, so through the public methods they stay null unless filled from
	 * inside the class or by reflection.
	 */
	private List<LevelModel> documentLevels;
	private List<TypeModel> documentTypes;

	public List<LevelModel> getDocumentLevels() {
		return documentLevels;
	}

	public List<TypeModel> getDocumentTypes() {
		return documentTypes;
	}

	/**
	 * Document level entry.
	 */
	public static class LevelModel extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String level_name;
		/**
		 * level_id is getter-only; of this entry, only level_name can be changed through the
		 * public methods.
		 */
		private String level_id;

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public String getLevel_id() {
			return level_id;
		}
	}

	/**
	 * Document type entry.
	 */
	public static class TypeModel extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String type_name;
		/**
		 * type_id is getter-only; only type_name can be changed through the public methods.
		 */
		private String type_id;

		public String getType_name() {
			return type_name;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public String getType_id() {
			return type_id;
		}
	}
}
