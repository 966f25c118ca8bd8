// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Session and home screen: login (URL_REQUEST_LOGIN_3), the menu tree of an org/post
 * (URL_REQUEST_GET_MENU_3) and the to-do counts (URL_REQUEST_DBSX_LIST flag=4).
 *
 * Seed parts used: "users" (userName, password = lower-case MD5 hex, orgs[] with the post's
 * top-level "menus" ids), "menu" (the whole menu tree) and "todo" (what the to-do counts count).
 */
public final class SessionApi implements Api {

	static final String LOGIN_FAILED = "用户名或密码错误";
	static final String SESSION_EXPIRED = "登录超时，请重新登录";

	/** The org fields the client keeps from the login reply. */
	private static final String[] ORG_FIELDS = {"orgId", "orgCode", "orgName", "positionId", "positionName",
			"rsOrgId", "rsOrgCode", "rsOrgName"};

	/** The MobileMenu fields a menu node may carry. */
	private static final String[] MENU_FIELDS = {"menuId", "menuName", "icon", "menuType", "packageName", "main",
			"url", "appUrl", "appSize"};

	private Store store;

	@Override
	public void register(StubServer server) {
		store = server.store();
		server.route(StubServer.api("login3"), this::login);
		server.route(StubServer.api("getMenu3"), this::menu);
		server.route(StubServer.api("dbsxList"), this::dbsx);
	}

	/**
	 * POST userName, passWord (lower-case MD5 hex). Success: {"resultcode":"1","msg":"",
	 * "tokenKey":..., "result":{"userId", "userName", "name", "orgEntityList":[org],
	 * "orgEntitysboBos":[org]}}; failure {"resultcode":"0","msg":"用户名或密码错误"}.
	 */
	private Reply login(Request req) {
		JsonObject user = store.user(req.param("userName"));
		String password = req.param("passWord", "");
		if (user == null || !password.equalsIgnoreCase(Json.str(user, "password", ""))) {
			return Reply.json(Json.obj("resultcode", "0", "msg", LOGIN_FAILED));
		}
		JsonArray orgs = new JsonArray();
		for (JsonElement org : Json.array(user, "orgs")) {
			orgs.add(Json.pick(org.getAsJsonObject(), ORG_FIELDS));
		}
		JsonObject result = Json.pick(user, "userId", "userName", "name");
		result.add("orgEntityList", orgs);
		result.add("orgEntitysboBos", orgs);
		JsonObject reply = Json.obj("resultcode", "1", "msg", "", "tokenKey", store.login(user));
		reply.add("result", result);
		return Reply.json(reply);
	}

	/**
	 * GET orgId, positionId, tokenKey. {"resultcode":"1","msg":"","result":[MobileMenuBo]} where
	 * MobileMenuBo = {"menu":{menuId, menuName, icon, menuType, packageName, main, url, appUrl,
	 * appSize}, "childList":[MobileMenuBo]}; bad token {"resultcode":"2","msg":"登录超时，请重新登录"};
	 * an org/post the user does not hold {"resultcode":"0","msg":...}.
	 */
	private Reply menu(Request req) {
		JsonObject user = store.sessionUser(req.tokenKey());
		if (user == null) {
			return Reply.json(Json.obj("resultcode", "2", "msg", SESSION_EXPIRED));
		}
		JsonObject org = findOrg(user, req.param("orgId"), req.param("positionId"));
		if (org == null) {
			return Reply.json(Json.obj("resultcode", "0", "msg", "没有该机构岗位的菜单"));
		}
		JsonArray allowed = Json.array(org, "menus");
		JsonArray result = new JsonArray();
		for (JsonElement node : store.seed("menu").getAsJsonArray()) {
			if (Json.contains(allowed, Json.str(node.getAsJsonObject(), "menuId"))) {
				result.add(menuBo(req, node.getAsJsonObject()));
			}
		}
		JsonObject reply = Json.obj("resultcode", "1", "msg", "");
		reply.add("result", result);
		return Reply.json(reply);
	}

	/** The user's org with that orgId and positionId; the first with that orgId if no post matches. */
	private static JsonObject findOrg(JsonObject user, String orgId, String positionId) {
		JsonObject sameOrg = null;
		for (JsonElement e : Json.array(user, "orgs")) {
			JsonObject org = e.getAsJsonObject();
			if (Json.str(org, "orgId", "").equals(orgId)) {
				if (Json.str(org, "positionId", "").equals(positionId)) {
					return org;
				}
				if (sameOrg == null) {
					sameOrg = org;
				}
			}
		}
		return sameOrg;
	}

	/** A seed menu node as the client's MobileMenuBo, with file names made absolute addresses. */
	private static JsonObject menuBo(Request req, JsonObject node) {
		JsonObject menu = Json.pick(node, MENU_FIELDS);
		for (String field : new String[] {"icon", "url", "appUrl"}) {
			String value = Json.str(menu, field);
			if (value != null && !value.startsWith("http")) {
				menu.addProperty(field, req.fileUrl(value));
			}
		}
		String appFile = Json.str(node, "appUrl");
		if (appFile != null && !menu.has("appSize")) {
			menu.addProperty("appSize", HomeApi.sizeKb(appFile));
		}
		JsonObject bo = new JsonObject();
		bo.add("menu", menu);
		JsonArray children = new JsonArray();
		for (JsonElement child : Json.array(node, "children")) {
			children.add(menuBo(req, child.getAsJsonObject()));
		}
		bo.add("childList", children);
		return bo;
	}

	/**
	 * POST flag=4 with userOrgCode (the working org; else orgCode; else every org of the session
	 * user). {"status":"0","desc":"ok","oaDocUndoList":[{"ID","NAME","UNDO_COUNT"}],
	 * "undoList":[{"ID","NAME","UNDO_COUNT"}]}: open records of the org and the orgs under it,
	 * per document type and per event; zero counts are left out.
	 */
	private Reply dbsx(Request req) {
		String flag = req.param("flag", "");
		if (!"4".equals(flag)) {
			return Reply.json(Json.fail("未知操作 flag=" + flag));
		}
		List<String> orgCodes = workingOrgs(req);
		JsonObject todo = store.seed("todo").getAsJsonObject();

		// documents to do are the caller's own open copies, as the list the entry opens shows them
		JsonObject user = store.sessionUser(req.tokenKey());
		JsonObject docs = todo.getAsJsonObject("docs");
		JsonArray oaDocUndoList = new JsonArray();
		for (JsonElement e : Json.array(docs, "types")) {
			JsonObject type = e.getAsJsonObject();
			JsonObject where = Json.obj(Json.str(docs, "typeField"), Json.str(type, "ID"), "holderId",
					user == null ? "" : Json.str(user, "userId"));
			addCount(oaDocUndoList, type, store.countOpen(Json.str(docs, "module"), orgCodes, Json.array(docs, "open"),
					where));
		}

		JsonArray undoList = new JsonArray();
		for (JsonElement e : Json.array(todo, "events")) {
			JsonObject event = e.getAsJsonObject();
			addCount(undoList, event, store.countOpen(Json.str(event, "module"), orgCodes, Json.array(event, "open"),
					event.getAsJsonObject("where")));
		}

		JsonObject reply = Json.ok();
		reply.add("oaDocUndoList", oaDocUndoList);
		reply.add("undoList", undoList);
		return Reply.json(reply);
	}

	/** The org codes whose to-dos a request asks for. */
	private List<String> workingOrgs(Request req) {
		List<String> codes = new ArrayList<>();
		String code = req.param("userOrgCode", req.param("orgCode", ""));
		if (!code.isEmpty()) {
			codes.add(code);
		} else {
			JsonObject user = store.sessionUser(req.tokenKey());
			for (JsonElement org : Json.array(user, "orgs")) {
				String orgCode = Json.str(org.getAsJsonObject(), "orgCode");
				if (orgCode != null && !orgCode.isEmpty() && !codes.contains(orgCode)) {
					codes.add(orgCode);
				}
			}
		}
		return codes;
	}

	private static void addCount(JsonArray list, JsonObject item, int count) {
		if (count > 0) {
			list.add(Json.obj("ID", Json.str(item, "ID"), "NAME", Json.str(item, "NAME"),
					"UNDO_COUNT", String.valueOf(count)));
		}
	}
}
