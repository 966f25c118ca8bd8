/*
 * Receives a tokenkey value; HttpRequest's getHeader passes it the value of a response's tokenkey
 * header.
 */
package cn.welravia.foundation.http;

public interface HeaderCallBack {
	public void setHeader(String tokenKey);
}
