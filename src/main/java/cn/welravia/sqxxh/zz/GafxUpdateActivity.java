/*
 * Edits an existing case analysis using the same gafx layout as the create screen. The Document
 * passed under "entity" seeds the chosen person and group ids, and GafxBo.initGafxData uses it to
 * fill the form. Tapping the subject field swaps to a full-screen editor and raises the keyboard.
 * The picker dialogs replace the seeded ids. Submitting calls GafxBo.updateGafx with the document,
 * a status string and the current ids once checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.bo.GafxBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.Timer;
import java.util.TimerTask;

public class GafxUpdateActivity extends BaseActivity implements
		OnBtnClickListener, View.OnClickListener {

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
	private Document doc;
	private SelectUserDialog dialog;
	private SelectGroupDialog gDialog;

	private String selectPersonIds;

	private String selectGroupIds;

	@Override
	public int getContentView() {
		return R.layout.gafx;
	}

	@Override
	public void initComponent() {
		doc = (Document) getIntent().getExtras().getSerializable("entity");
		// Seeding from the flow instance means a submit made without opening either picker keeps
		// the recipients the document already had.
		selectPersonIds = doc.getFlowIns().getStaffIds();
		selectGroupIds = doc.getFlowIns().getGroupIds();

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改个案分析");
		header.registBtn2("提交", this);
		header.setBtn2Visible(View.VISIBLE);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		subjectField = (InputField) findViewById(R.id.subject);
		// The listener reads mainLayout, subjectLayout and textView only when clicked, so it can
		// be registered before those fields are assigned below; they are all set by the time
		// initComponent returns.
		subjectField.registOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainLayout.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.VISIBLE);
				// Loads the field's current value into the editor before it is shown, so editing
				// starts from that value.
				textView.setText(subjectField.getValue());
				textView.requestFocus();
				// Each click creates a new Timer. After 100 ms its background thread toggles the
				// soft keyboard, by which point focus has already been requested on the editor.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}
		});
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
				subjectField.setValue(textView.getText().toString());
			}
		});

		gafxBo = new GafxBo(this);

		// Fills the form from doc. The private id fields above are seeded separately, since this
		// call cannot reach them.
		gafxBo.initGafxData(doc);

		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built once on the first click and reused. A selection overwrites both the shown
				// names and selectPersonIds, replacing the seeded value.
				if (dialog == null) {
					dialog = new SelectUserDialog(GafxUpdateActivity.this,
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
				// Same lazy pattern for groups; a selection replaces the seeded selectGroupIds.
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(GafxUpdateActivity.this,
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both submit paths pass the same doc and ids and differ only in the status string: "2"
		// for btn2 and "1" for addBtn. Nothing is sent unless checkForm returns true.
		case R.id.btn2:
			if (gafxBo.checkForm()) {
				gafxBo.updateGafx(doc, "2", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.addBtn:
			if (gafxBo.checkForm()) {
				gafxBo.updateGafx(doc, "1", selectPersonIds, selectGroupIds);
			}
			break;
		case R.id.subjectBtn:
			// Hides the editor, shows the main form again and copies the text a final time.
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			subjectField.setValue(textView.getText().toString());
			break;
		}
	}
}
