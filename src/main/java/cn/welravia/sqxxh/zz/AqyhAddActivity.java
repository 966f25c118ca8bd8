/*
 * Form for creating a new safety-hazard check record. AqyhBo builds the form, validates it and
 * saves it, while TyBo tracks the chosen next flow step (currentCommitType) and the staff picked
 * for it (selectIds). Both buttons call checkForm first, then save with flag "0" for a draft or
 * "1" for a submission, passing a null entity for a new record. An image picked from the gallery
 * or taken with the camera is previewed in ExtFile, stored under "attachments" and also handed to
 * DataMgr.
 */
package cn.welravia.sqxxh.zz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.AqyhBo;
import cn.welravia.sqxxh.bo.TyBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 安全隐患排查新增界面
 */
public class AqyhAddActivity extends BaseActivity implements View.OnClickListener {

	/** 标题 */
	private ExtHeaderView header;

	private ExtFile extFile;

	private Button addBtn; // 暂存

	private Button submitBtn; // 提交

	/**
	 * Only the key "attachments" is ever written, so each new image replaces the previous one and
	 * at most one file is sent.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();

	private AqyhBo bo;

	private SelectOne nextStepInfoArray;

	private TyBo tyBo;

	@Override
	public int getContentView() {
		return R.layout.aqyh_add;
	}

	@Override
	public void initComponent() {
		/** 标题加载 */
		header = (ExtHeaderView) findViewById(R.id.header);

		header.setTitle("新增安全隐患排查");

		addBtn = (Button) findViewById(R.id.addBtn);

		addBtn.setOnClickListener(this);

		submitBtn = (Button) findViewById(R.id.submitBtn);

		submitBtn.setOnClickListener(this);

		extFile = (ExtFile) findViewById(R.id.attachments);
		bo = new AqyhBo(this);
		// The form is built before the listener below is registered; that listener reads
		// bo.getResponse(), which must be filled by the time a step is chosen.
		bo.initAqyhAddView();
		tyBo = new TyBo(this);

		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);

		nextStepInfoArray
				.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

					@Override
					public void onSelected(String key, String value) {

						// Choosing a next step makes TyBo reload the staff choices for that step
						// within the current flow instance.
						tyBo.changeNextStaffArray(key, value,
								bo.getResponse().getFlowInfo().getFlowInsId());
					}

				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addBtn:
			// 暂存
			if (bo.checkForm()) {
				// The commit type and selected ids are read at click time, so they reflect the
				// latest choices in TyBo.
				bo.saveOrUpdateAqyh("0", null, tyBo.currentCommitType,
						tyBo.selectIds, files);
			}
			break;
		case R.id.submitBtn:
			// 提交
			if (bo.checkForm()) {
				bo.saveOrUpdateAqyh("1", null, tyBo.currentCommitType,
						tyBo.selectIds, files);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 选择图片
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled pickers are ignored; request code 2 is a gallery pick and 1 a camera capture.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				// 从SD卡获取图片
				// Get the url from data
				Uri selectedImageUri = intent.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bitmap;

				try {
					bitmap = BitmapFactory.decodeStream(cr
							.openInputStream(selectedImageUri));

					extFile.setImgSource(bitmap);
					// 图片选择路径
					String path = BitmapUtil.imagePath(this, selectedImageUri);
					// When no file path can be resolved the preview stays set but no attachment is
					// recorded.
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

			case 1:
				// 照相获取图片
				// 取得返回的图片
				Bitmap bmp = (Bitmap) intent.getExtras().get("data");
				extFile.setImgSource(bmp);
				File temp = ImageLoader.getInstance().writeFile(bmp,
						Constant.filePath, "temp.png");
				files.put("attachments", temp);
				DataMgr.getInstance().setMqrz_img(temp);
				break;
			default:
				break;
			}
		}

	}

}
