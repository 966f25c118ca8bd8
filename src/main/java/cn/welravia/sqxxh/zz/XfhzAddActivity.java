/*
 * Form screen for creating a fire incident record. XfhzBo builds and validates the form and
 * performs the save, while TyBo tracks the next workflow step and the chosen staff. The step
 * selector's listener feeds TyBo with the flow instance id from XfhzBo's response.
 * onActivityResult collects one picked or captured image into the files map that both buttons pass
 * to the save.
 */
package cn.welravia.sqxxh.zz;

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
import cn.welravia.sqxxh.bo.TyBo;
import cn.welravia.sqxxh.bo.XfhzBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class XfhzAddActivity extends BaseActivity implements View.OnClickListener {
	private ExtHeaderView headerView;
	private Button submitBtn;
	private Button addBtn;
	private ExtFile extFile;
	private XfhzBo xfhzBo;
	private TyBo tyBo;
	private SelectOne nextStepInfoArray;

	/**
	 * Insertion-ordered map from upload field name to file; the single "attachments" key means a
	 * new image replaces the previous one.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();

	@Override
	public int getContentView() {
		return R.layout.xfhz_add;
	}

	@Override
	public void initComponent() {
		headerView = (ExtHeaderView) this.findViewById(R.id.header);
		headerView.setTitle("新增消防火灾");
		addBtn = (Button) this.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		submitBtn = (Button) this.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		extFile = (ExtFile) findViewById(R.id.attachments);
		xfhzBo = new XfhzBo(this);
		xfhzBo.initXfhzAddView();
		
		tyBo = new TyBo(this);
		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		nextStepInfoArray.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

			@Override
			public void onSelected(String key, String value) 
			{
				// Relies on xfhzBo.getResp() already holding flow info when a step is chosen.
				tyBo.changeNextStaffArray(key, value, xfhzBo.getResp().getFlowInfo().getFlowInsId());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:// 暂存
			// Temporary save runs checkForm(false) and sends "0", while submit runs
			// checkForm(true) and sends "1"; both pass TyBo's current commit type and selected
			// ids.
			if (xfhzBo.checkForm(false)) {
				xfhzBo.saveOrUpdateXfhz("0", null, tyBo.currentCommitType, tyBo.selectIds, files);
			}
			break;
		case R.id.submitBtn:// 提交
			if (xfhzBo.checkForm(true)) {
				xfhzBo.saveOrUpdateXfhz("1", null, tyBo.currentCommitType, tyBo.selectIds, files);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (resultCode) {
		// -1 is Activity.RESULT_OK; any other result is ignored.
		case -1:
			switch (requestCode) {
			case 1:
				// Request 1 returns a Bitmap in the "data" extra, which is written to
				// Constant.filePath as temp.png, so every capture reuses that file name.
				Bitmap bitmap = (Bitmap) intent.getExtras().get("data");

				extFile.setImgSource(bitmap);
				File fileName = ImageLoader.getInstance().writeFile(bitmap,
						Constant.filePath, "temp.png");
				files.put("attachments", fileName);
				// The same file is also stored in DataMgr for shared access.
				DataMgr.getInstance().setMqrz_img(fileName);
				break;
			case 2:
				// Request 2 returns a content Uri: the bitmap is decoded for the preview, then the
				// file path is resolved for upload.
				Uri uri = intent.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					Bitmap imgBitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					extFile.setImgSource(imgBitmap);
					String path = BitmapUtil.imagePath(this, uri);
					// When no path can be resolved, the preview stays set but no file is recorded.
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
			break;
		}
	}
}
