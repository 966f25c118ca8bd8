/*
 * Checked exception that carries an integer code and repeats it in the message, e.g. "http error
 * 500".
 */
package cn.welravia.foundation.http.exception;

/**
 * A failed request with the cause code that WapperHttpStatus turns into a message.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public HttpException(int code) {
		super("http error " + code);
		this.code = code;
	}

	public HttpException(int code, Throwable cause) {
		super("http error " + code, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
