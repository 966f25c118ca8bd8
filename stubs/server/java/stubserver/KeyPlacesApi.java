// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Key places (重点场所, "黑点", module "zdcs") and key units (重点单位, module "zdqy").
 * URL_REQUEST_ZDCS_LIST: flag 1 lists, 3 deletes the comma-joined ids, 4 returns one place
 * ({result: Black}); URL_REQUEST_ZDCS_UPDATE (no flag) adds (ids "") or updates a place.
 * URL_REQUEST_ZDQY_LIST: flag 1 lists, 2 saves (ids "" adds), 3 deletes, 4 returns one unit.
 * Records belong to the working org (orgCode). Level, kind and unit type arrive as dictionary
 * values under the label names (blackLevelLabel, blackKindLabel, typeLabel); records keep the
 * value and the label. Data: data/keyplaces.json.
 */
public final class KeyPlacesApi implements Api {

	static final String PLACES = "zdcs";
	static final String UNITS = "zdqy";

	private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

	/** The place fields the client reads (ZdcsResp.Black). */
	private static final String[] BLACK_FIELDS = {"id", "blackId", "blackName", "deadlineStr", "blackLevelLabel",
			"blackKindLabel", "department", "first_leader_name", "first_leader_duty", "second_leader_name",
			"second_leader_duty", "job_header", "job_header_duty", "main_problem", "basicSituation", "community",
			"orgId", "orgName", "eventType", "problem", "remediationProgress", "captainName", "captainDuty",
			"leaderName1", "leaderDuty1", "leaderName2", "leaderDuty2"};

	/** The form fields of a place that are stored as sent (level and kind are mapped). */
	private static final String[] BLACK_FORM = {"blackName", "deadlineStr", "department", "first_leader_name",
			"first_leader_duty", "second_leader_name", "second_leader_duty", "job_header", "job_header_duty",
			"main_problem", "basicSituation"};

	/** The unit fields the client reads and the form sends (ZdqyResp.Enterprise), typeLabel aside. */
	private static final String[] UNIT_FORM = {"enterpriseName", "address", "leader", "tel", "mainProduct",
			"approval", "safetyMeasure"};

	private Store store;
	private OrgScope orgs;
	private JsonObject data;

	@Override
	public void register(StubServer server) {
		store = server.store();
		orgs = new OrgScope(store);
		data = Store.readJson("keyplaces.json");
		store.addRecords(data.getAsJsonObject("records"));
		server.route(StubServer.api("zdcsList"), this::places);
		server.route(StubServer.api("zdcsUpdate"), req -> savePlace(req, orgs.workingCode(req)));
		server.route(StubServer.api("zdqyList"), this::units);
	}

	// ---- key places ----

	private Reply places(Request req) {
		String flag = req.param("flag", "");
		String working = orgs.workingCode(req);
		if ("1".equals(flag)) {
			List<JsonObject> rows = CommonApi.select(CommonApi.array(orgs.records(PLACES, working)),
					r -> CommonApi.like(Json.str(r, "blackName"), req.param("name"))
							&& CommonApi.like(Json.str(r, "department"), req.param("department"))
							&& OrgScope.between(Json.str(r, "deadlineStr"), req.param("beginDate"), req.param("endDate")));
			JsonObject reply = Json.ok();
			reply.add("blacks", view(CommonApi.page(rows, req), BLACK_FIELDS));
			reply.add("levels", data.get("levels"));
			reply.add("types", data.get("types"));
			reply.add("eventTypeDC", data.get("eventTypeDC"));
			return Reply.json(reply);
		} else if ("3".equals(flag)) {
			return delete(PLACES, req, working, "要删除的重点场所不存在或已删除");
		} else if ("4".equals(flag)) {
			return detail(PLACES, req, working, BLACK_FIELDS, "该重点场所不存在或已删除");
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	/**
	 * Adds (ids "") or updates a place. Name, a yyyy-MM-dd deadline and the responsible unit are
	 * required; level and kind must be values of the dictionaries.
	 */
	private Reply savePlace(Request req, String working) {
		String[][] required = {{"blackName", "黑点名称不能为空"}, {"deadlineStr", "整治期限不能为空"},
				{"department", "责任单位不能为空"}};
		Reply refused = requireAll(req, required);
		if (refused != null) {
			return refused;
		}
		if (!DATE.matcher(req.param("deadlineStr")).matches()) {
			return Reply.json(Json.fail("整治期限格式应为yyyy-MM-dd"));
		}
		String level = OrgScope.nameOf(data.getAsJsonArray("levels"), "level_name", "level_value",
				req.param("blackLevelLabel"));
		String kind = OrgScope.nameOf(data.getAsJsonArray("types"), "type_name", "type_value",
				req.param("blackKindLabel"));
		if (level == null || kind == null) {
			return Reply.json(Json.fail("黑点等级或类别无效"));
		}
		JsonObject record = recordToSave(PLACES, req, working);
		if (record == null) {
			return Reply.json(Json.fail("该重点场所不存在或已删除"));
		}
		for (String field : BLACK_FORM) {
			record.addProperty(field, req.param(field, ""));
		}
		record.addProperty("blackLevel", req.param("blackLevelLabel", ""));
		record.addProperty("blackLevelLabel", level);
		record.addProperty("blackKind", req.param("blackKindLabel", ""));
		record.addProperty("blackKindLabel", kind);
		return store(PLACES, record, working);
	}

	// ---- key units ----

	private Reply units(Request req) {
		String flag = req.param("flag", "");
		String working = orgs.workingCode(req);
		if ("1".equals(flag)) {
			List<JsonObject> rows = CommonApi.select(CommonApi.array(orgs.records(UNITS, working)),
					r -> CommonApi.like(Json.str(r, "enterpriseName"), req.param("enterpriseName")));
			JsonObject reply = Json.ok();
			reply.add("units", view(CommonApi.page(rows, req), unitFields()));
			reply.add("levels", data.get("unitTypes"));
			return Reply.json(reply);
		} else if ("2".equals(flag)) {
			return saveUnit(req, working);
		} else if ("3".equals(flag)) {
			return delete(UNITS, req, working, "要删除的重点单位不存在或已删除");
		} else if ("4".equals(flag)) {
			return detail(UNITS, req, working, unitFields(), "该重点单位不存在或已删除");
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	/** Adds (ids "") or updates a unit. Name, address, leader and phone are required. */
	private Reply saveUnit(Request req, String working) {
		String[][] required = {{"enterpriseName", "单位名称不能为空"}, {"address", "单位地址不能为空"},
				{"leader", "负责人不能为空"}, {"tel", "联系电话不能为空"}};
		Reply refused = requireAll(req, required);
		if (refused != null) {
			return refused;
		}
		String type = OrgScope.nameOf(data.getAsJsonArray("unitTypes"), "level_name", "level_value",
				req.param("typeLabel"));
		if (type == null) {
			return Reply.json(Json.fail("单位类型无效"));
		}
		JsonObject record = recordToSave(UNITS, req, working);
		if (record == null) {
			return Reply.json(Json.fail("该重点单位不存在或已删除"));
		}
		for (String field : UNIT_FORM) {
			record.addProperty(field, req.param(field, ""));
		}
		record.addProperty("type", req.param("typeLabel", ""));
		record.addProperty("typeLabel", type);
		return store(UNITS, record, working);
	}

	private static String[] unitFields() {
		String[] fields = new String[UNIT_FORM.length + 4];
		System.arraycopy(UNIT_FORM, 0, fields, 0, UNIT_FORM.length);
		fields[UNIT_FORM.length] = "id";
		fields[UNIT_FORM.length + 1] = "typeLabel";
		fields[UNIT_FORM.length + 2] = "orgId";
		fields[UNIT_FORM.length + 3] = "orgName";
		return fields;
	}

	// ---- shared ----

	/** The failure reply of the first required field left blank, or null when all are given. */
	static Reply requireAll(Request req, String[][] required) {
		for (String[] field : required) {
			if (req.param(field[0], "").trim().isEmpty()) {
				return Reply.json(Json.fail(field[1]));
			}
		}
		return null;
	}

	/** A new record (ids "") or the working org's record ids to update; null if unknown. */
	private JsonObject recordToSave(String module, Request req, String working) {
		String ids = req.param("ids", "");
		if (ids.isEmpty()) {
			return new JsonObject();
		}
		JsonObject record = store.record(module, ids);
		return record != null && OrgScope.inScope(record, working) ? record : null;
	}

	/** Gives a new record the working org and adds it; an updated one is already stored. */
	private Reply store(String module, JsonObject record, String working) {
		if (!record.has("id")) {
			JsonObject org = orgs.byCode(working);
			if (org == null) {
				return Reply.json(Json.fail("当前组织无效"));
			}
			record.addProperty("orgId", Json.str(org, "orgId"));
			record.addProperty("orgName", Json.str(org, "orgName"));
			record.addProperty("orgCode", working);
			record.addProperty("community", Json.str(org, "orgName"));
			store.addRecord(module, record);
			if (PLACES.equals(module)) {
				record.addProperty("blackId", Json.str(record, "id"));
			}
		}
		return Reply.json(Json.ok());
	}

	private Reply delete(String module, Request req, String working, String unknown) {
		return Reply.json(orgs.removeByIds(module, req.param("ids", ""), working) ? Json.ok() : Json.fail(unknown));
	}

	private Reply detail(String module, Request req, String working, String[] fields, String unknown) {
		JsonObject record = store.record(module, req.param("ids", ""));
		if (record == null || !OrgScope.inScope(record, working)) {
			return Reply.json(Json.fail(unknown));
		}
		JsonObject reply = Json.ok();
		reply.add("result", Json.pick(record, fields));
		return Reply.json(reply);
	}

	private static JsonArray view(List<JsonObject> rows, String[] fields) {
		JsonArray view = new JsonArray();
		for (JsonObject row : rows) {
			view.add(Json.pick(row, fields));
		}
		return view;
	}
}
