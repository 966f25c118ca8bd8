// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人口 (zzcity): permanent residents (URL_ZZCITY_RESIDENTPOPULATION, module "zzcityResident") and
 * floating population (URL_ZZCITY_FLOATINGPOP, module "zzcityFloating"), the same operations on
 * each:
 * <ul>
 * <li>flag=1 list (pageNo/detla; name, idCard; the persons under userOrgCode) as {result};</li>
 * <li>flag=3 add, or modify of the person ciRsId (multipart form fields as sent);</li>
 * <li>flag=2 one section of a person's records, by identityCard and infoType (jbxx 基本信息, hyxx
 * 婚姻信息 from the saved fields; byjyxx, syzxx, dszngrz — answered under "reustl" —, wfzsxx,
 * rsxx from the person's "sections"), {result:null} when the person has none;</li>
 * <li>no flag: delete of "ids" (comma-joined).</li>
 * </ul>
 * Data: data/zzcity.json.
 */
public final class ZzcityApi implements Api {

	static final String RESIDENT = "zzcityResident";
	static final String FLOATING = "zzcityFloating";

	private static final String[] RESIDENT_FIELDS = {"familySn", "holderRelation", "name", "gender", "birthday",
			"identityCard", "registProperty", "telephone", "career", "organization", "marryStatus", "marryDate", "boyNum",
			"girlNum", "spouseName", "ifUnique", "ifAbortion", "registCode", "registAddress"};

	private static final String[] FLOATING_FIELDS = {"identityCard", "name", "birthday", "gender", "registProperty",
			"registAddress", "career", "organization", "telephone", "spouseName", "marryStatus", "marryDate", "boyNum",
			"girlNum", "ifUnique", "flowType"};

	/** 基本信息 key ← saved field, where the names differ; the other keys are saved as named. */
	private static final String[][] JBXX_FROM = {{"registerProperty", "registProperty"},
			{"registerAddrCode", "registCode"}, {"registerAddress", "registAddress"}, {"contactTel", "telephone"},
			{"Occupation", "career"}, {"workUnit", "organization"}, {"marryConditon", "marryStatus"},
			{"isSingleChild", "ifUnique"}, {"isFlowOut", "ifAbortion"}, {"boyCount", "boyNum"},
			{"girlCount", "girlNum"}};

	private static final String[] JBXX_SAME = {"familySn", "orderNo", "holderRelation", "name", "gender", "birthday",
			"identityCard", "ethnic", "education", "registerBirthDate", "residentCode", "residentAddress",
			"isRegisterSeparate", "familyType", "fartherName", "motherName", "marryDate", "spouseName",
			"spouseIdendityCardNo", "spouseBirthDate", "spouseRegisterProp", "spouseWorkUnit", "spouseIsSingleChild",
			"singleChildCardNo", "birthCardNo", "getHonorCardDate", "rewardAidDate", "specAidDate",
			"rewardDevoteDate", "doubleCheckRound", "registerDate", "changeDate", "remark"};

	private static final String[] SECTIONS = {"byjyxx", "syzxx", "dszngrz", "wfzsxx", "rsxx"};

	private Store store;

	@Override
	public void register(StubServer server) {
		store = server.store();
		store.addRecords(Store.readJson("zzcity.json").getAsJsonObject("records"));
		server.route(StubServer.api("zzcityResidentPopulation"), req -> handle(req, RESIDENT, RESIDENT_FIELDS));
		server.route(StubServer.api("zzcityFloatingPop"), req -> handle(req, FLOATING, FLOATING_FIELDS));
	}

	private Reply handle(Request req, String module, String[] fields) {
		String flag = req.param("flag", "");
		if ("1".equals(flag)) {
			return list(req, module);
		} else if ("2".equals(flag)) {
			return section(req, module);
		} else if ("3".equals(flag)) {
			return save(req, module, fields);
		} else if (flag.isEmpty() && req.param("ids") != null) {
			return delete(module, XxcjApi.split(req.params("ids")));
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	private Reply list(Request req, String module) {
		String orgCode = req.param("userOrgCode", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : store.records(module)) {
			if (Json.str(r, "orgCode", "").startsWith(orgCode) && CommonApi.like(Json.str(r, "name"), req.param("name"))
					&& CommonApi.like(Json.str(r, "identityCard"), req.param("idCard"))) {
				rows.add(r);
			}
		}
		JsonArray result = new JsonArray();
		for (JsonObject r : CommonApi.page(rows, req)) {
			JsonObject row = new JsonObject();
			for (Map.Entry<String, JsonElement> e : r.entrySet()) {
				if (!"sections".equals(e.getKey())) {
					row.add(e.getKey(), e.getValue());
				}
			}
			result.add(row);
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	/** Name and ID card are required; an ID card is registered once per list. */
	private Reply save(Request req, String module, String[] fields) {
		String id = req.param("ciRsId", "");
		JsonObject record = id.isEmpty() ? new JsonObject() : store.record(module, id);
		if (record == null) {
			return Reply.json(Json.fail("该人员不存在或已删除"));
		}
		String identityCard = req.param("identityCard", "");
		if (req.param("name", "").isEmpty() || identityCard.isEmpty()) {
			return Reply.json(Json.fail("姓名和身份证不能为空"));
		}
		if (store.findBy(module, "identityCard", identityCard, id) != null) {
			return Reply.json(Json.fail("身份证号" + identityCard + "已登记"));
		}
		for (String field : fields) {
			if (req.param(field) != null) {
				record.addProperty(field, req.param(field));
			}
		}
		String today = Store.now("yyyy-MM-dd");
		record.addProperty("changeDate", today);
		if (id.isEmpty()) {
			record.addProperty("orgCode", req.param("userOrgCode", ""));
			record.addProperty("registerDate", today);
			store.addRecord(module, record);
		}
		return Reply.json(Json.obj("status", "0", "desc", id.isEmpty() ? "添加成功" : "修改成功"));
	}

	private Reply section(Request req, String module) {
		JsonObject person = store.findBy(module, "identityCard", req.param("identityCard", ""), null);
		if (person == null) {
			return Reply.json(Json.fail("未找到该人员信息"));
		}
		String infoType = req.param("infoType", "");
		JsonObject result;
		if ("jbxx".equals(infoType)) {
			result = Json.pick(person, JBXX_SAME);
			for (String[] pair : JBXX_FROM) {
				if (person.has(pair[1])) {
					result.add(pair[0], person.get(pair[1]));
				}
			}
		} else if ("hyxx".equals(infoType)) {
			result = Json.obj("marryCondition", Json.str(person, "marryStatus"), "marryDate",
					Json.str(person, "marryDate"), "spouseNam", Json.str(person, "spouseName"), "registerDate",
					Json.str(person, "registerDate"), "changeDate", Json.str(person, "changeDate"));
		} else if (java.util.Arrays.asList(SECTIONS).contains(infoType)) {
			JsonObject sections = person.getAsJsonObject("sections");
			result = sections == null || !sections.has(infoType) ? null : sections.getAsJsonObject(infoType);
		} else {
			return Reply.json(Json.fail("未知信息类别 infoType=" + infoType));
		}
		JsonObject reply = Json.ok();
		if (result != null) {
			reply.add("dszngrz".equals(infoType) ? "reustl" : "result", result);
		}
		return Reply.json(reply);
	}

	private Reply delete(String module, List<String> ids) {
		if (ids.isEmpty()) {
			return Reply.json(Json.fail("请选择要删除的人员"));
		}
		if (!store.removeAll(module, ids)) {
			return Reply.json(Json.fail("该人员不存在或已删除"));
		}
		return Reply.json(Json.obj("status", "0", "desc", "删除成功"));
	}
}
