/*
 * Carries the details of one record: the dispute itself (MdjfResp.Dispute), its past flow steps,
 * the next steps, organisations and staff that can be chosen, the available types and levels, and
 * plain string fields for the current flow instance and its states. Each field is read and written
 * only through its own accessor pair, and every list and string starts null. The class and several
 * of its nested types implement Serializable. Because the nested types are inner classes,
 * serializing one of them also writes the enclosing MdjfDetailResp it belongs to.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MdjfDetailResp extends BaseResponse implements Serializable {
	/**
	 * Fixed at 1L so the serialized form keeps the same identifier when fields change. The nested
	 * Serializable classes declare none, so the JVM computes theirs from each class's shape, and
	 * it changes when those classes are edited.
	 */
	private static final long serialVersionUID = 1L;

	private List<MdjfInsFlow> insFlowArray;
	private List<MdjfNextStepInfo> nextStepInfoArray;
	private List<Org> subOrgArray;
	private List<MdjfNextStepStaff> nextStepStaffArray;
	private List<MdjfType> types;
	private List<MdjfLevel> levels;
	private String flowInsId;
	private String curUser;
	private String curUserOrgName;
	private String createDateStr;
	/**
	 * state and flowState are separate strings, and each MdjfInsFlow entry has a state of its own.
	 * Setting any one of these never changes the others.
	 */
	private String state;
	private String flowState;
	/**
	 * Serializing this object also needs the Dispute instance, and each list's implementation and
	 * its elements, to be serializable. Otherwise writeObject throws NotSerializableException.
	 */
	private MdjfResp.Dispute dispute;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFlowInsId() {
		return flowInsId;
	}
	public void setFlowInsId(String flowInsId) {
		this.flowInsId = flowInsId;
	}
	public String getCurUser() {
		return curUser;
	}
	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}
	public String getCurUserOrgName() {
		return curUserOrgName;
	}
	public void setCurUserOrgName(String curUserOrgName) {
		this.curUserOrgName = curUserOrgName;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	public List<Org> getSubOrgArray() {
		return subOrgArray;
	}
	public void setSubOrgArray(List<Org> subOrgArray) {
		this.subOrgArray = subOrgArray;
	}
	public List<MdjfNextStepInfo> getNextStepInfoArray() {
		return nextStepInfoArray;
	}
	public void setNextStepInfoArray(List<MdjfNextStepInfo> nextStepInfoArray) {
		this.nextStepInfoArray = nextStepInfoArray;
	}
	public List<MdjfNextStepStaff> getNextStepStaffArray() {
		return nextStepStaffArray;
	}
	public void setNextStepStaffArray(List<MdjfNextStepStaff> nextStepStaffArray) {
		this.nextStepStaffArray = nextStepStaffArray;
	}
	public List<MdjfLevel> getLevels() {
		return levels;
	}
	public void setLevels(List<MdjfLevel> levels) {
		this.levels = levels;
	}
	public List<MdjfType> getTypes() {
		return types;
	}
	public void setTypes(List<MdjfType> types) {
		this.types = types;
	}
	public List<MdjfInsFlow> getInsFlowArray() {
		return insFlowArray;
	}
	public void setInsFlowArray(List<MdjfInsFlow> insFlowArray) {
		this.insFlowArray = insFlowArray;
	}
	public MdjfResp.Dispute getDispute() {
		return dispute;
	}
	public void setDispute(MdjfResp.Dispute dispute) {
		this.dispute = dispute;
	}
	public String getFlowState() {
		return flowState;
	}
	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}

	/**
	 * One past step of the flow, kept in the order the list holds it. statedate is a string and is
	 * not parsed or sorted here.
	 */
	public class MdjfInsFlow extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String ins_flow_key_id;
		private String node_name;
		private String party_name;
		private String statedate;
		private String state;

		public String getIns_flow_key_id() {
			return ins_flow_key_id;
		}
		public void setIns_flow_key_id(String ins_flow_key_id) {
			this.ins_flow_key_id = ins_flow_key_id;
		}
		public String getNode_name() {
			return node_name;
		}
		public void setNode_name(String node_name) {
			this.node_name = node_name;
		}
		public String getParty_name() {
			return party_name;
		}
		public void setParty_name(String party_name) {
			this.party_name = party_name;
		}
		public String getStatedate() {
			return statedate;
		}
		public void setStatedate(String statedate) {
			this.statedate = statedate;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
	}

	/**
	 * Pairs a flow id with its name. Both are plain strings that are stored together and never
	 * checked against each other.
	 */
	public class MdjfNextStepInfo implements Serializable {
		private String flowId;
		private String flowName;

		public String getFlowId() {
			return flowId;
		}
		public void setFlowId(String flowId) {
			this.flowId = flowId;
		}
		public String getFlowName() {
			return flowName;
		}
		public void setFlowName(String flowName) {
			this.flowName = flowName;
		}
	}

	/**
	 * Has the same field names as FxpgResp.FxpgLevel but is a different class, so instances of one
	 * cannot be put into lists of the other.
	 */
	public class MdjfLevel implements Serializable {
		private String level_name;
		private String level_value;

		public String getLevel_name() {
			return level_name;
		}
		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}
		public String getLevel_value() {
			return level_value;
		}
		public void setLevel_value(String level_value) {
			this.level_value = level_value;
		}
	}

	public class MdjfType implements Serializable {
		private String type_name;
		private String type_value;
		public String getType_name() {
			return type_name;
		}
		public void setType_name(String type_name) {
			this.type_name = type_name;
		}
		public String getType_value() {
			return type_value;
		}
		public void setType_value(String type_value) {
			this.type_value = type_value;
		}
	}

	/**
	 * Holds the same four values that the outer class keeps as its own fields. The two sets are
	 * independent, so setting one does not change the other, and unlike the outer class this one
	 * is not Serializable.
	 */
	public class MdjfCurrentFlow {
		private String flowInsId;
		private String curUser;
		private String curUserOrgName;
		private String createDateStr;
		public String getFlowInsId() {
			return flowInsId;
		}
		public void setFlowInsId(String flowInsId) {
			this.flowInsId = flowInsId;
		}
		public String getCurUser() {
			return curUser;
		}
		public void setCurUser(String curUser) {
			this.curUser = curUser;
		}
		public String getCurUserOrgName() {
			return curUserOrgName;
		}
		public void setCurUserOrgName(String curUserOrgName) {
			this.curUserOrgName = curUserOrgName;
		}
		public String getCreateDateStr() {
			return createDateStr;
		}
		public void setCreateDateStr(String createDateStr) {
			this.createDateStr = createDateStr;
		}
	}

	/**
	 * Element type of nextStepStaffArray: a staff id paired with a name, both kept as given.
	 */
	public class MdjfNextStepStaff implements Serializable {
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
	 * Element type of subOrgArray. It is distinct from FxpgResp.Org, which has the same field
	 * names but does not implement Serializable.
	 */
	public class Org implements Serializable {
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
}
