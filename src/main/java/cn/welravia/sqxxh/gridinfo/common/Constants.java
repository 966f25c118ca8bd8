/*
 * Gathers the preference keys, intent extras, status codes and server endpoint strings that the
 * rest of the app shares, plus some mutable global state. The URL fields are static final and
 * built once, when the class is initialized, by joining SERVER_URL_HOME with a fixed path and
 * query string. Assigning a new value to SERVER_URL_HOME later therefore changes getServerUrl()
 * but not any of those fields. GET_HTTP_SERVER_HOME, by contrast, reads SERVER_IP and SERVER_PORT
 * on every call. One HttpRequest instance is also shared through a static field.
 */
package cn.welravia.sqxxh.gridinfo.common;

import cn.welravia.common.utils.HttpRequest;

/**
 * Every member is static, so callers read each one as Constants.NAME without creating an instance.
 */
public class Constants {
	/** preference键名 */
	public static final String KEY_LOGIN_USERNAME = "key_login_username";
	public static final String KEY_LOGIN_PASSWORD = "key_login_password";
	public static final String KEY_LOGIN_IS_SAVE  = "key_is_login_save";
	/**
	 * The KEY_CURRENT_* strings differ from the KEY_LOGIN_* strings, so values stored under them
	 * sit in separate preference entries and never overwrite one another.
	 */
	public static final String KEY_CURRENT_IMSI   = "key_current_login_imsi";
	public static final String KEY_CURRENT_USERNAME = "key_current_login_username";
	public static final String KEY_CURRENT_PASSWORD = "key_current_login_password";
	
	public static final String KEY_SERVER_IP = "key_server_ipadress";           //服务器IP地址
	public static final String KEY_SERVER_PORT = "key_server_port";      		//服务器端口
	
	public static final String KEY_GPS_TMIES = "key_gps_times";  //GPS定位采集时间
	public static final String KEY_GPS_TYPE = "key_gps_type";  //地图类型
	
	public static final String KEY_IS_APP_RUNNING = "key_is_app_running";  /** true 或者 false */
	
	
	public static final String KEY_DEFAULT_SET_TEXTSIZE = "default_text_size_setting";
	/**
	 * Holds the same text as KEY_TEXTSIZE_SMALL, so an equals check treats the default as the
	 * small setting.
	 */
	public static final String KEY_DEFAULT_WEBSEETINGS_TEXTSIZE = "small";
	public static final String KEY_TEXTSIZE_SMALL = "small";
	public static final String KEY_TEXTSIZE_LARGER = "larger";
	
	//httpclient 请求服务器返回信息的response栏值
	public static final int STATUS_FAIL = 400;
    /**
     * These values match the HTTP status codes 200 (OK) and 400 (Bad Request), so a response code
     * can be compared with them directly.
     */
    public static final int STATUS_SUCCESS = 200;
    
    //intent传递参数值
    public static final String TOKENKEY = "tokenKey";
    /**
     * Used as extra names when values are passed between components, so the sender and the
     * receiver must use these exact strings.
     */
    public static final String ORGCODE = "orgcode";
    public static final String POSITIONID = "positionId";
    /**
     * The TYPE_* values are all distinct, so a receiver can tell them apart with equals on the
     * string it receives.
     */
    public static final String TYPE_GPS_TRACE_REALTIME = "gps_trace_realtime";
    public static final String TYPE_BASE_STATION_REALTIME = "base_station";
    public static final String TYPE_GPS_TRACE_REQUIRE = "gps_trace_require";
    public static final String TYPE_TD_EVENT = "type_td_event";
    public static final String TYPE_SEARCH_EVENT = "type_search_event";
    public static final String TYPE_CLOSE_EVENT = "type_close_event";
    public static final String TYPE_HISTORY_EVENT = "type_history_event";
    public static final String TYPE_HANDING_EVENT = "type_handing_event";
    
    /**事件类型为重要人员管理.*/
    public static final  String ADD_EVENT_TYPE_IMPORTANPEOPLE_MANAGEMENT = "0205"; 
    
    /**事件类型为流动人口管理.*/
    public static final  String ADD_EVENT_TYPE_RENTAL_HOUSEHOLDS = "0206"; 
    
    /**保存事件后的状态为出门可见.*/
    public static final String ADD_EVENT_STATUS = "00";
    
	/** 服务器IP地址 */
	public static String SERVER_IP = "203.0.113.10";
	
	/** 服务器端口   */
	public static String SERVER_PORT = "8998";
	
	/**会话ID   */
	public static String session_id = "";
	
	public static final String CONN_LOGIN_CHECK = "http://devapi.portal-a.example/MobileUpdate/index.jsp";
	/**
	 * Ends with "?", so callers append the first query parameter directly, with no separator of
	 * their own.
	 */
	public static final String URL_LOGIN_CHECK_NEW = "http://newapi.portal-b.example/login/userLogin.jhtml?";
	
	
	public static final String URL_UPDATE_CHECK = "http://newapi.portal-b.example/MobileUpdate/Servlet/Mobile/GetUpdateInfo";

	/**
	 * Not final. Static initializers run in textual order, and this field comes before the URL
	 * constants below, so they copy its value at class load.
	 */
	public static String SERVER_URL_HOME = "http://grid.portal-a.example/zzgrid";
	
	
	public static String SERVER_URL_HOME_NEW_2 =  "http://192.168.50.68:9091/zzgrid_hp";
	
	public static String SERVER_URL_HOME_NEW_3 = "http://192.168.50.111:8081/zzgrid_hp";
	
	/**
	 * 获取项目的主域名<br>
	 * 例如:http://ip:port/
	 */
	public static String GET_HTTP_SERVER_HOME() {
		return "http://" + SERVER_IP + ":" + SERVER_PORT + "/";
	}
	
	/**
	 * Each URL in this block is SERVER_URL_HOME plus a fixed path, concatenated once at class
	 * initialization.
	 */
	public static final String URL_MAIN_INFO = SERVER_URL_HOME + "/android/main.shtml?method=indexData";		//主页面信息
	/**
	 * The query string already holds parameters, so any further ones must be appended with "&",
	 * not "?".
	 */
	public static final String URL_SEARCH_EVENT_INFO = SERVER_URL_HOME + "/wap/mobile/event.shtml?isRedirect=true&redirectNumber=1000&redirectName=事件列表&method=hyEventList";		//获取当前登录人的事件列表
	public static final String URL_DB_EVENT_DETAIL_INFO = SERVER_URL_HOME + "/wap/mobile/event.shtml?isRedirect=true&redirectNumber=1000&redirectName=事件详情&method=dbDetailEvent";		//获取事件详情
	public static final String URL_EN_EVENT_DETAIL_INFO = SERVER_URL_HOME + "/wap/mobile/event.shtml?isRedirect=true&redirectNumber=1000&redirectName=事件详情&method=detailEvent";		//获取事件详情
	public static final String URL_GET_BUILD_INFO = SERVER_URL_HOME + "/wap/build.shtml?method=selector";		//获取楼宇信息
	public static final String URL_GET_PLACE_INFO = SERVER_URL_HOME + "/wap/place.shtml?method=selector";		//获取场所信息
	public static final String URL_ADD_EVENT_INFO = SERVER_URL_HOME + "/wap/event.shtml?method=save";			//保存事件
	
	public static final String URL_HANDING_EVENT_LIST = SERVER_URL_HOME + "/wap/event.shtml?method=handin";
	public static final String URL_SEARCH_EVENT_LIST = SERVER_URL_HOME + "/wap/event.shtml?method=search";
	public static final String URL_EVENT_DETAIL_INFO = SERVER_URL_HOME + "/wap/event.shtml?method=detail";
	public static final String URL_HISTORY_EVENT_LIST = SERVER_URL_HOME + "/wap/event.shtml?method=history";
	public static final String URL_CLOSE_EVENT_LIST = SERVER_URL_HOME + "/wap/event.shtml?method=closeList";
	public static final String URL_TD_EVENT_LIST = SERVER_URL_HOME + "/wap/event.shtml?method=tdList";
	
	/**
	 * Ends with "?", so the caller supplies the whole query string after it.
	 */
	public static final String URL_GPS_LOCATE = SERVER_URL_HOME + "/wap/event/inspect/uploadLocation.jhtml?";
	
	/**
	 * These page URLs share the isRedirect, redirectNumber and redirectName parameters. They
	 * differ only in method, redirectName, the optional delta, and the callMethod value.
	 */
	public static final String URL_WEB_POPULATION_CHECK = SERVER_URL_HOME + "/android/dcheck.shtml?method=waplist&isRedirect=true&redirectNumber=1000&redirectName=楼宇列表&delta=8&callMethod=clentLfhc";
	
	public static final String URL_WEB_SURVEY_RECORD_1001_INFO = SERVER_URL_HOME + "/android/survey.shtml?method=indexData1001&isRedirect=true&redirectNumber=1000&redirectName=消防检查首页&callMethod=clentXfjc";
	
	public static final String URL_WEB_SURVEY_RECORD_1002_INFO = SERVER_URL_HOME + "/android/survey.shtml?method=indexData1002&isRedirect=true&redirectNumber=1000&redirectName=安全生产首页&callMethod=clentAcsc";
	
	public static final String URL_WEB_VISIT_1001_INFO = SERVER_URL_HOME + "/wap/mobile/event.shtml?method=findVisiteIndexDate&forwardUrl=visite1001&isRedirect=true&redirectNumber=1000&redirectName=人员走访&callMethod=clentYrzf";
	
	public static final String URL_LIST_RENTALHOUSE_INFO = SERVER_URL_HOME + "/wap/mobile/floor.shtml?method=listfloor&isRedirect=true&redirectNumber=1000&redirectName=出租屋列表&delta=8&callMethod=clentCzwjs";
	
	
	public static final String URL_PERIPHERAL_RESOURCES = SERVER_URL_HOME + "/android/presources.shtml?method=indexData&isRedirect=true&redirectNumber=1000&redirectName=周边资源&callMethod=clentZbzy";
	
	/**
	 * redirectName here is the number 1000, not a page title as in the neighbouring URLs.
	 */
	public static final String URL_MONITOR_INFO = SERVER_URL_HOME + "/android/monitor.shtml?method=indexData&isRedirect=true&redirectNumber=1000&redirectName=1000&callMethod=clentYxjk";
	
	public static final String URL_MAIL_INFO = SERVER_URL_HOME + "/android/mail.shtml?method=indexData&isRedirect=true&redirectNumber=1000&redirectName=mail&delta=10&callMethod=clentGwgl";
	
	public static final String URL_BUILDING_ECONOMY = SERVER_URL_HOME + "/android/economy.shtml?method=indexEconomy&isRedirect=true&redirectNumber=1000&redirectName=楼宇经济&delta=10&callMethod=clentLyjj";
	
	/**
	 * Carries only method and callMethod, without the redirect parameters that the page URLs above
	 * use.
	 */
	public static final String URL_LOGIN_OUT_INFO = SERVER_URL_HOME + "/wap/login.shtml?method=autoLoginOut&callMethod=clentLoginOut";
	
	public static final String URL_ALL_RECTIFI_INFO = SERVER_URL_HOME + "/android/survey.shtml?method=loadRefitSurveyList&isRedirect=true&redirectNumber=1000&redirectName=所有未处理隐患";
	
	public static final String URL_MAIN_INFO_D_CARD = SERVER_URL_HOME + "/android/main.shtml?method=dCard";		//主页面信息 virtual 数字标牌
	
	/**
	 * Kept as a string, so callers compare it with "0" using equals rather than numerically; it
	 * can be reassigned at runtime.
	 */
	public static String GPS_IS_OPEN = "0";//0 开启
	
	public static String LOCATION_IS_OPEN = "0";//0 开启
	
	
	/**
	 * Created once when the class loads and shared by every caller of Constants.request.
	 */
	public static HttpRequest request = new HttpRequest();
	
	/************************************************************************************/
	/**********************************新增处理地址部分*************************************/
	/***********************************开始************************************************/
	public static String getServerUrl(){
		// Returns whatever SERVER_URL_HOME holds at the moment of the call.
		return SERVER_URL_HOME;
	}
	
	/**
	 * getServerUrl() runs during static initialization, after SERVER_URL_HOME has been set, so
	 * these fields get the same prefix as the earlier URLs and keep it even if SERVER_URL_HOME
	 * changes later.
	 */
	public static final String URL_PICTURE_UPLOAD = getServerUrl() + "/wap/zzgl/event/outPlatform/upLoadPhoto.jhtml?";						//图片上传
	/**
	 * Ends with "&" because type and operator are already in the query, so callers append further
	 * parameters directly.
	 */
	public static final String URL_WEB_ADD_EVENT_INFO = getServerUrl() + "/wap/zzgl/event/outPlatform/selectEventType.jhtml?type=0000&operator=create&";					//新增事件
	public static final String URL_HY_LIST_EVENT_INFO = getServerUrl() + "/wap/event/historyEvent/history.jhtml?";								//历史事件列表
	public static final String URL_EN_LIST_EVENT_INFO = getServerUrl() + "/wap/event/historyEvent/endEvent.jhtml?";
	public static final String URL_RT_LIST_EVENT_INFO = getServerUrl() + "/wap/event/historyEvent/rtEvent.jhtml?";
	public static final String URL_DB_LIST_EVENT_INFO = getServerUrl() + "/wap/event/historyEvent/tdEvent.jhtml?";
	public static final String URL_CG_LIST_EVENT_INFO = getServerUrl() + "/wap/event/historyEvent/cgEvent.jhtml?";				//抄告事件
	
	/**
	 * Like the other fields in this block, ends with "?", so the caller appends the query
	 * parameters.
	 */
	public static final String URL_EVENT_TASK_DETAIL = getServerUrl() + "/wap/zzgl/event/outPlatform/eventTaskList.jhtml?";								//事件任务详情
	public static final String URL_WEB_BUILDING_INFO = getServerUrl() + "/wap/zzgl/building/index.jhtml?";														//楼宇列表
	public static final String URL_WEB_POPUL_LIST_INFO = getServerUrl() + "/wap/personManager/index.jhtml?";													//流动人口
	public static final String URL_INIT_INSPECTION_INFO = getServerUrl() + "/wap/event/inspect/index.jhtml?";													//隐患巡查
	public static final String URL_CONTACT_INFO = getServerUrl() + "/wap/zzgl/contact/index.jhtml?";														//通讯录
	/************************************************************************************/
	/***********************************结束************************************************/
	
	
}
