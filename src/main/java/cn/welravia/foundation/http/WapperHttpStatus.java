/*
 * Turns an HttpException code into a Chinese message for the user and shows it as a toast.
 * paraseHttpException maps codes 1 to 9 and 17 to network error text, with 5 and 7 sharing the
 * timeout message, and showError passes that text to TipUtils.showToast.
 */
package cn.welravia.foundation.http;

import android.content.Context;

import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.util.TipUtils;

public class WapperHttpStatus {

	/**
	 * 统一的异常处理 功能
	 * @param e
	 */
	public static String paraseHttpException(HttpException e,Context mcontext) {
		
		// Any other code keeps this starting value, so the message is "0".
		String strMsg = HttpStatus.STATUS_SUCCESS ;
		switch (e.getCode()) {
		case 1:
			strMsg = "连接丢失，网络连接的另一端非正常关闭连接（可能是主机断电、网线出现故障等导致）";
			break;
		case 2:
			strMsg = "当前主机不存在";
			break;
		case 3:
			strMsg = "链接非正常关闭";
			break;
		case 4:
			strMsg = "端口已被占用";
			break;
		case 5:
		case 7:
			strMsg = "链接超时";
			break;
		case 6:
			strMsg = "不支持的编码";
			break;
		case 8:
			strMsg = "客户端协议异常";
			break;
		case 9:
			strMsg = "读取异常";
			break;
		case 17:
			strMsg = "未知的主机异常";
			break;
		default:
			break;
		}
		return strMsg;
	}
	
    /**
     * 显示错误提示信息
     * @param e
     */
    public static void showError(HttpException e,Context mcontext) {
        TipUtils.showToast(mcontext, paraseHttpException(e,mcontext));
    }
}
