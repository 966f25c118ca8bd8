/*
 * Form for adding a 流动人口 record. LdrkBo prepares the form views, and on addBtn it validates them
 * and submits them with the chosen family id and the collected photo files. Extra wiring fills the
 * birthday from an 18-character ID number, and opens FamilySnDialog to pick a family number for
 * the selected organisation. It also opens SelectBuildingActivity to pick a room once a grid is
 * chosen. onActivityResult applies a returned family number, a camera or gallery photo, or the
 * picked room, and keeps photos both in files and in DataMgr.
 */
package cn.welravia.sqxxh.zz;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.EditBox;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectGridTree;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.LdrkBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.dialog.activity.SelectBuildingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class LdrkAddActivity extends BaseActivity implements View.OnClickListener {
	private ExtHeaderView header;
	private Button addBtn;
	private LdrkBo bo;
	/**
	 * Set only by FamilySnDialog's selection and passed to addLdrk; stays null if no family was
	 * picked.
	 */
	private String familyId;
	
	private SelectGridTree gridCode;
	private EditBox roomCode;
	public  SelectTree orgs=null;
	private InputField familySyn;
	 
	
	/**
	 * Upload files keyed by form field; only the key imagepic is used, so a new photo replaces the
	 * previous one.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();
	private ExtFile extFile;

	// 请求码
	public static final int RETURN_CODE = 1;
	
	@Override
	public int getContentView() {
		return R.layout.ldrk_add;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增流动人口");
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		bo = new LdrkBo(this);
		bo.initAddLdrk();
		
		orgs = (SelectTree) findViewById(R.id.orgType);
		
		final InputField identityCard = (InputField) findViewById(R.id.identityCard);
		final DatePicker birthday = (DatePicker) findViewById(R.id.birthday);
		identityCard.registTextWatcher(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// In an 18-character ID number, characters 6 to 13 hold the birth date as
				// yyyyMMdd, so digits 19900307 there give 1990-03-07; other lengths leave the date
				// as it is.
				if(s.length() == 18){
					String year = s.toString().substring(6, 10);
					String month = s.toString().substring(10, 12);
					String day = s.toString().substring(12, 14);
					birthday.setValue(year + "-" + month + "-" + day);
				}
			}
		});
		familySyn = (InputField)findViewById(R.id.familySn);
		familySyn.registOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					// one tap (down and up) opens one dialog
					if (event.getAction() != MotionEvent.ACTION_UP) {
						return false;
					}
					// The dialog is given the code held in orgs' desc; picking an entry writes its
					// number into the field and keeps its id for submission.
					FamilySnDialog snDialog=new FamilySnDialog(LdrkAddActivity.this,orgs.getDesc(),new FamilySnDialog.OnSelectListener(){
						@Override
						public void onSelect(String familySn,String fId) {
							familySyn.setValue(familySn);
							LdrkAddActivity.this.familyId=fId;
						}
					});
					snDialog.setCanceledOnTouchOutside(false);
					snDialog.show();
				 
				// Returning false leaves the touch to the field's own handling.
				return false;
			}
			 
		});
		gridCode = (SelectGridTree) findViewById(R.id.gridCode);
		roomCode = (EditBox) findViewById(R.id.roomCode);
		// The room box cannot take focus, so its value comes only from the building picker.
		roomCode.getEditText().setFocusable(false);
		roomCode.registOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A building is picked within a grid, so a grid must be chosen first and its id is
				// sent as gridId.
				if (StringUtils.isEmptyOrNull(gridCode.getValue())) {
					TipUtils.showToast(mContext, "请先选择所属网格");
				} else {
					Intent i = new Intent(mContext, SelectBuildingActivity.class);
					i.putExtra("gridId", gridCode.getValue());
					// Request code 1 returns with result code 8 and is handled at the end of
					// onActivityResult.
					mContext.startActivityForResult(i, 1);
				}
			}
		});
		
		extFile = (ExtFile) this.findViewById(R.id.headerImg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtil.i("-------------------return-------------");

		if (resultCode == RESULT_OK) {
			LogUtil.i("-------------------ok-------------" + requestCode);
			// RETURN_CODE is 1, the same code the building picker uses; that picker answers with
			// result code 8 instead of RESULT_OK, which keeps the two apart.
			if (requestCode == RETURN_CODE) {
				Bundle bundle = intent.getExtras();
				String familySyn = bundle.getString("familySn");
				LogUtil.i("-------------------familySyn -------------" + familySyn);
				this.familySyn.setValue(familySyn);
			}
			// 拍照返回的图片
			if (requestCode == 2) {

				// Request 2 is the camera: the bitmap under data is shown, written to temp.png
				// under Constant.filePath, and registered as imagepic.
				Bundle bundle = intent.getExtras();
				Bitmap bitmap = (Bitmap) bundle.get("data");
				extFile.setImgSource(bitmap);
				File file = ImageLoader.getInstance().writeFile(bitmap,
						Constant.filePath, "temp.png");
				files.put("imagepic", file);
				DataMgr.getInstance().setMqrz_img(file);
			}

			// 相册目录对应的...这里使用了2中不同的方式解析和获得。
			if (requestCode == 3) {
				// Request 3 is the gallery: the image is decoded from the Uri's stream for
				// display, but the upload needs a file path from BitmapUtil, so a null path shows
				// a toast and keeps no file.
				Uri uri = intent.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					// 直接作为流 解析成bitmap
					Bitmap bitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					extFile.setImgSource(bitmap);
					// 这里也可以从URI 到 转化成文件路径，然后再解析成bitmap。
					String path = BitmapUtil.imagePath(this, uri);
					if (path == null) {
						TipUtils.showToast(this, "文件未找到");
					} else {
						files.put("imagepic", new File(path));
						DataMgr.getInstance().setMqrz_img(new File(path));
					}
				} catch (FileNotFoundException e) {
					TipUtils.showToast(this, "文件未找到");
				}
			}
		}
		// This sits outside the RESULT_OK block because the building picker reports with result
		// code 8; building and room names are joined with a space for display, and roomId becomes
		// the stored value.
		if (requestCode == 1 && resultCode == 8) {
			Bundle bd = intent.getExtras();
			roomCode.setValue(bd.getString("buildingName") + " " + bd.getString("roomName"));
			roomCode.setEditValue(bd.get("roomId"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn: {
			// bo must exist and the form must pass checkForm before addLdrk sends familyId and
			// files.
			if (bo != null && bo.checkForm()) {
				bo.addLdrk(familyId,files);
			}
		}
			break;

		default:
			break;
		}
	}

}
