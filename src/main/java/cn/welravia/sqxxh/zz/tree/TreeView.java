/*
 * Lays TreeViewUnit rows out vertically and builds the selection by asking each top-level unit for
 * its value or party name, then joining the non-empty ones. Every child must be a TreeViewUnit,
 * since both getters cast each child.
 */
package cn.welravia.sqxxh.zz.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 通讯录树：纵向排列的 TreeViewUnit（机构或人员），取值时汇总所有勾选的人员。
 */
public class TreeView extends LinearLayout {

	public TreeView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 添加一个顶层节点
	 * 
	 * @param unit 节点
	 * @param listener 点击枝干节点时的处理（如加载其下级），在节点添加下级之前注册，
	 *            下级枝干节点也会沿用
	 */
	public void addChild(TreeViewUnit unit, View.OnClickListener listener) {
		// The listener is registered before the unit is added, so it is in place before any child
		// is created under it.
		unit.registOnClickListener(listener);
		addView(unit);
	}

	public void removeAllChild() {
		removeAllViews();
	}

	/**
	 * 勾选人员的 id，逗号分隔；没有勾选时为 ""
	 */
	public String getSelectedIds() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < getChildCount(); i++) {
			// A unit's value is joined as it is. For example, "12", "" and "34" give "12,34".
			String value = ((TreeViewUnit) getChildAt(i)).getValue();
			if (value != null && !"".equals(value)) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(value);
			}
		}
		return ids.toString();
	}

	/**
	 * 勾选人员的姓名，分号分隔（与 TreeViewUnit.getPartyName 相同）；没有勾选时为 null
	 */
	public String getPartyNames() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < getChildCount(); i++) {
			String name = ((TreeViewUnit) getChildAt(i)).getPartyName();
			if (name != null && !"".equals(name)) {
				if (names.length() > 0) {
					names.append(";");
				}
				names.append(name);
			}
		}
		// Unlike getSelectedIds, an empty result here is null, not "".
		return names.length() > 0 ? names.toString() : null;
	}
}
