/*
 * Shows one general event for editing: the user can attach a photo, pick or type in parties,
 * choose the next step, and then save or submit. initComponent reads the TysjItem passed in the
 * intent, wires the views, and hands the item to a TysjBo that does the form checks and sends the
 * data. Parties are added through two dialogs, and typed-in ones are also kept in dataList.
 * onActivityResult fills files from a camera or gallery result. onClick passes files, dataList and
 * bo's delete-id list to saveOrCommitMdjftj with "1" to save or "2" to submit.
 */
package cn.welravia.sqxxh.zz.tysj.pt.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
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
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;
import cn.welravia.sqxxh.zz.SelectResidentDialog;
import cn.welravia.sqxxh.zz.WriteResidentDialog;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tysj.pt.bo.TysjBo;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PtTysjDetailActivity extends BaseActivity implements
		OnBtnClickListener, View.OnClickListener {

	/**
	 * Created in initComponent; onClick checks it for null before each use.
	 */
	private TysjBo bo;
	private ExtHeaderView header;

	private ExtFile extFile;
	private Button addBtn;
	private Button submitBtn;
	
	private LinearLayout linearLayout;

	private ExtMoreSelect partyName;
	private SelectOne nextStepInfoArray;
	private TysjResp.TysjItem item;
	
	/**
	 * Only the key "attachments" is ever written, so a new photo replaces the previous one.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>(); // 选中的上传的文件集
	/**
	 * Replaced with bo's list just before each save or submit, so its starting value is never
	 * sent.
	 */
	private List<String> delCirsidList = new ArrayList<String>(); // 要删除的居民id
	private List<PartyMan> dataList= new ArrayList<PartyMan>(); // 新增的居民集合

	public TysjBo getBo() {
		return bo;
	}

	public void setBo(TysjBo bo) {
		this.bo = bo;
	}

	@Override
	public int getContentView() {
		return R.layout.pt_tysj_add;
	}

	@Override
	public void initComponent() {
		// The launching intent must carry a serializable TysjItem under "item", as TysjListAdapter
		// puts it; with no extras, getExtras() returns null and this line throws.
		item = (TysjResp.TysjItem) getIntent().getExtras().getSerializable("item");
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("通用事件详情");
		
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		extFile = (ExtFile) findViewById(R.id.attachments);
		linearLayout = (LinearLayout) findViewById(R.id.tysj_content);
		partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		// Built after the views above are looked up, then loaded with the event passed in.
		bo =new TysjBo(this);
		bo.initAddTysj(item);
		
		// 注册事件
		partyName.registOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectResidentDialog dialog = new SelectResidentDialog(PtTysjDetailActivity.this,
						new SelectResidentDialog.OnSaveListener() {
							@Override
							public void onSave(final List<PartyMan> data, final List<String> ciRsIds) {
								for (final PartyMan entity : data) {
									// Residents already shown are skipped, so saving the same
									// selection twice adds no second row.
									if (partyName.showsResident(entity.getCiRsId())) {
										continue;
									}
									final ResidentUnit unit = new ResidentUnit(
											getApplicationContext());
									// Deleting the row also removes the resident from the dialog's
									// data and ciRsIds lists, which this listener still holds.
									unit.registOnDelListener(new ResidentUnit.OnDelListener() {
										@Override
										public void onDel() {
											partyName.removeChild(unit);
											data.remove(entity);
											ciRsIds.remove(entity.getCiRsId());
										}
									});
									unit.setName(entity.getIName());
									unit.setAddress(entity.getIHouseSource());
									// Only "F" shows as female; any other value, null included,
									// shows as male.
									unit.setGender("F".equals(entity.getIGender()) ? "女":"男");
									unit.setCi_rs_id(entity.getCiRsId());
									partyName.addChildView(unit);
									
									// A 10-pixel-high, full-width spacer follows each resident
									// row.
									ImageView img = new ImageView(getApplicationContext());
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT, 10);
									img.setLayoutParams(layoutParams);
									partyName.addChildView(img);
								}
							}
						});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

		// 注册事件
		partyName.registOnClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WriteResidentDialog dialog = new WriteResidentDialog(PtTysjDetailActivity.this,
						new WriteResidentDialog.OnSaveListener() {
							@Override
							public void onSave(final PartyMan data) {
								// Added here and removed by the row's delete listener, so the list
								// matches the typed-in rows on screen.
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
								unit.setGender("F".equals(data.getIGender()) ? "女":"男");
								// Typed-in residents get an age from the birthday but no ci_rs_id,
								// unlike picked ones.
								unit.setAge(data.getIBirthday());
								partyName.addChildView(unit);
								
								ImageView img = new ImageView(getApplicationContext());
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 10);
								img.setLayoutParams(layoutParams);
								partyName.addChildView(img);
							}
						});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		nextStepInfoArray
				.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {
					@Override
					public void onSelected(String key, String value) {
						// Picking a step asks bo to reload the next-step staff for that key and
						// value in the current flow instance.
						bo.changeNextStaffArray(key, value,
								bo.getFlowInsId());
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		//初始化数据
		ResidendAdapter.selectedData.clear();
		ResidendAdapter.selectedIds.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver cr;
			switch (requestCode) {
			case 1:
				// Request 1 reads the bitmap from the "data" extra and writes it to temp.png under
				// Constant.filePath, overwriting any earlier temp.png.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				extFile.setImgSource(bitmap);
				
				File temp = ImageLoader.getInstance().writeFile(bitmap,
						Constant.filePath, "temp.png");	
				files.put("attachments", temp);

				DataMgr.getInstance().setMqrz_img(temp);
				break;
			case 2:
				// Request 2 decodes the picked Uri for the preview, then needs a real file path to
				// upload.
				Uri uri = data.getData();
				cr = this.getContentResolver();
				Bitmap imgBitmap;
				try {
					imgBitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					extFile.setImgSource(imgBitmap);

					String path = BitmapUtil.imagePath(this, uri);
					// The break leaves the switch, so the preview stays on screen but no file is
					// recorded.
					if (path == null) {
						TipUtils.showToast(this, "文件未找到");
						break;
					}
					files.put("attachments", new File(path));

					DataMgr.getInstance().setMqrz_img(new File(path));

				} catch (FileNotFoundException e) {
					// Thrown when openInputStream cannot open the Uri.
					TipUtils.showToast(this, "文件未找到");
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// 点击保存表单
			if (bo != null && bo.checkForm()) {
				delCirsidList = bo.getDelCirsidList();
				bo.saveOrCommitMdjftj("1", files,dataList, delCirsidList);
			}
			break;
		case R.id.submitBtn:
			// 点击提交表单
			if (bo != null && bo.checkForm()) {
				// Submit must also pass checkSubmitForm and sends mode "2".
				if (bo.checkSubmitForm()) {
					delCirsidList = bo.getDelCirsidList();
					bo.saveOrCommitMdjftj("2", files,dataList,
							delCirsidList);
				}
			}
			break;
		default:
			break;
		}
	}
}
