/*
 * Requests the task details of one event on a background thread and hands the raw reply text to
 * the caller. threadStart stores the event, user, token, position and organisation values and
 * starts the thread; run posts them through the shared request to URL_EVENT_TASK_DETAIL. Results
 * go out under the CALLBACK_TYPE_SUCCESS or CALLBACK_TYPE_FAIL strings instead of a class name and
 * status code.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.sqxxh.ServiceUrlConfig;

public class GetEventTaskListAction extends BaseRunableAction {
	
	/**
	 * Both type strings are the class name plus a suffix, so a callback receiver can tell this
	 * action's results apart from other actions'.
	 */
	public static String CALLBACK_TYPE_SUCCESS = GetEventTaskListAction.class
			.getName() + "_success";
	public static String CALLBACK_TYPE_FAIL = GetEventTaskListAction.class
			.getName() + "_fail";
	private String eventId;
	private String userName;
	private String passWord;
	private String tokenKey;
	private String positionId;
	private String orgCode;

	public GetEventTaskListAction(ICallBack iCallBack) {
		super(iCallBack);
	}

	/**
	 * <p>
	 * 开启线程
	 * </p>
	 * 
	 * @param eventId
	 *            事件id
	 * @param userName
	 *            用户姓名
	 * @param passWord
	 *            用户密码
	 * @param tokenKey
	 *            令牌值
	 * @param positionId
	 *            职位id
	 * @param orgCode
	 *            机构编码
	 */
	public void threadStart(String eventId, String userName, String passWord,
			String tokenKey, String positionId, String orgCode) {
		this.eventId = eventId;
		this.userName = userName;
		this.passWord = passWord;
		this.tokenKey = tokenKey;
		this.positionId = positionId;
		this.orgCode = orgCode;
		super.startThread();
	}

	@Override
	public void run() {
		String sResult = null;
		try {
			HttpRequest request = ServiceUrlConfig.request;
			// The lock keeps other actions from changing the shared request's parameters until
			// this post is sent.
			synchronized (request) {
				request.clearParameter();
				request.addParameter("username", userName);
				request.addParameter("eventId", eventId);
				request.addParameter("orgCode", orgCode);
				request.addParameter("positionId", positionId);
				request.addParameter("tokenKey", tokenKey);
				sResult = request.exePost(ServiceUrlConfig.URL_EVENT_TASK_DETAIL);
			}
			// The reply is passed on unparsed, so any body returned without an exception is
			// reported as success.
			callBack(CALLBACK_TYPE_SUCCESS, sResult);
		} catch (Exception e) {
			LogEx.MsgException(this, e);
			callBack(CALLBACK_TYPE_FAIL);
		}
	}

}
