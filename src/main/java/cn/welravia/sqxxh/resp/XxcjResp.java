/*
 * Wraps a list of Xxcj_data records; the list starts empty, so it stays non-null unless
 * setCrowds(null) is called.
 */
package cn.welravia.sqxxh.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息采集
 *
 */
public class XxcjResp extends BaseResponse {

	private List<Xxcj_data> crowds = new ArrayList<>();

	public List<Xxcj_data> getCrowds() {
		return crowds;
	}

	public void setCrowds(List<Xxcj_data> crowds) {
		this.crowds = crowds;
	}
}
