/*
 * Saves captured JPEG bytes to a timestamped file on external storage on a background thread and
 * reports the outcome through the callback. If storage is not mounted, it reports the storage
 * state and writes nothing. Otherwise it records the context, bytes and file name, then
 * startThread leads to run, which writes the file and reports success with the path or failure.
 * getPictureFullName and deletePicture both use the name set by the last savePicture.
 */
package cn.welravia.sqxxh.gridinfo.camera;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.LogEx;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 定义一个图片拍摄成功之后，取得图片并保存到系统中<br>
 * 
 */
public class PictureSaveAction extends BaseRunableAction {

	public static final String CALLBACK_TYPE_NO_EXTERNAL_STORE = "picturesaveaction.no_external_store";
	private Context context;
	private byte[] bytes;
	private String fileName;
	public static final String CALLBACK_TYPE_FAIL = "picturesaveaction.fail";
	public static final String CALLBACK_TYPE_SUCCESS = "picturesaveaction.success";
	private static final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
	
	/**
	 * 保存拍摄之后的图片<br>
	 * 在调用这个对象之前必须必须设置好这个对象关联的处理action和它的callBack处理类<br>
	 * 
	 * @param context
	 *            当前上下文
	 * @param bytes
	 *            要保存的图片的二进制数据
	 */
	public void savePicture(Context context, byte[] bytes) {
		String sdStats = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdStats)) {
			callBack(CALLBACK_TYPE_NO_EXTERNAL_STORE,sdStats);
			Toast.makeText(context, "有发现SD卡：", Toast.LENGTH_SHORT).show();
		} else {
			this.context = context;
			this.bytes = bytes;
			String sPath=new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/bxetong_pics/").toString();
			File filePath =new File(sPath);
			if(!filePath.exists())
				filePath.mkdirs();
			Calendar c = Calendar.getInstance();
			Date date = c.getTime();
			fileName = new StringBuilder(sPath).append(sf.format(date)).toString();
			// The name has the form yyyyMMdd_HHmmss_N.JPG with N from 0 to 999 and no zero
			// padding; a random value of 0.0423 gives the suffix _42.JPG. The suffix separates
			// pictures taken within the same second.
			fileName=new StringBuilder(fileName).append("_").append(String.valueOf((int)(Math.random()*1000))).append(".JPG").toString();
			startThread();
		}
	}

	public PictureSaveAction(ICallBack iCall) {
		super(iCall);
	}
	/**
	 * 删除刚刚拍摄的图片
	 */
	public void deletePicture(){
		File file=new File(fileName);
		if(file.exists()){
			file.delete();
		}
	}
	
	public String getPictureFullName(){
		return fileName;
	}
	@Override
	public void run() {
		try {
			LogEx.Msg(this.getClass().getCanonicalName(), fileName);
			File newFile = new File(this.fileName);
			// If the file already exists, createNewFile leaves it and the stream below overwrites
			// it.
			newFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(newFile);
			try {
				fos.write(bytes);
			} finally {
				fos.close();
			}
			// Success carries the full path, but failure reports only its type, for any exception
			// while creating or writing.
			callBack(CALLBACK_TYPE_SUCCESS,fileName);
		} catch (Exception e) {
			callBack(CALLBACK_TYPE_FAIL);
		}
	}
}
