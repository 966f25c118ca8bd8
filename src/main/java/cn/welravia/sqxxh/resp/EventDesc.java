/*
 * Holds one to-do summary row as four string fields with plain accessors and no checks, so any
 * value, null included, is stored as given.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * To-do summary row; category "0" is a document type.
 */
public class EventDesc extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String eventType;
	private String eventName;
	/**
	 * count is text, so a caller needing a number must parse it and handle null or non-numeric
	 * values itself.
	 */
	private String count;
	private String category;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
