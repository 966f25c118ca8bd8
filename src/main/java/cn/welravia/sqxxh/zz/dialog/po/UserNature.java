/*
 * Holds a column value together with its remark text as a pageView entity; UserNatureResp carries
 * a list of these under result, and both fields stay null until set.
 */
package cn.welravia.sqxxh.zz.dialog.po;

import cn.welravia.foundation.widget.pageView.BaseEntity;

public class UserNature extends BaseEntity {

	private String columnValueRemark;
	
	private String columnValue;

	public String getColumnValueRemark() {
		return columnValueRemark;
	}

	public void setColumnValueRemark(String columnValueRemark) {
		this.columnValueRemark = columnValueRemark;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}
	
	
}
