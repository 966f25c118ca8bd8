/*
 * Builds every endpoint string once, at class load, by appending a fixed path to the server base.
 * The sqxxh.server system property is read at that point, and serverUrl reads it again for full
 * addresses written elsewhere. The mobile API endpoints share one prefix, while the grid-info
 * endpoints hang directly off the context root.
 */
package cn.welravia.sqxxh;

import cn.welravia.common.utils.HttpRequest;

/**
 * Every server address the app uses. They are all built from one server address, a setting:
 * the Java system property "sqxxh.server" (for example http://127.0.0.1:8080); without it the
 * portal the code names is used.
 */
public class ServiceUrlConfig {

	public static final String SERVER_PROPERTY = "sqxxh.server";

	/**
	 * Read once, when the class is first used. Setting the property later changes neither this
	 * constant nor any URL built from it, though serverUrl will see the new value.
	 */
	public static final String SERVER = System.getProperty(SERVER_PROPERTY, "http://grid.portal-a.example");

	public static final String SERVER_URL_HOME = SERVER + "/zzgrid";

	/**
	 * Ends with a slash, so each endpoint below is just its file name.
	 */
	private static final String API = SERVER_URL_HOME + "/api/mobile/";

	/**
	 * A full address written in the code, sent to the server setting instead when one is given:
	 * its scheme and host are replaced, its path is kept.
	 */
	public static String serverUrl(String literal) {
		// A null or empty setting returns the address unchanged.
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return literal;
		}
		// The pattern is anchored at the start and takes the scheme, host and any port up to the
		// first slash; an address with another scheme, or none, comes back unchanged. The setting
		// is used as a replacement string, so a '$' or a backslash in it has a special meaning.
		return literal.replaceFirst("^https?://[^/]+", server);
	}

	// session and home
	public static String URL_REQUEST_LOGIN_3 = API + "login3.jhtml";
	/**
	 * These addresses are not final. Each is fixed when the class loads and changes only if it is
	 * reassigned.
	 */
	public static String URL_REQUEST_MENU = API + "menu.jhtml";
	public static String URL_REQUEST_GET_MENU_3 = API + "getMenu3.jhtml";
	public static String URL_REQUEST_DBSX_LIST = API + "dbsxList.jhtml";
	public static String URL_REQUEST_VERSION = API + "version.jhtml";
	public static String URL_REQUEST_CHECK_VERSION = API + "checkVersion.jhtml";
	public static String URL_REQUEST_LIFEAPP = API + "lifeApp.jhtml";
	public static String URL_COMMON_ORGTREE = API + "commonOrgTree.jhtml";
	public static String URL_ORGENTITY_INFO = API + "orgEntityInfo.jhtml";
	public static String URL_ORGENTITY_INFO_C = API + "orgEntityInfoC.jhtml";
	public static String URL_REQUEST_TY = API + "ty.jhtml";
	public static String URL_REQUEST_COMMON = API + "common.jhtml";

	// documents
	public static String URL_REQUEST_GWLZ_NEW = API + "gwlzNew.jhtml";
	public static String URL_REQUEST_GWLZ_REPLY = API + "gwlzReply.jhtml";
	public static String URL_REQUEST_SEND_GWLZ = API + "sendGwlz.jhtml";
	public static String URL_REQUEST_GWLZ_FORWARD = API + "gwlzForward.jhtml";
	public static String URL_REQUEST_GWLZ_UPDATE = API + "gwlzUpdate.jhtml";
	public static String URL_REQUEST_CONTACT_GWLZ = API + "contactGwlz.jhtml";

	// modules
	public static String URL_REQUEST_MDJF_LIST = API + "mdjfList.jhtml";
	public static String URL_REQUEST_MDJF_SAVE = API + "mdjfSave.jhtml";
	public static String URL_REQUEST_MDJFTJ = API + "mdjftj.jhtml";
	public static String URL_REQUEST_TYSJ = API + "tysj.jhtml";
	public static String URL_REQUEST_AQYH = API + "aqyh.jhtml";
	public static String URL_REQUEST_XFHZ = API + "xfhz.jhtml";
	public static String URL_REQUEST_FXPG_LIST = API + "fxpgList.jhtml";
	public static String URL_REQUEST_ZDCS_LIST = API + "zdcsList.jhtml";
	public static String URL_REQUEST_ZDCS_UPDATE = API + "zdcsUpdate.jhtml";
	public static String URL_REQUEST_ZDQY_LIST = API + "zdqyList.jhtml";
	public static String URL_REQUEST_ZDRQ = API + "zdrq.jhtml";
	public static String URL_REQUEST_LDRK = API + "ldrk.jhtml";
	public static String URL_REQUEST_FAMILYSN = API + "familySn.jhtml";
	public static String URL_REQUEST_XXCJ = API + "xxcj.jhtml";
	public static String URL_REQUEST_XXCJ_ADD = API + "xxcjAdd.jhtml";
	public static String URL_REQUEST_GSGL = API + "gsgl.jhtml";
	public static String URL_ZZCITY_RESIDENTPOPULATION = API + "zzcityResidentPopulation.jhtml";
	public static String URL_ZZCITY_FLOATINGPOP = API + "zzcityFloatingPop.jhtml";

	// gridinfo
	public static String GPS_IS_OPEN = "0";
	public static String LOCATION_IS_OPEN = "0";
	/**
	 * One HttpRequest of the common utils package, created at class load and shared through this
	 * static field.
	 */
	public static HttpRequest request = new HttpRequest();
	/**
	 * The grid-info addresses already carry a query string with a method parameter.
	 */
	public static final String URL_MAIN_INFO = SERVER_URL_HOME + "/android/main.shtml?method=indexData";
	public static final String URL_MAIN_INFO_D_CARD = SERVER_URL_HOME + "/android/main.shtml?method=dCard";
	public static final String URL_GET_BUILD_INFO = SERVER_URL_HOME + "/wap/build.shtml?method=selector";
	public static final String URL_GET_PLACE_INFO = SERVER_URL_HOME + "/wap/place.shtml?method=selector";
	public static final String URL_ADD_EVENT_INFO = SERVER_URL_HOME + "/wap/event.shtml?method=save";
	/**
	 * These two end with '?', so query parameters go straight after it.
	 */
	public static final String URL_EVENT_TASK_DETAIL = SERVER_URL_HOME + "/wap/zzgl/event/outPlatform/eventTaskList.jhtml?";
	public static final String URL_PICTURE_UPLOAD = SERVER_URL_HOME + "/wap/zzgl/event/outPlatform/upLoadPhoto.jhtml?";
}
