/*
 * A Serializable bean whose only state is a String id, inherited by every subclass.
 */
package cn.welravia.foundation.widget.pageView;

import java.io.Serializable;

/**
 * Base of every row and bean the lists and forms carry: a Serializable bean with a String id.
 */
public class BaseEntity implements Serializable {

	/**
	 * Fixed, so serialized objects stay readable while the class shape stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
