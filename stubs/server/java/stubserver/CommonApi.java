// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Operations several areas share: URL_REQUEST_TY (flag 1 next-step staff, flag 2 residents,
 * flag 3 the person tree), the org tree (URL_ORGENTITY_INFO, URL_ORGENTITY_INFO_C) and
 * URL_REQUEST_COMMON (flag 5 grids, 6 buildings, 7 rooms, 8 building use natures).
 * Data: data/common.json.
 */
public final class CommonApi implements Api {

	private JsonObject data;
	private OrgScope orgs;

	@Override
	public void register(StubServer server) {
		data = Store.readJson("common.json");
		orgs = new OrgScope(server.store());
		server.route(StubServer.api("ty"), this::ty);
		server.route(StubServer.api("orgEntityInfo"), req -> orgs(req, true));
		server.route(StubServer.api("orgEntityInfoC"), req -> orgs(req, false));
		server.route(StubServer.api("common"), this::common);
	}

	/** The rows of one page: "page" (or "pageNo", from 1) of "detla" (or "pageSize") rows. */
	public static <T> List<T> page(List<T> rows, Request req) {
		String pageText = req.param("page", req.param("pageNo", ""));
		int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
		String sizeText = req.param("detla", req.param("pageSize", ""));
		int size = sizeText.isEmpty() ? rows.size() : Integer.parseInt(sizeText);
		int from = Math.max(0, (page - 1) * size);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** The objects of an array (or a record list) that match, in a new list. */
	static List<JsonObject> select(Iterable<? extends JsonElement> rows, Predicate<JsonObject> match) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : rows) {
			if (match.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** The first object of an array that matches, or null. */
	static JsonObject first(JsonArray rows, Predicate<JsonObject> match) {
		List<JsonObject> found = select(rows, match);
		return found.isEmpty() ? null : found.get(0);
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(row);
		}
		return a;
	}

	/** Blank or null matches everything; else the text must be contained. */
	static boolean like(String value, String wanted) {
		return wanted == null || wanted.isEmpty() || (value != null && value.contains(wanted));
	}

	private Reply ty(Request req) {
		String flag = req.param("flag", "");
		JsonObject reply = Json.ok();
		if ("1".equals(flag)) {
			reply.add("result", handlers(data, req.param("eventId", ""), req.param("nextNodeId", "")));
		} else if ("2".equals(flag)) {
			String orgCode = req.param("orgCode", "");
			List<JsonObject> rows = select(data.getAsJsonArray("residents"), r -> Json.str(r, "orgCode", "").startsWith(orgCode)
					&& like(Json.str(r, "IName"), req.param("name")) && like(Json.str(r, "IHouseSource"), req.param("address")));
			reply.add("result", array(page(rows, req)));
		} else if ("3".equals(flag)) {
			reply.add("result", array(personTree(req.param("orgId", ""), req.param("partyName", ""))));
		} else {
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
		return Reply.json(reply);
	}

	/**
	 * The handlers of an event's step (nextNodeId; no or an unknown event: "default"): its named
	 * staff, or "-2" alone where they are picked by hand; none for a step without (the end).
	 */
	static JsonArray handlers(JsonObject common, String eventId, String nextNodeId) {
		JsonObject staff = common.getAsJsonObject("staff");
		JsonObject steps = staff.getAsJsonObject(staff.has(eventId) ? eventId : "default");
		return steps.has(nextNodeId) ? steps.getAsJsonArray(nextNodeId) : new JsonArray();
	}

	/**
	 * The units under orgId (isLeaf "0") and the persons in it (isLeaf "1"); without orgId the
	 * top units. A name searches persons everywhere.
	 */
	private List<JsonObject> personTree(String orgId, String partyName) {
		List<JsonObject> nodes = new ArrayList<>();
		if (!partyName.isEmpty()) {
			for (JsonObject p : select(data.getAsJsonArray("persons"), p -> like(Json.str(p, "partyName"), partyName))) {
				nodes.add(person(p));
			}
			return nodes;
		}
		for (JsonObject org : select(data.getAsJsonArray("orgs"), o -> orgId.equals(Json.str(o, "parentId", "")))) {
			nodes.add(Json.obj("isLeaf", "0", "orgId", Json.str(org, "orgId"), "orgName", Json.str(org, "orgName"),
					"partyName", Json.str(org, "orgName")));
		}
		for (JsonObject p : select(data.getAsJsonArray("persons"), p -> orgId.equals(Json.str(p, "orgId")))) {
			nodes.add(person(p));
		}
		return nodes;
	}

	private JsonObject person(JsonObject p) {
		JsonObject org = orgs.byId(Json.str(p, "orgId"));
		return Json.obj("isLeaf", "1", "userId", Json.str(p, "userId"), "id", Json.str(p, "userId"), "partyId",
				Json.str(p, "partyId"), "partyName", Json.str(p, "partyName"), "orgId", Json.str(p, "orgId"),
				"orgName", org == null ? "" : Json.str(org, "orgName"));
	}

	/** Root: the org itself; children: the orgs under it. {msg, resultcode:1, result:[OrgEntityInfo]}. */
	private Reply orgs(Request req, boolean root) {
		String orgId = req.param("orgId", "");
		List<JsonObject> found = root ? select(data.getAsJsonArray("orgs"), o -> Json.str(o, "orgId").equals(orgId))
				: select(data.getAsJsonArray("orgs"), o -> orgId.equals(Json.str(o, "parentId", "")));
		JsonArray result = new JsonArray();
		for (JsonObject org : found) {
			JsonObject node = Json.pick(org, "orgId", "orgCode", "orgName");
			String id = Json.str(org, "orgId");
			node.addProperty("leaf", select(data.getAsJsonArray("orgs"), o -> id.equals(Json.str(o, "parentId", ""))).isEmpty());
			result.add(node);
		}
		JsonObject reply = Json.obj("msg", "");
		reply.addProperty("resultcode", 1);
		reply.add("result", result);
		return Reply.json(reply);
	}

	private Reply common(Request req) {
		String flag = req.param("flag", "");
		JsonObject reply = Json.ok();
		List<JsonObject> rows;
		if ("5".equals(flag)) {
			String gridId = req.param("gridId", "");
			String orgId = req.param("orgId", "");
			rows = new ArrayList<>();
			for (JsonObject g : select(data.getAsJsonArray("grids"), g -> gridId.isEmpty()
					? Json.str(g, "parentId", "").isEmpty() && Json.str(g, "orgId").equals(orgId)
					: gridId.equals(Json.str(g, "parentId")))) {
				JsonObject node = Json.pick(g, "id", "name", "infoOrgId", "infoOrgCode");
				String id = Json.str(g, "id");
				boolean parent = !select(data.getAsJsonArray("grids"), c -> id.equals(Json.str(c, "parentId"))).isEmpty();
				node.addProperty("parent", parent);
				node.addProperty("isParent", parent);
				rows.add(node);
			}
		} else if ("6".equals(flag)) {
			rows = page(select(data.getAsJsonArray("buildings"), b -> Json.str(b, "gridId").equals(req.param("gridId", ""))
					&& like(Json.str(b, "buildingName"), req.param("buildingName"))
					&& like(Json.str(b, "customCode"), req.param("customCode"))
					&& (req.param("useNature", "").isEmpty() || req.param("useNature").equals(Json.str(b, "useNature")))), req);
		} else if ("7".equals(flag)) {
			rows = select(data.getAsJsonArray("rooms"), r -> Json.str(r, "buildingId").equals(req.param("buildingId", "")));
		} else if ("8".equals(flag)) {
			rows = select(data.getAsJsonArray("useNatures"), n -> true);
		} else {
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
		reply.add("result", array(rows));
		return Reply.json(reply);
	}
}
