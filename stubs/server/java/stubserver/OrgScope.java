// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The org a request works in and the orgs under it, from the org tree of data/common.json (org
 * codes nest by prefix: 3502050111 is under 350205011). Used by the areas whose records belong
 * to an org (risk assessments, key places, key units).
 */
final class OrgScope {

	private final Store store;
	private final JsonArray orgs;

	OrgScope(Store store) {
		this.store = store;
		this.orgs = Store.readJson("common.json").getAsJsonArray("orgs");
	}

	/**
	 * The working org's code: userOrgCode (the org the user picked), else orgCode, else the
	 * first org of the session user; "" when none is known.
	 */
	String workingCode(Request req) {
		String code = req.param("userOrgCode", req.param("orgCode", ""));
		if (code.isEmpty()) {
			JsonObject user = store.sessionUser(req.tokenKey());
			for (JsonElement org : Json.array(user, "orgs")) {
				return Json.str(org.getAsJsonObject(), "orgCode", "");
			}
		}
		return code;
	}

	/** Whether the record's orgCode is the working org or under it. */
	static boolean inScope(JsonObject record, String workingCode) {
		return !workingCode.isEmpty() && Json.str(record, "orgCode", "").startsWith(workingCode);
	}

	/** The org with that id, or null. */
	JsonObject byId(String orgId) {
		for (JsonElement e : orgs) {
			if (Json.str(e.getAsJsonObject(), "orgId", "").equals(orgId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The org with that code, or null. */
	JsonObject byCode(String orgCode) {
		for (JsonElement e : orgs) {
			if (Json.str(e.getAsJsonObject(), "orgCode", "").equals(orgCode)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The working org and the orgs under it, in tree-file order. */
	List<JsonObject> within(String workingCode) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : orgs) {
			if (inScope(e.getAsJsonObject(), workingCode)) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** The records of the module in the working org or under it, newest first. */
	List<JsonObject> records(String module, String workingCode) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject record : store.records(module)) {
			if (inScope(record, workingCode)) {
				found.add(0, record);
			}
		}
		return found;
	}

	/**
	 * Removes the records of the comma-joined ids when all are in the working org; false,
	 * removing none, when ids is empty or one of them is unknown there.
	 */
	boolean removeByIds(String module, String ids, String workingCode) {
		List<String> list = XxcjApi.split(List.of(ids));
		for (String id : list) {
			JsonObject record = store.record(module, id);
			if (record == null || !inScope(record, workingCode)) {
				return false;
			}
		}
		return !list.isEmpty() && store.removeAll(module, list);
	}

	/** Whether the date (yyyy-MM-dd) lies in [from, to]; a blank bound is open. */
	static boolean between(String date, String from, String to) {
		String d = date == null ? "" : date;
		return (from == null || from.isEmpty() || d.compareTo(from) >= 0)
				&& (to == null || to.isEmpty() || (!d.isEmpty() && d.compareTo(to) <= 0));
	}

	/**
	 * The name of the dictionary entry whose value field equals value; "" for a blank value,
	 * null for a value the dictionary does not hold.
	 */
	static String nameOf(JsonArray dictionary, String nameField, String valueField, String value) {
		if (value == null || value.isEmpty()) {
			return "";
		}
		for (JsonElement e : dictionary) {
			if (value.equals(Json.str(e.getAsJsonObject(), valueField))) {
				return Json.str(e.getAsJsonObject(), nameField, "");
			}
		}
		return null;
	}
}
