/*
 * Edit screen built on the add layout. initComponent wires the fields, has LdrkBo build the add
 * form, and finally asks it to load the stored record by ciRsId. The family-number dialog, the
 * room picker and the two photo sources feed familyId, the room field and the files map. onClick
 * passes ciRsId, familyId and files to bo.updateLdrk once bo.checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.IdCardBirthdayWatcher;
import cn.welravia.foundation.widget.EditBox;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectGridTree;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.LdrkBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.dialog.activity.SelectBuildingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改流动人口: the add form (ldrk_add) filled with the resident whose ciRsId arrives in the
 * extras (LdrkListAdapter row). Family number, room and photo are picked as on the add screen;
 * the ones not picked again are left as stored.
 */
public class LdrkUpdateActivity extends BaseActivity implements View.OnClickListener {
	/** Request code of the building/room picker; it answers with result code 8. */
	private static final int REQUEST_ROOM = 1;
	/** Request codes the photo field (headerImg) uses for the camera and the gallery. */
	private static final int REQUEST_CAPTURE = 2;
	private static final int REQUEST_GET_IMG = 3;
	/**
	 * The room picker's answer is matched on this code, not on RESULT_OK.
	 */
	private static final int RESULT_ROOM = 8;

	private ExtHeaderView header;
	private Button addBtn;
	private LdrkBo bo;
	/**
	 * Key of the record being edited: read once from the extras and sent back on save.
	 */
	private String ciRsId;
	/**
	 * Set only when a family number is chosen in FamilySnDialog; otherwise null goes to
	 * updateLdrk.
	 */
	private String familyId;

	private SelectTree orgs;
	private SelectGridTree gridCode;
	private EditBox roomCode;
	private InputField familySn;
	private ExtFile extFile;

	/**
	 * Upload files keyed by form name. The LinkedHashMap keeps insertion order, and a new photo
	 * put under "imagepic" replaces the earlier one.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();

	@Override
	public int getContentView() {
		return R.layout.ldrk_add;
	}

	@Override
	public void initComponent() {
		ciRsId = getIntent().getExtras().getString("ciRsId");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改流动人口");
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setText("保存");
		addBtn.setOnClickListener(this);

		bo = new LdrkBo(this);
		// initAddLdrk runs first and loadLdrk runs last, after every field and listener has been
		// wired.
		bo.initAddLdrk();

		orgs = (SelectTree) findViewById(R.id.orgType);

		final InputField identityCard = (InputField) findViewById(R.id.identityCard);
		// Typing an identity card number drives the birthday picker through IdCardBirthdayWatcher.
		identityCard.registTextWatcher(new IdCardBirthdayWatcher(
				(DatePicker) findViewById(R.id.birthday)));

		familySn = (InputField) findViewById(R.id.familySn);
		familySn.registOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reacts only when the finger lifts, so one tap opens one dialog instead of one
				// per touch event.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// The dialog gets the organisation description selected in orgs at the moment of
				// the tap.
				FamilySnDialog snDialog = new FamilySnDialog(LdrkUpdateActivity.this, orgs
						.getDesc(), new FamilySnDialog.OnSelectListener() {
					@Override
					public void onSelect(String sn, String fId) {
						familySn.setValue(sn);
						familyId = fId;
					}
				});
				snDialog.setCanceledOnTouchOutside(false);
				snDialog.show();
				// Returning false leaves the touch to the field's normal handling.
				return false;
			}
		});

		gridCode = (SelectGridTree) findViewById(R.id.gridCode);
		roomCode = (EditBox) findViewById(R.id.roomCode);
		// The room cannot be typed; it is filled only from the picker result.
		roomCode.getEditText().setFocusable(false);
		roomCode.registOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker needs the grid id, so it opens only after a grid is chosen.
				if (StringUtils.isEmptyOrNull(gridCode.getValue())) {
					TipUtils.showToast(mContext, "请先选择所属网格");
				} else {
					Intent i = new Intent(mContext, SelectBuildingActivity.class);
					i.putExtra("gridId", gridCode.getValue());
					startActivityForResult(i, REQUEST_ROOM);
				}
			}
		});

		extFile = (ExtFile) findViewById(R.id.headerImg);

		bo.loadLdrk(ciRsId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_ROOM && resultCode == RESULT_ROOM) {
			Bundle bd = intent.getExtras();
			// The shown text joins the building and room names with a space, for example "Building
			// 3 201", and roomId becomes the edit value.
			roomCode.setValue(bd.getString("buildingName") + " " + bd.getString("roomName"));
			roomCode.setEditValue(bd.get("roomId"));
			// Returns early so the room result never reaches the photo branches below.
			return;
		}
		// A cancelled camera or gallery pick leaves the shown photo and files unchanged.
		if (resultCode != RESULT_OK || intent == null) {
			return;
		}
		if (requestCode == REQUEST_CAPTURE) {
			// 拍照返回的图片
			Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
			extFile.setImgSource(bitmap);
			// The camera's bitmap is written to temp.png under Constant.filePath, and that file is
			// what gets uploaded.
			File file = ImageLoader.getInstance().writeFile(bitmap, Constant.filePath,
					"temp.png");
			files.put("imagepic", file);
		} else if (requestCode == REQUEST_GET_IMG) {
			// 相册中选取的图片：先显示，再取其文件路径上传
			Uri uri = intent.getData();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(uri));
				extFile.setImgSource(bitmap);
				// The picture is shown even when no file path can be resolved; in that case
				// nothing is queued for upload.
				String path = BitmapUtil.imagePath(this, uri);
				if (path != null) {
					files.put("imagepic", new File(path));
				}
			} catch (FileNotFoundException e) {
				TipUtils.showToast(this, "文件未找到");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addBtn) {
			// Nothing is sent unless checkForm passes.
			if (bo != null && bo.checkForm()) {
				bo.updateLdrk(ciRsId, familyId, files);
			}
		}
	}

}
