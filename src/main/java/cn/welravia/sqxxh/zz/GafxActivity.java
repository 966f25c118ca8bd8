/*
 * Collects a new case analysis through a main form and a full-screen subject editor held in two
 * FrameLayouts, plus pickers for recipient people and groups. Text typed in the editor is mirrored
 * into the subject field. The picker callbacks keep the chosen ids in selectPersonIds and
 * selectGroupIds. The submit paths hand those ids, with a status string, to GafxBo.addGafx once
 * GafxBo.checkForm approves the form. GafxBo.saveCheck decides whether leaving asks for
 * confirmation.
 */
package cn.welravia.sqxxh.zz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.bo.GafxBo;
import cn.welravia.sqxxh.bo.SelectContactBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GafxActivity extends BaseActivity implements OnBtnClickListener,
		View.OnClickListener {

	private ExtHeaderView header;
	private FrameLayout mainLayout;// 主页面
	private FrameLayout subjectLayout;// 编辑主题
	private InputField subjectField;
	private ExtEditTextView textView;
	private Button subjectBtn;

	private Button addBtn;
	private OutputLable userNamesText;
	private OutputLable groupNamesText;

	private GafxBo gafxBo;

	private SelectContactBo bo;

	private SelectUserDialog dialog;

	private SelectGroupDialog gDialog;

	/**
	 * Ids from the person picker. It stays null until the user picks, and is passed to addGafx as
	 * it is.
	 */
	private String selectPersonIds;

	private String selectGroupIds;

	@Override
	public int getContentView() {
		return R.layout.gafx;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("个案分析");
		header.setBtn2Visible(View.VISIBLE);
		// The activity itself is registered as the listener for the header's second button.
		header.registBtn2("提交", this);
		header.setType("gafx");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		subjectField = (InputField) findViewById(R.id.subject);
		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) findViewById(R.id.subjectLayout);
		subjectBtn = (Button) findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) findViewById(R.id.subjectEdit);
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
				// Copies the editor text into subjectField on every edit, so the main form holds
				// the latest subject even before subjectBtn is pressed.
				subjectField.setValue(textView.getText().toString());
			}
		});

		gafxBo = new GafxBo(this);
		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built on the first click and reused afterwards, so each later
				// selection overwrites the label and selectPersonIds.
				if (dialog == null) {
					dialog = new SelectUserDialog(GafxActivity.this,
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
				// Same lazy, reused dialog for groups; each selection replaces the shown names and
				// selectGroupIds.
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(GafxActivity.this,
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

		bo = new SelectContactBo(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// When saveCheck returns true, leaving asks for confirmation: 确定 dismisses the dialog
			// and finishes the activity, while 取消 only dismisses it. When it returns false, the
			// activity finishes at once.
			boolean checked = gafxBo.saveCheck();
			if (checked) {
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("你还未保存当前操作");
				b.setMessage("确定不保存吗？");
				b.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								GafxActivity.this.finish();
							}
						});
				b.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				b.create().show();
			} else {
				finish();
			}
			break;
		// btn2 and addBtn run the same path and differ only in the first argument to addGafx, "2"
		// versus "1". Nothing is sent unless checkForm returns true.
		case R.id.btn2:
			if (gafxBo.checkForm()) {
				gafxBo.addGafx("2", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.addBtn:
			if (gafxBo.checkForm()) {
				gafxBo.addGafx("1", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.subjectBtn:
			// Switches back from the subject editor to the main form and copies the editor text
			// once more.
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			subjectField.setValue(textView.getText().toString());
			break;
		}
	}
}
