// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 信息采集 (information collection), both generations, on one record list (module "xxcj"):
 * <ul>
 * <li>URL_REQUEST_XXCJ: without flag the list (page/detla; name, identityCard; the records under
 * userOrgCode, newest first) as {crowds}; flag=4 the record ciRsId as {result}; flag=2 add, or
 * update of the record "ids" (multipart, photos file1 = head, file0 = car); flag=3 delete of
 * del_ids.</li>
 * <li>URL_REQUEST_XXCJ_ADD: add (multipart, file1/file0), the org is userOrgCode.</li>
 * <li>/zzgrid/api/mobile/exter.jhtml (foundation.http.Xxcj_Http): serviceType 3029 add, 3002
 * update of "ids", 3003 delete of "ids" (one joined value or several, with trailing commas),
 * otherwise with "page" the list (person_name, identity_card).</li>
 * </ul>
 * A record carries the Xxcj_data fields; "id" and "ids" are the same key. Photos are stored
 * server-relative and answered absolute: seed photos are files of data/files, uploads are kept in
 * memory under their own file names and served at /zzgrid/upload/xxcj/&lt;id&gt;/&lt;file name&gt;.
 * Data: data/xxcj.json.
 */
public final class XxcjApi implements Api {

	static final String MODULE = "xxcj";

	/** The form fields the client sends and the car fields. */
	private static final String[] FIELDS = {"name", "gender", "ethnic", "residentBirthplace", "residentPolitics",
			"isTemporaryResidence", "familySn", "houseReside", "houseSource", "identityCard", "education", "birthdayStr",
			"familyAddress", "holderRelation", "marriage", "residentMobile", "phone", "department", "career",
			"ophoneNum", "residentNationality", "isAccess", "socialSecurity", "socialSecuritySubsidy", "remark",
			"residence", "residenceAddr", "idRsCar", "rcSn", "rcCard", "rcUserName", "rcUserType", "rcOwnerName",
			"rcType", "rcCarPrice"};

	/** The choices the old pop-up's form (Xxcj_Http) sends as their labels; a record keeps their codes. */
	private static final List<String> CHOICES = List.of("gender", "isTemporaryResidence", "isAccess", "socialSecurity");
	private static final Map<String, String> CODES = Map.of("男", "M", "女", "F", "是", "1", "否", "0");

	private Store store;
	private JsonObject common;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		common = Store.readJson("common.json");
		store.addRecords(Store.readJson("xxcj.json").getAsJsonObject("records"));
		server.route(StubServer.api("xxcj"), this::xxcj);
		server.route(StubServer.api("xxcjAdd"), req -> save(req, null, "userOrgCode", "添加成功"));
		server.route(StubServer.api("exter"), this::exter);
	}

	private Reply xxcj(Request req) {
		String flag = req.param("flag", "");
		if (flag.isEmpty()) {
			return list(req, req.param("name"), req.param("identityCard"));
		} else if ("4".equals(flag)) {
			JsonObject record = store.record(MODULE, req.param("ciRsId", ""));
			if (record == null) {
				return Reply.json(Json.fail("该信息不存在或已删除"));
			}
			JsonObject reply = Json.ok();
			reply.add("result", out(record, req));
			return Reply.json(reply);
		} else if ("2".equals(flag)) {
			String ids = req.param("ids", "");
			return save(req, ids.isEmpty() ? null : ids, "orgCode", ids.isEmpty() ? "添加成功" : "修改成功");
		} else if ("3".equals(flag)) {
			return delete(split(req.params("del_ids")));
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	private Reply exter(Request req) {
		String type = req.param("serviceType", "");
		if ("3029".equals(type)) {
			return save(req, null, "orgCode", "添加成功");
		} else if ("3002".equals(type)) {
			String ids = req.param("ids", "");
			if (ids.isEmpty()) {
				return Reply.json(Json.fail("缺少要修改的记录"));
			}
			return save(req, ids, "orgCode", "修改成功");
		} else if ("3003".equals(type)) {
			return delete(split(req.params("ids")));
		} else if (req.param("page") != null) {
			return list(req, req.param("person_name"), req.param("identity_card"));
		}
		return Reply.json(Json.fail("未知服务 serviceType=" + type));
	}

	/** The records under userOrgCode matching the name and ID card, newest first, one page. */
	private Reply list(Request req, String name, String identityCard) {
		String orgCode = req.param("userOrgCode", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(MODULE)) {
			if (Json.str(r, "orgCode", "").startsWith(orgCode) && CommonApi.like(Json.str(r, "name"), name)
					&& CommonApi.like(Json.str(r, "identityCard"), identityCard)) {
				rows.add(r);
			}
		}
		Collections.reverse(rows);
		JsonArray crowds = new JsonArray();
		for (JsonObject r : CommonApi.page(rows, req)) {
			crowds.add(out(r, req));
		}
		JsonObject reply = Json.ok();
		reply.add("crowds", crowds);
		return Reply.json(reply);
	}

	/**
	 * Adds (id null) or updates the record id from the sent fields and photos; orgParam names the
	 * parameter that holds the record's org code. Name and ID card are required, and an ID card
	 * may be collected once.
	 */
	private Reply save(Request req, String id, String orgParam, String done) {
		JsonObject record = id == null ? new JsonObject() : store.record(MODULE, id);
		if (record == null) {
			return Reply.json(Json.fail("该信息不存在或已删除"));
		}
		String name = req.param("name", Json.str(record, "name", ""));
		String identityCard = req.param("identityCard", Json.str(record, "identityCard", ""));
		if (name.isEmpty() || identityCard.isEmpty()) {
			return Reply.json(Json.fail("姓名和身份证不能为空"));
		}
		if (store.findBy(MODULE, "identityCard", identityCard, id) != null) {
			return Reply.json(Json.fail("身份证号" + identityCard + "已采集"));
		}
		for (String field : FIELDS) {
			String value = req.param(field);
			if (value == null && "socialSecurity".equals(field)) {
				value = req.param("SocialSecurity"); // Xxcj_Http's spelling
			}
			if (value != null) {
				record.addProperty(field, CHOICES.contains(field) ? CODES.getOrDefault(value, value) : value);
			}
		}
		if (req.param("iType") != null) {
			record.addProperty("type", req.param("iType"));
		}
		record.addProperty("address", Json.str(record, "familyAddress", ""));
		String orgCode = req.param(orgParam, req.param("userOrgCode", Json.str(record, "orgCode", "")));
		record.addProperty("orgCode", orgCode);
		JsonObject org = find("orgs", "orgCode", orgCode);
		record.addProperty("orgName", org == null ? "" : Json.str(org, "orgName"));
		record.addProperty("operateUser", req.param("username", Json.str(record, "operateUser", "")));
		placeFrom(req, record);
		if (id == null) {
			record.addProperty("createTimeStr", Store.now("yyyy-MM-dd HH:mm:ss"));
			store.addRecord(MODULE, record);
			record.addProperty("ids", Json.str(record, "id"));
		}
		keepPhoto(req, "file1", record, "photoUrl");
		keepPhoto(req, "file0", record, "imageAddress");
		return Reply.json(Json.obj("status", "0", "desc", done, "id", Json.str(record, "id")));
	}

	/** Grid, room and building of the URL_REQUEST_XXCJ form, with their names. */
	private void placeFrom(Request req, JsonObject record) {
		if (req.param("subdistrictId") != null) {
			JsonObject grid = find("grids", "id", req.param("subdistrictId"));
			record.addProperty("subdistrictName", grid == null ? "" : Json.str(grid, "name"));
		}
		if (req.param("roomId") != null) {
			JsonObject room = find("rooms", "roomId", req.param("roomId"));
			record.addProperty("roomName", room == null ? "" : Json.str(room, "roomName"));
		}
		if (req.param("buildingId") != null) {
			record.addProperty("buildingId", req.param("buildingId"));
		}
	}

	private void keepPhoto(Request req, String part, JsonObject record, String field) {
		Request.Upload file = req.file(part);
		if (file != null && file.bytes.length > 0) {
			record.addProperty(field, uploads.keep("xxcj/" + Json.str(record, "id"), file));
		}
	}

	private Reply delete(List<String> ids) {
		if (ids.isEmpty()) {
			return Reply.json(Json.fail("请选择要删除的信息"));
		}
		if (!store.removeAll(MODULE, ids)) {
			return Reply.json(Json.fail("该信息不存在或已删除"));
		}
		return Reply.json(Json.obj("status", "0", "desc", "删除成功"));
	}

	/** The ids of one or more values, each possibly comma-joined ("3,4" or "3," "4"). */
	static List<String> split(List<String> values) {
		List<String> ids = new ArrayList<>();
		for (String value : values) {
			for (String id : value.split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	private JsonObject find(String table, String key, String value) {
		return CommonApi.first(common.getAsJsonArray(table), o -> value != null && value.equals(Json.str(o, key)));
	}

	/** A copy of the record for the client, with the photo addresses made absolute. */
	private static JsonObject out(JsonObject record, Request req) {
		JsonObject copy = new JsonObject();
		for (Map.Entry<String, JsonElement> e : record.entrySet()) {
			copy.add(e.getKey(), e.getValue());
		}
		for (String field : new String[] {"photoUrl", "imageAddress"}) {
			String path = Json.str(record, field);
			if (path != null && !path.isEmpty()) {
				copy.addProperty(field, req.baseUrl() + "/" + path);
			}
		}
		return copy;
	}
}
