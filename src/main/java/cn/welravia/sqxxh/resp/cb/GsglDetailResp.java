/*
 * Carries one detail record as the result of a BaseResponse subclass, with the record held in an
 * inner entity of fourteen private String properties, each reached through a getter and setter
 * pair. Nothing is parsed or checked here; whatever a caller or mapper stores comes back
 * unchanged, and an unset property reads as null.
 */
package cn.welravia.sqxxh.resp.cb;

import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;

public class GsglDetailResp extends BaseResponse {
	/**
	 * Null until setResult is called; getResult passes back the same reference, so edits made
	 * through it change this response.
	 */
	private GsglDetailEntity result; 

	public GsglDetailEntity getResult() {
		return result;
	}

	public void setResult(GsglDetailEntity result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so creating one in code needs an enclosing response, for example
	 * resp.new GsglDetailEntity(); it does not place itself into result.
	 */
	public class GsglDetailEntity extends BaseEntity{
		/**
		 * Fixes the version identifier that Java serialization records for this class, so adding
		 * or removing fields does not change it by itself.
		 */
		private static final long serialVersionUID = 1L;
		private String baseInfo;
		private String dayCheck;
		private String floorImg;
		private String imgDomain;
		private String mapPoint;
		private String name;
		private String orgCode;
		private String parentId;
		private String patrol;
		private String phone;
		private String policeGridId;
		private String post;
		private String sortFlag;
		private String type;
		public String getImgDomain() {
			return imgDomain;
		}
		public void setImgDomain(String imgDomain) {
			this.imgDomain = imgDomain;
		}
		public String getBaseInfo() {
			return baseInfo;
		}
		public void setBaseInfo(String baseInfo) {
			this.baseInfo = baseInfo;
		}
		public String getDayCheck() {
			return dayCheck;
		}
		public void setDayCheck(String dayCheck) {
			this.dayCheck = dayCheck;
		}
		public String getFloorImg() {
			return floorImg;
		}
		public void setFloorImg(String floorImg) {
			this.floorImg = floorImg;
		}
		public String getMapPoint() {
			return mapPoint;
		}
		public void setMapPoint(String mapPoint) {
			this.mapPoint = mapPoint;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getOrgCode() {
			return orgCode;
		}
		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}
		public String getParentId() {
			return parentId;
		}
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		public String getPatrol() {
			return patrol;
		}
		public void setPatrol(String patrol) {
			this.patrol = patrol;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getPoliceGridId() {
			return policeGridId;
		}
		public void setPoliceGridId(String policeGridId) {
			this.policeGridId = policeGridId;
		}
		public String getPost() {
			return post;
		}
		public void setPost(String post) {
			this.post = post;
		}
		public String getSortFlag() {
			return sortFlag;
		}
		public void setSortFlag(String sortFlag) {
			this.sortFlag = sortFlag;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
	}
}
