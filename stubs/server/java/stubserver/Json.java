// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers around Gson's tree classes.
 */
public final class Json {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	public static String toJson(JsonElement json) {
		return GSON.toJson(json);
	}

	public static JsonElement parse(InputStream in) {
		return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** An object of string properties: obj("a", "1", "b", "2"). Null values are left out. */
	public static JsonObject obj(String... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return o;
	}

	/** The BaseResponse success envelope {"status":"0","desc":"ok"}; add the payload to it. */
	public static JsonObject ok() {
		return obj("status", "0", "desc", "ok");
	}

	/** A BaseResponse failure {"status":"1","desc":desc}; the client shows desc. */
	public static JsonObject fail(String desc) {
		return obj("status", "1", "desc", desc);
	}

	/** A property as a string (numbers too), or null when absent or JSON null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	public static String str(JsonObject o, String key, String dflt) {
		String s = str(o, key);
		return s == null ? dflt : s;
	}

	/** A property as an array; an empty array when absent. */
	public static JsonArray array(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** Copies the named properties that o has into a new object. */
	public static JsonObject pick(JsonObject o, String... keys) {
		JsonObject copy = new JsonObject();
		for (String key : keys) {
			if (o.has(key)) {
				copy.add(key, o.get(key));
			}
		}
		return copy;
	}

	/** Whether the array holds the string value. */
	public static boolean contains(JsonArray a, String value) {
		for (JsonElement e : a) {
			if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
