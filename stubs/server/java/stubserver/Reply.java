// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/**
 * What a handler answers: HTTP status, content type and body bytes.
 */
public final class Reply {

	public static final String JSON_TYPE = "application/json;charset=UTF-8";

	final int status;
	final String contentType;
	final byte[] body;

	private Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** 200 with the element as UTF-8 JSON. */
	public static Reply json(JsonElement json) {
		return json(200, json);
	}

	public static Reply json(int status, JsonElement json) {
		return new Reply(status, JSON_TYPE, Json.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	/** 200 with raw bytes, for served files. */
	public static Reply bytes(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	public static Reply notFound() {
		return json(404, Json.fail("not found"));
	}
}
