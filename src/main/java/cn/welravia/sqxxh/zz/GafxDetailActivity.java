/*
 * Shows a case analysis document read-only. initData copies fields from the inherited doc's flow
 * instance and its related document bean into labels supplied by BaseGwlzActivity, plus an
 * analysis-time label that this class looks up itself. getDocTypeId is overridden to return "4".
 */
package cn.welravia.sqxxh.zz;

import cn.welravia.foundation.widget.OutputLable;

public class GafxDetailActivity extends BaseGwlzActivity {
	private OutputLable anaTimeStr;

	@Override
	public int getContentView() {
		return R.layout.gafx_detail;
	}

	@Override
	public void initData() {
        header.setTitle("个案分析");
        
        // Every value below is read through doc.getFlowIns() or doc.getRelaDocBean(), so both must
        // be non-null when initData runs.
        partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
        sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
   		docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
        docTypeName.setValue(doc.getFlowIns().getDocTypeName());

   		doc_title.setValue(doc.getRelaDocBean().getDoc_title());
   		gridName.setValue(doc.getRelaDocBean().getGridName());
   		appoint.setValue(doc.getRelaDocBean().getAppoint());
   		relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
   		matterReason.setValue(doc.getRelaDocBean().getMatterReason());
   		currentState.setValue(doc.getRelaDocBean().getCurState());
   		nextDealOpinion.setValue(doc.getRelaDocBean().getNextDealOpinion());

   		doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());
   		todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());
   		
   		// anaTimeStr is declared here rather than inherited, so it is found in the gafx_detail
   		// layout before being filled.
   		anaTimeStr = (OutputLable) findViewById(R.id.anaTimeStr);
   		anaTimeStr.setValue(doc.getRelaDocBean().getAnaTimeStr());
	}

	@Override
	public String getDocTypeId() {
		return "4";
	}
}
