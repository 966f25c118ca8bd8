// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Documents (公文流转): URL_REQUEST_GWLZ_NEW (flag 1 levels and types, 2 list, 3 detail, 4 save /
 * submit / forward, 5 delete, 6 groups) and URL_REQUEST_GWLZ_REPLY. Data: data/gwlz.json.
 *
 * A document (store module "gwlzDoc") holds the content, attachments, replies and the send log;
 * every person who holds it has a flow instance (module "gwlz", the client's insFlowId and
 * Document.id) with status "001" unsent (待发), "002" open (a received one still to do: the home
 * to-do counts these) or "102" done (sent by the holder, or handled: replied or forwarded). The
 * list shows the caller's own instances; the status filter takes these codes ("" = not done).
 */
public final class GwlzApi implements Api {

	static final String DOCS = "gwlzDoc";
	static final String FLOWS = "gwlz";
	static final String DRAFT = "001";
	static final String OPEN = "002";
	static final String DONE = "102";

	/** Constant.GWLZ_STATE of the client: the labels it branches on. */
	static final String[] STATE_LABELS = {"已发未读", "已发未办", "待发", "已办"};

	/** Where uploaded attachments are served: UPLOAD_PREFIX + attachId + "/" + file name. */
	static final String UPLOAD_PREFIX = Uploads.PREFIX + "gwlz/";

	/** The request fields a document keeps, as sent by the form screens. */
	private static final String[] DOC_FIELDS = {"title", "content", "gridName", "appoint", "anaTimeStr", "logTimeStr",
			"commitSituation", "curState", "matterReason", "nextDealOpinion", "relaPerson"};

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private Store store;
	private JsonObject data;
	private JsonObject common;
	private OrgScope orgs;
	private Uploads uploads;

	@Override
	public void register(StubServer server) {
		store = server.store();
		uploads = server.uploads();
		orgs = new OrgScope(store);
		data = Store.readJson("gwlz.json");
		common = Store.readJson("common.json");
		for (JsonElement e : Json.array(data, "docs")) {
			seed(e.getAsJsonObject());
		}
		server.route(StubServer.api("gwlzNew"), this::gwlz);
		server.route(StubServer.api("gwlzReply"), this::reply);
	}

	// ---- seed ----

	private void seed(JsonObject s) {
		JsonObject doc = new JsonObject();
		doc.addProperty("id", Json.str(s, "id"));
		doc.addProperty("docTypeId", Json.str(s, "type"));
		doc.addProperty("docLevel", Json.str(s, "level", "1"));
		for (String field : DOC_FIELDS) {
			doc.addProperty(field, Json.str(s, field, ""));
		}
		String from = Json.str(s, "from");
		String date = Json.str(s, "date");
		JsonObject sender = person(from);
		doc.addProperty("senderId", from);
		doc.addProperty("orgCode", Json.str(sender, "orgCode"));
		doc.addProperty("created", date);
		JsonArray attachments = new JsonArray();
		for (JsonElement a : Json.array(s, "attachments")) {
			JsonObject attachment = Json.obj("attachId", store.newId(), "staffName", Json.str(sender, "name"),
					"fileName", Json.str(a.getAsJsonObject(), "fileName"), "file", Json.str(a.getAsJsonObject(), "file"),
					"createDateStr", date);
			attachments.add(attachment);
		}
		doc.add("attachments", attachments);
		JsonArray replies = new JsonArray();
		for (JsonElement r : Json.array(s, "replies")) {
			JsonObject reply = r.getAsJsonObject();
			replies.add(Json.obj("staffName", Json.str(person(Json.str(reply, "user")), "name"),
					"replayContent", Json.str(reply, "content"), "replayDateStr", Json.str(reply, "date")));
		}
		doc.add("replies", replies);
		doc.add("transLogs", new JsonArray());
		store.addRecord(DOCS, doc);

		JsonObject own = flow(doc, sender, "", "", s.has("draft") ? DRAFT : DONE, date);
		own.addProperty("read", true);
		own.addProperty("recvUserIds", Json.str(s, "recvUserIds", ""));
		own.addProperty("recvGroupIds", Json.str(s, "recvGroupIds", ""));
		List<JsonObject> receivers = new ArrayList<>();
		for (JsonElement t : Json.array(s, "to")) {
			receivers.add(person(Json.str(t.getAsJsonObject(), "user")));
		}
		if (!receivers.isEmpty()) {
			List<String> ids = new ArrayList<>();
			for (JsonObject p : receivers) {
				ids.add(Json.str(p, "userId"));
			}
			own.addProperty("recvUserIds", String.join(",", ids));
			send(doc, own, sender, receivers, date);
		}
		// The receivers' seed states.
		int i = 0;
		for (JsonElement t : Json.array(s, "to")) {
			JsonObject to = t.getAsJsonObject();
			JsonObject received = holderFlow(Json.str(doc, "id"), Json.str(receivers.get(i++), "userId"));
			received.addProperty("status", Json.str(to, "status", OPEN));
			received.addProperty("read", to.has("read") && to.get("read").getAsBoolean());
			received.addProperty("stateDate", Json.str(to, "date", date));
		}
	}

	// ---- people and groups ----

	/** A person of common.json with its org ({userId, name, orgId, orgCode, orgName}), or null. */
	private JsonObject person(String userId) {
		for (JsonElement e : Json.array(common, "persons")) {
			JsonObject p = e.getAsJsonObject();
			if (Json.str(p, "userId", "").equals(userId)) {
				JsonObject org = orgs.byId(Json.str(p, "orgId"));
				return Json.obj("userId", userId, "name", Json.str(p, "partyName"), "orgId", Json.str(p, "orgId"),
						"orgCode", Json.str(org, "orgCode", ""), "orgName", Json.str(org, "orgName", ""));
			}
		}
		return null;
	}

	private JsonObject group(String id) {
		for (JsonElement e : Json.array(data, "groups")) {
			if (Json.str(e.getAsJsonObject(), "id", "").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The caller as a person, working in the org of userOrgCode: the session user of the token,
	 * else the user named by username (the server does not insist on the token); null if neither.
	 */
	private JsonObject caller(Request req) {
		JsonObject user = store.sessionUser(req.tokenKey());
		if (user == null) {
			user = store.user(req.param("username"));
		}
		if (user == null) {
			return null;
		}
		JsonObject me = person(Json.str(user, "userId"));
		if (me == null) {
			me = Json.obj("userId", Json.str(user, "userId"), "name", Json.str(user, "name"), "orgCode", "", "orgName", "");
		}
		JsonObject working = orgs.byCode(req.param("userOrgCode", ""));
		if (working != null) {
			me.addProperty("orgId", Json.str(working, "orgId"));
			me.addProperty("orgCode", Json.str(working, "orgCode"));
			me.addProperty("orgName", Json.str(working, "orgName"));
		}
		return me;
	}

	private static List<String> ids(String commaList) {
		List<String> ids = new ArrayList<>();
		for (String id : (commaList == null ? "" : commaList).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	// ---- flows ----

	private JsonObject flow(JsonObject doc, JsonObject holder, String fromId, String parentId, String status, String date) {
		JsonObject flow = Json.obj("docId", Json.str(doc, "id"), "docTypeId", Json.str(doc, "docTypeId"),
				"orgCode", Json.str(holder, "orgCode", ""), "status", status, "holderId", Json.str(holder, "userId"),
				"fromId", fromId, "parentId", parentId, "recvUserIds", "", "recvGroupIds", "", "created", date,
				"stateDate", date);
		flow.addProperty("read", false);
		return store.addRecord(FLOWS, flow);
	}

	private List<JsonObject> flowsOf(String docId) {
		List<JsonObject> flows = new ArrayList<>();
		for (JsonObject flow : store.records(FLOWS)) {
			if (Json.str(flow, "docId", "").equals(docId)) {
				flows.add(flow);
			}
		}
		return flows;
	}

	private JsonObject holderFlow(String docId, String userId) {
		JsonObject found = null;
		for (JsonObject flow : flowsOf(docId)) {
			if (Json.str(flow, "holderId", "").equals(userId)) {
				found = flow;
			}
		}
		return found;
	}

	private static boolean read(JsonObject flow) {
		return flow.has("read") && flow.get("read").getAsBoolean();
	}

	/**
	 * Sends the document from the holder's flow to the persons: each gets an open flow (one who
	 * still has one open is skipped), and the send is logged.
	 */
	private void send(JsonObject doc, JsonObject from, JsonObject sender, List<JsonObject> to, String date) {
		List<String> names = new ArrayList<>();
		for (JsonObject person : to) {
			JsonObject held = holderFlow(Json.str(doc, "id"), Json.str(person, "userId"));
			if (held != null && OPEN.equals(Json.str(held, "status"))) {
				continue;
			}
			flow(doc, person, Json.str(sender, "userId"), Json.str(from, "id"), OPEN, date);
			names.add(Json.str(person, "name"));
		}
		if (!names.isEmpty()) {
			doc.getAsJsonArray("transLogs").add(Json.obj("senderName", Json.str(sender, "name"),
					"receiverList", String.join(",", names), "actionTime", date));
		}
	}

	/** The state label of a flow as the client's Constant.GWLZ_STATE has it. */
	private String stateLabel(JsonObject flow) {
		String status = Json.str(flow, "status", "");
		if (DRAFT.equals(status)) {
			return STATE_LABELS[2];
		}
		if (OPEN.equals(status)) {
			return read(flow) ? STATE_LABELS[1] : STATE_LABELS[0];
		}
		if (Json.str(flow, "fromId", "").isEmpty()) {
			// The sender's own flow: how far its receivers are.
			boolean unread = false;
			boolean open = false;
			for (JsonObject f : flowsOf(Json.str(flow, "docId"))) {
				if (Json.str(flow, "id").equals(Json.str(f, "parentId"))) {
					unread |= !read(f);
					open |= OPEN.equals(Json.str(f, "status"));
				}
			}
			return unread ? STATE_LABELS[0] : open ? STATE_LABELS[1] : STATE_LABELS[3];
		}
		return STATE_LABELS[3];
	}

	private String level(String id, String field) {
		for (JsonElement e : Json.array(data, "levels")) {
			if (Json.str(e.getAsJsonObject(), "level_id", "").equals(id)) {
				return Json.str(e.getAsJsonObject(), field);
			}
		}
		return "";
	}

	private String typeName(String id) {
		for (JsonElement e : Json.array(data, "types")) {
			if (Json.str(e.getAsJsonObject(), "type_id", "").equals(id)) {
				return Json.str(e.getAsJsonObject(), "type_name");
			}
		}
		return null;
	}

	private String names(List<String> userIds) {
		List<String> names = new ArrayList<>();
		for (String id : userIds) {
			JsonObject p = person(id);
			if (p != null) {
				names.add(Json.str(p, "name"));
			}
		}
		return String.join(",", names);
	}

	/** The client's Document for a flow: flowIns, relaDocBean, attachmentList, replayList, transHisList. */
	private JsonObject document(Request req, JsonObject flow) {
		JsonObject doc = store.record(DOCS, Json.str(flow, "docId"));
		JsonObject from = person(Json.str(flow, "fromId", "").isEmpty() ? Json.str(flow, "holderId") : Json.str(flow, "fromId"));
		List<JsonObject> flows = flowsOf(Json.str(doc, "id"));

		List<String> done = new ArrayList<>();
		List<String> todo = new ArrayList<>();
		JsonArray history = new JsonArray();
		for (JsonObject f : flows) {
			if (Json.str(f, "fromId", "").isEmpty()) {
				continue;
			}
			String holderName = Json.str(person(Json.str(f, "holderId")), "name");
			(read(f) ? done : todo).add(holderName);
			history.add(Json.obj("sendStaffName", Json.str(person(Json.str(f, "fromId")), "name"), "exeStaffName", holderName,
					"state", Json.str(f, "status"), "stateDateStr", Json.str(f, "stateDate"),
					"createdDateStr", Json.str(f, "created")));
		}

		List<String> staffIds = ids(Json.str(flow, "recvUserIds"));
		List<String> groupIds = ids(Json.str(flow, "recvGroupIds"));
		List<String> groupNames = new ArrayList<>();
		for (String id : groupIds) {
			JsonObject group = group(id);
			if (group != null) {
				groupNames.add(Json.str(group, "name"));
			}
		}
		String staffNames = staffIds.isEmpty() ? "" : names(staffIds) + "-" + String.join(",", staffIds);

		JsonObject flowIns = Json.obj("insFlowId", Json.str(flow, "id"), "inputGroupId", Json.str(doc, "id"),
				"parentInsFlowKeyId", Json.str(flow, "parentId", ""), "serialNbr", "GW" + Json.str(doc, "id"),
				"docLevel", Json.str(doc, "docLevel"), "docLevelLabel", level(Json.str(doc, "docLevel"), "level_name"),
				"docTypeId", Json.str(doc, "docTypeId"), "docTypeName", typeName(Json.str(doc, "docTypeId")),
				"stateLabel", stateLabel(flow), "stateDateStr", Json.str(flow, "stateDate"),
				"sendStaffName", Json.str(from, "name"), "sendStaffOrgName", Json.str(from, "orgName"),
				"doneStaffNameList", String.join(",", done), "todoStaffNameList", String.join(",", todo),
				"staffIds", String.join(",", staffIds), "staffNames", staffNames,
				"groupIds", String.join(",", groupIds), "groupNames", String.join(",", groupNames));
		flowIns.add("oaDocTransLogList", doc.getAsJsonArray("transLogs"));

		JsonObject relaDocBean = Json.obj("relaDocId", Json.str(doc, "id"), "doc_title", Json.str(doc, "title"));
		for (String field : DOC_FIELDS) {
			if (!"title".equals(field)) {
				relaDocBean.addProperty(field, Json.str(doc, field, ""));
			}
		}

		JsonArray attachments = new JsonArray();
		for (JsonElement e : doc.getAsJsonArray("attachments")) {
			JsonObject a = e.getAsJsonObject();
			String file = Json.str(a, "file");
			String url = file != null ? req.fileUrl(file)
					: req.baseUrl() + UPLOAD_PREFIX + Json.str(a, "attachId") + "/" + Uploads.encode(Json.str(a, "fileName"));
			JsonObject attachment = Json.pick(a, "attachId", "staffName", "fileName", "createDateStr");
			attachment.addProperty("filePath", url);
			attachments.add(attachment);
		}

		JsonObject document = Json.obj("id", Json.str(flow, "id"));
		document.add("flowIns", flowIns);
		document.add("relaDocBean", relaDocBean);
		document.add("attachmentList", attachments);
		document.add("replayList", doc.getAsJsonArray("replies"));
		document.add("transHisList", history);
		return document;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	// ---- operations ----

	private Reply gwlz(Request req) {
		String flag = req.param("flag", "");
		if ("1".equals(flag)) {
			JsonObject reply = Json.ok();
			reply.add("documentLevels", Json.array(data, "levels"));
			reply.add("documentTypes", Json.array(data, "types"));
			return Reply.json(reply);
		}
		if ("6".equals(flag)) {
			JsonArray groups = new JsonArray();
			for (JsonElement e : Json.array(data, "groups")) {
				groups.add(Json.pick(e.getAsJsonObject(), "id", "name"));
			}
			JsonObject reply = Json.ok();
			reply.add("result", groups);
			return Reply.json(reply);
		}
		JsonObject me = caller(req);
		if (me == null) {
			JsonObject reply = Json.fail(SessionApi.SESSION_EXPIRED);
			reply.add("documents", new JsonArray());
			return Reply.json(reply);
		}
		if ("2".equals(flag)) {
			return list(req, me);
		}
		if ("3".equals(flag)) {
			return detail(req, me);
		}
		if ("4".equals(flag)) {
			return save(req, me);
		}
		if ("5".equals(flag)) {
			return delete(req, me);
		}
		return Reply.json(Json.fail("未知操作 flag=" + flag));
	}

	/**
	 * flag=2 (PAGE-A): the caller's flows, newest first, filtered by docTypeId, status, title,
	 * docLevel (or docLevelId) and the day of the flow between beginDate (or start_date) and
	 * endDate (or end_date). {"status":"0","desc","documents":[Document],"userInfo":{"id"}}.
	 */
	private Reply list(Request req, JsonObject me) {
		String type = req.param("docTypeId", "");
		String status = req.param("status", "");
		String title = req.param("title", "");
		String level = req.param("docLevel", req.param("docLevelId", ""));
		String begin = req.param("beginDate", req.param("start_date", ""));
		String end = req.param("endDate", req.param("end_date", ""));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject flow : store.records(FLOWS)) {
			JsonObject doc = store.record(DOCS, Json.str(flow, "docId"));
			String day = Json.str(flow, "created", "").substring(0, 10);
			if (Json.str(me, "userId").equals(Json.str(flow, "holderId"))
					&& (type.isEmpty() || type.equals(Json.str(flow, "docTypeId")))
					&& (status.isEmpty() ? !DONE.equals(Json.str(flow, "status")) : status.equals(Json.str(flow, "status")))
					&& CommonApi.like(Json.str(doc, "title"), title)
					&& (level.isEmpty() || level.equals(Json.str(doc, "docLevel")))
					&& (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
				rows.add(flow);
			}
		}
		rows.sort(Comparator.comparing((JsonObject f) -> Json.str(f, "stateDate", ""))
				.thenComparing(f -> Long.parseLong(Json.str(f, "id"))).reversed());
		JsonArray documents = new JsonArray();
		for (JsonObject flow : CommonApi.page(rows, req)) {
			documents.add(document(req, flow));
		}
		JsonObject reply = Json.ok();
		reply.add("documents", documents);
		reply.add("userInfo", Json.obj("id", Json.str(me, "userId")));
		return Reply.json(reply);
	}

	/** flag=3 insFlowId: {"status":"0","documents":Document}; the holder's open flow counts as read from now on. */
	private Reply detail(Request req, JsonObject me) {
		JsonObject flow = store.record(FLOWS, req.param("insFlowId", ""));
		if (flow == null) {
			return Reply.json(Json.fail("公文不存在"));
		}
		if (Json.str(me, "userId").equals(Json.str(flow, "holderId")) && !read(flow)) {
			flow.addProperty("read", true);
		}
		JsonObject reply = Json.ok();
		reply.add("documents", document(req, flow));
		return Reply.json(reply);
	}

	/**
	 * flag=4. Without insFlowId: a new document of the caller (commitType "1" keeps it unsent,
	 * "2" sends it). With the insFlowId of the caller's unsent flow: saves the fields into it (and
	 * sends it on "2"). With the caller's received or sent flow: forwards it (submitGw) to the
	 * picked persons and groups, with replayContent as the caller's reply, and the caller's
	 * received flow is done. A file part "attachments" is added to the document. Receivers:
	 * recvUserIds and the members of recvGroupIds (comma lists), the caller left out.
	 */
	private Reply save(Request req, JsonObject me) {
		String commitType = req.param("commitType", "");
		if (!"1".equals(commitType) && !"2".equals(commitType)) {
			return Reply.json(Json.fail("提交方式错误"));
		}
		String insFlowId = req.param("insFlowId", "");
		JsonObject flow = null;
		if (!insFlowId.isEmpty()) {
			flow = store.record(FLOWS, insFlowId);
			if (flow == null) {
				return Reply.json(Json.fail("公文不存在"));
			}
			if (!Json.str(me, "userId").equals(Json.str(flow, "holderId"))) {
				return Reply.json(Json.fail("无权操作该公文"));
			}
		}
		boolean forward = flow != null && !DRAFT.equals(Json.str(flow, "status"));
		String type = forward ? Json.str(flow, "docTypeId") : req.param("docTypeId", "");
		if (typeName(type) == null) {
			return Reply.json(Json.fail("公文类型错误"));
		}

		// The receivers, checked before anything changes.
		Set<String> to = new LinkedHashSet<>();
		for (String id : ids(req.param("recvUserIds"))) {
			if (person(id) == null) {
				return Reply.json(Json.fail("接收人不存在：" + id));
			}
			to.add(id);
		}
		for (String id : ids(req.param("recvGroupIds"))) {
			JsonObject group = group(id);
			if (group == null) {
				return Reply.json(Json.fail("群组不存在：" + id));
			}
			for (JsonElement member : Json.array(group, "members")) {
				to.add(member.getAsString());
			}
		}
		to.remove(Json.str(me, "userId"));
		List<JsonObject> receivers = new ArrayList<>();
		for (String id : to) {
			receivers.add(person(id));
		}

		if (!forward) {
			if (req.param("title", "").trim().isEmpty()) {
				return Reply.json(Json.fail("标题不能为空"));
			}
			boolean byReason = "2".equals(type) || "4".equals(type);
			if (!byReason && req.param("content", "").trim().isEmpty()) {
				return Reply.json(Json.fail("内容不能为空"));
			}
			if (byReason && req.param("matterReason", "").trim().isEmpty()) {
				return Reply.json(Json.fail("事由不能为空"));
			}
			if ("2".equals(commitType) && receivers.isEmpty()) {
				return Reply.json(Json.fail("请选择发送人或群组"));
			}
		}

		String date = now();
		JsonObject doc;
		if (flow == null) {
			doc = Json.obj("docTypeId", type, "senderId", Json.str(me, "userId"), "orgCode", Json.str(me, "orgCode"),
					"created", date);
			doc.add("attachments", new JsonArray());
			doc.add("replies", new JsonArray());
			doc.add("transLogs", new JsonArray());
			store.addRecord(DOCS, doc);
			flow = flow(doc, me, "", "", DRAFT, date);
			flow.addProperty("read", true);
		} else {
			doc = store.record(DOCS, Json.str(flow, "docId"));
		}
		if (!forward) {
			for (String field : DOC_FIELDS) {
				if (req.param(field) != null) {
					doc.addProperty(field, req.param(field));
				}
			}
			doc.addProperty("docLevel", req.param("docLevel", Json.str(doc, "docLevel", "1")));
			flow.addProperty("recvUserIds", req.param("recvUserIds", ""));
			flow.addProperty("recvGroupIds", req.param("recvGroupIds", ""));
			flow.addProperty("stateDate", date);
		}
		Request.Upload file = req.file("attachments");
		if (file != null) {
			String attachId = store.newId();
			uploads.keep("gwlz/" + attachId, file);
			doc.getAsJsonArray("attachments").add(Json.obj("attachId", attachId, "staffName", Json.str(me, "name"),
					"fileName", file.fileName, "createDateStr", date));
		}
		if (forward) {
			String reply = req.param("replayContent", "").trim();
			if (!reply.isEmpty()) {
				doc.getAsJsonArray("replies").add(Json.obj("staffName", Json.str(me, "name"), "replayContent", reply,
						"replayDateStr", date));
			}
			flow.addProperty("read", true);
			if (OPEN.equals(Json.str(flow, "status"))) {
				flow.addProperty("status", DONE);
				flow.addProperty("stateDate", date);
			}
			flow.addProperty("recvUserIds", req.param("recvUserIds", ""));
			flow.addProperty("recvGroupIds", req.param("recvGroupIds", ""));
			send(doc, flow, me, receivers, date);
		} else if ("2".equals(commitType)) {
			flow.addProperty("status", DONE);
			send(doc, flow, me, receivers, date);
		}
		JsonObject reply = Json.ok();
		reply.addProperty("insFlowId", Json.str(flow, "id"));
		return Reply.json(reply);
	}

	/** flag=5 ids (or insFlowId): deletes the caller's unsent document. */
	private Reply delete(Request req, JsonObject me) {
		JsonObject flow = store.record(FLOWS, req.param("ids", req.param("insFlowId", "")));
		if (flow == null) {
			return Reply.json(Json.fail("公文不存在"));
		}
		if (!Json.str(me, "userId").equals(Json.str(flow, "holderId"))) {
			return Reply.json(Json.fail("无权删除该公文"));
		}
		if (!DRAFT.equals(Json.str(flow, "status"))) {
			return Reply.json(Json.fail("只能删除待发的公文"));
		}
		store.removeRecord(FLOWS, Json.str(flow, "id"));
		store.removeRecord(DOCS, Json.str(flow, "docId"));
		return Reply.json(Json.ok());
	}

	/**
	 * URL_REQUEST_GWLZ_REPLY replayContent, insFlowId: adds the caller's reply to the document;
	 * the caller's open flow of it is done.
	 */
	private Reply reply(Request req) {
		JsonObject me = caller(req);
		if (me == null) {
			return Reply.json(Json.fail(SessionApi.SESSION_EXPIRED));
		}
		JsonObject flow = store.record(FLOWS, req.param("insFlowId", ""));
		if (flow == null) {
			return Reply.json(Json.fail("公文不存在"));
		}
		if (DRAFT.equals(Json.str(flow, "status"))) {
			return Reply.json(Json.fail("待发的公文不能回复"));
		}
		String content = req.param("replayContent", "").trim();
		if (content.isEmpty()) {
			return Reply.json(Json.fail("回复内容不能为空"));
		}
		String date = now();
		JsonObject doc = store.record(DOCS, Json.str(flow, "docId"));
		doc.getAsJsonArray("replies").add(Json.obj("staffName", Json.str(me, "name"), "replayContent", content,
				"replayDateStr", date));
		if (Json.str(me, "userId").equals(Json.str(flow, "holderId")) && OPEN.equals(Json.str(flow, "status"))) {
			flow.addProperty("read", true);
			flow.addProperty("status", DONE);
			flow.addProperty("stateDate", date);
		}
		return Reply.json(Json.ok());
	}
}
