/*
 * Reply bean for the company-management tree. result holds the top-level GsglEntity nodes, and
 * each node nests a children list of the same type, so walking the tree means recursing to any
 * depth. pid refers to a node's parent, and sortFlag is kept as text.
 */
package cn.welravia.sqxxh.resp.cb;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

import java.util.List;

/**
 * Company-management tree reply.
 */
public class GsglResp extends BaseResponse {

	private List<GsglEntity> result;

	public List<GsglEntity> getResult() {
		return result;
	}

	public void setResult(List<GsglEntity> result) {
		this.result = result;
	}

	/**
	 * Company tree node; type is region, company, department, man, ...
	 */
	public static class GsglEntity extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * pid has a getter only.
		 */
		private String pid;
		private String type;
		private String sortFlag;
		/**
		 * Null rather than empty for a node without children, so a recursive walk must check it
		 * before iterating.
		 */
		private List<GsglEntity> children;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPid() {
			return pid;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSortFlag() {
			return sortFlag;
		}

		public void setSortFlag(String sortFlag) {
			this.sortFlag = sortFlag;
		}

		public List<GsglEntity> getChildren() {
			return children;
		}
	}
}
