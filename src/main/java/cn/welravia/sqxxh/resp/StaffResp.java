/*
 * Holds the next-step staff list of a workflow form as StaffEntity rows, each a staff id and name
 * string with plain accessors.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * Next-step staff list for workflow forms.
 */
public class StaffResp extends BaseResponse {

	/**
	 * Null until setResult is called; setResult keeps the caller's list, so later edits to it show
	 * through getResult.
	 */
	private List<StaffEntity> result;

	public List<StaffEntity> getResult() {
		return result;
	}

	public void setResult(List<StaffEntity> result) {
		this.result = result;
	}

	/**
	 * Staff member: id and name.
	 */
	public static class StaffEntity extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String staffId;
		private String staffName;

		public String getStaffId() {
			return staffId;
		}

		public void setStaffId(String staffId) {
			this.staffId = staffId;
		}

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}
	}
}
