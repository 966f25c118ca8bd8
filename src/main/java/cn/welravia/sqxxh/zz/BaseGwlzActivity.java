/*
 * Shows one circulated document and lets the user reply to it, forward it or open more operations
 * on it. initComponent reads the document and user info from the intent extras, binds the views
 * and uses the flow state label to decide which controls appear. It then asks BaseGwlzBo for the
 * full detail, and the callback replaces the field doc and calls the subclass's initData.
 * Subclasses supply initData and getDocTypeId, and the click handlers later read isSended, isEdit
 * and the chosen person and group ids.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.BaseGwlzBo;
import cn.welravia.sqxxh.bo.SelectContactBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public abstract class BaseGwlzActivity extends BaseActivity implements
		OnBtnClickListener, android.view.View.OnClickListener {
	protected OutputLable partyName;
	protected OutputLable sendStaffName;
	protected OutputLable docLevel;
	protected OutputLable docTypeName;
	protected OutputLable doc_title;
	protected OutputLable content;
	protected OutputLable gridName;
	protected OutputLable appoint;
	protected OutputLable anaTimeStr;
	protected OutputLable relaPerson;
	protected OutputLable matterReason;
	protected OutputLable submit;
	protected OutputLable currentState;
	protected OutputLable nextDealOpinion;
	protected ExtHeaderView header;
	protected Button replyBtn;
	protected EditText replyEdit;

	protected Document doc;
	protected Document.UserInfo userInfo;
	protected OutputLable doneStaffNameList;
	protected OutputLable todoStaffNameList;
	protected OutputLable oaDocTransLogList;

	/**
	 * Starts true and is cleared only when the state label matches index 2 of Constant.GWLZ_STATE;
	 * when false the reply area is hidden, and the flag is passed on to GwlzOperaActivity.
	 */
	protected boolean isSended = true;

	private boolean isEdit = false;

	private LinearLayout replyLayout;
	private InputField replayContent;

	protected BaseGwlzBo baseGwlzBo;

	private OutputLable userNamesText;
	private OutputLable groupNamesText;

	private Button addBtn;

	private SelectUserDialog dialog;
	private SelectGroupDialog gDialog;
	private SelectContactBo bo;

	/**
	 * Ids returned by the person and group dialogs; they stay null until a selection is made and
	 * are passed as they are to submitGw and to GwlzOperaActivity.
	 */
	private String selectPersonIds;
	private String selectGroupIds;

	@Override
	public void initComponent() {
		// The caller must put a Document under "entity" whose flow instance is present, because
		// its state label is read right away, and a Document.UserInfo under "userInfo".
		doc = (Document) getIntent().getExtras().getSerializable("entity");
		userInfo = (Document.UserInfo) getIntent().getExtras().getSerializable(
				"userInfo");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);

		// Index 2 of the state table turns off isSended and turns on isEdit, which also hides the
		// reply area further down.
		if (Constant.GWLZ_STATE[2].equals(doc.getFlowIns().getStateLabel())) {
			isSended = false;
			isEdit = true;
		}

		replyEdit = (EditText) this.findViewById(R.id.replyEdit);
		replyEdit.setOnClickListener(this);
		replyBtn = (Button) this.findViewById(R.id.replyBtn);
		replyBtn.setOnClickListener(this);

		partyName = (OutputLable) findViewById(R.id.partyName);
		sendStaffName = (OutputLable) findViewById(R.id.sendStaffName);
		docLevel = (OutputLable) findViewById(R.id.docLevel);
		docTypeName = (OutputLable) findViewById(R.id.docTypeName);

		doc_title = (OutputLable) findViewById(R.id.doc_title);
		gridName = (OutputLable) findViewById(R.id.gridName);
		appoint = (OutputLable) findViewById(R.id.appoint);
		anaTimeStr = (OutputLable) findViewById(R.id.anaTimeStr);
		relaPerson = (OutputLable) findViewById(R.id.relaPerson);
		matterReason = (OutputLable) findViewById(R.id.matterReason);
		submit = (OutputLable) findViewById(R.id.submit);
		currentState = (OutputLable) findViewById(R.id.currentState);
		nextDealOpinion = (OutputLable) findViewById(R.id.nextDealOpinion);
		content = (OutputLable) findViewById(R.id.content);

		replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
		replayContent = (InputField) findViewById(R.id.replayContent);
		// The reply field is preset with a default text, so submitGw and the extras for
		// GwlzOperaActivity get that text if the user never edits it; the field stays hidden
		// unless the state check below shows it.
		replayContent.setValue("已阅！");
		replayContent.setVisibility(View.GONE);

		doneStaffNameList = (OutputLable) findViewById(R.id.doneStaffNameList);
		todoStaffNameList = (OutputLable) findViewById(R.id.todoStaffNameList);
		bo = new SelectContactBo(BaseGwlzActivity.this);
		addBtn = (Button) this.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bo.submitGw(doc, getDocTypeId(), null, selectGroupIds,
						selectPersonIds, replayContent.getValue());
			}
		});
		addBtn.setVisibility(View.GONE);
		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built on the first click and reused after that; its listener
				// writes the chosen names to the label and keeps the ids for submitGw and the
				// extras.
				if (dialog == null) {
					dialog = new SelectUserDialog(BaseGwlzActivity.this,
							new SelectUserDialog.OnSelectPersonListener() {

								@Override
								public void onSelect(String names, String ids) {
									userNamesText.setValue(names);
									selectPersonIds = ids;
								}
							});
				}

				dialog.show();
			}
		});
		groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);
		groupNamesText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(BaseGwlzActivity.this,
							new SelectGroupDialog.OnSelectGroupListener() {

								@Override
								public void onSelect(String names, String ids) {
									groupNamesText.setValue(names);
									selectGroupIds = ids;

								}
							});
				}

				gDialog.show();
			}
		});
		userNamesText.setVisibility(View.GONE);
		groupNamesText.setVisibility(View.GONE);

		if (!isSended) {
			replyLayout.setVisibility(View.GONE);
		}

		// 0 已发未读 1已发未办 2待发 3已办
		if (Constant.GWLZ_STATE[1].equals(doc.getFlowIns().getStateLabel())
				|| Constant.GWLZ_STATE[3].equals(doc.getFlowIns().getStateLabel())) {
			// For states at index 1 or 3 the reply text, both pickers and the forward button
			// become visible; in every other state they stay hidden as set above.
			replayContent.setVisibility(View.VISIBLE);
			userNamesText.setVisibility(View.VISIBLE);
			groupNamesText.setVisibility(View.VISIBLE);
			addBtn.setVisibility(View.VISIBLE);
		}

		// The detail request comes last so that all views are bound before initData runs; later
		// clicks and extras then use the detailed Document.
		baseGwlzBo = new BaseGwlzBo(this);
		baseGwlzBo.getDetailDocument(doc, new BaseGwlzBo.GwlzCallBack() {

			@Override
			public void callBack(Document mdoc) {
				doc = mdoc;
				initData();
			}
		});

	}

	/**
	 * Runs from the detail callback after doc has been replaced, so implementations should read
	 * the field doc.
	 */
	public abstract void initData();

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Packs the document, type id, both flags, user info, current selections and reply text
		// into the extras and opens GwlzOperaActivity; the selections may still be null here.
		if (id == R.id.btn2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", doc);
			bundle.putString("docTypeId", getDocTypeId());
			bundle.putBoolean("isSended", isSended);
			bundle.putBoolean("isEdit", isEdit);
			bundle.putSerializable("userInfo", userInfo);
			bundle.putString("selectPersonIds", selectPersonIds);
			bundle.putString("selectGroupIds", selectGroupIds);
			bundle.putString("replayContent", replayContent.getValue());
			intent.putExtras(bundle);
			intent.setClass(BaseGwlzActivity.this, GwlzOperaActivity.class);
			startActivity(intent);
		} else if (id == R.id.replyBtn) {
			// Only exactly empty text is refused with a toast; any other text is sent together
			// with the ids taken from the current doc's flow instance.
			if ("".equals(replyEdit.getText().toString())) {
				// 请输入回复内容
				TipUtils.showToast(this, "请输入回复内容");
			} else {
				baseGwlzBo.reply(replyEdit.getText().toString(), doc
						.getFlowIns().getInsFlowId(), doc.getFlowIns()
						.getInputGroupId(), doc.getFlowIns()
						.getParentInsFlowKeyId());
			}
		}
	}

	public abstract String getDocTypeId();
}
