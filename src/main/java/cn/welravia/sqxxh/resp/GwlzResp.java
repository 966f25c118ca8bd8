/*
 * Pairs the current user's info, typed as Document's nested UserInfo, with the document list of
 * one reply; both stay null until their setters run.
 */
package cn.welravia.sqxxh.resp;

import java.util.List;

/**
 * Document-list reply: current user info and documents.
 */
public class GwlzResp extends BaseResponse {

	private Document.UserInfo userInfo;
	private List<Document> documents;

	public Document.UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(Document.UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<Document> getDocuments() {
		return documents;
	}

	public void setDocuments(List<Document> documents) {
		this.documents = documents;
	}
}
