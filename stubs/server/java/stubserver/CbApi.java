// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ships and companies of the police grid.
 * <ul>
 * <li>The ship service /policegrid/api/mobile/exter.jhtml?serviceCode=0002 (the addresses
 * written in CbActivity, CbListAdapter and CbBo): flag 1 list (PAGE-A), 2 one ship with its
 * crew, 3 save a ship with its crew, 4 delete. Records of module "cb".</li>
 * <li>URL_REQUEST_GSGL, the company tree region &gt; company &gt; department &gt; man: flag 1
 * tree, 2 node detail, 3 save (type company, multipart with the floor plan "imgfile";
 * department; man), 4 delete a node with everything under it. Records of module "gsgl",
 * linked by pid.</li>
 * </ul>
 * Uploaded floor plans are served back under /zzgrid/upload/gsgl/. Data: data/cb.json.
 */
public final class CbApi implements Api {

	static final String SHIP_PATH = "/policegrid/api/mobile/exter.jhtml";

	private static final String[] SHIP_ROW = {"shipName", "device", "boatmanCard", "createTime"};
	private static final String[] NODE_FIELDS = {"baseInfo", "dayCheck", "floorImg", "mapPoint", "name", "orgCode",
			"patrol", "phone", "post", "sortFlag", "type"};
	/** The type of node each type may hold. */
	private static final Map<String, String> CHILD_TYPE = new HashMap<>();

	static {
		CHILD_TYPE.put("region", "company");
		CHILD_TYPE.put("company", "department");
		CHILD_TYPE.put("department", "man");
	}

	private Store store;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		store.addRecords(Store.readJson("cb.json").getAsJsonObject("records"));
		server.route(SHIP_PATH, this::ships);
		server.route(StubServer.api("gsgl"), this::gsgl);
	}

	// ---- ships ----

	private Reply ships(Request req) {
		if (!"0002".equals(req.param("serviceCode"))) {
			return Reply.json(Json.fail("未知服务 serviceCode=" + req.param("serviceCode")));
		}
		switch (req.param("flag", "")) {
		case "1":
			return shipList(req);
		case "2":
			return shipDetail(req);
		case "3":
			return shipSave(req);
		case "4":
			return shipDelete(req);
		default:
			return Reply.json(Json.fail("未知操作 flag=" + req.param("flag")));
		}
	}

	/**
	 * orgCode, shipName (part of the name), startDate / endDate (yyyy-MM-dd, on the day of
	 * createTime), page, detla. Newest first: {status, desc, result:[{shipId, shipName, device,
	 * boatmanCard, createTime}]}.
	 */
	private Reply shipList(Request req) {
		String orgCode = req.param("orgCode", "");
		String start = req.param("startDate", "");
		String end = req.param("endDate", "");
		List<JsonObject> rows = CommonApi.select(store.records("cb"), s -> {
			String day = Json.str(s, "createTime", "");
			day = day.length() >= 10 ? day.substring(0, 10) : day;
			return Json.str(s, "orgCode", "").startsWith(orgCode)
					&& CommonApi.like(Json.str(s, "shipName"), req.param("shipName"))
					&& (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
		});
		rows.sort(Comparator.comparing((JsonObject s) -> Json.str(s, "createTime", "")).reversed());
		JsonArray result = new JsonArray();
		for (JsonObject ship : CommonApi.page(rows, req)) {
			JsonObject row = Json.pick(ship, SHIP_ROW);
			row.addProperty("shipId", Json.str(ship, "id"));
			result.add(row);
		}
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	/** shipId. {status, desc, result:{shipId, shipName, device, boatmanCard, suspiciousCondition, createTime, boatmen}}. */
	private Reply shipDetail(Request req) {
		JsonObject ship = store.record("cb", req.param("shipId", ""));
		if (ship == null) {
			return Reply.json(Json.fail("该船舶不存在或已删除"));
		}
		JsonObject result = Json.pick(ship, "shipName", "device", "boatmanCard", "suspiciousCondition", "createTime",
				"boatmen");
		result.addProperty("shipId", Json.str(ship, "id"));
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	/**
	 * shipId (empty = new), shipName (required), device, boatmanCard, suspiciousCondition,
	 * orgCode, boatmen (JSON array of {id, boatmanName, boatmanCardId}: the whole crew, new
	 * members without id), delBoatmanIds (comma separated). A member's id is kept only when it
	 * belongs to this ship.
	 */
	private Reply shipSave(Request req) {
		String name = req.param("shipName", "").trim();
		if (name.isEmpty()) {
			return Reply.json(Json.fail("船舶名称不能为空"));
		}
		JsonArray sent;
		try {
			JsonElement parsed = new JsonParser().parse(req.param("boatmen", "[]"));
			sent = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException e) {
			return Reply.json(Json.fail("船员信息格式错误"));
		}
		String shipId = req.param("shipId", "");
		JsonObject ship;
		if (shipId.isEmpty()) {
			ship = Json.obj("orgCode", req.param("orgCode", ""), "status", "0", "createTime",
					Store.now("yyyy-MM-dd HH:mm"));
			ship.add("boatmen", new JsonArray());
		} else {
			ship = store.record("cb", shipId);
			if (ship == null) {
				return Reply.json(Json.fail("该船舶不存在或已删除"));
			}
		}
		List<String> deleted = new ArrayList<>();
		for (String id : req.param("delBoatmanIds", "").split(",")) {
			if (!id.trim().isEmpty()) {
				deleted.add(id.trim());
			}
		}
		List<String> own = new ArrayList<>();
		for (JsonElement e : Json.array(ship, "boatmen")) {
			own.add(Json.str(e.getAsJsonObject(), "id"));
		}
		JsonArray crew = new JsonArray();
		for (JsonElement e : sent) {
			JsonObject m = e.getAsJsonObject();
			String memberName = Json.str(m, "boatmanName", "").trim();
			if (memberName.isEmpty()) {
				return Reply.json(Json.fail("船员姓名不能为空"));
			}
			String id = Json.str(m, "id", "");
			if (deleted.contains(id)) {
				continue;
			}
			crew.add(Json.obj("id", own.contains(id) ? id : store.newId(), "boatmanName", memberName, "boatmanCardId",
					Json.str(m, "boatmanCardId", "")));
		}
		ship.addProperty("shipName", name);
		ship.addProperty("device", "1".equals(req.param("device")) ? "1" : "0");
		ship.addProperty("boatmanCard", "1".equals(req.param("boatmanCard")) ? "1" : "0");
		ship.addProperty("suspiciousCondition", req.param("suspiciousCondition", ""));
		ship.add("boatmen", crew);
		if (shipId.isEmpty()) {
			store.addRecord("cb", ship);
		}
		JsonObject reply = Json.ok();
		reply.addProperty("shipId", Json.str(ship, "id"));
		return Reply.json(reply);
	}

	/** shipId, orgCode: the ship must belong to that org or one under it. */
	private Reply shipDelete(Request req) {
		JsonObject ship = store.record("cb", req.param("shipId", ""));
		if (ship == null) {
			return Reply.json(Json.fail("该船舶不存在或已删除"));
		}
		if (!Json.str(ship, "orgCode", "").startsWith(req.param("orgCode", ""))) {
			return Reply.json(Json.fail("无权删除其他单位的船舶"));
		}
		store.removeRecord("cb", Json.str(ship, "id"));
		return Reply.json(Json.ok());
	}

	// ---- company tree ----

	private Reply gsgl(Request req) {
		switch (req.param("flag", "")) {
		case "1":
			return tree(req);
		case "2":
			return nodeDetail(req);
		case "3":
			return nodeSave(req);
		case "4":
			return nodeDelete(req);
		default:
			return Reply.json(Json.fail("未知操作 flag=" + req.param("flag")));
		}
	}

	/**
	 * userOrgCode. The nodes of that org and the orgs under it, as trees:
	 * {status, desc, result:[{id, pid, name, type, sortFlag, children:[...]}]}.
	 */
	private Reply tree(Request req) {
		String orgCode = req.param("userOrgCode", "");
		List<JsonObject> nodes = CommonApi.select(store.records("gsgl"), n -> !orgCode.isEmpty() && Json.str(n, "orgCode", "").startsWith(orgCode));
		List<String> ids = new ArrayList<>();
		for (JsonObject n : nodes) {
			ids.add(Json.str(n, "id"));
		}
		JsonArray roots = new JsonArray();
		for (JsonObject n : nodes) {
			if (!ids.contains(Json.str(n, "pid"))) {
				roots.add(treeNode(n, nodes));
			}
		}
		JsonObject reply = Json.ok();
		reply.add("result", roots);
		return Reply.json(reply);
	}

	private JsonObject treeNode(JsonObject node, List<JsonObject> nodes) {
		JsonObject entity = Json.pick(node, "id", "pid", "name", "type", "sortFlag");
		JsonArray children = new JsonArray();
		String id = Json.str(node, "id");
		for (JsonObject n : nodes) {
			if (id.equals(Json.str(n, "pid"))) {
				children.add(treeNode(n, nodes));
			}
		}
		entity.add("children", children);
		return entity;
	}

	/**
	 * policeGridId. {status, desc, result:{policeGridId, parentId, name, type, sortFlag, baseInfo,
	 * patrol, dayCheck, post, phone, orgCode, mapPoint, floorImg, imgDomain}}: the floor plan is
	 * at imgDomain + floorImg.
	 */
	private Reply nodeDetail(Request req) {
		JsonObject node = store.record("gsgl", req.param("policeGridId", ""));
		if (node == null) {
			return Reply.json(Json.fail("该节点不存在或已删除"));
		}
		JsonObject result = new JsonObject();
		for (String field : NODE_FIELDS) {
			result.addProperty(field, Json.str(node, field, ""));
		}
		result.addProperty("policeGridId", Json.str(node, "id"));
		result.addProperty("parentId", Json.str(node, "pid"));
		result.addProperty("imgDomain", req.baseUrl() + "/");
		JsonObject reply = Json.ok();
		reply.add("result", result);
		return Reply.json(reply);
	}

	/**
	 * type (company | department | man), policeGridId (update) or parentId (new: a node whose
	 * type holds this type), name; man: post, phone (a mobile number), sortFlag 0-3; department:
	 * baseInfo, sortFlag 0/1; company: baseInfo, patrol, dayCheck, sortFlag 0/1, the file part
	 * imgfile (a new floor plan; without it floorImg stays as stored).
	 */
	private Reply nodeSave(Request req) {
		String type = req.param("type", "");
		if (!CHILD_TYPE.containsValue(type)) {
			return Reply.json(Json.fail("未知类型 type=" + type));
		}
		String name = req.param("name", "").trim();
		if (name.isEmpty()) {
			return Reply.json(Json.fail("名称不能为空"));
		}
		if ("man".equals(type) && !req.param("phone", "").matches("1[3-9]\\d{9}")) {
			return Reply.json(Json.fail("请填写正确的电话号码"));
		}
		String id = req.param("policeGridId", "");
		JsonObject node;
		if (id.isEmpty()) {
			JsonObject parent = store.record("gsgl", req.param("parentId", ""));
			if (parent == null) {
				return Reply.json(Json.fail("上级节点不存在"));
			}
			if (!type.equals(CHILD_TYPE.get(Json.str(parent, "type")))) {
				return Reply.json(Json.fail(Json.str(parent, "name") + "下不能添加该类节点"));
			}
			node = Json.obj("pid", Json.str(parent, "id"), "orgCode", Json.str(parent, "orgCode"), "status", "0", "type",
					type, "floorImg", "", "mapPoint", "");
		} else {
			node = store.record("gsgl", id);
			if (node == null || !type.equals(Json.str(node, "type"))) {
				return Reply.json(Json.fail("该节点不存在或已删除"));
			}
		}
		node.addProperty("name", name);
		node.addProperty("sortFlag", req.param("sortFlag", "0"));
		if ("man".equals(type)) {
			node.addProperty("post", req.param("post", ""));
			node.addProperty("phone", req.param("phone"));
		} else {
			node.addProperty("baseInfo", req.param("baseInfo", ""));
		}
		if ("company".equals(type)) {
			node.addProperty("patrol", req.param("patrol", ""));
			node.addProperty("dayCheck", req.param("dayCheck", ""));
		}
		if (id.isEmpty()) {
			store.addRecord("gsgl", node);
		}
		Request.Upload img = req.file("imgfile");
		if ("company".equals(type) && img != null && img.bytes.length > 0) {
			node.addProperty("floorImg", uploads.keep("gsgl/" + Json.str(node, "id"), img));
		}
		JsonObject reply = Json.ok();
		reply.addProperty("policeGridId", Json.str(node, "id"));
		return Reply.json(reply);
	}

	/** policeGridId: removes the node and every node under it. Regions are kept. */
	private Reply nodeDelete(Request req) {
		JsonObject node = store.record("gsgl", req.param("policeGridId", ""));
		if (node == null) {
			return Reply.json(Json.fail("该节点不存在或已删除"));
		}
		if ("region".equals(Json.str(node, "type"))) {
			return Reply.json(Json.fail("辖区不能删除"));
		}
		removeTree(Json.str(node, "id"));
		return Reply.json(Json.ok());
	}

	private void removeTree(String id) {
		for (JsonObject child : store.records("gsgl")) {
			if (id.equals(Json.str(child, "pid"))) {
				removeTree(Json.str(child, "id"));
			}
		}
		store.removeRecord("gsgl", id);
	}
}
