// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Home extras: life apps (URL_REQUEST_LIFEAPP), version checks (URL_REQUEST_CHECK_VERSION and
 * URL_REQUEST_VERSION), the IMSI to phone-number look-up of SignActivity (/jsp/getimsi.jsp) and
 * the files of stubs/server/data/files, served under /zzgrid/files/.
 *
 * Seed parts used: "lifeApps", "versions", and the users' "imsi"/"mobile".
 */
public final class HomeApi implements Api {

	/** The life-app fields that name a file the client fetches from "<server>/" + value. */
	private static final String[] LIFE_APP_FILES = {"appdown", "icon_url", "image1_url", "image2_url", "image3_url",
			"image4_url", "image5_url"};

	private static final String[] LIFE_APP_FIELDS = {"app_type", "menu_name", "package_name", "main_function", "url",
			"appdown", "icon_url", "image1_url", "image2_url", "image3_url", "image4_url", "image5_url", "copy_no",
			"quantity", "language", "firmware", "remark"};

	private Store store;

	@Override
	public void register(StubServer server) {
		store = server.store();
		server.route(StubServer.api("lifeApp"), this::lifeApps);
		server.route(StubServer.api("checkVersion"), this::checkVersion);
		server.route(StubServer.api("version"), this::version);
		server.route("/jsp/getimsi.jsp", this::phoneNumber);
		server.route(StubServer.FILES_PREFIX + "*", this::file);
	}

	/** The size of a file of data/files in KB, rounded up, as the client shows it ("0" if absent). */
	static String sizeKb(String file) {
		byte[] data = Store.readData("files/" + file);
		return String.valueOf(data == null ? 0 : (data.length + 1023) / 1024);
	}

	/**
	 * POST orgCode (the client sends "3502"). {"status":"0","desc":"ok","lifemenulist":[LifeApp]}
	 * with the apps whose "area" is empty or a prefix of orgCode. appdown, icon_url and imageN_url
	 * are server-relative (zzgrid/files/...: the client puts its server address before them); url
	 * is absolute; quantity is the APK size in KB.
	 */
	private Reply lifeApps(Request req) {
		String orgCode = req.param("orgCode", "");
		JsonArray apps = new JsonArray();
		for (JsonElement e : store.seed("lifeApps").getAsJsonArray()) {
			JsonObject seedApp = e.getAsJsonObject();
			if (!orgCode.startsWith(Json.str(seedApp, "area", ""))) {
				continue;
			}
			JsonObject app = Json.pick(seedApp, LIFE_APP_FIELDS);
			for (String field : LIFE_APP_FILES) {
				String file = Json.str(seedApp, field);
				if (file != null) {
					app.addProperty(field, StubServer.filePath(file));
				}
			}
			String url = Json.str(seedApp, "url");
			if (url != null && !url.startsWith("http")) {
				app.addProperty("url", req.fileUrl(url));
			}
			if (Json.str(seedApp, "appdown") != null) {
				app.addProperty("quantity", sizeKb(Json.str(seedApp, "appdown")));
			}
			apps.add(app);
		}
		JsonObject reply = Json.ok();
		reply.add("lifemenulist", apps);
		return Reply.json(reply);
	}

	/** The seed version entry for the client type ("sqxxh" for versionName "sqxxh_1.0"), or null. */
	private JsonObject latest(String versionType) {
		for (JsonElement e : store.seed("versions").getAsJsonArray()) {
			if (Json.str(e.getAsJsonObject(), "versionType", "").equals(versionType)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Whether the client's versionCode is older than the server's entry. */
	private static boolean older(String clientVersion, JsonObject latest) {
		return latest != null && number(clientVersion) < number(Json.str(latest, "versionCode"));
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * GET appVer, versionType, tokenKey. Up to date {"resultcode":"0","msg":"当前已是最新版本"};
	 * newer version {"resultcode":"1","msg":"","result":{"appName","description","publishUrl",
	 * "fileSize"}}; bad token {"resultcode":"2","msg":"登录超时，请重新登录"}.
	 */
	private Reply checkVersion(Request req) {
		if (store.sessionUser(req.tokenKey()) == null) {
			return Reply.json(Json.obj("resultcode", "2", "msg", SessionApi.SESSION_EXPIRED));
		}
		JsonObject latest = latest(req.param("versionType"));
		if (!older(req.param("appVer", ""), latest)) {
			return Reply.json(Json.obj("resultcode", "0", "msg", "当前已是最新版本"));
		}
		String file = Json.str(latest, "file");
		JsonObject result = Json.obj("appName", Json.str(latest, "appName"),
				"description", Json.str(latest, "description"),
				"publishUrl", req.fileUrl(file),
				"fileSize", sizeKb(file));
		JsonObject reply = Json.obj("resultcode", "1", "msg", "");
		reply.add("result", result);
		return Reply.json(reply);
	}

	/**
	 * POST client_version, client_type, os_type, imis. {"status":"0","desc":"ok",
	 * "needupdate":"true"|"false","version_name", and when true "download_url","file_size",
	 * "update_desc","update_type"}.
	 */
	private Reply version(Request req) {
		JsonObject latest = latest(req.param("client_type"));
		JsonObject reply = Json.ok();
		if (!older(req.param("client_version", ""), latest)) {
			reply.addProperty("needupdate", "false");
			reply.addProperty("version_name", latest == null ? "" : Json.str(latest, "versionName"));
			return Reply.json(reply);
		}
		String file = Json.str(latest, "file");
		reply.addProperty("needupdate", "true");
		reply.addProperty("version_name", Json.str(latest, "versionName"));
		reply.addProperty("download_url", req.fileUrl(file));
		reply.addProperty("file_size", sizeKb(file));
		reply.addProperty("update_desc", Json.str(latest, "description"));
		reply.addProperty("update_type", Json.str(latest, "updateType", "0"));
		return Reply.json(reply);
	}

	/**
	 * POST imsi. {"mobile":"<number>"}, "" when the IMSI is unknown. SignActivity takes the text
	 * between the first :" and the first "}, so the reply has exactly this one field.
	 */
	private Reply phoneNumber(Request req) {
		JsonObject user = store.userBy("imsi", req.param("imsi"));
		return Reply.json(Json.obj("mobile", user == null ? "" : Json.str(user, "mobile", "")));
	}

	/** GET /zzgrid/files/<name>: the file stubs/server/data/files/<name>. */
	private Reply file(Request req) {
		String name = req.path().substring(StubServer.FILES_PREFIX.length());
		byte[] data = Store.readData("files/" + name);
		return data == null ? Reply.notFound() : Reply.bytes(contentType(name), data);
	}

	/** The content type of a served file, by its extension. */
	static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		}
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (lower.endsWith(".html") || lower.endsWith(".htm")) {
			return "text/html;charset=UTF-8";
		}
		if (lower.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}
}
