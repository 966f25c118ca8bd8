/*
 * Uploads a list of image files one at a time on a background thread, then reports how many
 * succeeded, which files are left and the server paths of the uploaded ones. startUpload reads the
 * organisation code, position and token through AppContextUtil, builds the upload URL with them as
 * query values and starts the thread; run loops over the files through uploadFile. Each file gets
 * its own HttpRequest, kept in a field so cancleAction can abort the one in flight. After the loop
 * a success or fail callback follows, depending on whether any file failed, then a forced cancel
 * callback if the action was canceled.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import android.content.Context;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 图片上传
 * </p>
 */
public class PictureUpload extends BaseRunableAction {

	public static final String CALLBACK_TYPE_SUCCESS = PictureUpload.class
			.getName() + "_success";
	public static final String CALLBACK_TYPE_FAIL = PictureUpload.class
			.getName() + "_fail";
	public static final String CALLBACK_TYPE_CANCEL = PictureUpload.class
			.getName() + "_cancel";
	public final static String CALLBACK_TYPE_SUBMIT = PictureUpload.class
			.getName() + "_submit";
	public final static String CALLBACK_TYPE_SUBMIT_FAIL = PictureUpload.class
			.getName() + "_submit_fail";

	public static final int SUBMIT_OPER_TYPE = 1;
	public static final int UPLOAD_OPER_TYPE = 2;

	/**
	 * Replaced for each file by uploadFile and read by cancleAction, so a cancel reaches the
	 * upload in progress; null before the first upload.
	 */
	private HttpRequest request = null;
	
	private Context context;
	private ArrayList<File> listFile;
	private String orgCode;
	/**
	 * A one-element list reused for each upload, since exePostFiles takes a list.
	 */
	private ArrayList<File> simpleFile = new ArrayList<File>();

	private String loginId;
	private String positionId;
	private String url;
	private String passWord;
	private String tokenKey;
	/** 成功数量 */
	private int sucCount = 0;
	/** 失败数量 */
	private int failCount = 0;
	/** 未成功上传文件list */
	private ArrayList<File> listLeft = new ArrayList<File>();

	/** 操作类型 */
	private int operType;

	/** 服务器文件路径 */
	private List<String> serverFilePath = new ArrayList<String>();

	public PictureUpload(ICallBack iCallBack) {
		super(iCallBack);
	}
	
	/**
	 * <p>
	 * 开始上传
	 * </p>
	 * 
	 * @param context
	 * @param listFile
	 */
	public void startUpload(Context context, ArrayList<File> listFile) {
		this.orgCode = AppContextUtil.getValue(context, "orgcode");
		this.positionId = AppContextUtil.getValue(context, "positionId");
		this.tokenKey = AppContextUtil.getValue(context, "tokenKey");
		this.listFile = listFile;
		this.context = context;
		// The three values go both into this URL's query and, in uploadFile, into the request
		// parameters.
		this.url = ServiceUrlConfig.URL_PICTURE_UPLOAD+"orgCode="+this.orgCode+"&positionId="+this.positionId+"&tokenKey="+this.tokenKey;
		super.startThread();
	}

	@Override
	public void run() {
		uploadPics();
	}

	/**
	 * <p>
	 * 循环上传图片
	 * </p>
	 */
	private void uploadPics() {
		File file = null;
		// isCanceled is checked first and && short-circuits, so after a cancel the remaining files
		// are not sent but counted as failures and added to listLeft. With three files and a
		// cancel while the second fails: sucCount 1, failCount 2, listLeft holds files two and
		// three.
		for (int i = 0; i < listFile.size(); i++) {
			file = listFile.get(i);
			if (!isCanceled() && uploadFile(file)) {
				sucCount++;
			}
			else {
				failCount++;
				// 记录没上传的图片
				listLeft.add(file);
			}
		}

		// Exactly one of success or fail is sent. A canceled run does not deliver it (callBack drops
		// results once canceled); only the enforced cancel callback reaches the caller.
		if (failCount == 0) {
			// With three files all uploaded: sucCount 3, empty listLeft and three server paths.
			callBack(CALLBACK_TYPE_SUCCESS, sucCount, listLeft, serverFilePath);
		}
		else {
			callBack(CALLBACK_TYPE_FAIL, sucCount, listLeft, serverFilePath);
		}
		// Checked after the success or fail call, so the cancel callback comes last and carries
		// the same counts and lists.
		if (isCanceled()) {
			callBackEnforce(CALLBACK_TYPE_CANCEL, sucCount, listLeft,
					serverFilePath);
		}
	}

	@Override
	public void cancleAction() {
		// Aborts the request of the file being uploaded, then lets the base class mark the action
		// canceled, which the loop checks before the next file.
		if (request != null) {
			request.cancelRequest();
		}
		super.cancleAction();
	}

	/**
	 * Returns true only when the reply's flag is "succ"; the returned filePath is then appended to
	 * serverFilePath, so paths keep the order of successful uploads.
	 */
	private boolean uploadFile(File file) {
		boolean uploaded = false;
		simpleFile.clear();
		simpleFile.add(file);
		request = new HttpRequest();
		request.addParameter("orgCode", orgCode);
		request.addParameter("positionId", positionId);
		request.addParameter("tokenKey", tokenKey);
		try {
			// The token is written as "***" in the log.
			LogUtil.i(ServiceUrlConfig.URL_PICTURE_UPLOAD+"orgCode="+orgCode+"&positionId="+positionId+"&tokenKey=***");
			String fileUploadResult = request.exePostFiles(url, simpleFile);
			LogUtil.i("fileUploadResult=" + fileUploadResult);
			JSONObject json = new JSONObject(fileUploadResult);
			String flag = json.getString("flag");
			if (flag.equals("succ")) {
				String filePath = json.getString("filePath");
				serverFilePath.add(filePath);
				uploaded = true;
			}
		} catch (Exception e) {
			// Network and JSON errors are logged and the file counts as failed.
			LogEx.MsgException(this, e);
		}
		return uploaded;
	}

}
