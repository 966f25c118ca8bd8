/*
 * Form for creating a dispute mediation record with parties, an image attachment and a next-step
 * choice. Parties come from two dialogs: residents picked from a list, shown once each, and
 * residents written by hand, which are also kept in dataList. Each party appears as a removable
 * unit inside partyName. The PtMdjftjBo created at the end of initComponent loads the form, and
 * the next-step selector asks it to change the staff list for the current flow instance. Saving
 * sends "1" and submitting sends "2" to saveOrCommitMdjftj, along with the attachment map and the
 * hand-written parties.
 */
package cn.welravia.sqxxh.zz;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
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
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.PtMdjftjBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增矛盾纠纷调解
 */
public class PtMdjftjAddActivity extends BaseActivity implements
		View.OnClickListener {

	private Button submitBtn;
	private Button addBtn;
	private ExtHeaderView header;
	private ExtFile extFile;
	private PtMdjftjBo bo;
	private ExtMoreSelect partyName;

	private SelectOne nextStepInfoArray;
	/**
	 * Only the key "attachments" is ever written, so a new photo or gallery pick replaces the
	 * earlier file.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();
	/**
	 * Holds only parties entered through WriteResidentDialog; units from SelectResidentDialog are
	 * never added here.
	 */
	private List<PartyMan> dataList = new ArrayList<PartyMan>();

	@Override
	public int getContentView() {
		return R.layout.pt_mdjftj_add;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增矛盾纠纷调解");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		extFile = (ExtFile) findViewById(R.id.attachments);

		partyName = (ExtMoreSelect) this.findViewById(R.id.partyName);
		partyName.registOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				SelectResidentDialog dialog = new SelectResidentDialog(
						PtMdjftjAddActivity.this,
						new SelectResidentDialog.OnSaveListener() {

							@Override
							public void onSave(final List<PartyMan> data,
									final List<String> ids) {
								// Each picked party not shown yet gets a unit followed by a 10-pixel
								// spacer image. Deleting the unit removes the entity from data and
								// its id from ids; the spacer stays.
								for (final PartyMan entity : data) {
									// Residents already displayed, matched by CiRsId, are skipped,
									// so a second pick adds no duplicate unit.
									if (partyName.showsResident(entity.getCiRsId())) {
										continue;
									}
									final ResidentUnit unit = new ResidentUnit(
											getApplicationContext());
									unit.registOnDelListener(new ResidentUnit.OnDelListener() {
										@Override
										public void onDel() {
											partyName.removeChild(unit);
											data.remove(entity);
											ids.remove(entity.getCiRsId());
										}
									});
									unit.setName(entity.getIName());
									unit.setAddress(entity.getIHouseSource());
									// Any gender other than "F", including null, is shown as 男.
									unit.setGender("F".equals(entity
											.getIGender()) ? "女" : "男");
									unit.setCi_rs_id(entity.getCiRsId());
									partyName.addChildView(unit);

									ImageView img = new ImageView(
											getApplicationContext());
									img.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											10));
									partyName.addChildView(img);
								}
							}
						});
				// Touches outside do not dismiss the dialog, so a stray touch cannot discard the
				// picking.
				dialog.setCanceledOnTouchOutside(false);

				dialog.show();

			}
		});

		partyName.registOnClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WriteResidentDialog dialog = new WriteResidentDialog(
						PtMdjftjAddActivity.this,
						new WriteResidentDialog.OnSaveListener() {

							@Override
							public void onSave(final PartyMan data) {
								// The party is stored before its unit is built. Deleting the unit
								// removes this same object from dataList and the unit from
								// partyName, while the 10-pixel spacer added below stays.
								dataList.add(data);
								final ResidentUnit unit = new ResidentUnit(
										getApplicationContext());
								unit.registOnDelListener(new ResidentUnit.OnDelListener() {

									@Override
									public void onDel() {
										dataList.remove(data);
										partyName.removeChild(unit);
									}
								});
								unit.setName(data.getIName());
								unit.setAddress(data.getIHouseSource());
								unit.setGender("F".equals(data.getIGender()) ? "女"
										: "男");
								// Hand-written parties also show an age, set from the birthday
								// value.
								unit.setAge(data.getIBirthday());
								partyName.addChildView(unit);

								ImageView img = new ImageView(
										getApplicationContext());
								img.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										10));
								partyName.addChildView(img);
							}
						});
				dialog.setCanceledOnTouchOutside(false);

				dialog.show();
			}
		});

		nextStepInfoArray = (SelectOne) this.findViewById(R.id.nextStepInfoArray);
		nextStepInfoArray.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

			@Override
			public void onSelected(String key, String value) {
				// bo is assigned after this listener is registered, but the listener reads it only
				// when a selection happens. It then takes the flow instance id from the bo's
				// loaded response.
				bo.changeNextStaffArray(key, value, bo.getResp().getFlowInfo()
						.getFlowInsId());
			}
		});
		bo = new PtMdjftjBo(this);
		bo.initAddMdjftj();
	}

	@Override
	public void onResume() {
		super.onResume();
		// ResidendAdapter keeps the selection in static lists. Clearing them on every resume stops
		// the picks of an earlier form from carrying over into this one.
		ResidendAdapter.selectedData.clear();
		ResidendAdapter.selectedIds.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			if (bo != null) {
				if (bo.checkForm()) {
					// The save path needs only checkForm to pass, and it sends "1" as the action.
					bo.saveOrCommitMdjftj("1", files, dataList, null);
				}
			}
			break;
		case R.id.submitBtn:
			if (bo != null) {
				// 提交表单校验和流程校验
				if (bo.checkForm() && bo.checkSubmitForm()) {
					bo.saveOrCommitMdjftj("2", files, dataList, null);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled or failed returns leave both the preview and the attachment untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap;
		File f;
		switch (requestCode) {
		case 1: // 相机操作返回图片
			// Request 1 expects the camera to return a bitmap under the "data" extra.
			bitmap = (Bitmap) intent.getExtras().get("data");
			extFile.setImgSource(bitmap);

			// The file name is fixed, so each capture overwrites the same temp.png under
			// Constant.filePath.
			f = ImageLoader.getInstance().writeFile(bitmap, Constant.filePath,
					"temp.png");

			files.put("attachments", f);
			DataMgr.getInstance().setMqrz_img(f);
			break;
		case 2: // 相册选择返回图片
			Uri originalUri = intent.getData();
			ContentResolver contentResolver = getContentResolver();

			try {
				bitmap = BitmapFactory.decodeStream(contentResolver
						.openInputStream(originalUri));
				extFile.setImgSource(bitmap);
				// Resolves the gallery URI to a file path through the media DATA column.
				String path = BitmapUtil.imagePath(this, originalUri);
				// When no path is found, the preview already shows the new image, but files keeps
				// whatever attachment it held before.
				if (path == null) {
					TipUtils.showToast(this, "文件未找到");
					break;
				}
				files.put("attachments", new File(path));
				DataMgr.getInstance().setMqrz_img(new File(path));
			} catch (FileNotFoundException e) {
				TipUtils.showToast(this, "文件未找到");
			}
			break;
		}
	}
}
