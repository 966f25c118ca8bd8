/*
 * Cursor over a JSON string. index marks the next unread character and only ever moves forward.
 * peek and next skip white space before looking, nextString and nextLiteral each consume one whole
 * token, and expect checks a single structural character. Every failure comes from syntaxError as
 * an IllegalArgumentException that carries the index where reading stopped.
 */
package cn.welravia.sqxxh.util;

/**
 * Reads a JSON text piece by piece: it skips white space, hands out the next significant
 * character, and reads strings and bare literals (numbers, true, false, null) exactly as written.
 * The structure of objects and arrays is built by JsonUtil on top of it.
 */
public class JsonToken {

	private final String source;
	/**
	 * Stays between 0 and source.length(): every advance is guarded by a length check.
	 */
	private int index = 0;

	public JsonToken(String json) {
		// A null body reads as empty text, so parsing fails with a message instead of an NPE.
		this.source = json == null ? "" : json;
	}

	/**
	 * Skips white space and returns the next character without consuming it, or 0 at the end.
	 */
	public char peek() {
		skipWhiteSpace();
		if (index >= source.length()) {
			// Returning 0 lets callers test for the end without a separate call.
			return 0;
		}
		return source.charAt(index);
	}

	/**
	 * Skips white space and consumes the next character; 0 at the end.
	 */
	public char next() {
		char c = peek();
		if (c != 0) {
			// At the end nothing is consumed, so repeated calls keep returning 0.
			index++;
		}
		return c;
	}

	/**
	 * Consumes the next significant character, which must be expected.
	 */
	public void expect(char expected) {
		char c = next();
		if (c != expected) {
			// For example, expect(':') on "{"a" 1}" fails with "应为 ':'，实际为 '1'".
			throw syntaxError("应为 '" + expected + "'，实际为 "
					+ (c == 0 ? "结尾" : "'" + c + "'"));
		}
	}

	/**
	 * True when only white space is left.
	 */
	public boolean isEnd() {
		// peek skips trailing white space, so "{}\n  " counts as ended after the brace.
		return peek() == 0;
	}

	/**
	 * Reads a quoted string; the opening quote must be the next significant character. Escapes
	 * (\" \\ \/ \b \f \n \r \t \\uXXXX) are decoded.
	 */
	public String nextString() {
		// expect skips white space before the opening quote; inside the string nothing is skipped.
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			if (index >= source.length()) {
				throw syntaxError("字符串没有结束");
			}
			// Characters inside the string are read raw, white space included.
			char c = source.charAt(index++);
			if (c == '"') {
				return sb.toString();
			}
			if (c != '\\') {
				// Any character other than a backslash is copied unchanged.
				sb.append(c);
				continue;
			}
			if (index >= source.length()) {
				throw syntaxError("转义字符不完整");
			}
			char e = source.charAt(index++);
			switch (e) {
			case '"':
			case '\\':
			case '/':
				sb.append(e);
				break;
			case 'b':
				sb.append('\b');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'n':
				sb.append('\n');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 't':
				sb.append('\t');
				break;
			case 'u':
				if (index + 4 > source.length()) {
					throw syntaxError("\\u 转义不完整");
				}
				try {
					sb.append((char) Integer.parseInt(
							source.substring(index, index + 4), 16));
				} catch (NumberFormatException ex) {
					throw syntaxError("\\u 转义无效");
				}
				// Moves past the four digits only after they have been parsed.
				index += 4;
				break;
			default:
				throw syntaxError("未知的转义字符 '" + e + "'");
			}
		}
	}

	/**
	 * Reads a bare literal (a number, true, false or null) up to the next delimiter and returns
	 * its text unchanged, e.g. "12", "3.50", "true", "null".
	 */
	public String nextLiteral() {
		skipWhiteSpace();
		int start = index;
		while (index < source.length()) {
			char c = source.charAt(index);
			// Stops at any structural character, a quote or white space, so "12}" gives "12" and
			// leaves '}' for the caller.
			if (c == ',' || c == ':' || c == ']' || c == '}' || c == '"'
					|| c == '[' || c == '{' || Character.isWhitespace(c)) {
				break;
			}
			index++;
		}
		// An empty literal means a delimiter stood where a value was due, such as the second ','
		// in [1,,2].
		if (start == index) {
			throw syntaxError("缺少值");
		}
		// The text is not checked here; JsonUtil.readValue decides whether it is a number, true,
		// false or null.
		return source.substring(start, index);
	}

	/**
	 * An exception naming the current position, e.g. "JSON 格式错误（位置 12）：缺少值".
	 */
	public IllegalArgumentException syntaxError(String message) {
		// For an expect failure the offending character has already been consumed, so index points
		// just past it.
		return new IllegalArgumentException("JSON 格式错误（位置 " + index + "）："
				+ message);
	}

	private void skipWhiteSpace() {
		while (index < source.length()
				&& Character.isWhitespace(source.charAt(index))) {
			index++;
		}
	}
}
