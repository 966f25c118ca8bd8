/*
 * Edits an existing 民情日志 Document received under the "entity" extra and resubmits it through
 * MqrzBo.updateMqrz. The recipient ids start from the document's flow instance and are replaced
 * only when a selection dialog reports a choice. Tapping the subject field swaps the main form for
 * a full-screen editor, which mirrors its text back into the field on every change. addBtn and
 * btn2 both validate with checkForm and then send mode "1" or "2".
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.bo.MqrzBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.Timer;
import java.util.TimerTask;

public class MqrzUpdateActivity extends BaseActivity implements OnClickListener, OnBtnClickListener {

	private ExtHeaderView header;
	private Button addBtn;

	private MqrzBo mqrzBo;
	private Document doc;

	private String selectPersonIds;// 点击发送或保存时取值
	private String selectGroupIds;// 点击发送或保存时取值

	private OutputLable userNamesText;// 选择文本框
	private SelectUserDialog dialog;
	private OutputLable groupNamesText;// 选择文本框
	private SelectGroupDialog gDialog;

	private FrameLayout mainLayout;
	private Button subjectBtn;
	private InputField subjectField;
	private FrameLayout subjectLayout;
	private ExtEditTextView textView;

	@Override
	public int getContentView() {
		return R.layout.mqrz;
	}

	@Override
	public void initComponent() {

		// If the Intent carries no extras, getExtras() returns null and this line throws. The
		// "entity" value must be a Document.
		doc = (Document) this.getIntent().getExtras().getSerializable("entity");

		// Preloading the stored ids means that submitting without reopening either dialog keeps
		// the original recipients.
		selectPersonIds = doc.getFlowIns().getStaffIds();
		selectGroupIds = doc.getFlowIns().getGroupIds();

		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("修改民情日志");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("提交", this);

		addBtn = (Button) this.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		mqrzBo = new MqrzBo(this);
		// MqrzBo fills the form from doc before any listener on the form is attached.
		mqrzBo.initMqrzData(doc);

		subjectField = (InputField) this.findViewById(R.id.subject);
		// This listener uses mainLayout, subjectLayout and textView, which are assigned a few
		// lines later. That works because the click can only happen after initComponent has
		// returned.
		subjectField.registOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainLayout.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.VISIBLE);
				textView.setText(subjectField.getValue());
				textView.requestFocus();
				textView.setSelectAllOnFocus(true);
				textView.setSelected(true);
				// A new Timer runs each time, 100 ms later on the timer's thread, and toggles the
				// soft keyboard. If the keyboard is already showing, the toggle hides it.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) MqrzUpdateActivity.this.getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}
		});

		mainLayout = (FrameLayout) this.findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) this.findViewById(R.id.subjectLayout);

		subjectBtn = (Button) this.findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) this.findViewById(R.id.subjectEdit);
		// Each edit is copied into subjectField at once, so the copy made on subjectBtn writes the
		// same text again.
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				subjectField.setValue(textView.getText().toString());
			}
		});

		userNamesText = (OutputLable) this.findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user dialog is built on first use and reused. Its callback replaces both the
				// shown names and selectPersonIds.
				if (dialog == null) {
					dialog = new SelectUserDialog(MqrzUpdateActivity.this, new SelectUserDialog.OnSelectPersonListener() {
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

		groupNamesText = (OutputLable) this.findViewById(R.id.groupNamesText);
		groupNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(MqrzUpdateActivity.this, new SelectGroupDialog.OnSelectGroupListener() {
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

	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		// The two submit paths send the same document and ids. They differ only in the mode
		// string, "1" for addBtn and "2" for btn2.
		if (id == R.id.addBtn) {
			if (this.mqrzBo.checkForm()) {
				mqrzBo.updateMqrz(doc, "1", selectPersonIds, selectGroupIds);
			}
		} else if (id == R.id.subjectBtn) {
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			subjectField.setValue(textView.getText().toString());
		} else if (id == R.id.btn2) {
			if (this.mqrzBo.checkForm()) {
				mqrzBo.updateMqrz(doc, "2", selectPersonIds, selectGroupIds);
			}

		}

	}
}
