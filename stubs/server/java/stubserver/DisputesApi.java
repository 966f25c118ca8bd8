// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dispute cases (URL_REQUEST_MDJF_LIST flags 1-3, URL_REQUEST_MDJF_SAVE flag 0; module "mdjf")
 * and mediation cases (URL_REQUEST_MDJFTJ flags 1, 2, 3, 5; module "mdjftj", and "ptmdjftj" when
 * the request carries eventId=41). Uploaded attachments are kept in memory and served under
 * /zzgrid/uploads/.
 *
 * Records keep their flow: orgCode is the org of the current handler (what the to-do counts and
 * the to-do lists go by), reportOrgCode the org that registered the case, status "000" (draft)
 * / "004" (at a handler) / "001" (closed). A dispute moves through flowState 1 (register), 2
 * (adjust), 3 (return visit); a mediation through curState "000" (register) and "001"
 * (mediation result). Every forward closes the open flow row and adds one for the next handler.
 * Lists: to-do (type/status "1") = open records whose handler org is under the user's org;
 * otherwise every record handled or registered under it; beginDate/endDate filter the creation
 * date; newest first. Data: data/disputes.json; people and orgs: data/common.json.
 */
public final class DisputesApi implements Api {

	static final String UPLOADS = "/zzgrid/uploads/";

	/** The Dispute fields of a dispute record (MdjfResp.Dispute). */
	private static final String[] DISPUTE_FIELDS = {"serialNbr", "reportDepartment", "orgId", "name", "gender",
			"address", "leaderName", "leaderDuty", "disputeLevel", "disputeKind", "summary", "summaryRecorder",
			"adjustProgress", "adjustDepartment", "adjustResult", "returnRecord", "returnVisitor", "status",
			"nextStaffId", "nextNodeId", "flowInsId", "longitude", "latitude", "adjuster", "addressColumn", "birthdayStr",
			"disputeDateStr", "updateTimeStr"};

	/** Form parameter -> record field of the dispute base section (flowState 1). */
	private static final String[][] BASE_FORM = {{"name", "name"}, {"gender", "gender"}, {"address", "address"},
			{"birthday", "birthdayStr"}, {"disputeDate", "disputeDateStr"}, {"leaderName", "leaderName"},
			{"leaderDuty", "leaderDuty"}, {"disputeKind", "disputeKind"}, {"disputeLevel", "disputeLevel"},
			{"summary", "summary"}, {"summaryRecorder", "summaryRecorder"}, {"reportDepartment", "reportDepartment"},
			{"addressColumn", "addressColumn"}};
	private static final String[][] ADJUST_FORM = {{"adjuster", "adjuster"}, {"adjustProgress", "adjustProgress"},
			{"adjustDepartment", "adjustDepartment"}, {"adjustResult", "adjustResult"}};
	private static final String[][] RETURN_FORM = {{"returnVisitor", "returnVisitor"}, {"returnRecord", "returnRecord"}};

	/** The MdjftjDisputeItem fields a mediation record gives its list row. */
	private static final String[] MEDIATION_ITEM_FIELDS = {"flowInsId", "curState", "mediationCode", "acceptedDateStr",
			"mediationDateStr", "disputeType1", "disputeType2", "disputeCondition", "disputeResult", "mediator",
			"createDateStr", "curUser", "curUserOrgName", "nextNode", "nextUser", "orgId"};

	private Store store;
	private JsonObject data;
	private JsonObject common;
	private OrgScope orgs;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		orgs = new OrgScope(store);
		data = Store.readJson("disputes.json");
		common = Store.readJson("common.json");
		store.addRecords(data.getAsJsonObject("records"));
		server.route(StubServer.api("mdjfList"), this::mdjfList);
		server.route(StubServer.api("mdjfSave"), this::mdjfSave);
		server.route(StubServer.api("mdjftj"), this::mdjftj);
	}

	// ---- shared ----

	private static String now() {
		return Store.now("yyyy-MM-dd HH:mm", Locale.CHINA);
	}

	/** Whether a flow record is still open (draft 000 or sent back 004); EventsApi's flows too. */
	static boolean open(JsonObject record) {
		String status = Json.str(record, "status", "");
		return "000".equals(status) || "004".equals(status);
	}

	/** The logged-in user (by token, else by the username sent), or null. */
	private JsonObject user(Request req) {
		JsonObject user = store.sessionUser(req.tokenKey());
		return user != null ? user : store.user(req.param("username"));
	}

	private String userName(Request req) {
		JsonObject user = user(req);
		return user == null ? req.param("username", "") : Json.str(user, "name", Json.str(user, "userName"));
	}

	private String orgName(String field, String value) {
		JsonObject org = "orgId".equals(field) ? orgs.byId(value) : orgs.byCode(value);
		return org == null ? "" : Json.str(org, "orgName");
	}

	/** The person of common.json "persons" with that user id, or null. */
	private JsonObject person(String userId) {
		return CommonApi.first(common.getAsJsonArray("persons"), p -> Json.str(p, "userId", "").equals(userId));
	}

	/** Records of the module the user may see (see the class comment), filtered and newest first. */
	private List<JsonObject> visible(String module, Request req, boolean todo) {
		String orgCode = req.param("userOrgCode", req.param("orgCode", ""));
		String begin = req.param("beginDate", "");
		String end = req.param("endDate", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(module)) {
			String day = Json.str(r, "createDateStr", "");
			day = day.length() > 10 ? day.substring(0, 10) : day;
			boolean mine = Json.str(r, "orgCode", "").startsWith(orgCode);
			boolean reported = Json.str(r, "reportOrgCode", "").startsWith(orgCode);
			if ((todo ? mine && open(r) : mine || reported) && (begin.isEmpty() || day.compareTo(begin) >= 0)
					&& (end.isEmpty() || day.compareTo(end) <= 0)) {
				rows.add(r);
			}
		}
		rows.sort((a, b) -> Json.str(b, "createDateStr", "").compareTo(Json.str(a, "createDateStr", "")));
		return rows;
	}

	/** A new record of the user's org: draft status, first flow row "登记". */
	private JsonObject newRecord(String module, Request req, String flowRowKey) {
		String id = store.newId();
		String orgCode = req.param("userOrgCode", "");
		String time = now();
		JsonObject r = Json.obj("id", id, "flowInsId", "F" + id, "orgCode", orgCode, "reportOrgCode", orgCode,
				"status", "000", "createDateStr", time, "updateTimeStr", time, "curUser", userName(req),
				"curUserOrgName", orgName("orgCode", orgCode));
		JsonArray flows = new JsonArray();
		flows.add(flowRow(flowRowKey, "登记", userName(req), "000"));
		r.add("flows", flows);
		return store.addRecord(module, r);
	}

	/** A flow row; dispute rows use lower-case keys, mediation rows upper-case. */
	private JsonObject flowRow(String keyField, String node, String party, String state) {
		boolean upper = "INS_FLOW_KEY_ID".equals(keyField);
		return Json.obj(keyField, "k" + store.newId(), upper ? "NODE_NAME" : "node_name", node,
				upper ? "PARTY_NAME" : "party_name", party, upper ? "CREATEDDATE" : "statedate", now(),
				upper ? "STATE" : "state", state);
	}

	/**
	 * Moves an open record to the next handler (a person id of common.json; the first of a
	 * comma list) or, for the closing step, closes it. Returns an error text, or null.
	 */
	private String forward(JsonObject r, String stepName, boolean close, String staffIds, Request req, boolean upper) {
		JsonObject staff = person(staffIds.split(",")[0]);
		if (!close && staff == null) {
			return "请选择下一步执行人";
		}
		if (!r.has("flows")) {
			r.add("flows", new JsonArray());
		}
		String state = upper ? "STATE" : "state";
		for (JsonElement e : Json.array(r, "flows")) {
			JsonObject row = e.getAsJsonObject();
			if (!"001".equals(Json.str(row, state))) {
				row.addProperty(state, "001");
				row.addProperty(upper ? "STATEDATE" : "statedate", now());
			}
		}
		String key = upper ? "INS_FLOW_KEY_ID" : "ins_flow_key_id";
		if (close) {
			Json.array(r, "flows").add(flowRow(key, stepName, userName(req), "001"));
			r.addProperty("status", "001");
		} else {
			JsonObject org = orgs.byId(Json.str(staff, "orgId"));
			Json.array(r, "flows").add(flowRow(key, stepName, Json.str(staff, "partyName"), "004"));
			r.addProperty("status", "004");
			r.addProperty("orgCode", Json.str(org, "orgCode"));
			r.addProperty("curUser", Json.str(staff, "partyName"));
			r.addProperty("curUserOrgName", Json.str(org, "orgName"));
		}
		r.addProperty("nextNode", stepName);
		r.addProperty("nextUser", close ? "" : Json.str(staff, "partyName"));
		return null;
	}

	private static void copy(Request req, JsonObject r, String[][] form) {
		for (String[] pair : form) {
			r.addProperty(pair[1], req.param(pair[0], ""));
		}
	}

	/** The name of the step with that id in a step list, or null. */
	private static String stepName(JsonArray steps, String flowId) {
		for (JsonElement e : steps) {
			if (Json.str(e.getAsJsonObject(), "flowId", "").equals(flowId)) {
				return Json.str(e.getAsJsonObject(), "flowName");
			}
		}
		return null;
	}

	// ---- dispute cases ----

	private Reply mdjfList(Request req) {
		String flag = req.param("flag", "");
		if ("1".equals(flag)) {
			JsonArray rows = new JsonArray();
			for (JsonObject r : CommonApi.page(visible("mdjf", req, "1".equals(req.param("type"))), req)) {
				JsonObject item = Json.pick(r, "flowInsId", "curUser", "curUserOrgName", "nextNode", "nextUser", "createDateStr");
				item.addProperty("type", req.param("type", "0"));
				item.add("dispute", dispute(r));
				rows.add(item);
			}
			JsonObject reply = Json.ok();
			reply.add("disputes", rows);
			return Reply.json(reply);
		}
		if ("2".equals(flag)) {
			return mdjfDetail(req);
		}
		if ("3".equals(flag)) {
			return mdjfSave3(req);
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	private JsonObject dispute(JsonObject r) {
		JsonObject d = Json.pick(r, DISPUTE_FIELDS);
		d.addProperty("disputeId", Json.str(r, "id"));
		d.addProperty("flowInsId", Json.str(r, "flowInsId"));
		d.addProperty("status", Json.str(r, "status"));
		d.addProperty("orgName", orgName("orgId", Json.str(r, "orgId", "")));
		d.addProperty("disputeKindLabel", label(Json.array(data.getAsJsonObject("mdjf"), "types"), "type_value",
				Json.str(r, "disputeKind", ""), "type_name"));
		d.addProperty("disputeLevelLabel", label(Json.array(data.getAsJsonObject("mdjf"), "levels"), "level_value",
				Json.str(r, "disputeLevel", ""), "level_name"));
		return d;
	}

	private static String label(JsonArray options, String valueField, String value, String labelField) {
		for (JsonElement e : options) {
			if (Json.str(e.getAsJsonObject(), valueField, "").equals(value)) {
				return Json.str(e.getAsJsonObject(), labelField);
			}
		}
		return "";
	}

	/** flag=2: a case (flowInsId, ids) or, with flowInsId -1, the blank form of a new one. */
	private Reply mdjfDetail(Request req) {
		JsonObject mdjf = data.getAsJsonObject("mdjf");
		JsonObject reply = Json.ok();
		JsonObject r = null;
		if (!"-1".equals(req.param("flowInsId", "-1"))) {
			r = store.record("mdjf", req.param("ids", ""));
			if (r == null || !Json.str(r, "flowInsId", "").equals(req.param("flowInsId"))) {
				return Reply.json(Json.fail("纠纷不存在"));
			}
		}
		String flowState = r == null ? "1" : Json.str(r, "flowState", "1");
		reply.addProperty("flowInsId", r == null ? "-1" : Json.str(r, "flowInsId"));
		reply.addProperty("state", r == null ? "000" : Json.str(r, "status"));
		reply.addProperty("flowState", flowState);
		reply.addProperty("curUser", r == null ? userName(req) : Json.str(r, "curUser"));
		reply.addProperty("curUserOrgName", r == null ? "" : Json.str(r, "curUserOrgName"));
		reply.addProperty("createDateStr", r == null ? "" : Json.str(r, "createDateStr"));
		reply.add("dispute", r == null ? Json.obj("disputeId", "-1") : dispute(r));
		reply.add("types", mdjf.get("types"));
		reply.add("levels", mdjf.get("levels"));
		reply.add("nextStepInfoArray", Json.array(mdjf.getAsJsonObject("steps"), flowState));
		reply.add("nextStepStaffArray", mdjf.get("staff"));
		JsonArray subOrgs = new JsonArray();
		for (JsonObject o : CommonApi.select(common.getAsJsonArray("orgs"),
				o -> Json.str(o, "orgCode", "").startsWith(req.param("userOrgCode", "-")))) {
			subOrgs.add(Json.pick(o, "orgId", "orgName"));
		}
		reply.add("subOrgArray", subOrgs);
		reply.add("insFlowArray", r == null ? new JsonArray() : Json.array(r, "flows"));
		return Reply.json(reply);
	}

	/**
	 * flag=3: commitFlag 0/1 save/forward in flowState 1 (ids -1 = a new case), 2/3 in flowState 2,
	 * 4/5 in flowState 3 (5 closes the case).
	 */
	private Reply mdjfSave3(Request req) {
		String commitFlag = req.param("commitFlag", "");
		int flagValue = "012345".indexOf(commitFlag.isEmpty() ? "x" : commitFlag);
		if (commitFlag.length() != 1 || flagValue < 0) {
			return Reply.json(Json.fail("未知的提交方式"));
		}
		String ids = req.param("ids", "-1");
		JsonObject r = "-1".equals(ids) ? null : store.record("mdjf", ids);
		if (r == null && !"-1".equals(ids)) {
			return Reply.json(Json.fail("纠纷不存在"));
		}
		int flowState = r == null ? 1 : Integer.parseInt(Json.str(r, "flowState", "1"));
		if (r != null && !open(r)) {
			return Reply.json(Json.fail("该纠纷已办结，不能再修改"));
		}
		if (flagValue / 2 + 1 != flowState) {
			return Reply.json(Json.fail("提交方式与流程环节不符"));
		}
		if (flowState == 1 && (req.param("name", "").isEmpty() || req.param("summary", "").isEmpty())) {
			return Reply.json(Json.fail("当事人和情况摘要不能为空"));
		}
		boolean forward = flagValue % 2 == 1;
		JsonArray steps = Json.array(data.getAsJsonObject("mdjf").getAsJsonObject("steps"), String.valueOf(flowState));
		String step = stepName(steps, req.param("nextNodeId", ""));
		if (forward && step == null) {
			return Reply.json(Json.fail("请选择下一步操作"));
		}
		if (forward && flowState < 3 && person(req.param("nextStaffId", "")) == null) {
			return Reply.json(Json.fail("请选择下一步执行人"));
		}
		if (r == null) {
			r = newRecord("mdjf", req, "ins_flow_key_id");
			r.addProperty("flowState", "1");
		}
		copy(req, r, flowState == 1 ? BASE_FORM : flowState == 2 ? ADJUST_FORM : RETURN_FORM);
		if (flowState == 1) {
			r.addProperty("orgId", req.param("orgId", Json.str(orgs.byCode(req.param("userOrgCode", "")), "orgId")));
		}
		r.addProperty("updateTimeStr", now());
		if (forward) {
			forward(r, step, flowState == 3, req.param("nextStaffId", ""), req, false);
			if (flowState < 3) {
				r.addProperty("flowState", String.valueOf(flowState + 1));
			}
		}
		JsonObject reply = Json.obj("status", "0", "desc", "操作成功", "flowInsId", Json.str(r, "flowInsId"));
		return Reply.json(reply);
	}

	/** URL_REQUEST_MDJF_SAVE flag=0: adds a case (draft) from the form, org from orgId. */
	private Reply mdjfSave(Request req) {
		if (!"0".equals(req.param("flag"))) {
			return Reply.json(Json.fail("未知操作 flag=" + req.param("flag")));
		}
		if (req.param("name", "").isEmpty() || req.param("summary", "").isEmpty()) {
			return Reply.json(Json.fail("当事人和情况摘要不能为空"));
		}
		JsonObject r = newRecord("mdjf", req, "ins_flow_key_id");
		r.addProperty("flowState", "1");
		copy(req, r, BASE_FORM);
		r.addProperty("orgId", req.param("orgId", ""));
		return Reply.json(Json.obj("status", "0", "desc", "添加成功"));
	}

	// ---- mediation cases ----

	private Reply mdjftj(Request req) {
		boolean pt = "41".equals(req.param("eventId"));
		String module = pt ? "ptmdjftj" : "mdjftj";
		String flag = req.param("flag", "");
		if ("1".equals(flag)) {
			JsonArray rows = new JsonArray();
			for (JsonObject r : CommonApi.page(visible(module, req, "1".equals(req.param("status"))), req)) {
				rows.add(mediationItem(r));
			}
			JsonObject reply = Json.ok();
			reply.add("result", rows);
			return Reply.json(reply);
		}
		if ("5".equals(flag) || "3".equals(flag)) {
			JsonObject r = null;
			if ("3".equals(flag)) {
				r = byFlow(module, req.param("flowInsId", ""));
				if (r == null) {
					return Reply.json(Json.fail("调解记录不存在"));
				}
			}
			// No "desc" in these bodies: the eventId 41 client takes any body containing it for an error.
			return Reply.json(mediationForm(r, req, pt));
		}
		if ("2".equals(flag)) {
			return mdjftjSave(module, req, pt);
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	private JsonObject byFlow(String module, String flowInsId) {
		for (JsonObject r : store.records(module)) {
			if (Json.str(r, "flowInsId", "").equals(flowInsId)) {
				return r;
			}
		}
		return null;
	}

	private JsonObject mediationItem(JsonObject r) {
		JsonObject item = Json.pick(r, MEDIATION_ITEM_FIELDS);
		item.addProperty("mediationId", Json.str(r, "id"));
		item.addProperty("state", Json.str(r, "status"));
		item.addProperty("status", Json.str(r, "status"));
		item.addProperty("disputeType1Label", label(Json.array(data.getAsJsonObject("mdjftj"), "disputeTypeDC"),
				"COLUMN_VALUE", Json.str(r, "disputeType1", ""), "COLUMN_VALUE_REMARK"));
		item.addProperty("disputeType2Label", label(Json.array(data.getAsJsonObject("mdjftj"), "disputeType"),
				"disputeTypeId", Json.str(r, "disputeType2", ""), "disputeState"));
		item.add("contradDisputeResList", Json.array(r, "history"));
		return item;
	}

	/** flag=5 (r null: the blank form, also the sub-org list of the resident picker) and flag=3. */
	private JsonObject mediationForm(JsonObject r, Request req, boolean pt) {
		JsonObject tj = data.getAsJsonObject("mdjftj");
		String orgCode = req.param("userOrgCode", req.param("orgCode", ""));
		JsonObject userOrg = orgs.byCode(orgCode);
		JsonObject reply = Json.obj("status", "0", "eventId", pt ? "41" : "45");
		JsonObject dispute;
		if (r == null) {
			dispute = Json.obj("mediationCode", "", "mediationId", "", "orgId", Json.str(userOrg, "orgId", ""),
					"orgName", Json.str(userOrg, "orgName", ""), "longitude", "0", "latitude", "0");
		} else {
			dispute = Json.pick(r, "mediationCode", "orgId", "disputeType2");
			dispute.addProperty("mediationId", Json.str(r, "id"));
			dispute.addProperty("orgName", orgName("orgId", Json.str(r, "orgId", "")));
			dispute.addProperty("longitude", Json.str(r, "longitude", "0"));
			dispute.addProperty("latitude", Json.str(r, "latitude", "0"));
			dispute.addProperty("disputeType2Label", label(Json.array(tj, "disputeType"), "disputeTypeId",
					Json.str(r, "disputeType2", ""), "disputeState"));
		}
		JsonArray parties = new JsonArray();
		for (JsonElement e : Json.array(r, "parties")) {
			JsonObject p = Json.pick(e.getAsJsonObject(), "partyId", "partyName", "address", "pGender");
			p.addProperty("mediationId", Json.str(r, "id"));
			p.addProperty("status", "1");
			parties.add(p);
		}
		dispute.add("handleUserList", parties);
		reply.add("dispute", dispute);
		reply.add("disputeTypeDC", tj.get("disputeTypeDC"));
		reply.add("disputeType", tj.get("disputeType"));
		String curState = r == null ? "000" : Json.str(r, "curState", "000");
		reply.add("nextStepInfoList", Json.array(tj.getAsJsonObject("steps"), curState));
		reply.add("nextStepStaffList", tj.get("staff"));
		JsonArray subOrgs = new JsonArray();
		for (JsonObject o : CommonApi.select(common.getAsJsonArray("orgs"), o -> Json.str(o, "orgCode", "").startsWith(orgCode))) {
			subOrgs.add(Json.pick(o, "orgCode", "orgName", "orgId"));
		}
		reply.add("subOrgList", subOrgs);
		JsonObject user = user(req);
		reply.add("userInfo", Json.obj("orgCode", orgCode, "orgName", Json.str(userOrg, "orgName", ""), "orgId",
				Json.str(userOrg, "orgId", ""), "userId", Json.str(user, "userId", ""), "userName", req.param("username", ""),
				"partyName", userName(req)));
		reply.add("flowInfo", Json.obj("flowInsId", r == null ? "-1" : Json.str(r, "flowInsId"), "curState", curState,
				"state", r == null ? "000" : Json.str(r, "status"), "curUser", r == null ? userName(req) : Json.str(r, "curUser"),
				"eventID", pt ? "41" : "45", "createDateStr", r == null ? "" : Json.str(r, "createDateStr")));
		reply.add("insFlowList", Json.array(r, "flows"));
		JsonArray attachments = new JsonArray();
		for (JsonElement e : Json.array(r, "attachments")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject out = Json.pick(a, "annexId", "annexName", "staffName", "createTime");
			String file = Json.str(a, "dataFile");
			out.addProperty("annexUrl", file != null ? req.fileUrl(file) : req.baseUrl() + UPLOADS + Json.str(a, "file"));
			attachments.add(out);
		}
		reply.add("attachList", attachments);
		return reply;
	}

	/**
	 * flag=2, commitType 1 save / 2 submit. In the result step (curState 001) only the result
	 * and mediator change. Parties: the plain variant sends the whole list as partyIds (resident or
	 * party ids); the eventId 41 variant keeps the loaded parties but delPartyIds, adds the picked
	 * residents of partyIds and the typed-in iname/igender/iage/iaddress.
	 */
	private Reply mdjftjSave(String module, Request req, boolean pt) {
		String commitType = req.param("commitType", "");
		if (!"1".equals(commitType) && !"2".equals(commitType)) {
			return Reply.json(Json.fail("未知的提交方式"));
		}
		String mediationId = req.param("mediationId", "");
		JsonObject r = mediationId.isEmpty() ? null : store.record(module, mediationId);
		if (!mediationId.isEmpty() && r == null) {
			return Reply.json(Json.fail("调解记录不存在"));
		}
		if (r != null && !open(r)) {
			return Reply.json(Json.fail("该调解已办结，不能再修改"));
		}
		boolean resultStep = r != null && "001".equals(Json.str(r, "curState"));
		if (!resultStep && req.param("DISPUTE_CONDITION", "").isEmpty()) {
			return Reply.json(Json.fail("纠纷简况不能为空"));
		}
		JsonObject tj = data.getAsJsonObject("mdjftj");
		String curState = resultStep ? "001" : "000";
		String step = stepName(Json.array(tj.getAsJsonObject("steps"), curState), req.param("nextNodeId", ""));
		boolean close = "end".equals(req.param("nextNodeId"));
		if ("2".equals(commitType) && step == null) {
			return Reply.json(Json.fail("下一步操作不能为空"));
		}
		if ("2".equals(commitType) && !close && person(req.param("nextStaffId", "").split(",")[0]) == null) {
			return Reply.json(Json.fail("请选择下一步执行人"));
		}
		if (r == null) {
			r = newRecord(module, req, "INS_FLOW_KEY_ID");
			r.addProperty("curState", "000");
			r.addProperty("mediationCode", (pt ? "PT" : "TJ") + now().substring(0, 10).replace("-", "") + Json.str(r, "id"));
		}
		r.addProperty("disputeResult", req.param("DISPUTE_RESULT", ""));
		r.addProperty("mediator", req.param("MEDIATOR", ""));
		if (!resultStep) {
			r.addProperty("orgId", req.param("orgId", Json.str(r, "orgId", "")));
			r.addProperty("acceptedDateStr", req.param("acceptedDate", ""));
			r.addProperty("mediationDateStr", req.param("mediationDate", ""));
			r.addProperty("disputeType1", req.param("DISPUTE_TYPE_1", ""));
			r.addProperty("disputeType2", req.param("DISPUTE_TYPE_2", ""));
			r.addProperty("disputeCondition", req.param("DISPUTE_CONDITION", ""));
			r.addProperty("longitude", req.param("LONGITUDE", "0"));
			r.addProperty("latitude", req.param("LATITUDE", "0"));
			r.add("parties", parties(r, req, pt));
		}
		Request.Upload file = req.file("attachments");
		if (file != null) {
			String annexId = "a" + store.newId();
			String name = file.fileName;
			int dot = name.lastIndexOf('.');
			String served = annexId + (dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT));
			uploads.keep(UPLOADS.substring(1) + served, file.bytes);
			if (!r.has("attachments")) {
				r.add("attachments", new JsonArray());
			}
			Json.array(r, "attachments").add(Json.obj("annexId", annexId, "annexName", name, "file", served,
					"staffName", userName(req), "createTime", now()));
		}
		if ("2".equals(commitType)) {
			if (!r.has("history")) {
				r.add("history", new JsonArray());
			}
			Json.array(r, "history").add(Json.obj("mediationResult", req.param("DISPUTE_RESULT", ""), "mediator",
					req.param("MEDIATOR", ""), "orgName", orgName("orgCode", req.param("userOrgCode", "")), "status", "1",
					"updateTimeStr", now(), "partyName", userName(req)));
			forward(r, step, close, req.param("nextStaffId", ""), req, true);
			r.addProperty("curState", "001");
		}
		return Reply.json(Json.obj("status", "0", "desc", "操作成功", "flowInsId", Json.str(r, "flowInsId")));
	}

	private JsonArray parties(JsonObject r, Request req, boolean pt) {
		JsonArray kept = new JsonArray();
		List<String> ids = new ArrayList<>();
		for (String id : req.param("partyIds", "").split(",")) {
			if (!id.isEmpty() && !"null".equals(id)) {
				ids.add(id);
			}
		}
		List<String> removed = List.of(req.param("delPartyIds", "").split(","));
		for (JsonElement e : Json.array(r, "parties")) {
			String partyId = Json.str(e.getAsJsonObject(), "partyId", "");
			if (pt ? !removed.contains(partyId) : ids.contains(partyId)) {
				kept.add(e);
				ids.remove(partyId);
			}
		}
		for (String id : ids) {
			JsonObject p = CommonApi.first(common.getAsJsonArray("residents"), x -> id.equals(Json.str(x, "ciRsId")));
			if (p != null) {
				kept.add(Json.obj("partyId", id, "partyName", Json.str(p, "IName"), "address", Json.str(p, "IHouseSource"),
						"pGender", Json.str(p, "IGender")));
			}
		}
		addTypedParties(kept, req, store, "pp");
		return kept;
	}

	/**
	 * Adds the parties typed in (repeated iname/igender/iage/iaddress), each with a new partyId
	 * after idPrefix; EventsApi's flows too.
	 */
	static void addTypedParties(JsonArray parties, Request req, Store store, String idPrefix) {
		List<String> names = req.params("iname");
		for (int i = 0; i < names.size(); i++) {
			parties.add(Json.obj("partyId", idPrefix + store.newId(), "partyName", names.get(i), "pGender", at(req.params("igender"), i),
					"pAge", at(req.params("iage"), i), "address", at(req.params("iaddress"), i)));
		}
	}

	private static String at(List<String> values, int i) {
		return i < values.size() ? values.get(i) : "";
	}
}
