// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Floating population (流动人口), URL_REQUEST_LDRK selected by flag: 1 the list (PAGE-A, searched
 * by name, ID card, current address and org), 2 one resident (ciRsId), 3 save (multipart, photo
 * part "imagepic"; a new resident without ciRsId, an update with it), 4 delete (ids). Families
 * (家庭信息), URL_REQUEST_FAMILYSN flag 1: the list (PAGE-A/PAGE-D). Records: modules "ldrk" (id =
 * ciRsId, with familyId, gridId, roomId) and "family" (id = familyId). Uploaded photos are kept in
 * memory and served under /zzgrid/upload/ldrk/<ciRsId>/<file name>. Data: data/ldrk.json; grids
 * and rooms from data/common.json.
 */
public final class LdrkApi implements Api {

	static final String MODULE = "ldrk";
	static final String FAMILY = "family";
	static final String PHOTO_PREFIX = Uploads.PREFIX + "ldrk/";

	/** The resident fields the form sends, under the names of LdrkResp.ResidentInfo. */
	private static final String[] FIELDS = {"name", "gender", "identityCard", "birthday", "ethnic", "education",
			"residentPolitics", "marriage", "residentBirthplace", "residentNationality", "familySn", "holderRelation",
			"familyAddress", "flowType", "residence", "residenceAddr", "houseReside", "houseSource",
			"isTemporaryResidence", "career", "organization", "phone", "residentMobile", "ophoneNum", "isAccess",
			"socialSecurity", "socialSecuritySubsidy", "remark"};

	/** Picked in dialogs: sent blank when not picked again, which keeps the stored one. */
	private static final String[] PICKED = {"familyId", "gridId", "roomId"};

	private static final String[] FAMILY_FIELDS = {"familySn", "familyName", "familyAddress", "telephone"};

	private Store store;
	private JsonObject common;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		common = Store.readJson("common.json");
		store.addRecords(Store.readJson("ldrk.json").getAsJsonObject("records"));
		server.route(StubServer.api("ldrk"), this::ldrk);
		server.route(StubServer.api("familySn"), this::families);
	}

	private Reply ldrk(Request req) {
		String flag = req.param("flag", "");
		switch (flag) {
		case "1":
			return Reply.json(list(req));
		case "2":
			return Reply.json(load(req));
		case "3":
			return Reply.json(save(req));
		case "4":
			return Reply.json(delete(req.param("ids", "")));
		default:
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
	}

	/** The residents under orgCode whose name, ID card and current address contain the search texts. */
	private JsonObject list(Request req) {
		List<String> scope = Arrays.asList(req.param("orgCode", req.param("userOrgCode", "")));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(MODULE)) {
			if (Store.underAny(Json.str(r, "orgCode", ""), scope) && CommonApi.like(Json.str(r, "name"), req.param("name"))
					&& CommonApi.like(Json.str(r, "identityCard"), req.param("idCard"))
					&& CommonApi.like(Json.str(r, "residenceAddr"), req.param("residenceAddr"))) {
				rows.add(r);
			}
		}
		rows.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
		JsonArray result = new JsonArray();
		for (JsonObject r : CommonApi.page(rows, req)) {
			result.add(view(req, r));
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return reply;
	}

	/** LdrkResp with the one resident in result. */
	private JsonObject load(Request req) {
		JsonObject r = store.record(MODULE, req.param("ciRsId", ""));
		if (r == null) {
			return Json.fail("该流动人口不存在或已删除");
		}
		JsonArray result = new JsonArray();
		result.add(view(req, r));
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return reply;
	}

	/**
	 * Name and ID card are required, an ID card is registered once, a picked family and room must
	 * exist; the org is the one the form names (orgCode). A photo part replaces the stored photo.
	 */
	private JsonObject save(Request req) {
		String ciRsId = req.param("ciRsId", "");
		String name = req.param("name", "").trim();
		String idCard = req.param("identityCard", "").trim();
		if (name.isEmpty() || idCard.isEmpty()) {
			return Json.fail("姓名和身份证号不能为空");
		}
		if (req.param("orgCode", "").isEmpty()) {
			return Json.fail("请选择所属社区");
		}
		JsonObject other = store.findBy(MODULE, "identityCard", idCard, ciRsId);
		if (other != null) {
			return Json.fail("身份证号" + idCard + "已登记（" + Json.str(other, "name", "") + "）");
		}
		String familyId = req.param("familyId", "");
		if (!familyId.isEmpty() && store.record(FAMILY, familyId) == null) {
			return Json.fail("所选家庭不存在");
		}
		String roomId = req.param("roomId", "");
		if (!roomId.isEmpty() && CommonApi.select(common.getAsJsonArray("rooms"), r -> roomId.equals(Json.str(r, "roomId"))).isEmpty()) {
			return Json.fail("所选房间不存在");
		}
		String now = Store.now("yyyy-MM-dd HH:mm:ss");
		JsonObject record;
		if (ciRsId.isEmpty()) {
			record = Json.obj("status", "1", "createTime", now);
			store.addRecord(MODULE, record);
			record.addProperty("ciRsId", Json.str(record, "id"));
		} else {
			record = store.record(MODULE, ciRsId);
			if (record == null) {
				return Json.fail("该流动人口不存在或已删除");
			}
		}
		for (String field : FIELDS) {
			record.addProperty(field, req.param(field, "").trim());
		}
		for (String field : PICKED) {
			if (!req.param(field, "").isEmpty()) {
				record.addProperty(field, req.param(field));
			}
		}
		record.addProperty("orgCode", req.param("orgCode"));
		record.addProperty("updateTime", now);
		record.addProperty("operateUser", req.param("username", ""));
		Request.Upload photo = req.file("imagepic");
		if (photo != null) {
			String id = Json.str(record, "id");
			uploads.keep("ldrk/" + id, photo);
			record.addProperty("photoFile", id + "/" + photo.fileName);
		}
		JsonObject reply = Json.ok();
		reply.addProperty("ciRsId", Json.str(record, "id"));
		return reply;
	}

	/** ids: one ciRsId or several joined by commas; refused when one of them is gone. */
	private JsonObject delete(String ids) {
		List<String> list = XxcjApi.split(List.of(ids));
		if (list.isEmpty()) {
			return Json.fail("请选择要删除的流动人口");
		}
		return store.removeAll(MODULE, list) ? Json.ok() : Json.fail("该流动人口不存在或已删除");
	}

	/**
	 * FamilySnResp: the families under orgCode matching the search texts; zeroEmployed and
	 * lowIncome ("1"/"0") filter only when given.
	 */
	private Reply families(Request req) {
		if (!"1".equals(req.param("flag", ""))) {
			return Reply.json(Json.fail("未知操作 flag=" + req.param("flag", "")));
		}
		List<String> scope = Arrays.asList(req.param("orgCode", req.param("userOrgCode", "")));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : store.records(FAMILY)) {
			if (Store.underAny(Json.str(f, "orgCode", ""), scope) && CommonApi.like(Json.str(f, "familySn"), req.param("familySn"))
					&& CommonApi.like(Json.str(f, "familyName"), req.param("familyName"))
					&& CommonApi.like(Json.str(f, "familyAddress"), req.param("familyAddress"))
					&& same(Json.str(f, "zeroEmployed"), req.param("zeroEmployed")) && same(Json.str(f, "lowIncome"), req.param("lowIncome"))) {
				rows.add(f);
			}
		}
		JsonArray result = new JsonArray();
		for (JsonObject f : CommonApi.page(rows, req)) {
			JsonObject row = Json.pick(f, FAMILY_FIELDS);
			row.addProperty("familyId", Json.str(f, "id"));
			result.add(row);
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	/** A record as ResidentInfo, with the absolute address of its photo. */
	private static JsonObject view(Request req, JsonObject r) {
		JsonObject row = Json.pick(r, FIELDS);
		for (String field : new String[] {"ciRsId", "orgCode", "status", "createTime", "updateTime", "operateUser"}) {
			if (r.has(field)) {
				row.add(field, r.get(field));
			}
		}
		String photo = Json.str(r, "photoFile");
		if (photo != null) {
			row.addProperty("photoUrl", req.baseUrl() + PHOTO_PREFIX + photo);
		}
		return row;
	}

	private static boolean same(String value, String wanted) {
		return wanted == null || wanted.isEmpty() || wanted.equals(value);
	}
}
