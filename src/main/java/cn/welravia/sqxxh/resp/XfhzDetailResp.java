/*
 * Carries the detail of one fire-control inspection record together with the workflow data around
 * it. The outer response holds a FireControlRecord, attachments typed by MdjftjAddResp, and flow
 * data typed by AqyhDetailResp: a current-flow object, flow entries, next steps, next-step staff,
 * a risk object, sub-organisations and certificate types. Each FireControlRecord in turn holds a
 * list of FireControlRecordRes history entries. All three classes are plain holders whose setters
 * store what they are given and whose getters return the same references, with no validation,
 * conversion or copying.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

public class XfhzDetailResp extends BaseResponse {
	private FireControlRecord fireControlRecord;// 消防汇总 对象
	private List<MdjftjAddResp.MdjftjAttachment> attachList;// 图片绑定列表
	/**
	 * Typed as AqyhCurrentFlowInfo and set separately from insFlowList below; nothing here keeps
	 * the single entry and the list consistent with each other.
	 */
	private AqyhDetailResp.AqyhCurrentFlowInfo flowInfo;
	private List<AqyhDetailResp.AqyhFlow> insFlowList;
	/**
	 * nextStepInfoList and nextStepStaffList are filled independently, so no pairing of steps with
	 * staff by index is guaranteed by this class.
	 */
	private List<AqyhDetailResp.AqyhNextStep> nextStepInfoList;
	private List<AqyhDetailResp.AqyhNextStaff> nextStepStaffList;
	/**
	 * A single AqyhRisk object rather than a list; it is null until setSafetyRisk is called.
	 */
	private AqyhDetailResp.AqyhRisk safetyRisk;
	/**
	 * Sub-organisations are kept at response level, not inside FireControlRecord, whose orgId and
	 * orgName are separate strings.
	 */
	private List<AqyhDetailResp.AqyhOrg> subOrgList;

	/**
	 * The certificate types exist only at this outer level; FireControlRecord keeps its own
	 * certType as a plain String and no code here maps between them.
	 */
	private List<AqyhDetailResp.CertType> certTypeDC;

	/**
	 * Like every list getter in this file, it returns the stored list itself, so edits through the
	 * returned reference change this response.
	 */
	public List<MdjftjAddResp.MdjftjAttachment> getAttachList() {
		return attachList;
	}

	/**
	 * Stores the argument without checks, so null and empty lists both pass through; the same
	 * holds for every setter here.
	 */
	public void setAttachList(List<MdjftjAddResp.MdjftjAttachment> attachList) {
		this.attachList = attachList;
	}

	public FireControlRecord getFireControlRecord() {
		return fireControlRecord;
	}

	public void setFireControlRecord(FireControlRecord fireControlRecord) {
		this.fireControlRecord = fireControlRecord;
	}

	public List<AqyhDetailResp.AqyhFlow> getInsFlowList() {
		return insFlowList;
	}

	public void setInsFlowList(List<AqyhDetailResp.AqyhFlow> insFlowList) {
		this.insFlowList = insFlowList;
	}

	public List<AqyhDetailResp.AqyhNextStep> getNextStepInfoList() {
		return nextStepInfoList;
	}

	public void setNextStepInfoList(List<AqyhDetailResp.AqyhNextStep> nextStepInfoList) {
		this.nextStepInfoList = nextStepInfoList;
	}

	public List<AqyhDetailResp.AqyhNextStaff> getNextStepStaffList() {
		return nextStepStaffList;
	}

	public void setNextStepStaffList(List<AqyhDetailResp.AqyhNextStaff> nextStepStaffList) {
		this.nextStepStaffList = nextStepStaffList;
	}

	public AqyhDetailResp.AqyhRisk getSafetyRisk() {
		return safetyRisk;
	}

	public void setSafetyRisk(AqyhDetailResp.AqyhRisk safetyRisk) {
		this.safetyRisk = safetyRisk;
	}

	public AqyhDetailResp.AqyhCurrentFlowInfo getFlowInfo() {
		return flowInfo;
	}

	public void setFlowInfo(AqyhDetailResp.AqyhCurrentFlowInfo flowInfo) {
		this.flowInfo = flowInfo;
	}

	public List<AqyhDetailResp.AqyhOrg> getSubOrgList() {
		return subOrgList;
	}

	public void setSubOrgList(List<AqyhDetailResp.AqyhOrg> subOrgList) {
		this.subOrgList = subOrgList;
	}

	public List<AqyhDetailResp.CertType> getCertTypeDC() {
		return certTypeDC;
	}

	public void setCertTypeDC(List<AqyhDetailResp.CertType> certTypeDC) {
		this.certTypeDC = certTypeDC;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing XfhzDetailResp; every instance
	 * field except the history list is a String, so dates, coordinates and status codes arrive
	 * unparsed.
	 */
	public class FireControlRecord extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private String orgName;//组织机构
		/**
		 * The same field name appears in each FireControlRecordRes entry; the values are set
		 * independently and nothing here checks that a history entry belongs to this record.
		 */
		private String fireControId;//主键Id
		private String fireControCode;//编码
		private String leader;//当事人
		private String leaderPhone;//当事人电话
		private String leaderNumber;//当事人证件号
        private String departmentName;//检查单位
		private String rummagerPhone;//检查人电话
		private String rummagerNumber;//检查人证件号
        private String rectifyOrder;//限期整改通知书编号(限期改正通知书)
		private String address;//地址
		/**
		 * Longitude and latitude are text, so no range check or numeric precision applies until a
		 * caller parses them.
		 */
		private String longitude;//经度
		private String latitude;//纬度
		private String checkTime;//检查日期
		/**
		 * Has the same description as checkTime but is a separate field; setting one never updates
		 * the other, so both must be filled when both are read.
		 */
		private String checkTimeStr;//检查日期
		private String fireHazard;//火灾隐患描述
		private String rectifyResult;//整改情况
		private String rectifyUser;//整改人
		private String status;//状态
		/**
		 * nextNodeId and flowInsId are plain strings; nothing ties them to the outer flowInfo or
		 * nextStepInfoList.
		 */
		private String nextNodeId;//下一流程环节Id
		private String flowInsId;//流程实例Id
		private String orgId;//组织id
		private String updateId;
		/**
		 * updateTime and createTime are strings in whatever form they were set; no ordering
		 * between them is checked.
		 */
		private String updateTime;
		private String createTime;
        private String addressColumn;//详细地址
        private String commitType;//上报类型
        /**
         * Null until set; the getter returns this list itself rather than a copy.
         */
        private List<FireControlRecordRes> fireControlRecordResList;
        /**
         * certType and certNumber are set independently, so one can be present while the other is
         * null.
         */
        private String certType;
        private String certNumber;

		public String getCertType() {
			return certType;
		}

		public void setCertType(String certType) {
			this.certType = certType;
		}

		public String getCertNumber() {
			return certNumber;
		}

		public void setCertNumber(String certNumber) {
			this.certNumber = certNumber;
		}

		public String getCheckTimeStr() {
			return checkTimeStr;
		}

		public void setCheckTimeStr(String checkTimeStr) {
			this.checkTimeStr = checkTimeStr;
		}

		public String getDepartmentName() {
        	return departmentName;
        }
        public void setDepartmentName(String departmentName) {
        	this.departmentName = departmentName;
        }
        public String getRectifyOrder() {
        	return rectifyOrder;
        }
        public void setRectifyOrder(String rectifyOrder) {
        	this.rectifyOrder = rectifyOrder;
        }
        public String getCheckTime() {
        	return checkTime;
        }
        public void setCheckTime(String checkTime) {
        	this.checkTime = checkTime;
        }
        public String getRectifyResult() {
        	return rectifyResult;
        }
        /**
         * The parameter is named rectificationCondition but it is written to rectifyResult, so
         * getRectifyResult returns exactly what was passed here.
         */
        public void setRectifyResult(String rectificationCondition) {
        	this.rectifyResult = rectificationCondition;
        }
        public String getRummagerNumber() {
        	return rummagerNumber;
        }
        public void setRummagerNumber(String rummagerNumber) {
        	this.rummagerNumber = rummagerNumber;
        }
        public String getFireControId() {
        	return fireControId;
        }
        public void setFireControId(String fireControId) {
        	this.fireControId = fireControId;
        }
        public String getFireControCode() {
        	return fireControCode;
        }
        public void setFireControCode(String fireControCode) {
        	this.fireControCode = fireControCode;
        }
        public String getLatitude() {
        	return latitude;
        }
        public void setLatitude(String latitude) {
        	this.latitude = latitude;
        }
        public String getRummagerPhone() {
        	return rummagerPhone;
        }
        public void setRummagerPhone(String rummagerPhone) {
        	this.rummagerPhone = rummagerPhone;
        }
        public String getLongitude() {
        	return longitude;
        }
        public void setLongitude(String longitude) {
        	this.longitude = longitude;
        }
        public String getNextNodeId() {
        	return nextNodeId;
        }
        public void setNextNodeId(String nextNodeId) {
        	this.nextNodeId = nextNodeId;
        }
        public String getStatus() {
        	return status;
        }
        public void setStatus(String status) {
        	this.status = status;
        }
        public String getLeaderPhone() {
        	return leaderPhone;
        }
        public void setLeaderPhone(String leaderPhone) {
        	this.leaderPhone = leaderPhone;
        }

        public String getFireHazard() {
        	return fireHazard;
        }

        public void setFireHazard(String fireHazard) {
        	this.fireHazard = fireHazard;
        }

        public String getOrgId() {
        	return orgId;
        }

        public void setOrgId(String orgId) {
        	this.orgId = orgId;
        }

        public String getCommitType() {
        	return commitType;
        }

        public void setCommitType(String commitType) {
        	this.commitType = commitType;
        }

        public String getCreateTime() {
        	return createTime;
        }

        public void setCreateTime(String createTime) {
        	this.createTime = createTime;
        }
        public String getLeaderNumber() {
        	return leaderNumber;
        }
        public void setLeaderNumber(String leaderNumber) {
        	this.leaderNumber = leaderNumber;
        }
        public String getRectifyUser() {
        	return rectifyUser;
        }
        public void setRectifyUser(String rectifyUser) {
        	this.rectifyUser = rectifyUser;
        }
        public String getAddress() {
        	return address;
        }
        public void setAddress(String address) {
        	this.address = address;
        }
        public String getLeader() {
        	return leader;
        }
        public void setLeader(String leader) {
        	this.leader = leader;
        }
        public String getAddressColumn() {
        	return addressColumn;
        }
        public void setAddressColumn(String addressColumn) {
        	this.addressColumn = addressColumn;
        }
        public String getOrgName() {
        	return orgName;
        }
        public void setOrgName(String orgName) {
        	this.orgName = orgName;
        }
        public String getUpdateTime() {
        	return updateTime;
        }
        public void setUpdateTime(String updateTime) {
        	this.updateTime = updateTime;
        }
        public String getUpdateId() {
        	return updateId;
        }
        public void setUpdateId(String updateId) {
        	this.updateId = updateId;
        }
        public String getFlowInsId() {
        	return flowInsId;
        }
        public void setFlowInsId(String flowInsId) {
        	this.flowInsId = flowInsId;
        }

        public List<FireControlRecordRes> getFireControlRecordResList() {
        	return fireControlRecordResList;
        }

        public void setFireControlRecordResList(List<FireControlRecordRes> fireControlRecordResList) {
        	this.fireControlRecordResList = fireControlRecordResList;
        }
    }

    /**
     * Also an inner class of the outer response rather than of FireControlRecord, so creating one
     * needs an XfhzDetailResp instance even though these objects live in a record's history list.
     */
    public class FireControlRecordRes extends BaseEntity{
        private static final long serialVersionUID = 1L;

		/**
		 * Identifies this history entry itself, unlike fireControId below, which points at the
		 * record.
		 */
		private String rectifyResId;//隐患整改历史表Id
        private String orgName;//组织机构
        private String partyName;
        private String status;//状态
        private String operateUser;//操作人
        /**
         * statusTime and statusTimeStr are separate fields; neither setter derives one from the
         * other.
         */
        private String statusTime;//状态时间
        private String statusTimeStr;
        /**
         * Shares its name with the parent record's id field but is set on its own, so it may be
         * null or differ.
         */
        private String fireControId;
        private String createTime;//创建时间
        /**
         * rectifyResult, rectifyUser and flowInsId repeat names from FireControlRecord; each entry
         * holds its own value, and changing one side never updates the other.
         */
        private String rectifyResult;//整改情况
        private String rectifyUser;
        private String flowInsId;//流程实例Id

        public String getRectifyResId() {
            return rectifyResId;
        }

        public void setRectifyResId(String rectifyResId) {
            this.rectifyResId = rectifyResId;
        }
        public String getRectifyUser() {
        	return rectifyUser;
        }
        public void setRectifyUser(String rectifyUser) {
        	this.rectifyUser = rectifyUser;
        }
        public String getOrgName() {
        	return orgName;
        }
        public void setOrgName(String orgName) {
        	this.orgName = orgName;
        }
        public String getStatus() {
        	return status;
        }
        public void setStatus(String status) {
        	this.status = status;
        }
        public String getOperateUser() {
        	return operateUser;
        }
        public void setOperateUser(String operateUser) {
        	this.operateUser = operateUser;
        }
        public String getFlowInsId() {
        	return flowInsId;
        }
        public void setFlowInsId(String flowInsId) {
        	this.flowInsId = flowInsId;
        }
        public String getStatusTime() {
        	return statusTime;
        }
        public void setStatusTime(String statusTime) {
        	this.statusTime = statusTime;
        }
        public String getFireControId() {
        	return fireControId;
        }
        public void setFireControId(String fireControId) {
        	this.fireControId = fireControId;
        }
        public String getCreateTime() {
        	return createTime;
        }
        public void setCreateTime(String createTime) {
        	this.createTime = createTime;
        }

        public String getStatusTimeStr() {
        	return statusTimeStr;
        }

        public void setStatusTimeStr(String statusTimeStr) {
        	this.statusTimeStr = statusTimeStr;
        }

        public String getRectifyResult() {
        	return rectifyResult;
        }

        public void setRectifyResult(String rectifyResult) {
        	this.rectifyResult = rectifyResult;
        }

		/**
		 * partyName has no counterpart in FireControlRecord and is stored as given.
		 */
		public String getPartyName() {
			return partyName;
		}

		public void setPartyName(String partyName) {
			this.partyName = partyName;
		}
	}
}
