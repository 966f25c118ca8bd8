/*
 * Collects a new 民情日志 entry, with its recipients and an optional picture, and submits it through
 * MqrzBo. Person and group ids come from lazily built selection dialogs and are kept in fields
 * until a submit button is tapped. onActivityResult turns a returned picture into a File in the
 * files map. onClick then passes that map, the ids and a mode string to addMqrz once checkForm
 * passes. btn1 asks for confirmation before leaving while saveCheck reports pending input.
 */
package cn.welravia.sqxxh.zz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.MqrzBo;
import cn.welravia.sqxxh.bo.SelectContactBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 描述：民情日志主界面
 * 
 */
public class MqrzActivity extends BaseActivity implements OnBtnClickListener,
		OnClickListener {

	private ExtHeaderView header;
	private Button addBtn;
	private ExtFile extFile;// 附件主板

	private MqrzBo mqrzBo;
	/**
	 * Every picture is stored under the single key "attachments", so a new picture replaces the
	 * previous one and at most one attachment is sent.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();

	/**
	 * These ids stay null until the matching dialog reports a selection, and null is passed to
	 * addMqrz if nothing was chosen.
	 */
	private String selectPersonIds;// 点击发送或保存时取值
	private String selectGroupIds;// 点击发送或保存时取值
	private SelectContactBo bo;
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
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("民情日志");
		header.setBtn2Visible(View.VISIBLE);
		// This activity is registered for the header's second button, and clicks with id btn2 are
		// handled in onClick.
		header.registBtn2("提交", this);
		header.setType("mqrz");

		addBtn = (Button) this.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		subjectField = (InputField) this.findViewById(R.id.subject);

		// Empties the attachment map before any picture result can add to it.
		files.clear();

		mainLayout = (FrameLayout) this.findViewById(R.id.mainLayout);
		subjectLayout = (FrameLayout) this.findViewById(R.id.subjectLayout);

		subjectBtn = (Button) this.findViewById(R.id.subjectBtn);
		subjectBtn.setOnClickListener(this);
		textView = (ExtEditTextView) this.findViewById(R.id.subjectEdit);

		subjectField.registTextWatcher(new TextWatcher() {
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
				int len = s.toString().length();
			}
		});

		extFile = (ExtFile) this.findViewById(R.id.uploadImg);

		mqrzBo = new MqrzBo(this);

		bo = new SelectContactBo(this);

		userNamesText = (OutputLable) this.findViewById(R.id.userNamesText);
		userNamesText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is created on the first tap and reused afterwards. Its callback
				// writes the chosen names to the label and keeps the ids for submission.
				if (dialog == null) {
					dialog = new SelectUserDialog(MqrzActivity.this,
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

		groupNamesText = (OutputLable) this.findViewById(R.id.groupNamesText);
		groupNamesText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group dialog follows the same lazy pattern as the person dialog and fills
				// selectGroupIds.
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(MqrzActivity.this,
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
	public void onClick(View view) {

		int id = view.getId();
		// While saveCheck reports unsaved input, leaving needs confirmation: 确定 finishes the
		// screen and 取消 only closes the dialog. Otherwise the screen finishes at once.
		if (id == R.id.btn1) {
			if (this.mqrzBo.saveCheck()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("你还未保存当前操作");
				builder.setMessage("确定不保存吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogInterface.dismiss();
								finish();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				finish();
			}
		} else if (id == R.id.btn2) {
			// btn2 and addBtn send the same files and ids to addMqrz. The only difference is the
			// mode string, "2" here and "1" for addBtn.
			if (this.mqrzBo.checkForm()) {
				mqrzBo.addMqrz(files, "2", selectPersonIds, selectGroupIds);
			}

		} else if (id == R.id.addBtn) {
			if (this.mqrzBo.checkForm()) {
				mqrzBo.addMqrz(files, "1", selectPersonIds, selectGroupIds);
			}
		} else if (id == R.id.subjectBtn) {
			// Switches back from the subject editor to the main form and copies the edited text
			// into the subject field.
			mainLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			subjectField.setValue(textView.getText().toString());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK, such as a cancelled pick, leave the preview and the files
		// map untouched.
		if (resultCode == Activity.RESULT_OK) {
			File temp = null;
			Bitmap bitmap = null;
			switch (requestCode) {
			// Case 1 expects a Bitmap in the result's "data" extra. It is shown as the preview,
			// written to Constant.filePath as temp.png, and that file becomes the attachment. A
			// later picture overwrites the same file name.
			case 1:
				Bundle extras = data.getExtras();
				bitmap = (Bitmap) extras.get("data");
				extFile.setImgSource(bitmap);
				temp = ImageLoader.getInstance().writeFile(bitmap, Constant.filePath,
						"temp.png");
				files.put("attachments", temp);
				break;
			case 2:
				// Case 2 expects a content Uri, which is decoded through the ContentResolver for
				// the preview.
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// RGB_565 uses 2 bytes per pixel instead of 4. A 1000×1000 image therefore
					// takes about 2 MB instead of about 4 MB.
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					Bitmap imgBitmap = BitmapFactory.decodeStream(
							cr.openInputStream(uri), null, opt);
					extFile.setImgSource(imgBitmap);
					String path = BitmapUtil.imagePath(this, uri);
					// The file sent is the original on disk, found through the MediaStore DATA
					// column, when the provider gives a path; otherwise the decoded preview bitmap.
					temp = path != null ? new File(path) : ImageLoader.getInstance()
							.writeFile(imgBitmap, Constant.filePath, "temp.png");
					files.put("attachments", temp);
				} catch (FileNotFoundException e) {
					TipUtils.showToast(this, "文件未找到");
				} catch (Exception e) {
					LogUtil.e("出错了", e);
				}
				break;
			default:
				break;
			}
		}
	}
}
