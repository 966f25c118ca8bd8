/*
 * String status codes for response data: "-1" for a logic error and "0" for success.
 */
package cn.welravia.foundation.http;

public class HttpStatus {
	
	/**
	 *  应答状态码-1 数据处理逻辑错误
	 */
	public static final String STAUTS_ERROR = "-1";
	
	/**
	 * 应答状态码0 数据处理逻辑正确
	 */
	public static final String STATUS_SUCCESS = "0";
}
