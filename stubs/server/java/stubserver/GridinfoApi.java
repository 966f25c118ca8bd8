// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gridinfo operations (the common.utils.HttpRequest form posts; answers are raw JSON with
 * "flag":"succ" on success):
 * <ul>
 * <li>URL_PICTURE_UPLOAD (multipart, one file a request; orgCode, positionId, tokenKey): the
 * file is kept under its own name and served back at the returned filePath. Records of module
 * "gridinfoUpload".</li>
 * <li>URL_MAIN_INFO (method=indexData): the org's home figures, counted from the uploads, the
 * gridinfo events and the open safety-hazard (aqyh) and fire (xfhz) records, the rest from
 * data/gridinfo.json; URL_MAIN_INFO_D_CARD (method=dCard) keeps the choice (module
 * "gridinfoDCard").</li>
 * <li>URL_GET_BUILD_INFO / URL_GET_PLACE_INFO (PAGE-G: pageNo, pageSize, buildName /
 * placeName): buildings of data/common.json, places of data/gridinfo.json.</li>
 * <li>URL_ADD_EVENT_INFO (method=save): stores the event with its first task (module
 * "gridinfoEvent"); URL_EVENT_TASK_DETAIL (eventId): the event's tasks.</li>
 * </ul>
 */
public final class GridinfoApi implements Api {

	static final String WAP = "/zzgrid/wap/";
	static final String OUT_PLATFORM = WAP + "zzgl/event/outPlatform/";

	private static final List<String> OPEN = Arrays.asList("000", "004");

	private Store store;
	private JsonObject data;
	private JsonObject common;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		data = Store.readJson("gridinfo.json");
		common = Store.readJson("common.json");
		server.route(OUT_PLATFORM + "upLoadPhoto.jhtml", this::upload);
		server.route(OUT_PLATFORM + "eventTaskList.jhtml", this::eventTasks);
		server.route("/zzgrid/android/main.shtml", this::main);
		server.route(WAP + "build.shtml", this::buildings);
		server.route(WAP + "place.shtml", this::places);
		server.route(WAP + "event.shtml", this::saveEvent);
	}

	private static Reply fail(String msg) {
		return Reply.json(Json.obj("flag", "fail", "msg", msg));
	}

	/** One file (any part name) that is not empty: {"flag":"succ","filePath":<server path>}. */
	private Reply upload(Request req) {
		if (req.files().isEmpty()) {
			return fail("没有上传文件");
		}
		Request.Upload file = req.files().values().iterator().next();
		if (file.bytes.length == 0) {
			return fail("文件为空：" + file.fileName);
		}
		JsonObject record = store.addRecord("gridinfoUpload", Json.obj("orgCode", req.param("orgCode", ""), "status", "0",
				"positionId", req.param("positionId", ""), "fileName", file.fileName, "createTime", Store.now("yyyy-MM-dd HH:mm:ss")));
		String path = uploads.keep("gridinfo/" + Json.str(record, "id"), file);
		record.addProperty("size", file.bytes.length);
		record.addProperty("filePath", path);
		return Reply.json(Json.obj("flag", "succ", "filePath", path));
	}

	private Reply main(Request req) throws UnsupportedEncodingException {
		String method = req.param("method", "");
		if ("dCard".equals(method)) {
			if (req.param("birId", "").isEmpty()) {
				return fail("缺少birId");
			}
			store.addRecord("gridinfoDCard", Json.obj("orgCode", req.param("orgCode", ""), "status", "0", "userName",
					req.param("userName", ""), "birId", req.param("birId"), "option", req.param("option", ""),
					"type", req.param("type", ""), "createTime", Store.now("yyyy-MM-dd HH:mm:ss")));
			return Reply.json(Json.obj("flag", "succ"));
		}
		if (!"indexData".equals(method)) {
			return fail("未知操作 method=" + method);
		}
		String orgCode = req.param("orgCode", "");
		JsonObject figures = data.getAsJsonObject("mainInfo");
		JsonObject reply = Json.pick(figures.has(orgCode) ? figures.getAsJsonObject(orgCode)
				: figures.getAsJsonObject("default"), "visitRate", "checkRate", "logRate", "closingRate", "summary",
				"startCheckTime", "endCheckTime", "birId", "startDate", "MValidate");
		reply.addProperty("inspectionRegisterLabelName", URLEncoder.encode(
				Json.str(figures.getAsJsonObject(figures.has(orgCode) ? orgCode : "default"), "inspectionRegisterLabelName"),
				"UTF-8"));
		int uploaded = 0;
		for (JsonObject u : store.records("gridinfoUpload")) {
			uploaded += orgCode.equals(Json.str(u, "orgCode")) ? 1 : 0;
		}
		int open = 0, reported = 0, noFile = 0, visits = 0;
		for (JsonObject e : store.records("gridinfoEvent")) {
			open += "00".equals(Json.str(e, "status")) ? 1 : 0;
			reported += "1".equals(Json.str(e, "isReport")) ? 1 : 0;
			noFile += Json.str(e, "firstImg", "").isEmpty() && Json.str(e, "videoFile", "").isEmpty() ? 1 : 0;
			visits += "0205".equals(Json.str(e, "type")) ? 1 : 0;
		}
		List<String> orgs = new ArrayList<>();
		orgs.add(orgCode);
		JsonArray openStatus = new JsonArray();
		for (String s : OPEN) {
			openStatus.add(new com.google.gson.JsonPrimitive(s));
		}
		reply.addProperty("newFileNum", uploaded);
		reply.addProperty("unFileNum", noFile);
		reply.addProperty("dbEventNum", open);
		reply.addProperty("duEventNum", reported);
		reply.addProperty("visitStaffNum", visits);
		reply.addProperty("hiddenDangerNum", store.countOpen("aqyh", orgs, openStatus, null));
		reply.addProperty("onFireNum", store.countOpen("xfhz", orgs, openStatus, null));
		reply.addProperty("flag", "succ");
		return Reply.json(reply);
	}

	/** {"flag":"succ","rowCount":"N","list":[...]}: one page (pageNo from 1) of the rows. */
	private static Reply page(List<JsonObject> rows, Request req) {
		JsonObject reply = Json.obj("flag", "succ", "rowCount", String.valueOf(rows.size()));
		reply.add("list", CommonApi.array(CommonApi.page(rows, req)));
		return Reply.json(reply);
	}

	private Reply buildings(Request req) {
		Map<String, String> gridNames = new HashMap<>();
		for (JsonElement g : Json.array(common, "grids")) {
			gridNames.put(Json.str(g.getAsJsonObject(), "id"), Json.str(g.getAsJsonObject(), "name"));
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : CommonApi.select(Json.array(common, "buildings"),
				b -> CommonApi.like(Json.str(b, "buildingName"), req.param("buildName")))) {
			rows.add(Json.obj("buildingId", Json.str(b, "buildingId"), "name", Json.str(b, "buildingName"), "address",
					gridNames.getOrDefault(Json.str(b, "gridId"), ""), "code", Json.str(b, "customCode", "")));
		}
		return page(rows, req);
	}

	private Reply places(Request req) {
		return page(CommonApi.select(Json.array(data, "places"), p -> CommonApi.like(Json.str(p, "name"),
				req.param("placeName"))), req);
	}

	/**
	 * busEventDisposalOM.type (required; 0205 = a visit record, which needs
	 * busEventDisposalVisitRecodOM.visitName) and the other busEventDisposal*OM fields. The event
	 * is kept with status "00" and a first task.
	 */
	private Reply saveEvent(Request req) {
		if (!"save".equals(req.param("method"))) {
			return fail("未知操作 method=" + req.param("method"));
		}
		String type = req.param("busEventDisposalOM.type", "");
		if (type.isEmpty()) {
			return fail("缺少事件类型");
		}
		if ("0205".equals(type) && req.param("busEventDisposalVisitRecodOM.visitName", "").isEmpty()) {
			return fail("走访对象姓名不能为空");
		}
		JsonObject event = Json.obj("orgCode", "", "status", req.param("busEventDisposalOM.status", "00"), "type", type,
				"isReport", req.param("busEventDisposalOM.isReport", ""), "firstImg",
				req.param("busEventDisposalOM.firstImg", ""), "videoFile", req.param("busEventDisposalOM.videoFile", ""),
				"createTime", Store.now("yyyy-MM-dd HH:mm:ss"));
		JsonObject fields = new JsonObject();
		for (Map.Entry<String, List<String>> p : req.params().entrySet()) {
			if (p.getKey().startsWith("busEventDisposal")) {
				fields.addProperty(p.getKey(), p.getValue().get(0));
			}
		}
		event.add("fields", fields);
		JsonArray tasks = new JsonArray();
		tasks.add(Json.obj("taskName", "事件登记", "state", "001", "time", Json.str(event, "createTime")));
		event.add("tasks", tasks);
		store.addRecord("gridinfoEvent", event);
		return Reply.json(Json.obj("flag", "succ", "eventId", Json.str(event, "id")));
	}

	/** eventId: {"flag":"succ","eventId","list":[{taskName, state, time}]}. */
	private Reply eventTasks(Request req) {
		JsonObject event = store.record("gridinfoEvent", req.param("eventId", ""));
		if (event == null) {
			return fail("事件不存在");
		}
		JsonObject reply = Json.obj("flag", "succ", "eventId", Json.str(event, "id"));
		reply.add("list", Json.array(event, "tasks"));
		return Reply.json(reply);
	}
}
