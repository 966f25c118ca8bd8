/*
 * Holds one Document under documents, reached only through its getter and setter.
 */
package cn.welravia.sqxxh.resp;

public class GwlzDetailResp extends BaseResponse {
    private Document documents;

    public Document getDocuments() {
        return documents;
    }

    public void setDocuments(Document documents) {
        this.documents = documents;
    }
}
