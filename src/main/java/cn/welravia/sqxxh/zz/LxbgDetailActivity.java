/*
 * Fills the read-only routine report screen: initData copies the title and body from the related
 * document, and the sender, level, type and done and to-do staff lists from the flow instance,
 * into fields the base class provides.
 */
package cn.welravia.sqxxh.zz;

/**
 * 例行报告详细内容（只读），回复与转发由 BaseGwlzActivity 提供。
 */
public class LxbgDetailActivity extends BaseGwlzActivity {

	@Override
	public int getContentView() {
		return R.layout.lxbg_detail;
	}

	@Override
	public void initData() {
		header.setTitle("例行报告");
		doc_title.setValue(doc.getRelaDocBean().getDoc_title());
		partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
		sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
		docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
		docTypeName.setValue(doc.getFlowIns().getDocTypeName());
		content.setValue(doc.getRelaDocBean().getContent());
		doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());
		todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());
	}

	@Override
	public String getDocTypeId() {
		// The document type id this screen hands to the base class.
		return "3";
	}

}
