/*
 * Recursive-descent parser over JsonToken. parseMap checks for an opening brace. readValue
 * dispatches on the next significant character to readObject, readArray, nextString or a literal
 * check. The object and array readers call readValue for every member. All input errors surface as
 * the IllegalArgumentException built by JsonToken.syntaxError.
 */
package cn.welravia.sqxxh.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into plain collections, for screens that read a reply by key instead of through
 * a Gson bean: an object becomes a HashMap, an array an ArrayList, and every scalar its text as a
 * String (numbers as written, true/false as "true"/"false"); JSON null becomes null. So a list
 * of flat objects comes out as a List of HashMap&lt;String, String&gt;.
 */
public class JsonUtil {

	/**
	 * Private constructor: only the static methods are offered.
	 */
	private JsonUtil() {
	}

	/**
	 * Parses a whole JSON object, e.g. {"status":"0","result":[{"importId":7,"name":"张三"}]}
	 * gives a map whose "result" is a list holding one map {importId="7", name="张三"}. Throws
	 * IllegalArgumentException when the text is not one JSON object.
	 */
	public static Map<String, Object> parseMap(JsonToken token) {
		if (token.peek() != '{') {
			throw token.syntaxError("应为 JSON 对象");
		}
		Map<String, Object> map = readObject(token);
		// Text left after the closing brace, as in {"a":1}x, is rejected rather than ignored.
		if (!token.isEnd()) {
			throw token.syntaxError("对象之后还有多余内容");
		}
		return map;
	}

	private static Object readValue(JsonToken token) {
		char c = token.peek();
		switch (c) {
		case '{':
			return readObject(token);
		case '[':
			return readArray(token);
		case '"':
			return token.nextString();
		// A 0 from peek means the text ended where a value was due, as in {"a":.
		case 0:
			throw token.syntaxError("缺少值");
		default:
			String literal = token.nextLiteral();
			// A JSON null becomes a Java null, so Map.get cannot tell a null value from a missing
			// key; containsKey can.
			if ("null".equals(literal)) {
				return null;
			}
			// Validated literals stay as text: 1e3 is returned as "1e3", not converted to a
			// number.
			if (!"true".equals(literal) && !"false".equals(literal)
					&& !isNumber(literal)) {
				throw token.syntaxError("无法识别的值 " + literal);
			}
			return literal;
		}
	}

	private static Map<String, Object> readObject(JsonToken token) {
		Map<String, Object> map = new HashMap<String, Object>();
		token.expect('{');
		// {} is handled before the loop, because the loop demands a key first.
		if (token.peek() == '}') {
			token.next();
			return map;
		}
		while (true) {
			// A trailing comma, as in {"a":1,}, fails here on the next pass because '}' is not a
			// key.
			if (token.peek() != '"') {
				throw token.syntaxError("对象的键必须是字符串");
			}
			String key = token.nextString();
			token.expect(':');
			// A repeated key keeps its last value, since HashMap.put replaces the earlier one.
			map.put(key, readValue(token));
			// next skips white space, then must find either the separator or the closing brace.
			char c = token.next();
			if (c == '}') {
				return map;
			}
			if (c != ',') {
				throw token.syntaxError("对象中应为 ',' 或 '}'");
			}
		}
	}

	private static List<Object> readArray(JsonToken token) {
		List<Object> list = new ArrayList<Object>();
		token.expect('[');
		// [] is handled up front; [1,] still fails, because readValue then finds ']' and reports a
		// missing value.
		if (token.peek() == ']') {
			token.next();
			return list;
		}
		while (true) {
			list.add(readValue(token));
			char c = token.next();
			if (c == ']') {
				return list;
			}
			if (c != ',') {
				throw token.syntaxError("数组中应为 ',' 或 ']'");
			}
		}
	}

	/**
	 * JSON number grammar: -?(0|[1-9]\d*)(\.\d+)?([eE][+-]?\d+)?
	 */
	private static boolean isNumber(String s) {
		// matches tests the whole string: "-0.5" and "2E+10" pass, while "01", ".5" and "1." fail.
		return s.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");
	}
}
