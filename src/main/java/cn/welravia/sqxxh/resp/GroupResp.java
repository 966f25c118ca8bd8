/*
 * Carries the group picker's reply as a list of Group rows, each holding only a name string here.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Group list reply of the group picker.
 */
public class GroupResp extends BaseResponse {

	/**
	 * Null until set; setResult stores the caller's list itself, not a copy.
	 */
	private List<Group> result;

	public List<Group> getResult() {
		return result;
	}

	public void setResult(List<Group> result) {
		this.result = result;
	}

	/**
	 * Group row: id and name.
	 */
	public static class Group extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
