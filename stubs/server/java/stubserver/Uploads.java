// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploaded files of every area, kept in memory as they came and served back at the server path
 * they were kept under: /zzgrid/upload/<area>/<id>/<file name> (the events keep theirs right
 * under /zzgrid/upload/, the disputes under /zzgrid/uploads/). Reached through server.uploads().
 */
final class Uploads implements Api {

	/** Where uploads are served: PREFIX + area + "/" + id + "/" + file name. */
	static final String PREFIX = "/zzgrid/upload/";

	private final Map<String, byte[]> files = new HashMap<>();

	@Override
	public void register(StubServer server) {
		server.route(PREFIX + "*", this::serve);
		server.route(DisputesApi.UPLOADS + "*", this::serve);
	}

	/** Keeps the file as zzgrid/upload/<dir>/<file name> and returns that server path. */
	String keep(String dir, Request.Upload file) {
		return keep(PREFIX.substring(1) + dir + "/" + file.fileName, file.bytes);
	}

	/** Keeps the bytes as the server path (no leading slash) and returns it. */
	String keep(String path, byte[] bytes) {
		files.put("/" + path, bytes);
		return path;
	}

	/** One segment of a URL path, UTF-8 percent-encoded (a space is %20). */
	static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/** GET a kept path: the file as it was sent. */
	private Reply serve(Request req) {
		byte[] data = files.get(req.path());
		return data == null ? Reply.notFound() : Reply.bytes(HomeApi.contentType(req.path()), data);
	}
}
