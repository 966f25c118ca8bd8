/*
 * Holds one label and its value as strings, both null until set; it extends BaseEntity and pins
 * serialVersionUID to 1 for serialized copies.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Label/value pair shown by FieldAdapter.
 */
public class DField extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String fieldValue;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
}
