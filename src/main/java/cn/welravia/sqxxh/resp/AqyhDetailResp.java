/*
 * Holds the data of one detail response: a single AqyhRisk record, the current
 * AqyhCurrentFlowInfo, and lists of orgs, projects, cert types, attachments, next steps, next
 * staff and AqyhFlow entries. Every member is a private field with a plain getter and setter, and
 * nothing here validates, converts or copies values, so the object carries exactly what was last
 * set. The nested types are non-static inner classes, so each instance belongs to an enclosing
 * AqyhDetailResp and must be created through one, as in resp.new AqyhOrg(). No call order is
 * needed; each field starts null and stays null until its setter runs, lists included.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.List;

/**
 * 安全隐患详情返回
 */
public class AqyhDetailResp extends BaseResponse {
    /**
     * Single record object; all of its fields are Strings stored as given, so values such as
     * status or commitType are not checked against any allowed set here.
     */
    private AqyhRisk safetyRisk;
    private List<AqyhOrg> subOrgList;
    /**
     * projectDC and certTypeDC hold COLUMN_VALUE and COLUMN_VALUE_REMARK pairs, while the record
     * keeps project, projectLabel and certType as separate strings; this class does no lookup
     * between the record and these lists.
     */
    private List<AqyhProject> projectDC;
    private List<CertType> certTypeDC;
    /**
     * The element type is nested in MdjftjAddResp, so a change to that type also changes what this
     * response carries.
     */
    private List<MdjftjAddResp.MdjftjAttachment> attachList;
    /**
     * nextStepInfoList and nextStepStaffList are independent lists; nothing here pairs an
     * AqyhNextStep with an AqyhNextStaff by index or id, and they may differ in length.
     */
    private List<AqyhNextStep> nextStepInfoList;
    private List<AqyhNextStaff> nextStepStaffList;
    /**
     * flowInfo and safetyRisk each have their own flowInsId and nextNodeId fields; nothing here
     * keeps those copies equal, so whoever fills the response decides which is used.
     */
    private AqyhCurrentFlowInfo flowInfo;
    /**
     * Null until set, not an empty list, so a caller that loops over insFlowList or any other list
     * here must check for null first.
     */
    private List<AqyhFlow> insFlowList;

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this response's contents.
     */
    public List<MdjftjAddResp.MdjftjAttachment> getAttachList() {
        return attachList;
    }

    /**
     * Stores the passed reference without copying; a later change to the caller's list shows up
     * here, and null is accepted.
     */
    public void setAttachList(List<MdjftjAddResp.MdjftjAttachment> attachList) {
        this.attachList = attachList;
    }

    public List<CertType> getCertTypeDC() {
        return certTypeDC;
    }

    public void setCertTypeDC(List<CertType> certTypeDC) {
        this.certTypeDC = certTypeDC;
    }

    public List<AqyhNextStep> getNextStepInfoList() {
        return nextStepInfoList;
    }

    public void setNextStepInfoList(List<AqyhNextStep> nextStepInfoList) {
        this.nextStepInfoList = nextStepInfoList;
    }

    public List<AqyhNextStaff> getNextStepStaffList() {
        return nextStepStaffList;
    }

    public void setNextStepStaffList(List<AqyhNextStaff> nextStepStaffList) {
        this.nextStepStaffList = nextStepStaffList;
    }

    public List<AqyhOrg> getSubOrgList() {
        return subOrgList;
    }

    public void setSubOrgList(List<AqyhOrg> subOrgList) {
        this.subOrgList = subOrgList;
    }


    public AqyhCurrentFlowInfo getFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(AqyhCurrentFlowInfo flowInfo) {
        this.flowInfo = flowInfo;
    }

    public List<AqyhFlow> getInsFlowList() {
        return insFlowList;
    }

    public void setInsFlowList(List<AqyhFlow> insFlowList) {
        this.insFlowList = insFlowList;
    }

    public List<AqyhProject> getProjectDC() {
        return projectDC;
    }

    public void setProjectDC(List<AqyhProject> projectDC) {
        this.projectDC = projectDC;
    }

    public AqyhRisk getSafetyRisk() {
        return safetyRisk;
    }

    public void setSafetyRisk(AqyhRisk safetyRisk) {
        this.safetyRisk = safetyRisk;
    }

    /**
     * Inner class with only String fields and accessors; no field is parsed into a number or date,
     * and the getters return null for anything not yet set.
     */
    public class AqyhRisk {
        private String safetyRiskId;
        private String address;
        private String addressColumn;
        private String enterpriseName;
        /**
         * Coordinates are kept as text; a caller that needs numbers must parse them and handle
         * null or empty strings itself, since nothing here does.
         */
        private String latitude;
        private String longitude;
        /**
         * This instance id is a separate field from AqyhCurrentFlowInfo.flowInsId; setting one
         * never updates the other.
         */
        private String flowInsId;
        private String status;
        private String safetySupervior;
        private String rummagerPhone;
        private String orgId;
        private String orgName;
        private String leader;
        private String mainProple;
        private String mainSafetyRisk;
        /**
         * regDay and regDayStr, like invDay and invDayStr, are independent fields; neither is
         * derived from the other, so each must be set on its own if both are read.
         */
        private String regDay;
        private String rectifyOrder;
        private String rectifyUser;
        private String invDay;
        private String certType;
        private String certNumber;
        private String project;
        private String projectLabel;
        private String regDayStr;
        private String invDayStr;
        /**
         * checkTimeStr has no companion raw field in this class, unlike regDay and invDay.
         */
        private String checkTimeStr;
        private String rectifyResult;
        private String nextStaffId;
        private String remark;
        private String nextNodeId;
        private String commitType;
        private String rectificationCondition;

        /**
         * createTime, updateTime and updateId are plain strings with the same no-conversion rule
         * as the fields above.
         */
        private String createTime;
        private String updateTime;
        private String updateId;

        public String getRectifyOrder() {
            return rectifyOrder;
        }

        public void setRectifyOrder(String rectifyOrder) {
            this.rectifyOrder = rectifyOrder;
        }

        public String getAddressColumn() {
            return addressColumn;
        }

        public void setAddressColumn(String addressColumn) {
            this.addressColumn = addressColumn;
        }

        public String getRectifyUser() {
            return rectifyUser;
        }

        public void setRectifyUser(String rectifyUser) {
            this.rectifyUser = rectifyUser;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getRegDayStr() {
            return regDayStr;
        }

        public void setRegDayStr(String regDayStr) {
            this.regDayStr = regDayStr;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getInvDay() {
            return invDay;
        }

        public void setInvDay(String invDay) {
            this.invDay = invDay;
        }


        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSafetySupervior() {
            return safetySupervior;
        }

        public void setSafetySupervior(String safetySupervior) {
            this.safetySupervior = safetySupervior;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public String getMainProple() {
            return mainProple;
        }

        public void setMainProple(String mainProple) {
            this.mainProple = mainProple;
        }

        public String getMainSafetyRisk() {
            return mainSafetyRisk;
        }

        public void setMainSafetyRisk(String mainSafetyRisk) {
            this.mainSafetyRisk = mainSafetyRisk;
        }

        public String getSafetyRiskId() {
            return safetyRiskId;
        }

        public void setSafetyRiskId(String safetyRiskId) {
            this.safetyRiskId = safetyRiskId;
        }

        public String getInvDayStr() {
            return invDayStr;
        }

        public void setInvDayStr(String invDayStr) {
            this.invDayStr = invDayStr;
        }

        public String getRegDay() {
            return regDay;
        }

        public void setRegDay(String regDay) {
            this.regDay = regDay;
        }

        public String getRectificationCondition() {
            return rectificationCondition;
        }

        public void setRectificationCondition(String rectificationCondition) {
            this.rectificationCondition = rectificationCondition;
        }

        public String getFlowInsId() {
            return flowInsId;
        }

        public void setFlowInsId(String flowInsId) {
            this.flowInsId = flowInsId;
        }

        public String getProjectLabel() {
            return projectLabel;
        }

        public void setProjectLabel(String projectLabel) {
            this.projectLabel = projectLabel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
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

        public String getNextStaffId() {
            return nextStaffId;
        }

        public void setNextStaffId(String nextStaffId) {
            this.nextStaffId = nextStaffId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNextNodeId() {
            return nextNodeId;
        }

        public void setNextNodeId(String nextNodeId) {
            this.nextNodeId = nextNodeId;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getRectifyResult() {
            return rectifyResult;
        }

        public void setRectifyResult(String rectifyResult) {
            this.rectifyResult = rectifyResult;
        }

        public String getRummagerPhone() {
            return rummagerPhone;
        }

        public void setRummagerPhone(String rummagerPhone) {
            this.rummagerPhone = rummagerPhone;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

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
    }

    /**
     * Holds one id and name pair; orgId and orgName on AqyhRisk are separate fields and are not
     * looked up in a list of these by this class.
     */
    public class AqyhOrg {
        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }

    /**
     * AqyhProject and CertType have the same two fields but are distinct types, so a list of one
     * cannot be assigned where the other is expected.
     */
    public class AqyhProject {
        private String COLUMN_VALUE;
        private String COLUMN_VALUE_REMARK;

        public String getCOLUMN_VALUE_REMARK() {
            return COLUMN_VALUE_REMARK;
        }

        /**
         * The parameter cOLUMN_VALUE_REMARK differs in case from the field, and Java names are
         * case-sensitive, so the unqualified assignment targets the field without needing this.
         */
        public void setCOLUMN_VALUE_REMARK(String cOLUMN_VALUE_REMARK) {
            COLUMN_VALUE_REMARK = cOLUMN_VALUE_REMARK;
        }

        public String getCOLUMN_VALUE() {
            return COLUMN_VALUE;
        }

        public void setCOLUMN_VALUE(String cOLUMN_VALUE) {
            COLUMN_VALUE = cOLUMN_VALUE;
        }
    }

    /**
     * Same shape as AqyhProject; kept as its own type for certTypeDC.
     */
    public class CertType {
        private String COLUMN_VALUE;
        private String COLUMN_VALUE_REMARK;

        public String getCOLUMN_VALUE() {
            return COLUMN_VALUE;
        }

        public void setCOLUMN_VALUE(String cOLUMN_VALUE) {
            COLUMN_VALUE = cOLUMN_VALUE;
        }

        public String getCOLUMN_VALUE_REMARK() {
            return COLUMN_VALUE_REMARK;
        }

        public void setCOLUMN_VALUE_REMARK(String cOLUMN_VALUE_REMARK) {
            COLUMN_VALUE_REMARK = cOLUMN_VALUE_REMARK;
        }
    }

    /**
     * Holds a flowId and flowName pair for one entry of nextStepInfoList; no field links it to a
     * staff entry.
     */
    public class AqyhNextStep {
        private String flowId;
        private String flowName;

        public String getFlowName() {
            return flowName;
        }

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }
    }

    /**
     * Holds a staffId and staffName pair for one entry of nextStepStaffList.
     */
    public class AqyhNextStaff {
        private String staffId;
        private String staffName;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }
    }

    /**
     * Inner class whose String fields are kept as received; no state transition or id consistency
     * is checked on set.
     */
    public class AqyhCurrentFlowInfo {
        private String flowInsId;
        private String curState;
        private String state;
        private String condResId;
        private String serialNbr;
        private String curUser;

        private String curUserId;
        private String curNode;
        private String curNodeId;
        private String nextNodeId;
        private String nextUserId;
        private String parentInsId;
        private String flowRefGroupId;
        private String eventID;
        private String outputID;
        /**
         * createDate and createDateStr are stored separately, as with the date pairs on AqyhRisk;
         * neither setter fills the other.
         */
        private String createDate;
        private String createDateStr;


        public String getCurState() {
            return curState;
        }

        public void setCurState(String curState) {
            this.curState = curState;
        }

        public String getCondResId() {
            return condResId;
        }

        public void setCondResId(String condResId) {
            this.condResId = condResId;
        }

        public String getSerialNbr() {
            return serialNbr;
        }

        public void setSerialNbr(String serialNbr) {
            this.serialNbr = serialNbr;
        }

        public String getCurUser() {
            return curUser;
        }

        public void setCurUser(String curUser) {
            this.curUser = curUser;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getOutputID() {
            return outputID;
        }

        public void setOutputID(String outputID) {
            this.outputID = outputID;
        }

        public String getCurUserId() {
            return curUserId;
        }

        public void setCurUserId(String curUserId) {
            this.curUserId = curUserId;
        }

        public String getEventID() {
            return eventID;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public String getNextNodeId() {
            return nextNodeId;
        }

        public void setNextNodeId(String nextNodeId) {
            this.nextNodeId = nextNodeId;
        }

        public String getCurNode() {
            return curNode;
        }

        public void setCurNode(String curNode) {
            this.curNode = curNode;
        }

        public String getFlowRefGroupId() {
            return flowRefGroupId;
        }

        public void setFlowRefGroupId(String flowRefGroupId) {
            this.flowRefGroupId = flowRefGroupId;
        }

        public String getFlowInsId() {
            return flowInsId;
        }

        public void setFlowInsId(String flowInsId) {
            this.flowInsId = flowInsId;
        }

        public String getNextUserId() {
            return nextUserId;
        }

        public void setNextUserId(String nextUserId) {
            this.nextUserId = nextUserId;
        }

        public String getCurNodeId() {
            return curNodeId;
        }

        public void setCurNodeId(String curNodeId) {
            this.curNodeId = curNodeId;
        }

        public String getParentInsId() {
            return parentInsId;
        }

        public void setParentInsId(String parentInsId) {
            this.parentInsId = parentInsId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }
    }

    /**
     * Unlike the other nested types, this one extends BaseEntity, so it also carries whatever
     * fields and behaviour that base type defines in addition to the strings below.
     */
    public class AqyhFlow extends BaseEntity {
        /**
         * Fixed version number used only by Java serialization; changing it makes previously
         * serialized instances of this class fail to deserialize.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Field names are upper-case, so a mapper that binds by field name needs keys spelled
         * exactly like CREATEDDATE, while accessor names such as getCREATEDDATE keep that same
         * spelling after the get or set prefix.
         */
        private String CREATEDDATE;
        private String STATEDATE;

        private String INS_OUTPUT_ID;
        private String CUR_FLOW_NODE_ID;
        private String EXE_STAFF_ID;
        private String PARTY_NAME;
        private String NODE_NAME;



        private String EVENT_ID;
        private String INS_INPUT_ID;
        /**
         * Nothing here links one entry to another through INS_FLOW_KEY_ID and
         * PARENT_INS_FLOW_KEY_ID; any such linking is done by whoever reads the list.
         */
        private String INS_FLOW_KEY_ID;
        private String STATE;
        private String PARENT_INS_FLOW_KEY_ID;
        private String INS_FLOW_REF_GROUP_ID;
        private String SERIAL_NBR;

        public String getCREATEDDATE() {
            return CREATEDDATE;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment writes the field; renaming the parameter to CREATEDDATE would make it shadow
         * the field and turn the line into a self-assignment.
         */
        public void setCREATEDDATE(String cREATEDDATE) {
            CREATEDDATE = cREATEDDATE;
        }

        public String getINS_OUTPUT_ID() {
            return INS_OUTPUT_ID;
        }

        public void setINS_OUTPUT_ID(String iNS_OUTPUT_ID) {
            INS_OUTPUT_ID = iNS_OUTPUT_ID;
        }

        public String getCUR_FLOW_NODE_ID() {
            return CUR_FLOW_NODE_ID;
        }

        public void setCUR_FLOW_NODE_ID(String cUR_FLOW_NODE_ID) {
            CUR_FLOW_NODE_ID = cUR_FLOW_NODE_ID;
        }

        public String getPARTY_NAME() {
            return PARTY_NAME;
        }

        public void setPARTY_NAME(String pARTY_NAME) {
            PARTY_NAME = pARTY_NAME;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String sTATE) {
            STATE = sTATE;
        }

        public String getINS_INPUT_ID() {
            return INS_INPUT_ID;
        }

        public void setINS_INPUT_ID(String iNS_INPUT_ID) {
            INS_INPUT_ID = iNS_INPUT_ID;
        }

        public String getEXE_STAFF_ID() {
            return EXE_STAFF_ID;
        }

        public void setEXE_STAFF_ID(String eXE_STAFF_ID) {
            EXE_STAFF_ID = eXE_STAFF_ID;
        }

        public String getNODE_NAME() {
            return NODE_NAME;
        }

        public void setNODE_NAME(String nODE_NAME) {
            NODE_NAME = nODE_NAME;
        }

        public String getSTATEDATE() {
            return STATEDATE;
        }

        public void setSTATEDATE(String sTATEDATE) {
            STATEDATE = sTATEDATE;
        }

        public String getINS_FLOW_KEY_ID() {
            return INS_FLOW_KEY_ID;
        }

        public void setINS_FLOW_KEY_ID(String iNS_FLOW_KEY_ID) {
            INS_FLOW_KEY_ID = iNS_FLOW_KEY_ID;
        }

        public String getEVENT_ID() {
            return EVENT_ID;
        }

        public void setEVENT_ID(String eVENT_ID) {
            EVENT_ID = eVENT_ID;
        }

        public String getPARENT_INS_FLOW_KEY_ID() {
            return PARENT_INS_FLOW_KEY_ID;
        }

        public void setPARENT_INS_FLOW_KEY_ID(String pARENT_INS_FLOW_KEY_ID) {
            PARENT_INS_FLOW_KEY_ID = pARENT_INS_FLOW_KEY_ID;
        }

        public String getINS_FLOW_REF_GROUP_ID() {
            return INS_FLOW_REF_GROUP_ID;
        }

        public void setINS_FLOW_REF_GROUP_ID(String iNS_FLOW_REF_GROUP_ID) {
            INS_FLOW_REF_GROUP_ID = iNS_FLOW_REF_GROUP_ID;
        }

        public String getSERIAL_NBR() {
            return SERIAL_NBR;
        }

        /**
         * Like every setter in this class, it stores the string as given, including null or empty
         * values, with no trimming or format check.
         */
        public void setSERIAL_NBR(String sERIAL_NBR) {
            SERIAL_NBR = sERIAL_NBR;
        }
    }
}
