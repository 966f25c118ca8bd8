/*
 * Adds no fields or methods to BaseEntity, only a fixed serial version id.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Org row of the common org tree.
 */
public class OrgDto extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
