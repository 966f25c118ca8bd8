package cn.welravia.sqxxh.zz;

public class XxfbDetailActivity extends BaseGwlzActivity {

	@Override
	public int getContentView() {
		return R.layout.xxfb_detail;
	}

	@Override
	public void initData() {
		this.header.setTitle("信息发布");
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
		// Reports this screen's document type to the base class as the fixed string "1".
		return "1";
	}

}
