/*
 * Edits an unsent routine report. initComponent reads the Document from the intent and seeds the
 * recipient ids from its flow instance. It then wires the submit button, the add button, the level
 * picker and the two selection dialogs, and lets LxbgBo fill the form from the document. The
 * content field and a full-screen editor swap visibility within one layout and share a single text
 * value through a TextWatcher. Both commit buttons run checkForm before updateLxbg receives the
 * document, a commit type and the current person and group ids.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.LxbgBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.SelectGroupDialog.OnSelectGroupListener;
import cn.welravia.sqxxh.zz.SelectUserDialog.OnSelectPersonListener;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改未发送的例行报告。与新增共用 lxbg 布局，编辑中的公文保存在 doc。
 */
public class LxbgUpdateActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {

	private InputField xxfb_content;

	private LxbgBo lxbgBo;

	private ExtHeaderView header;

	private SelectOne docLevel;

	private Button addBtn;

	private OutputLable userNamesText;

	private SelectUserDialog dialog;

	private OutputLable groupNamesText;

	private SelectGroupDialog gDialog;

	/**
	 * These ids, and selectPersonIds below, go to updateLxbg unchanged; only a dialog choice
	 * replaces them.
	 */
	private String selectGroupIds;

	private String selectPersonIds;

	private FrameLayout subjectLayout;

	private FrameLayout mainLayout;

	private ExtEditTextView textView;

	private Button subjectBtn;

	/**
	 * The report being edited, passed as it is to both initLxbg and updateLxbg.
	 */
	private Document doc;

	@Override
	public int getContentView() {
		return R.layout.lxbg;
	}

	@Override
	public void initComponent() {
		// The intent must carry a Document under "entity" (GwlzListAdapter, GwlzOperaActivity).
		// The recipient ids start from its flow instance, so submitting without reopening the
		// dialogs keeps the original recipients.
		doc = (Document) getIntent().getExtras().getSerializable("entity");
		selectPersonIds = doc.getFlowIns().getStaffIds();
		selectGroupIds = doc.getFlowIns().getGroupIds();
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改例行报告");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("提交", this);

		docLevel = (SelectOne) findViewById(R.id.docLevel);
		// The choices come from the shared DataMgr level dictionary and are set before lxbgBo is
		// created and initialised further down.
		docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		// mainLayout holds the form and subjectLayout the full-screen editor; the content click
		// and subjectBtn switch which one is visible.
		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) findViewById(R.id.subjectLayout);
		subjectBtn = (Button) findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) findViewById(R.id.subjectEdit);

		xxfb_content = (InputField) findViewById(R.id.xxfb_content);
		// Tapping the content field opens the full-screen editor with the stored value rendered as
		// HTML.
		xxfb_content.registOnClick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mainLayout.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.VISIBLE);
				// Markup in the stored value is rendered through Html.fromHtml, but what goes back
				// to the field is the editor's plain toString text.
				textView.setText(Html.fromHtml(xxfb_content.getValue()));
				textView.requestFocus();

				// The keyboard toggle runs 100 ms later on the Timer's own thread, after the
				// visibility change and requestFocus above, not right away.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					public void run() {
						InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// toggleSoftInput flips the keyboard state: it shows the keyboard when
						// hidden and hides it when shown.
						inputManager.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}
		});
		// Every edit is mirrored into the content field at once, so the field already holds the
		// text before subjectBtn copies it again.
		textView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				xxfb_content.setValue(textView.getText().toString());
			}
		});

		// initLxbg runs only after every view and the level choices above are in place.
		lxbgBo = new LxbgBo(this);
		lxbgBo.initLxbg(doc);

		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and the same instance is shown on later
				// taps.
				if (dialog == null) {
					dialog = new SelectUserDialog(LxbgUpdateActivity.this,
							new OnSelectPersonListener() {

								@Override
								public void onSelect(String personNames,
										String staffIds) {
									// A choice replaces both the shown names and the ids sent on
									// submit, so the ids seeded from doc are dropped.
									userNamesText.setValue(personNames);
									selectPersonIds = staffIds;
								}
							});
				}
				dialog.show();
			}
		});

		groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);
		groupNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(LxbgUpdateActivity.this,
							new OnSelectGroupListener() {

								@Override
								public void onSelect(String groupNames,
										String groupIds) {
									// As with persons: the shown names and the ids sent on submit
									// change together.
									groupNamesText.setValue(groupNames);
									selectGroupIds = groupIds;
								}
							});
				}
				gDialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same commit types as the compose screen: the header button sends "2" and addBtn "1".
		case R.id.btn2:
			// checkForm gates both commits; when it returns false nothing is sent.
			if (lxbgBo.checkForm()) {
				lxbgBo.updateLxbg(doc, "2", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.addBtn:
			if (lxbgBo.checkForm()) {
				lxbgBo.updateLxbg(doc, "1", selectPersonIds, selectGroupIds);
			}
			break;
		// Leaves the editor and copies its text into the content field.
		case R.id.subjectBtn:
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			xxfb_content.setValue(textView.getText().toString());
			break;
		default:
			break;
		}
	}

}
