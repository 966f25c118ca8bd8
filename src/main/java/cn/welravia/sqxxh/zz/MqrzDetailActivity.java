/*
 * Fills the inherited BaseGwlzActivity fields for a 民情日志 document. Sender and routing data come
 * from doc.getFlowIns(), and the entry's own content comes from doc.getRelaDocBean(). getDocTypeId
 * returns the fixed type id "2", and onClick defers wholly to the base class.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;

/**
 * 
 * 描述：民情日志详细内容
 * 
 */
public class MqrzDetailActivity extends BaseGwlzActivity {

	@Override
	public void initData() {
		header.setTitle("民情日志");
		partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
		sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
		docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
		docTypeName.setValue(doc.getFlowIns().getDocTypeName());

		doc_title.setValue(doc.getRelaDocBean().getDoc_title());
		gridName.setValue(doc.getRelaDocBean().getGridName());
		appoint.setValue(doc.getRelaDocBean().getAppoint());
		// The field named anaTimeStr receives the entry's log time.
		anaTimeStr.setValue(doc.getRelaDocBean().getLogTimeStr());
		relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
		matterReason.setValue(doc.getRelaDocBean().getMatterReason());
		submit.setValue(doc.getRelaDocBean().getCommitSituation());

		doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());
		todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());
	}

	@Override
	public String getDocTypeId() {
		return "2";
	}

	@Override
	public void onClick(View view) {
		// Every click is handled by BaseGwlzActivity; nothing is added here.
		super.onClick(view);

	}

	@Override
	public int getContentView() {
		return R.layout.mqrz_detail;
	}

}
