// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * Risk assessments (风险评估, module "fxpg", to-do event 44): URL_REQUEST_FXPG_LIST, the operation
 * picked by "flag": 1 lists, 2 saves (ids "" adds, else updates), 3 deletes the comma-joined ids.
 * Records belong to an org (orgCode) and carry status "000" (open, counted as to-do) when added.
 * The dropdowns arrive as dictionary values under the label names (projectLevelLabel,
 * riskLevelLabel, projectResultLabel); records keep the value and the label.
 * Data: data/fxpg.json (dictionaries and the first records).
 */
public final class FxpgApi implements Api {

	static final String MODULE = "fxpg";

	/** The fields of a record the client reads (FxpgResp.Risk), plus the date searched on. */
	private static final String[] RISK_FIELDS = {"id", "community", "projectName", "projectLevelLabel",
			"projectAddress", "relateHousehold", "riskLevelLabel", "riskDesciption", "unstableFact", "remark",
			"projectResultLabel", "orgId", "orgName", "createDate"};

	private Store store;
	private OrgScope orgs;
	private JsonObject data;

	@Override
	public void register(StubServer server) {
		store = server.store();
		orgs = new OrgScope(store);
		data = Store.readJson("fxpg.json");
		store.addRecords(data.getAsJsonObject("records"));
		server.route(StubServer.api("fxpgList"), this::fxpg);
	}

	private Reply fxpg(Request req) {
		String flag = req.param("flag", "");
		String working = orgs.workingCode(req);
		if ("1".equals(flag)) {
			return list(req, working);
		} else if ("2".equals(flag)) {
			return save(req, working);
		} else if ("3".equals(flag)) {
			boolean removed = orgs.removeByIds(MODULE, req.param("ids", ""), working);
			return Reply.json(removed ? Json.ok() : Json.fail("要删除的风险评估不存在或已删除"));
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	/**
	 * project_name (contained), start_date/end_date (the assessment's date), and the filters of
	 * the risk screen: orgId, riskLevelLabel, projectResultLabel (dictionary values). PAGE-A.
	 * With the rows come the three dictionaries and subOrgList (the working org and the orgs
	 * under it) for the forms.
	 */
	private Reply list(Request req, String working) {
		String orgId = req.param("orgId", "");
		String riskLevel = req.param("riskLevelLabel", "");
		String projectResult = req.param("projectResultLabel", "");
		JsonArray risks = new JsonArray();
		List<JsonObject> rows = CommonApi.select(CommonApi.array(orgs.records(MODULE, working)),
				r -> CommonApi.like(Json.str(r, "projectName"), req.param("project_name"))
						&& OrgScope.between(Json.str(r, "createDate"), req.param("start_date"), req.param("end_date"))
						&& (orgId.isEmpty() || orgId.equals(Json.str(r, "orgId")))
						&& (riskLevel.isEmpty() || riskLevel.equals(Json.str(r, "riskLevel")))
						&& (projectResult.isEmpty() || projectResult.equals(Json.str(r, "projectResult"))));
		for (JsonObject row : CommonApi.page(rows, req)) {
			risks.add(Json.pick(row, RISK_FIELDS));
		}
		JsonArray subOrgList = new JsonArray();
		for (JsonObject org : orgs.within(working)) {
			subOrgList.add(Json.pick(org, "orgId", "orgName"));
		}
		JsonObject reply = Json.ok();
		reply.add("risks", risks);
		reply.add("projectLevelDC", data.get("projectLevelDC"));
		reply.add("riskLevelDc", data.get("riskLevelDc"));
		reply.add("projectResultDc", data.get("projectResultDc"));
		reply.add("subOrgList", subOrgList);
		return Reply.json(reply);
	}

	/**
	 * Adds (ids "") or updates (ids = the record's id) from the form fields. Project name,
	 * address and risk description are required; the org (orgId, blank = the working org) must
	 * be the working org or one under it; dictionary values must be known.
	 */
	private Reply save(Request req, String working) {
		String[][] required = {{"projectName", "项目名称不能为空"}, {"projectAddress", "项目地址不能为空"},
				{"riskDesciption", "风险描述不能为空"}};
		Reply refused = KeyPlacesApi.requireAll(req, required);
		if (refused != null) {
			return refused;
		}
		String orgId = req.param("orgId", "");
		JsonObject org = orgId.isEmpty() ? orgs.byCode(working) : orgs.byId(orgId);
		if (org == null || !OrgScope.inScope(org, working)) {
			return Reply.json(Json.fail("所属社区不在本单位辖区内"));
		}
		String projectLevel = label(req, "projectLevelDC", "projectLevelLabel");
		String riskLevel = label(req, "riskLevelDc", "riskLevelLabel");
		String projectResult = label(req, "projectResultDc", "projectResultLabel");
		if (projectLevel == null || riskLevel == null || projectResult == null) {
			return Reply.json(Json.fail("项目等级、风险等级或评估结果无效"));
		}

		String ids = req.param("ids", "");
		JsonObject record;
		if (ids.isEmpty()) {
			record = Json.obj("status", "000", "createDate", LocalDate.now().toString());
		} else {
			record = store.record(MODULE, ids);
			if (record == null || !OrgScope.inScope(record, working)) {
				return Reply.json(Json.fail("该风险评估不存在或已删除"));
			}
		}
		for (String field : new String[] {"projectName", "projectAddress", "relateHousehold", "riskDesciption",
				"unstableFact", "remark"}) {
			record.addProperty(field, req.param(field, ""));
		}
		record.addProperty("projectLevel", req.param("projectLevelLabel", ""));
		record.addProperty("projectLevelLabel", projectLevel);
		record.addProperty("riskLevel", req.param("riskLevelLabel", ""));
		record.addProperty("riskLevelLabel", riskLevel);
		record.addProperty("projectResult", req.param("projectResultLabel", ""));
		record.addProperty("projectResultLabel", projectResult);
		record.addProperty("orgId", Json.str(org, "orgId"));
		record.addProperty("orgName", Json.str(org, "orgName"));
		record.addProperty("orgCode", Json.str(org, "orgCode"));
		record.addProperty("community", Json.str(org, "orgName"));
		if (ids.isEmpty()) {
			store.addRecord(MODULE, record);
		}
		return Reply.json(Json.ok());
	}

	/** The label of the value sent under field, from the dictionary; null if unknown. */
	private String label(Request req, String dictionary, String field) {
		return OrgScope.nameOf(data.getAsJsonArray(dictionary), "level_name", "level_value", req.param(field));
	}
}
