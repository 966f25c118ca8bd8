/*
 * Wraps an information-collection reply as a list of Xxcj_data resident records, kept by reference
 * and null until setCrowds runs.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

/**
 * Information-collection reply: list of residents.
 */
public class Xxcj_Entity extends BaseResponse {

	private List<Xxcj_data> crowds;

	public List<Xxcj_data> getCrowds() {
		return crowds;
	}

	public void setCrowds(List<Xxcj_data> crowds) {
		this.crowds = crowds;
	}
}
