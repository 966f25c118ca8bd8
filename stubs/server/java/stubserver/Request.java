// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: every parameter from the GET query, the urlencoded POST body (UTF-8) and the
 * text parts of a multipart/form-data body, in that order; file parts are kept by part name.
 */
public final class Request {

	/** A file part of a multipart body. */
	public static final class Upload {
		public final String name;
		public final String fileName;
		public final byte[] bytes;

		Upload(String name, String fileName, byte[] bytes) {
			this.name = name;
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	private final String method;
	private final String path;
	private final String host;
	private final HttpExchange exchange;
	private final Map<String, List<String>> params = new LinkedHashMap<>();
	private final Map<String, Upload> files = new LinkedHashMap<>();

	private Request(HttpExchange exchange, String fallbackHost) {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		this.path = exchange.getRequestURI().getPath();
		String h = exchange.getRequestHeaders().getFirst("Host");
		this.host = h == null || h.isEmpty() ? fallbackHost : h;
	}

	static Request read(HttpExchange exchange, String fallbackHost) throws IOException {
		Request req = new Request(exchange, fallbackHost);
		req.addForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		if (body.length > 0) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				req.addMultipart(body, boundary(type));
			} else {
				req.addForm(new String(body, StandardCharsets.ISO_8859_1));
			}
		}
		return req;
	}

	public String method() {
		return method;
	}

	/** The path, e.g. /zzgrid/api/mobile/login3.jhtml. */
	public String path() {
		return path;
	}

	/** The first value of the parameter, or null. */
	public String param(String name) {
		List<String> values = params.get(name);
		return values == null ? null : values.get(0);
	}

	/** The first value of the parameter, or dflt when it is absent or empty. */
	public String param(String name, String dflt) {
		String value = param(name);
		return value == null || value.isEmpty() ? dflt : value;
	}

	/** Every value of a repeated parameter (iname, ids ...), possibly empty. */
	public List<String> params(String name) {
		List<String> values = params.get(name);
		return values == null ? Collections.<String>emptyList() : values;
	}

	public Map<String, List<String>> params() {
		return params;
	}

	/** The file part with that part name, or null. */
	public Upload file(String name) {
		return files.get(name);
	}

	public Map<String, Upload> files() {
		return files;
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The session token: the tokenKey parameter, else the tokenkey header. */
	public String tokenKey() {
		String token = param("tokenKey");
		return token == null || token.isEmpty() ? header("tokenkey") : token;
	}

	/** The server address as the client reached it, e.g. http://10.0.2.2:8080. */
	public String baseUrl() {
		return "http://" + host;
	}

	/** The absolute address of a file in data/files, e.g. fileUrl("img/icon.png"). */
	public String fileUrl(String file) {
		return baseUrl() + "/" + StubServer.filePath(file);
	}

	private void add(String name, String value) {
		params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	private void addForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(decode(name), decode(value));
		}
	}

	/**
	 * Form decoding that tolerates a '%' not followed by two hex digits: it is kept as is. '+'
	 * becomes a space.
	 */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
				out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
				i += 2;
			} else if (c < 256) {
				out.write(c); // the form was read byte by byte as ISO-8859-1
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(char c) {
		return Character.digit(c, 16);
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
			}
		}
		return null;
	}

	/**
	 * Splits a multipart/form-data body on its boundary. Parts with a filename become uploads;
	 * the others become parameters (UTF-8, as the client's StringBody writes them).
	 */
	private void addMultipart(byte[] body, String boundary) {
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			pos += delimiter.length;
			if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
				return; // closing delimiter
			}
			if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') {
				pos += 2;
			}
			int headersEnd = indexOf(body, headerEnd, pos);
			if (headersEnd < 0) {
				return;
			}
			String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
			int dataStart = headersEnd + headerEnd.length;
			int dataEnd = indexOf(body, nextDelimiter, dataStart);
			if (dataEnd < 0) {
				return;
			}
			addPart(headers, Arrays.copyOfRange(body, dataStart, dataEnd));
			pos = dataEnd + 2; // at the next "--boundary"
		}
	}

	private void addPart(String headers, byte[] data) {
		String name = null;
		String fileName = null;
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition:")) {
				name = dispositionValue(line, "name");
				fileName = dispositionValue(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		if (fileName != null) {
			files.put(name, new Upload(name, fileName, data));
		} else {
			add(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	/** The value of name="..." in a Content-Disposition line, or null. */
	private static String dispositionValue(String line, String key) {
		for (String part : line.split(";")) {
			part = part.trim();
			if (part.startsWith(key + "=")) {
				String v = part.substring(key.length() + 1);
				return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream body = in) {
			return body.readAllBytes();
		}
	}
}
