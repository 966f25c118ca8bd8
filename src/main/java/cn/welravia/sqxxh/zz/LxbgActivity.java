/*
 * Form screen for a routine report. initComponent wires the header buttons, the document-level
 * choices from DataMgr, a full-screen editor that swaps places with the main form and mirrors its
 * text into xxfb_content, and two lazily built dialogs that set the person and group ids. onClick
 * handles back with an unsaved-input prompt, the two submit paths and the return from the editor.
 */
package cn.welravia.sqxxh.zz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.LxbgBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.SelectGroupDialog.OnSelectGroupListener;
import cn.welravia.sqxxh.zz.SelectUserDialog.OnSelectPersonListener;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 新增例行报告。头部“提交”按钮以 commitType "2" 提交，addBtn 以 "1" 保存，都要先通过 checkForm。
 */
public class LxbgActivity extends BaseActivity implements OnBtnClickListener,
		OnClickListener {

	private InputField xxfb_content;

	/**
	 * Created in initComponent; onClick relies on it for saveCheck, checkForm and addLxbg.
	 */
	private LxbgBo lxbgBo;

	private ExtHeaderView header;

	private SelectOne docLevel;

	private Button addBtn;

	/**
	 * Shows the person names chosen in the dialog, and tapping it opens that dialog.
	 */
	private OutputLable userNamesText;

	private SelectUserDialog dialog;

	/**
	 * Shows the chosen group names, and tapping it opens the group dialog.
	 */
	private OutputLable groupNamesText;

	private SelectGroupDialog gDialog;

	/**
	 * Stays null until a group is picked in the dialog. It is passed to addLxbg as it is.
	 */
	private String selectGroupIds;

	/**
	 * Stays null until a person is picked in the dialog. It is passed to addLxbg as it is.
	 */
	private String selectPersonIds;

	/**
	 * Only one of mainLayout and subjectLayout is visible at a time; the content field and
	 * subjectBtn switch between them.
	 */
	private FrameLayout subjectLayout;

	private FrameLayout mainLayout;

	/**
	 * Full-screen editor; while it is open, its text is the source of the report content.
	 */
	private ExtEditTextView textView;

	private Button subjectBtn;

	@Override
	public int getContentView() {
		return R.layout.lxbg;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("例行报告");
		header.setBtn2Visible(View.VISIBLE);
		// Header button 2 reaches onClick with id btn2, the commit path.
		header.registBtn2("提交", this);
		// With the "lxbg" type the back button comes to onClick, which asks before dropping input.
		header.setType("lxbg");

		docLevel = (SelectOne) findViewById(R.id.docLevel);
		// The document-level options come from the shared DataMgr instance.
		docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) findViewById(R.id.subjectLayout);
		subjectBtn = (Button) findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) findViewById(R.id.subjectEdit);

		xxfb_content = (InputField) findViewById(R.id.xxfb_content);
		// Tapping the content field opens the full-screen editor with the text typed so far.
		xxfb_content.registOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainLayout.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.VISIBLE);
				textView.setText(xxfb_content.getValue());
				// The editor takes focus first, so the keyboard shown below goes to it.
				textView.requestFocus();
				// A 100 ms delay lets the focus request settle before the soft keyboard is
				// toggled.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					public void run() {
						InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Runs on the Timer thread; toggleSoftInput flips the keyboard state, so
						// it brings up a hidden keyboard.
						inputManager.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}
		});
		// Copies the editor text into the form field on every edit.
		textView.addTextChangedListener(new TextWatcher() {

			// Only afterTextChanged does any work; the other two callbacks are required by
			// TextWatcher.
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

		lxbgBo = new LxbgBo(this);

		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built on the first tap and reused. Each selection replaces the shown names and
				// the ids.
				if (dialog == null) {
					dialog = new SelectUserDialog(LxbgActivity.this,
							new OnSelectPersonListener() {

								@Override
								public void onSelect(String personNames,
										String staffIds) {
									userNamesText.setValue(personNames);
									// A later selection overwrites both values, so the ids always
									// match the names shown.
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
					gDialog = new SelectGroupDialog(LxbgActivity.this,
							new OnSelectGroupListener() {

								@Override
								public void onSelect(String groupNames,
										String groupIds) {
									groupNamesText.setValue(groupNames);
									// Names and ids are replaced together, so the label and
									// selectGroupIds stay in step.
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
		// If saveCheck reports unsaved input, the user must confirm before the screen closes.
		case R.id.btn1:// 返回
			if (lxbgBo.saveCheck()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("你还未保存当前操作");
				builder.setMessage("确定不保存吗？");
				// Confirming drops the input by finishing the screen.
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
				// Cancel only closes the prompt and keeps the form.
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				// With nothing unsaved, the screen closes at once.
				finish();
			}
			break;
		case R.id.btn2:// 提交
			if (lxbgBo.checkForm()) {
				// The same checkForm gate as the save path; only the commit type differs.
				lxbgBo.addLxbg("2", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.addBtn:
			if (lxbgBo.checkForm()) {
				// Save path: commit type "1" with the same person and group ids.
				lxbgBo.addLxbg("1", selectPersonIds, selectGroupIds);
			}
			break;
		// Returns from the full-screen editor to the form with the final text.
		case R.id.subjectBtn:
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			xxfb_content.setValue(textView.getText().toString());
			break;
		// Clicks on any other view are ignored.
		default:
			break;
		}
	}

}
