/*
 * Forwards mobile-number checks to StringUtils.isMobile.
 */
package cn.welravia.foundation.util;

public class RegexUtils {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileNO(String phone) {
		return StringUtils.isMobile(phone);
	}
}
