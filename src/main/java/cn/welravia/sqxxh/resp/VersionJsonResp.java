/*
 * Carries a version-check reply on top of BaseResponse: version name, an update-needed value,
 * download URL, file size, description and update type.
 */
package cn.welravia.sqxxh.resp;

import java.io.Serializable;

public class VersionJsonResp extends BaseResponse implements Serializable {

	/**
	 * Fixes the serialization version number instead of relying on the computed default.
	 */
	private static final long serialVersionUID = 1L;
	private String version_name;
	/**
	 * Kept as a String like file_size below, so turning it into a yes/no flag or a number, and
	 * deciding what an unexpected value means, falls to the caller.
	 */
	private String needupdate;
	private String download_url;
	private String file_size;
	private String update_desc;
	private String update_type;
	public String getVersion_name() {
		return version_name;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
	public String getNeedupdate() {
		return needupdate;
	}
	public void setNeedupdate(String needupdate) {
		this.needupdate = needupdate;
	}
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public String getFile_size() {
		return file_size;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public String getUpdate_desc() {
		return update_desc;
	}
	public void setUpdate_desc(String update_desc) {
		this.update_desc = update_desc;
	}
	public String getUpdate_type() {
		return update_type;
	}
	public void setUpdate_type(String update_type) {
		this.update_type = update_type;
	}
	
	
}
