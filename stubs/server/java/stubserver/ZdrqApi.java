// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Key persons (重点人群), URL_REQUEST_ZDRQ selected by flag: 1 the add form's dictionaries, sub-orgs
 * and user info; 2 the list (PAGE-A, searched by name and creation date); 4 one record with its
 * visits; 5 save (add without importId, update with it); 6 delete (importId, or crowdId =
 * comma-joined ids); 7 add a visit. Records: module "zdrq" (id = importId, orgCode = the org of
 * the record, "visits" = its visit records). Data: data/zdrq.json; orgs from data/common.json.
 */
public final class ZdrqApi implements Api {

	static final String MODULE = "zdrq";

	/** The person fields a record takes from the resident it was added from. */
	private static final String[] PERSON_FIELDS = {"ciRsId", "name", "gender", "birthdayStr", "address", "tel"};

	/** The key-person fields the edit form changes. */
	private static final String[] CROWD_FIELDS = {"desciption", "crowdLevel", "kind", "leaderName", "department"};

	private Store store;
	private JsonObject data;
	private OrgScope orgs;

	@Override
	public void register(StubServer server) {
		store = server.store();
		data = Store.readJson("zdrq.json");
		orgs = new OrgScope(store);
		store.addRecords(data.getAsJsonObject("records"));
		server.route(StubServer.api("zdrq"), this::zdrq);
	}

	private Reply zdrq(Request req) {
		String flag = req.param("flag", "");
		switch (flag) {
		case "1":
			return Reply.json(init(req));
		case "2":
			return Reply.json(list(req));
		case "4":
			return Reply.json(detail(req.param("importId", "")));
		case "5":
			return Reply.json(save(req));
		case "6":
			return Reply.json(delete(req));
		case "7":
			return Reply.json(addVisit(req));
		default:
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
	}

	/** The user's org (userOrgCode) and the orgs under it, the dictionaries and the user's info. */
	private JsonObject init(Request req) {
		String orgCode = req.param("userOrgCode", req.param("orgCode", ""));
		JsonObject org = orgs.byCode(orgCode);
		if (org == null) {
			return Json.fail("未找到当前用户的机构");
		}
		JsonArray subOrgs = new JsonArray();
		for (JsonObject o : orgs.within(orgCode)) {
			subOrgs.add(Json.pick(o, "orgCode", "orgName", "orgId"));
		}
		JsonObject user = store.sessionUser(req.tokenKey());
		JsonObject userInfo = Json.pick(org, "orgId", "orgCode", "orgName");
		userInfo.addProperty("userName", req.param("username", ""));
		if (user != null) {
			userInfo.addProperty("userId", Json.str(user, "userId"));
			userInfo.addProperty("partyName", Json.str(user, "name"));
		}
		JsonObject position = data.getAsJsonObject("orgPositions").getAsJsonObject(orgCode);
		if (position != null) {
			userInfo.addProperty("orgLongitude", Json.str(position, "orgLongitude"));
			userInfo.addProperty("orgLatitude", Json.str(position, "orgLatitude"));
		}
		JsonObject reply = dictionaries();
		reply.add("subOrgList", subOrgs);
		reply.add("userInfo", userInfo);
		return reply;
	}

	/**
	 * The records of the user's org and the orgs under it, newest first, whose name contains
	 * "name" and whose creation date lies within beginDate..endDate (either may be blank).
	 */
	private JsonObject list(Request req) {
		List<String> scope = Arrays.asList(req.param("userOrgCode", req.param("orgCode", "")));
		String name = req.param("name", "");
		String begin = req.param("beginDate", "");
		String end = req.param("endDate", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(MODULE)) {
			String created = Json.str(r, "createDate", "");
			if (Store.underAny(Json.str(r, "orgCode", ""), scope) && CommonApi.like(Json.str(r, "name"), name)
					&& (begin.isEmpty() || created.compareTo(begin) >= 0) && (end.isEmpty() || created.compareTo(end) <= 0)) {
				rows.add(r);
			}
		}
		rows.sort((a, b) -> Json.str(b, "createDate", "").compareTo(Json.str(a, "createDate", "")));
		JsonArray result = new JsonArray();
		for (JsonObject r : CommonApi.page(rows, req)) {
			JsonObject row = Json.pick(r, "name", "crowdLevel", "kind", "createDate", "orgCode");
			row.addProperty("importId", Json.str(r, "id"));
			row.addProperty("crowdLevelLabel", label("crowdLevelDC", Json.str(r, "crowdLevel")));
			row.addProperty("kindLabel", label("crowdKindDC", Json.str(r, "kind")));
			result.add(row);
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return reply;
	}

	/** ZdrqDetailResp: importCrowd (gender and codes with their labels), dictionaries, visits. */
	private JsonObject detail(String importId) {
		JsonObject r = store.record(MODULE, importId);
		if (r == null) {
			return Json.fail("该重点人群不存在或已删除");
		}
		JsonObject crowd = Json.pick(r, "orgId", "ciRsId", "name", "birthdayStr", "address", "tel", "desciption",
				"leaderName", "department", "crowdLevel", "kind");
		JsonObject org = orgs.byId(Json.str(r, "orgId", ""));
		crowd.addProperty("orgName", org == null ? "" : Json.str(org, "orgName"));
		String gender = Json.str(r, "gender", "");
		crowd.addProperty("gender", "M".equals(gender) ? "男" : "F".equals(gender) ? "女" : gender);
		crowd.addProperty("crowdLevelLabel", label("crowdLevelDC", Json.str(r, "crowdLevel")));
		crowd.addProperty("kindLabel", label("crowdKindDC", Json.str(r, "kind")));
		JsonObject reply = dictionaries();
		reply.add("importCrowd", crowd);
		reply.add("importVisitorList", Json.array(r, "visits"));
		return reply;
	}

	/**
	 * Add (no importId): a resident (ciRsId) not yet a key person, with its person fields. Update:
	 * the key-person fields and the org; the person fields stay the resident's. Both need the
	 * org (orgId) of the record.
	 */
	private JsonObject save(Request req) {
		String importId = req.param("importId", "");
		JsonObject org = orgs.byId(req.param("orgId", ""));
		if (req.param("orgId", "").isEmpty()) {
			return Json.fail("单位（镇/街道）不能为空");
		}
		if (org == null) {
			return Json.fail("所选单位不存在");
		}
		JsonObject record;
		if (importId.isEmpty()) {
			String ciRsId = req.param("ciRsId", "");
			if (ciRsId.isEmpty()) {
				return Json.fail("请先选择居民");
			}
			for (JsonObject r : store.records(MODULE)) {
				if (ciRsId.equals(Json.str(r, "ciRsId"))) {
					return Json.fail(Json.str(r, "name", "") + "已是重点人群");
				}
			}
			record = Json.obj("status", "1", "createDate", Store.now("yyyy-MM-dd"));
			record.add("visits", new JsonArray());
			for (String field : PERSON_FIELDS) {
				record.addProperty(field, req.param(field, ""));
			}
			record.addProperty("longitude", req.param("longitude", ""));
			record.addProperty("latitude", req.param("latitude", ""));
			store.addRecord(MODULE, record);
		} else {
			record = store.record(MODULE, importId);
			if (record == null) {
				return Json.fail("该重点人群不存在或已删除");
			}
		}
		for (String field : CROWD_FIELDS) {
			record.addProperty(field, req.param(field, ""));
		}
		record.addProperty("orgId", Json.str(org, "orgId"));
		record.addProperty("orgCode", Json.str(org, "orgCode"));
		JsonObject reply = Json.ok();
		reply.addProperty("importId", Json.str(record, "id"));
		return reply;
	}

	/** importId: that record, refused when it is gone. crowdId: the listed ones that still exist. */
	private JsonObject delete(Request req) {
		String importId = req.param("importId", "");
		if (!importId.isEmpty()) {
			return store.removeRecord(MODULE, importId) ? Json.ok() : Json.fail("该记录不存在或已删除");
		}
		Set<String> ids = new HashSet<>(Arrays.asList(req.param("crowdId", "").split(",")));
		int removed = 0;
		for (String id : ids) {
			if (!id.trim().isEmpty() && store.removeRecord(MODULE, id.trim())) {
				removed++;
			}
		}
		return removed > 0 ? Json.ok() : Json.fail("所选记录不存在或已删除");
	}

	/** A visit (who, result, date) added to the record's visits, stamped with the time. */
	private JsonObject addVisit(Request req) {
		JsonObject r = store.record(MODULE, req.param("importId", ""));
		if (r == null) {
			return Json.fail("该重点人群不存在或已删除");
		}
		String name = req.param("vistorName", "");
		String result = req.param("vistorResult", "");
		String date = req.param("vistorDateStr", "");
		if (name.isEmpty() || result.isEmpty() || date.isEmpty()) {
			return Json.fail("走访人、走访情况和走访日期不能为空");
		}
		if (!r.has("visits")) {
			r.add("visits", new JsonArray());
		}
		r.getAsJsonArray("visits").add(Json.obj("vistorName", name, "vistorResult", result, "vistorDateStr", date,
				"updateTimeStr", Store.now("yyyy-MM-dd HH:mm:ss")));
		return Json.ok();
	}

	private JsonObject dictionaries() {
		JsonObject reply = Json.ok();
		reply.add("crowdLevelDC", data.get("crowdLevelDC"));
		reply.add("crowdKindDC", data.get("crowdKindDC"));
		return reply;
	}

	/** The remark of a dictionary value, "" when the value is blank or unknown. */
	private String label(String dictionary, String value) {
		for (JsonElement e : data.getAsJsonArray(dictionary)) {
			if (Json.str(e.getAsJsonObject(), "COLUMN_VALUE", "").equals(value)) {
				return Json.str(e.getAsJsonObject(), "COLUMN_VALUE_REMARK");
			}
		}
		return "";
	}
}
