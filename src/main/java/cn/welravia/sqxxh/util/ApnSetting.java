/*
 * Switches the device's preferred mobile APN to one fixed entry through the telephony carriers
 * content provider, and later switches it back. createAPNAndLink reads the current preferred row,
 * then reuses or inserts the fixed entry and makes it preferred. It saves the previous and new row
 * ids in app storage under the oldApnId and currentApnId keys. disconnectAPN reads oldApnId back
 * and makes that row preferred again, so it only has an effect after createAPNAndLink has stored
 * an id. The helper methods log a SQLException and return -1 or false instead of throwing it.
 */
package cn.welravia.sqxxh.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;

/**
 * VPN设置
 * 提供如下功能:
 * 1、创建一条APN记录并设置为连接APN
 * 2、还原到原先的APN连接
 */
public class ApnSetting {
	
	//APN表 URI
	public static final Uri APN_TALBE_URL = Uri.parse("content://telephony/carriers");
	//首选APN URI
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	/**
	 * These constants are the fixed values written into a newly inserted APN row, and
	 * findExistedAPNId matches on the name, user and password among them.
	 */
	public static final String APN_NAME = "综治e通VPDN";
	public static final String APN_ADDR = "#777";
	public static final String APN_USER = "user@vpdn.example";
	public static final String APN_PASSWORD = "APN_PASSWORD_PLACEHOLDER";
	public static final String APN_IMUMERIC = "46003";
	
	/**
	 * These two constants are key names for AAppContextUtil storage, not ids; the stored values
	 * are the APN row ids as strings.
	 */
	public static final String oldApnId = "oldApnId";
	public static final String currentApnId = "currentApnId";
	
	/**
	 * 创建APN并设置为连接APN
	 * @param context
	 * @return 返回当前连接APN ID
	 */
	public static int createAPNAndLink(Context  context){
		// An instance is needed because the query and update helpers are instance methods.
		ApnSetting as = new ApnSetting();
		int id = -1;
		//先获取现有连接信息
		ApnPo currentApnPo = as.getCurrentAPN(context);
		// getCurrentAPN never returns null, but when no preferred row exists its name is null, so
		// this check is what detects "no current APN".
		if (currentApnPo != null 
				&& currentApnPo.getApnName() != null 
				&& !currentApnPo.getApnName().equals("")) {
			
			// When the fixed APN is already preferred, only currentApnId is refreshed and oldApnId
			// is left as stored before, so disconnectAPN still goes back to the earlier APN.
			if (currentApnPo.getApnName().equals(APN_NAME)) {
				id = currentApnPo.getApnId();
				//记录当前连接APN的id
				AppContextUtil.setValue(context, currentApnId, String.valueOf(currentApnPo.getApnId()));
				return id;
			}
			
			
			//先查找是否存在已有的APN
			id = as.findExistedAPNId(context, APN_NAME, APN_USER, APN_PASSWORD);
			// An existing row with the same name, user and password is reused so repeated calls do
			// not add duplicates; oldApnId is saved before switching so the original can be
			// restored.
			if (id == -1) {
				//insert APN
				id = as.insertAPN(context);
			}
			
			//记录原先连接APN的id
			AppContextUtil.setValue(context, oldApnId, String.valueOf(currentApnPo.getApnId()));
			//set current APN
			as.setDefaultAPN(context, id);
			//记录当前连接APN的id
			AppContextUtil.setValue(context, currentApnId, String.valueOf(id));
		}else{
			//当前APN为空的情况
			//insert APN
			id = as.insertAPN(context);
			//set current APN
			as.setDefaultAPN(context, id);
			//记录当前连接APN的id
			AppContextUtil.setValue(context, currentApnId, String.valueOf(id));
		}
		
		// Returns the id now set as preferred, or -1 when lookup and insert both failed.
		return id;
	}
	
	/**
	 * 还原到创建APN前的连接APN
	 * @param context
	 */
	public static void disconnectAPN(Context context){
		ApnSetting as = new ApnSetting();
		
		//set old APN
		String oId = AppContextUtil.getValue(context, oldApnId);
		// Skips the restore when nothing was stored, when the stored value is empty, or when it is
		// "-1" from a failed insert.
		if (oId != null && !oId.equals("") && !oId.equals("-1")) {
			as.setDefaultAPN(context, Integer.valueOf(oId));
		}
	}
	
	/**
	  * 插入新的APN记录
	  * @param context
	  * @return 新记录的APN id (-1:失败)
	  */
	 public int insertAPN(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", APN_NAME);
		values.put("apn", APN_ADDR);
		values.put("type", "default");
		values.put("numeric", APN_IMUMERIC);
		// The numeric code is split into its first three characters and the rest, e.g. "46003"
		// gives mcc "460" and mnc "03".
		values.put("mcc", APN_IMUMERIC.substring(0, 3));
		values.put("mnc", APN_IMUMERIC.substring(3, APN_IMUMERIC.length()));
		values.put("user", APN_USER);
		values.put("password", APN_PASSWORD);
		
		// The proxy, port, MMS and server columns are set to empty strings rather than left out.
		values.put("proxy", "");
		values.put("port", "");
		values.put("mmsproxy", "");
		values.put("mmsport", "");
		values.put("server", "");
		values.put("mmsc", "");
		
		int id = -1;
		try {
			// The provider returns the new row's Uri, and getAPNId queries that Uri to read back
			// its _id.
			Uri resUri = resolver.insert(APN_TALBE_URL, values);
			id = getAPNId(context, resUri);
		} catch (SQLException e) {
			LogUtil.i("VPN操作异常：" +e.getMessage());
		}
		return id;
	}
	 
	 /**
	  * 获取APN id
	  * @param context
	  * @param resUri
	  * @return
	  */
	 private int getAPNId(Context context, Uri resUri){
		 Cursor c = null;
		 int id = -1;
		 ContentResolver resolver = context.getContentResolver();
		 
		 c = resolver.query(resUri, null, null, null, null);
		 // Reads _id only from the first row; an empty or null cursor leaves the result at -1.
		 if (c != null && c.getCount() != 0) {
			 int idindex = c.getColumnIndex("_id");
			 c.moveToFirst();		
			 id = c.getShort(idindex);
		 }
		 if (c != null) {
			c.close();
		 }
		 
		 return id;
	 }
	 
	 /**
	  * 设置默认APN
	  * @param context
	  * @param id
	  * @return
	  */
	 private boolean setDefaultAPN(Context context, int id) {
	        // Returns true only when, after the update, querying preferapn with _id equal to the
	        // given id yields a row, which checks that the switch took effect.
	        boolean res = false;
	        ContentResolver resolver = context.getContentResolver();
	        ContentValues cv = new ContentValues();
	        cv.put("apn_id", id);
	        try {
	            resolver.update(PREFERRED_APN_URI, cv, null, null);
	            Cursor c = resolver.query(PREFERRED_APN_URI, new String[] {
	                    "name", "apn"
	            }, "_id=" + id, null, null);
	            if (c != null && c.getCount() != 0) {
	                res = true;
	                c.close();
	            }
	        } catch (SQLException e) {
	        	LogUtil.i("VPN操作异常：" +e.getMessage());
	        }
	        return res;
	 }
	 
	 /**
	  * 获取当前正在使用的APN记录
	  * @param context
	  * @return
	  */
	 private ApnPo getCurrentAPN(Context context) {
		Cursor c = null;
		ContentResolver resolver = context.getContentResolver();
		// Returned even when no row is found, with apnId 0 and null name and address, so callers
		// test the name rather than null.
		ApnPo apnPo = new ApnPo();
		c = resolver.query(PREFERRED_APN_URI, new String[] {
		        "_id", "name", "apn"
		}, null, null, null);
		try{
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
				apnPo.setApnId(c.getInt(c.getColumnIndex("_id")));
				apnPo.setApnName(c.getString(c.getColumnIndex("name")));
				apnPo.setApnAddr(c.getString(c.getColumnIndex("apn")));
			}
		} catch (SQLException e) {
			LogUtil.i("VPN操作异常：" +e.getMessage());
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return apnPo;
	}
	 
	/**
	 * 从APN表中查询是否已有接入点
	 * @param context
	 * @param name
	 * 		APN名称
	 * @param user
	 * 		用户名
	 * @param password
	 * 		密码
	 * @return (-1:无未找到)
	 */
	private int findExistedAPNId(Context context, String name, String user, String password){
		// When several rows match, the first row the cursor returns is used.
		int id = -1;
		Cursor c = null;
		//查询apn表
		c = context.getContentResolver().query(APN_TALBE_URL, new String[] { "_id" },
		         "name=? and user=? and password=?", new String[] { name, user, password },  
		         null);
		try {
			if (c != null && c.getCount() != 0){
				c.moveToFirst();
				id = c.getInt(c.getColumnIndex("_id"));
			}
		} catch (SQLException e) {
			LogUtil.i("VPN操作异常：" +e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return id;
	 }
	
	/**
	 * 从APN表中删除接入点
	 * @param context
	 * @param apnName
	 * 		APN名称
	 * @return
	 */
	private boolean deleteAPN(Context context, String apnName){
		// Removes every row with the given name and reports failure only when a SQLException is
		// thrown.
		boolean isSuccess = true;
		try {
			context.getContentResolver().delete(APN_TALBE_URL, "name=?", new String[] { apnName });
		} catch (SQLException e) {
			LogUtil.i("VPN操作异常：" +e.getMessage());
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * APN实体
	 */
	public class ApnPo{
		private int apnId;
		private String apnName;
		private String apnAddr;
		private String apnUser;
		private String apnPassword;
		
		public int getApnId() {
			return apnId;
		}
		public void setApnId(int apnId) {
			this.apnId = apnId;
		}
		public String getApnName() {
			return apnName;
		}
		public void setApnName(String apnName) {
			this.apnName = apnName;
		}
		public String getApnAddr() {
			return apnAddr;
		}
		public void setApnAddr(String apnAddr) {
			this.apnAddr = apnAddr;
		}
		public String getApnUser() {
			return apnUser;
		}
		public void setApnUser(String apnUser) {
			this.apnUser = apnUser;
		}
		public String getApnPassword() {
			return apnPassword;
		}
		public void setApnPassword(String apnPassword) {
			this.apnPassword = apnPassword;
		}
	}
}
