// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The server's in-memory data: the seed (users with their orgs/posts, menus, life apps,
 * versions, to-do settings), the login sessions, and per-module record lists that the areas
 * read and change.
 *
 * Data files live in stubs/server/data: read from the classpath (the pom puts that folder on
 * the test classpath) or, standalone, from stubs/server/data under the working directory.
 *
 * Records: every module ("mdjf", "gwlz" ...) has a list of JSON objects. Each record has at least
 * "id", "orgCode" (the org it belongs to) and "status"; the rest is the module's own. Each area
 * adds its records from its own data file with
 * addRecords(Store.readJson("area.json").getAsJsonObject("records")).
 */
public final class Store {

	static final String DATA_DIR = "stubs/server/data";

	private static final class Session {
		final String userName;
		long lastUsed;

		Session(String userName) {
			this.userName = userName;
			this.lastUsed = System.currentTimeMillis();
		}
	}

	private final JsonObject seed;
	private final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final long sessionMillis;
	private long nextId = 1000;

	public Store() {
		this(readJson("seed.json"));
	}

	public Store(JsonObject seed) {
		this.seed = seed;
		for (JsonElement e : Json.array(seed, "users")) {
			JsonObject user = e.getAsJsonObject();
			users.put(Json.str(user, "userName"), user);
		}
		JsonObject settings = seed.getAsJsonObject("settings");
		sessionMillis = Long.parseLong(Json.str(settings, "sessionMinutes", "120")) * 60_000L;
	}

	// ---- data files ----

	/** A file of stubs/server/data ("seed.json", "files/img/icon.png" ...), or null if absent. */
	public static byte[] readData(String name) {
		if (name.isEmpty() || name.contains("..") || name.endsWith("/")) {
			return null;
		}
		try {
			URL url = Store.class.getResource("/" + name);
			if (url != null && "file".equals(url.getProtocol())) {
				// A folder on the classpath would read as a listing: files only.
				Path file = Path.of(url.toURI());
				return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			}
			if (url != null) {
				try (InputStream in = url.openStream()) {
					return in.readAllBytes();
				}
			}
			Path file = Path.of(DATA_DIR, name);
			return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A JSON data file as an object; fails when the file is missing. */
	public static JsonObject readJson(String name) {
		byte[] data = readData(name);
		if (data == null) {
			throw new IllegalStateException("stub server data file not found: " + name
					+ " (on the classpath or in " + DATA_DIR + ")");
		}
		return Json.parse(new java.io.ByteArrayInputStream(data)).getAsJsonObject();
	}

	/** The current time in the pattern ("yyyy-MM-dd HH:mm:ss" ...), in the default locale. */
	public static String now(String pattern) {
		return now(pattern, Locale.getDefault(Locale.Category.FORMAT));
	}

	public static String now(String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale).format(new Date());
	}

	/** A top-level part of seed.json ("menus", "lifeApps" ...): keep it read-only. */
	public JsonElement seed(String name) {
		return seed.get(name);
	}

	// ---- users and sessions ----

	/** The seed user with that login name, or null. */
	public synchronized JsonObject user(String userName) {
		return userName == null ? null : users.get(userName);
	}

	/** The first seed user whose field equals value (e.g. "imsi"), or null. */
	public synchronized JsonObject userBy(String field, String value) {
		for (JsonObject user : users.values()) {
			if (value != null && value.equals(Json.str(user, field))) {
				return user;
			}
		}
		return null;
	}

	/** Opens a session for the user and returns its new URL-safe token. */
	public synchronized String login(JsonObject user) {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		sessions.put(token, new Session(Json.str(user, "userName")));
		return token;
	}

	/**
	 * The user of a live session, or null for an unknown or expired token. Each use keeps the
	 * session alive for settings.sessionMinutes more.
	 */
	public synchronized JsonObject sessionUser(String token) {
		Session session = token == null ? null : sessions.get(token);
		if (session == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		if (now - session.lastUsed > sessionMillis) {
			sessions.remove(token);
			return null;
		}
		session.lastUsed = now;
		return users.get(session.userName);
	}

	/** Ends a session (log out, or a test that wants an expired token). */
	public synchronized void endSession(String token) {
		sessions.remove(token);
	}

	// ---- records ----

	/** Adds records given as {"module": [record, ...], ...}. */
	public synchronized void addRecords(JsonObject byModule) {
		for (Entry<String, JsonElement> entry : byModule.entrySet()) {
			for (JsonElement e : entry.getValue().getAsJsonArray()) {
				addRecord(entry.getKey(), e.getAsJsonObject());
			}
		}
	}

	/** Adds a record to the module, giving it a new "id" when it has none; returns it. */
	public synchronized JsonObject addRecord(String module, JsonObject record) {
		if (Json.str(record, "id") == null) {
			record.addProperty("id", newId());
		}
		records.computeIfAbsent(module, k -> new ArrayList<>()).add(record);
		return record;
	}

	/** A copy of the module's record list (the records themselves are live). */
	public synchronized List<JsonObject> records(String module) {
		List<JsonObject> list = records.get(module);
		return list == null ? new ArrayList<>() : new ArrayList<>(list);
	}

	/** The module's record with that id, or null. */
	public synchronized JsonObject record(String module, String id) {
		for (JsonObject record : records(module)) {
			if (Json.str(record, "id", "").equals(id)) {
				return record;
			}
		}
		return null;
	}

	public synchronized boolean removeRecord(String module, String id) {
		List<JsonObject> list = records.get(module);
		return list != null && list.remove(record(module, id));
	}

	/** Removes the records of all the ids if each one exists; false, removing none, otherwise. */
	public synchronized boolean removeAll(String module, List<String> ids) {
		for (String id : ids) {
			if (record(module, id) == null) {
				return false;
			}
		}
		for (String id : ids) {
			removeRecord(module, id);
		}
		return true;
	}

	/**
	 * The first record of the module whose field equals value, other than the one with id
	 * exceptId (null: none excepted); null when there is none.
	 */
	public synchronized JsonObject findBy(String module, String field, String value, String exceptId) {
		for (JsonObject record : records(module)) {
			if (value.equals(Json.str(record, field)) && !Json.str(record, "id", "").equals(exceptId)) {
				return record;
			}
		}
		return null;
	}

	/** A new id, unique in this server. */
	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/**
	 * How many of the module's records belong to one of the orgs or an org under one (the
	 * record's orgCode starts with the code), have a status in openStatus, and match every field
	 * of where (may be null).
	 */
	public synchronized int countOpen(String module, List<String> orgCodes, JsonArray openStatus, JsonObject where) {
		int count = 0;
		for (JsonObject record : records(module)) {
			if (underAny(Json.str(record, "orgCode", ""), orgCodes)
					&& Json.contains(openStatus, Json.str(record, "status", ""))
					&& matches(record, where)) {
				count++;
			}
		}
		return count;
	}

	/** Whether orgCode is one of the codes or an org under one of them. */
	public static boolean underAny(String orgCode, List<String> codes) {
		for (String code : codes) {
			if (!code.isEmpty() && orgCode.startsWith(code)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(JsonObject record, JsonObject where) {
		if (where != null) {
			for (Entry<String, JsonElement> e : where.entrySet()) {
				if (!e.getValue().getAsString().equals(Json.str(record, e.getKey()))) {
					return false;
				}
			}
		}
		return true;
	}
}
