// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Events with a flow: general events (URL_REQUEST_TYSJ, module "tysj", event 50), safety hazards
 * (URL_REQUEST_AQYH, "aqyh", event 43) and fire records (URL_REQUEST_XFHZ, "xfhz", event 42).
 * flag 1 lists, 4 gives the data of a new form, 3 the detail, 2 saves (draft) or submits to the
 * next step. Uploaded files (part "attachments") are kept under their names and served from
 * /zzgrid/upload/. Data: data/events.json (seed records, flows, dictionaries) and the orgs,
 * persons and residents of data/common.json.
 *
 * A record's "status" is its flow state: "000" registered (draft), "004" at the handling step
 * (curState "001"), "001" done. The to-do counts count 000/004.
 */
public final class EventsApi implements Api {

	/** Record members that are lists; left out of list rows. */
	private static final String[] LISTS = {"attachList", "insFlowList", "handleUserList", "generalEventResList"};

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
		data = Store.readJson("events.json");
		common = Store.readJson("common.json");
		JsonObject seed = data.getAsJsonObject("records");
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			for (JsonElement r : e.getValue().getAsJsonArray()) {
				JsonObject record = copy(r.getAsJsonObject());
				store.addRecord(e.getKey(), record);
				ids(e.getKey(), record);
			}
		}
		server.route(StubServer.api("tysj"), req -> handle("tysj", req));
		server.route(StubServer.api("aqyh"), req -> handle("aqyh", req));
		server.route(StubServer.api("xfhz"), req -> handle("xfhz", req));
	}

	private Reply handle(String module, Request req) {
		String flag = req.param("flag", "");
		switch (flag) {
		case "1":
			return list(module, req);
		case "2":
			return save(module, req);
		case "3":
			return detail(module, req);
		case "4":
			return newForm(module, req);
		default:
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
	}

	// ---- list ----

	/**
	 * The records of the working org (userOrgCode, else orgCode) and the orgs under it, newest
	 * first, paged (page/detla). tysj status "1", aqyh status "1" and xfhz status "2" (the to-do
	 * entries) keep only open records; aqyh/xfhz beginDate/endDate bound the date the list shows
	 * (createDateStr / stateDateStr). The tysj search: eventCondition (contained) and progress
	 * ("0" still in the flow, "1" ended).
	 */
	private Reply list(String module, Request req) {
		String org = workingOrg(req);
		String status = req.param("status", "");
		boolean openOnly = "xfhz".equals(module) ? "2".equals(status) : "1".equals(status);
		String dateField = "xfhz".equals(module) ? "stateDateStr" : "createDateStr";
		String begin = req.param("beginDate", "");
		String end = req.param("endDate", "");
		String progress = req.param("progress", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(module)) {
			String date = Json.str(r, dateField, "");
			if (Json.str(r, "orgCode", "").startsWith(org) && (!openOnly || DisputesApi.open(r))
					&& (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)
					&& CommonApi.like(Json.str(r, "eventCondition"), req.param("eventCondition"))
					&& (progress.isEmpty() || DisputesApi.open(r) == "0".equals(progress))) {
				rows.add(r);
			}
		}
		// newest first; of records made in the same second, the one stored last
		Collections.reverse(rows);
		rows.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
		JsonArray result = new JsonArray();
		for (JsonObject r : CommonApi.page(rows, req)) {
			JsonObject row = copy(r);
			for (String list : LISTS) {
				row.remove(list);
			}
			row.addProperty("state", Json.str(r, "status"));
			result.add(row);
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	// ---- new form ----

	/**
	 * A new flow instance (the record is made by the first save) with the form's dictionaries.
	 * tysj and xfhz answer without any "desc" (the client takes a body containing it for an
	 * error); a user without a known working org is refused.
	 */
	private Reply newForm(String module, Request req) {
		JsonObject org = orgs.byCode(workingOrg(req));
		if (org == null) {
			return Reply.json(Json.fail("暂未配置组织权限，请与管理员联系"));
		}
		JsonObject flow = flow(module);
		JsonObject reply = Json.obj("status", "0");
		String flowInsId = module + "-f" + store.newId();
		reply.add("flowInfo", Json.obj("flowInsId", flowInsId, "state", "000", "curState", "000", "curNodeId", "1",
				"curNode", node(flow, "1"), "eventID", Json.str(flow, "eventId")));
		reply.add("nextStepInfoList", Json.array(flow, "registerNext"));
		reply.add("nextStepStaffList", staff(module, Json.array(flow, "registerNext")));
		reply.add("subOrgList", subOrgs(org));
		JsonObject place = Json.obj("longitude", "118.03", "latitude", "24.48", "addressColumn", Json.str(org, "orgName"));
		if ("tysj".equals(module)) {
			place.addProperty("eventCode", "TY" + Store.now("yyyyMMdd") + store.newId());
			reply.add("generalEvent", place);
			reply.addProperty("eventId", Json.str(flow, "eventId"));
			reply.addProperty("type", "add");
			JsonObject user = store.user(req.param("username"));
			JsonObject userInfo = Json.obj("orgId", Json.str(org, "orgId"), "orgCode", Json.str(org, "orgCode"),
					"orgName", Json.str(org, "orgName"), "userId", Json.str(user, "userId"), "userName", Json.str(user, "name"));
			reply.add("userInfo", userInfo);
		} else {
			reply.add("safetyRisk", place);
			reply.add("certTypeDC", data.get("certTypeDC"));
			if ("aqyh".equals(module)) {
				reply.add("projectDC", data.get("projectDC"));
			}
		}
		return Reply.json(reply);
	}

	// ---- detail ----

	/** One record by flowInsId, in the module's detail shape (tysj without any "desc"). */
	private Reply detail(String module, Request req) {
		JsonObject r = store.findBy(module, "flowInsId", req.param("flowInsId", ""), null);
		if (r == null) {
			return Reply.json(Json.fail("未找到该记录"));
		}
		JsonObject flow = flow(module);
		JsonObject reply = Json.obj("status", "0");
		reply.add("flowInfo", Json.obj("flowInsId", Json.str(r, "flowInsId"), "state", Json.str(r, "status"),
				"curState", Json.str(r, "curState", ""), "curNodeId", Json.str(r, "curNodeId"),
				"curNode", node(flow, Json.str(r, "curNodeId", "")), "eventID", Json.str(flow, "eventId")));
		JsonArray next = "001".equals(Json.str(r, "curState")) ? Json.array(flow, "handleNext") : Json.array(flow, "registerNext");
		reply.add("nextStepInfoList", next);
		reply.add("attachList", attachments(r, req));
		reply.add("insFlowList", Json.array(r, "insFlowList"));
		JsonObject org = orgById(Json.str(r, "orgId", ""));
		reply.add("subOrgList", org == null ? new JsonArray() : subOrgs(org));
		JsonObject fields = copy(r);
		for (String list : LISTS) {
			fields.remove(list);
		}
		fields.addProperty("state", Json.str(r, "status"));
		if ("tysj".equals(module)) {
			fields.add("handleUserList", Json.array(r, "handleUserList"));
			fields.add("generalEventResList", Json.array(r, "generalEventResList"));
			reply.add("event", fields);
		} else {
			reply.add("nextStepStaffList", staff(module, next));
			reply.add("certTypeDC", data.get("certTypeDC"));
			if ("aqyh".equals(module)) {
				reply.add("projectDC", data.get("projectDC"));
				reply.add("safetyRisk", fields);
			} else {
				reply.add("fireControlRecord", fields);
				reply.add("safetyRisk", Json.pick(r, "longitude", "latitude"));
			}
		}
		return Reply.json(reply);
	}

	// ---- save / submit ----

	/**
	 * Saves the form into the record of flowInsId (a new record for a flow instance not stored
	 * yet); with the module's submit commitType also moves the flow on: to nextNodeId with the
	 * handlers nextStaffId (user ids or names, comma-separated), or, for "-3", ends it. Done
	 * records, an empty flowInsId, a missing required field, next step or handler are refused.
	 * An "attachments" file part is kept and listed with the record.
	 */
	private Reply save(String module, Request req) {
		JsonObject flow = flow(module);
		String flowInsId = req.param("flowInsId", "");
		if (flowInsId.isEmpty()) {
			return Reply.json(Json.fail("流程实例不能为空"));
		}
		JsonObject user = store.user(req.param("username"));
		String userName = user == null ? req.param("username", "") : Json.str(user, "name");
		JsonObject r = store.findBy(module, "flowInsId", flowInsId, null);
		boolean isNew = r == null;
		if (!isNew && !DisputesApi.open(r)) {
			return Reply.json(Json.fail("该记录已办结，不能再办理"));
		}
		JsonObject next = isNew ? newRecord(flowInsId, req) : copy(r);
		for (Map.Entry<String, JsonElement> f : flow.getAsJsonObject("fields").entrySet()) {
			String value = req.param(f.getKey());
			if (value != null) {
				next.addProperty(f.getValue().getAsString(), value);
			}
		}
		String orgKey = Json.str(data.getAsJsonObject("orgField"), module);
		JsonObject org = orgById(req.param(orgKey, ""));
		if (org != null) {
			next.addProperty("orgId", Json.str(org, "orgId"));
			next.addProperty("orgCode", Json.str(org, "orgCode"));
			next.addProperty("orgName", Json.str(org, "orgName"));
		} else if (Json.str(next, "orgCode") == null) {
			return Reply.json(Json.fail("所属机构不存在"));
		}
		if ("aqyh".equals(module)) {
			next.addProperty("projectLabel", label(data.getAsJsonArray("projectDC"), Json.str(next, "project", "")));
		}
		for (JsonElement e : Json.array(flow, "required")) {
			JsonArray rule = e.getAsJsonArray();
			if (Json.str(next, rule.get(0).getAsString(), "").trim().isEmpty()) {
				return Reply.json(Json.fail(rule.get(1).getAsString()));
			}
		}
		if ("tysj".equals(module)) {
			parties(next, req);
		}
		String now = Store.now("yyyy-MM-dd HH:mm:ss");
		if (Json.str(flow, "submit").equals(req.param("commitType"))) {
			String refused = submit(module, next, flow, req, userName, now);
			if (refused != null) {
				return Reply.json(Json.fail(refused));
			}
		} else if (!Json.str(flow, "save").equals(req.param("commitType"))) {
			return Reply.json(Json.fail("未知的提交类型 commitType=" + req.param("commitType")));
		}
		Request.Upload file = req.file("attachments");
		if (file != null && file.bytes.length > 0) {
			String id = store.newId();
			uploads.keep(id, file);
			JsonObject annex = Json.obj("annexId", id, "annexName", file.fileName, "upload", id, "staffName", userName,
					"createTime", now);
			JsonArray annexes = Json.array(next, "attachList");
			annexes.add(annex);
			next.add("attachList", annexes);
		}
		next.addProperty("stateDateStr", now.substring(0, 10));
		if (isNew) {
			store.addRecord(module, next);
			ids(module, next);
		} else {
			for (Map.Entry<String, JsonElement> e : next.entrySet()) {
				r.add(e.getKey(), e.getValue());
			}
		}
		return Reply.json(Json.ok());
	}

	private JsonObject newRecord(String flowInsId, Request req) {
		String today = Store.now("yyyy-MM-dd HH:mm:ss").substring(0, 10);
		JsonObject r = Json.obj("flowInsId", flowInsId, "status", "000", "curState", "000", "curNodeId", "1",
				"nextNode", "登记", "createTime", Store.now("yyyy-MM-dd HH:mm:ss"), "createDateStr", today);
		JsonObject org = orgs.byCode(workingOrg(req));
		if (org != null) {
			r.addProperty("orgId", Json.str(org, "orgId"));
			r.addProperty("orgCode", Json.str(org, "orgCode"));
			r.addProperty("orgName", Json.str(org, "orgName"));
		}
		return r;
	}

	/** Moves the flow of r on; returns why it cannot, or null. */
	private String submit(String module, JsonObject r, JsonObject flow, Request req, String userName, String now) {
		String nextNodeId = req.param("nextNodeId", "");
		if (nextNodeId.isEmpty()) {
			return "下一步操作不能为空";
		}
		if (!flow.getAsJsonObject("nodes").has(nextNodeId)) {
			return "下一步操作不存在";
		}
		List<JsonObject> staff = new ArrayList<>();
		if (!"-3".equals(nextNodeId)) {
			for (String id : req.param("nextStaffId", "").split(",")) {
				JsonObject person = person(id.trim());
				if (person != null) {
					staff.add(person);
				}
			}
			if (staff.isEmpty()) {
				return "下一步办理人不能为空";
			}
		}
		JsonArray history = Json.array(r, "insFlowList");
		JsonObject pending = null;
		for (JsonElement e : history) {
			if ("004".equals(Json.str(e.getAsJsonObject(), "STATE"))) {
				pending = e.getAsJsonObject();
			}
		}
		if (pending == null) {
			pending = historyEntry(node(flow, Json.str(r, "curNodeId", "1")), userName, now);
			history.add(pending);
		}
		pending.addProperty("PARTY_NAME", userName);
		pending.addProperty("STATE", "001");
		pending.addProperty("STATEDATE", now);
		if ("tysj".equals(module) && "001".equals(Json.str(r, "curState"))) {
			JsonArray results = Json.array(r, "generalEventResList");
			results.add(Json.pick(r, "eventResult", "appealResult", "operator", "operatorTimeStr"));
			r.add("generalEventResList", results);
		}
		if ("-3".equals(nextNodeId)) {
			r.addProperty("status", "001");
			r.addProperty("curState", "");
			r.addProperty("nextUser", "");
			r.addProperty("nextUserId", "");
		} else {
			StringBuilder names = new StringBuilder();
			StringBuilder ids = new StringBuilder();
			for (JsonObject p : staff) {
				names.append(names.length() == 0 ? "" : ",").append(Json.str(p, "partyName"));
				ids.append(ids.length() == 0 ? "" : ",").append(Json.str(p, "userId"));
			}
			r.addProperty("status", "004");
			r.addProperty("curState", "001");
			r.addProperty("nextUser", names.toString());
			r.addProperty("nextUserId", ids.toString());
			history.add(historyEntry(node(flow, nextNodeId), names.toString(), now));
		}
		r.addProperty("curNodeId", nextNodeId);
		r.addProperty("nextNode", node(flow, nextNodeId));
		r.addProperty("nextNodeId", nextNodeId);
		r.add("insFlowList", history);
		return null;
	}

	private JsonObject historyEntry(String nodeName, String party, String now) {
		JsonObject e = Json.obj("INS_FLOW_KEY_ID", store.newId(), "NODE_NAME", nodeName, "PARTY_NAME", party,
				"CREATEDDATE", now, "STATEDATE", now, "STATE", "004", "PROCESS_DAY", "0");
		return e;
	}

	/**
	 * tysj parties: delPartyIds leave; partyIds (ciRsId of residents) and the typed-in parties
	 * (repeated iname/igender/iage/iaddress) join.
	 */
	private void parties(JsonObject r, Request req) {
		JsonArray old = Json.array(r, "handleUserList");
		List<String> removed = new ArrayList<>();
		for (String id : req.param("delPartyIds", "").split(",")) {
			removed.add(id.trim());
		}
		JsonArray parties = new JsonArray();
		List<String> present = new ArrayList<>();
		for (JsonElement e : old) {
			String id = Json.str(e.getAsJsonObject(), "partyId", "");
			if (!removed.contains(id)) {
				parties.add(e);
				present.add(id);
			}
		}
		for (String id : req.param("partyIds", "").split(",")) {
			JsonObject p = CommonApi.first(common.getAsJsonArray("residents"), x -> id.trim().equals(Json.str(x, "ciRsId")));
			if (p != null && !present.contains(id.trim())) {
				parties.add(Json.obj("partyId", id.trim(), "partyName", Json.str(p, "IName"), "pGender", Json.str(p, "IGender"),
						"pAge", age(Json.str(p, "birthdayStr", "")), "address", Json.str(p, "IHouseSource")));
				present.add(id.trim());
			}
		}
		DisputesApi.addTypedParties(parties, req, store, "p");
		r.add("handleUserList", parties);
	}

	// ---- uploads ----

	/** The record's attachments with absolute, URL-encoded addresses (annexUrl). */
	private JsonArray attachments(JsonObject r, Request req) {
		JsonArray list = new JsonArray();
		for (JsonElement e : Json.array(r, "attachList")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject out = Json.pick(a, "annexId", "annexName", "staffName", "createTime");
			String name = Json.str(a, "annexName", "");
			if (Json.str(a, "upload") != null) {
				out.addProperty("annexUrl", req.baseUrl() + Uploads.PREFIX + Json.str(a, "upload") + "/" + Uploads.encode(name));
			} else {
				StringBuilder path = new StringBuilder();
				for (String part : Json.str(a, "file", "").split("/")) {
					path.append(path.length() == 0 ? "" : "/").append(Uploads.encode(part));
				}
				out.addProperty("annexUrl", req.fileUrl(path.toString()));
			}
			list.add(out);
		}
		return list;
	}

	// ---- helpers ----

	private JsonObject flow(String module) {
		return data.getAsJsonObject("flows").getAsJsonObject(module);
	}

	private static String node(JsonObject flow, String id) {
		return Json.str(flow.getAsJsonObject("nodes"), id, "");
	}

	/**
	 * The handlers of the first next step, as CommonApi's URL_REQUEST_TY flag=1 gives them (the
	 * hazard and fire screens ask it with event 41).
	 */
	private JsonArray staff(String module, JsonArray next) {
		String step = next.size() == 0 ? "" : Json.str(next.get(0).getAsJsonObject(), "flowId");
		return CommonApi.handlers(common, "tysj".equals(module) ? Json.str(flow(module), "eventId") : "41", step);
	}

	/** The ids the client reads a record by, all the store id. */
	private static void ids(String module, JsonObject r) {
		String id = Json.str(r, "id");
		String[] names = "tysj".equals(module) ? new String[] {"eventId"}
				: "aqyh".equals(module) ? new String[] {"safetyRiskId", "inputID"} : new String[] {"fireControId", "inputID"};
		for (String name : names) {
			r.addProperty(name, id);
		}
	}

	private static String workingOrg(Request req) {
		return req.param("userOrgCode", req.param("orgCode", ""));
	}

	/** An org by id, or by code (what a tree pick may hand over). */
	private JsonObject orgById(String id) {
		JsonObject org = orgs.byId(id);
		return org != null ? org : orgs.byCode(id);
	}

	/** The org and the orgs under it: {orgId, orgCode, orgName}. */
	private JsonArray subOrgs(JsonObject org) {
		JsonArray list = new JsonArray();
		for (JsonObject o : orgs.within(Json.str(org, "orgCode"))) {
			list.add(Json.pick(o, "orgId", "orgCode", "orgName"));
		}
		return list;
	}

	/** A person of the person tree by user id or name. */
	private JsonObject person(String idOrName) {
		if (idOrName.isEmpty()) {
			return null;
		}
		return CommonApi.first(common.getAsJsonArray("persons"),
				p -> idOrName.equals(Json.str(p, "userId")) || idOrName.equals(Json.str(p, "partyName")));
	}

	private static String label(JsonArray dictionary, String value) {
		for (JsonElement e : dictionary) {
			if (value.equals(Json.str(e.getAsJsonObject(), "COLUMN_VALUE"))) {
				return Json.str(e.getAsJsonObject(), "COLUMN_VALUE_REMARK");
			}
		}
		return "";
	}

	private static String age(String birthday) {
		if (birthday.length() < 4) {
			return "";
		}
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
	}

	/** A deep copy (the Gson of the build has no deepCopy). */
	private static JsonObject copy(JsonObject o) {
		return new com.google.gson.JsonParser().parse(Json.toJson(o)).getAsJsonObject();
	}
}
