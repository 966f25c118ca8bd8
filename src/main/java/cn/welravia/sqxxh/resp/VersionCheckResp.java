/*
 * Models a version-check reply: a text result code and message plus a VersionInfo with the new
 * app's name, description, download URL and file size. The VersionInfo fields have getters only.
 */
package cn.welravia.sqxxh.resp;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.io.Serializable;

/**
 * Version check reply (resultcode "0" up to date, "1" update, "2" error).
 */
public class VersionCheckResp extends BaseResponse implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization treating instances as the same class
	 * version across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The three outcomes are strings; compare with equals, as no case for other values or null
	 * exists here.
	 */
	private String resultcode;
	private String msg;
	private VersionInfo result;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public VersionInfo getResult() {
		return result;
	}

	public void setResult(VersionInfo result) {
		this.result = result;
	}

	/**
	 * Available version: name, description, APK url and size.
	 */
	public static class VersionInfo extends BaseEntity {

		private static final long serialVersionUID = 1L;

		private String appName;
		private String description;
		private String publishUrl;
		/**
		 * fileSize is text; any size display or arithmetic needs the caller to parse it.
		 */
		private String fileSize;

		public String getAppName() {
			return appName;
		}

		public String getDescription() {
			return description;
		}

		public String getPublishUrl() {
			return publishUrl;
		}

		public String getFileSize() {
			return fileSize;
		}
	}
}
