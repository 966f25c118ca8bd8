/*
 * Form for a new mediation record; MdjftjBo fills it through initAddMdjftj and later checks and
 * sends it. Choosing parties opens SelectResidentDialog, and its onSave adds a removable row and a
 * spacer for each chosen resident the field doesn't already show. Choosing a next step asks the BO
 * for matching staff, using the flow instance id in its response. A picture returned to
 * onActivityResult is shown in the attachment field and stored in the files map, which goes to
 * saveOrCommitMdjftj with "1" to save or "2" to submit. onResume clears the static selection lists
 * in ResidendAdapter.
 */
package cn.welravia.sqxxh.zz;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.ExtMoreSelect;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectOne.ExtSpinnerOnSelectedListener;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.MdjftjBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MdjftjAddActivity extends BaseActivity implements OnClickListener {
	private ExtHeaderView header;
	private Button submitBtn;
	private Button addBtn;
	private MdjftjBo bo;
	private ExtMoreSelect partyName;
	private ExtFile extFile;
	private SelectOne nextStepInfoArray;
	/**
	 * Keyed by form field name; only "attachments" is ever written, so a newer picture replaces
	 * the older one in the map. LinkedHashMap keeps insertion order.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();

	@Override
	public int getContentView() {
		return R.layout.mdjftj_add;
	}

	@Override
	public void initComponent() {
		this.header = (ExtHeaderView) findViewById(R.id.header);
		this.header.setTitle("新增矛盾纠纷调解");
		this.addBtn = (Button) findViewById(R.id.addBtn);
		this.addBtn.setOnClickListener(this);
		this.submitBtn = (Button) findViewById(R.id.submitBtn);
		this.submitBtn.setOnClickListener(this);

		this.extFile = (ExtFile) findViewById(R.id.attachments);
		this.partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		this.partyName.registOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectResidentDialog dialog = new SelectResidentDialog(
						MdjftjAddActivity.this, new SelectResidentDialog.OnSaveListener() {
							@Override
							public void onSave(final List<PartyMan> data, final List<String> data1) {
								// Parties the form shows already are skipped, so none shows twice.
								for (final PartyMan entity : data) {
									if (MdjftjAddActivity.this.partyName.showsResident(entity.getCiRsId())) {
										continue;
									}
									final ResidentUnit unit = new ResidentUnit(
											MdjftjAddActivity.this.getApplicationContext());
									// Deleting a row also removes that resident from both lists
									// the dialog passed in, so the row and the lists stay in step.
									unit.registOnDelListener(new ResidentUnit.OnDelListener() {
										@Override
										public void onDel() {
											MdjftjAddActivity.this.partyName
													.removeChild(unit);
											data.remove(entity);
											data1.remove(entity.getCiRsId());
										}
									});
									unit.setName(entity.getIName());
									unit.setAddress(entity.getIHouseSource());
									// "F".equals works even when the gender is null: "F" gives the
									// first label, and any other value, null included, gives the
									// second.
									unit.setGender("F".equals(entity
											.getIGender()) ? "女" : "男");
									unit.setCi_rs_id(entity.getCiRsId());
									MdjftjAddActivity.this.partyName
											.addChildView(unit);
									ImageView img = new ImageView(
											MdjftjAddActivity.this
													.getApplicationContext());
									// LayoutParams sizes are in pixels, so each spacer is full
									// width and 10 px high.
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											10);
									img.setLayoutParams(lp);
									MdjftjAddActivity.this.partyName
											.addChildView(img);
								}
							}
						});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
		this.nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		this.nextStepInfoArray
				.registOnSelectedListener(new ExtSpinnerOnSelectedListener() {
					@Override
					public void onSelected(String name, String code) {
						// The flow instance id is read from the BO's response when a step is
						// chosen, so that response must already be loaded by then.
						MdjftjAddActivity.this.bo.changeNextStaffArray(name,
								code, MdjftjAddActivity.this.bo.getResp()
										.getFlowInfo().getFlowInsId());
					}
				});
		// The listeners above read bo only when they run, so creating it after registering them
		// works as long as no callback fires earlier.
		this.bo = new MdjftjBo(this);
		this.bo.initAddMdjftj();
	}

	@Override
	public void onResume() {
		super.onResume();

		// These lists are static and outlive any one screen; clearing them here empties them every
		// time this activity comes back to the front, including after returning from a picture
		// pick.
		ResidendAdapter.selectedData.clear();
		ResidendAdapter.selectedIds.clear();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.addBtn) {
			if (this.bo != null) {
				// Save needs only checkForm; submit also needs checkSubmitForm, which runs only if
				// checkForm passes because && stops early.
				if (this.bo.checkForm()) {
					this.bo.saveOrCommitMdjftj("1", this.files);
				}
			}
		} else if (id == R.id.submitBtn) {
			if (this.bo != null) {
				if (this.bo.checkForm() && this.bo.checkSubmitForm()) {
					this.bo.saveOrCommitMdjftj("2", this.files);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Results other than RESULT_OK, such as a cancel, change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Request code 1 carries a Bitmap in the "data" extra; it is shown and then
				// written under Constant.filePath with the fixed name temp.png.
				Bitmap bitmap0 = (Bitmap) intent.getExtras().get("data");
				this.extFile.setImgSource(bitmap0);
				File f0 = ImageLoader.getInstance().writeFile(bitmap0,
						Constant.filePath, "temp.png");
				files.put("attachments", f0);
				DataMgr.getInstance().setMqrz_img(f0);
				break;
			case 2:
				// Request code 2 carries a content Uri; the picture is decoded from it, then its
				// file path is looked up for upload.
				Uri uri = intent.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					Bitmap bmp = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					this.extFile.setImgSource(bmp);

					String path = BitmapUtil.imagePath(this, uri);
					// With no path, the picture is already shown, but break leaves it out of files
					// and DataMgr, so it is not uploaded.
					if (path == null) {
						TipUtils.showToast(this, "文件未找到");
						break;
					}

					File f = new File(path);
					files.put("attachments", f);
					DataMgr.getInstance().setMqrz_img(
							new File(path));
				} catch (FileNotFoundException e) {
					TipUtils.showToast(this, "文件未找到");
				} catch (IllegalArgumentException e) {
					TipUtils.showToast(this, "文件未找到");
				}
			}
		}
	}
}
