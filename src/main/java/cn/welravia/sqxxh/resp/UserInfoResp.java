/*
 * Offers a single Member whose only data is an orgname string.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

/**
 * Holder of community (社区) entries.
 */
public class UserInfoResp extends BaseResponse {

	/**
	 * Returns a new Member on each call.
	 */
	public Member getMember() {
		// Because the object is built fresh, orgname is null in the result, and a value set on it
		// is lost on the next call.
		return new Member();
	}

	/**
	 * Community (社区) entry.
	 */
	public static class Member extends BaseEntity {

		private static final long serialVersionUID = 1L;

		/**
		 * orgname is public as well as having accessors, so code can write it directly without
		 * going through setOrgname.
		 */
		public String orgname;

		public String getOrgname() {
			return orgname;
		}

		public void setOrgname(String orgname) {
			this.orgname = orgname;
		}
	}
}
