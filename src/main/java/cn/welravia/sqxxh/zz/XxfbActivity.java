/*
 * Builds the "信息发布" compose screen. It wires a header submit button, a level selector filled from
 * DataMgr, a content field with a separate full-screen editor panel, and two labels that open
 * person and group pickers. Picker callbacks keep the chosen ids in selectPersonIds and
 * selectGroupIds, and onClick later hands them to XxfbBo.addXxfb with a fixed string code once
 * checkForm passes. The header's second button and addBtn both submit and differ only in that
 * code. btn1 closes the screen, asking for confirmation first when saveCheck reports pending
 * input.
 */
package cn.welravia.sqxxh.zz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.SelectContactBo;
import cn.welravia.sqxxh.bo.XxfbBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.SelectGroupDialog.OnSelectGroupListener;
import cn.welravia.sqxxh.zz.SelectUserDialog.OnSelectPersonListener;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class XxfbActivity extends BaseActivity implements OnBtnClickListener,
		OnClickListener {

	private InputField xxfb_content;

	private XxfbBo xxfbBo;

	private ExtHeaderView header;

	private SelectOne docLevel;

	private Button addBtn;

	private OutputLable userNamesText;

	private SelectUserDialog dialog;

	private OutputLable groupNamesText;

	private SelectGroupDialog gDialog;

	/**
	 * Ids reported by the group picker. The field stays null until a group is chosen and is passed
	 * to addXxfb as it stands.
	 */
	private String selectGroupIds;

	/**
	 * Ids reported by the person picker. The field stays null until a person is chosen and is
	 * passed to addXxfb as it stands.
	 */
	private String selectPersonIds;

	/**
	 * The editor panel that replaces mainLayout while the content is typed. subjectBtn swaps the
	 * two back.
	 */
	private FrameLayout subjectLayout;

	private FrameLayout mainLayout;

	private ExtEditTextView textView;

	private Button subjectBtn;

	private SelectContactBo bo;

	@Override
	public int getContentView() {
		return R.layout.xxfb;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("信息发布");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("提交", this);
		header.setType("xxfb");

		docLevel = (SelectOne) findViewById(R.id.docLevel);
		docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		xxfb_content = (InputField) findViewById(R.id.xxfb_content);

		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) findViewById(R.id.subjectLayout);
		subjectBtn = (Button) findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) findViewById(R.id.subjectEdit);
		// Copies every change in the editor into xxfb_content, so the form field is current even
		// before subjectBtn is pressed.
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

		xxfbBo = new XxfbBo(this);

		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is built on the first tap and reused on later taps rather than
				// recreated.
				if (dialog == null) {
					dialog = new SelectUserDialog(XxfbActivity.this,
							new OnSelectPersonListener() {

								@Override
								public void onSelect(String personNames,
										String staffIds) {
									// The visible label gets the names, while only the ids are
									// kept for submission.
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
				// The group picker is likewise built once on the first tap and reused. Only its
				// ids reach addXxfb.
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(XxfbActivity.this,
							new OnSelectGroupListener() {

								@Override
								public void onSelect(String groupNames,
										String groupIds) {
									groupNamesText.setValue(groupNames);
									selectGroupIds = groupIds;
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
		case R.id.btn1:// 返回
			// A true result from saveCheck means the user must confirm before finish runs;
			// otherwise the screen closes at once.
			if (xxfbBo.saveCheck()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("你还未保存当前操作");
				builder.setMessage("确定不保存吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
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
				finish();
			}
			break;
		case R.id.btn2:// 提交
			if (xxfbBo.checkForm()) {
				// Submission is gated on checkForm; if it fails, nothing is sent and the
				// selections stay. The header button passes "2" here.
				xxfbBo.addXxfb("2", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.addBtn:
			if (xxfbBo.checkForm()) {
				// Same path as the header button, but addBtn passes "1".
				xxfbBo.addXxfb("1", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.subjectBtn:
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			// Leaving the editor copies its final text into the form field once more, next to the
			// watcher's per-change copies.
			xxfb_content.setValue(textView.getText().toString());
			break;
		default:
			break;
		}
	}

}
