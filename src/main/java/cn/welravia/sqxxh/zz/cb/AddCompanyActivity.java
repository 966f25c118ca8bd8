/*
 * Adds a company under the parent id pid, with one image taken by the camera or picked from the
 * gallery. onActivityResult previews the image in the ExtFile widget, stores its File under the
 * key "imgfile" in files and also hands it to DataMgr. The header's btn2 then passes pid and files
 * to GsglBo.saveOrUpdateCompany. Each new pick overwrites the same key, so only the latest image
 * is kept.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddCompanyActivity extends BaseActivity {

	private GsglBo bo;
	private ExtHeaderView header;
	private ExtFile extFile;
	private Map<String, File> files = new LinkedHashMap<String, File>();
	private String pid;

	@Override
	public int getContentView() {
		return R.layout.add_company;
	}

	@Override
	public void initComponent() {
		// pid must arrive in the launching Intent's extras.
		pid = this.getIntent().getExtras().getString("pid");
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("添加企业");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("添加", new OnBtnClickListener() {

			@Override
			public void onClick(View v) {
				// bo is assigned later in initComponent, but no click can arrive before
				// initComponent returns.
				bo.saveOrUpdateCompany(pid,files);
			}
		});

		bo = new GsglBo(this);
		// 上传组件
		extFile = (ExtFile) this.findViewById(R.id.uploadImg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent result) {

		// Any non-OK result, such as a cancelled pick, leaves files unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the camera: the bitmap comes from the "data" extra and is written
			// to temp.png under Constant.filePath, giving a File to upload.
			case 1:
				// 拍照返回
				Bitmap bitmap = (Bitmap) result.getExtras().get("data");
				extFile.setImgSource(bitmap);

				File file = ImageLoader.getInstance().writeFile(bitmap,
						Constant.filePath, "temp.png");

				files.put("imgfile", file);
				DataMgr.getInstance().setMqrz_img(file);
				break;
			// Request code 2 is the gallery: the uri is decoded for the preview and resolved to a
			// file path for the upload.
			case 2:
				// 从相册选择返回
				Uri uri = result.getData();

				ContentResolver cr = this.getContentResolver();

				try {
					Bitmap imgBitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					extFile.setImgSource(imgBitmap);

					String path = BitmapUtil.imagePath(this, uri);
					// When no path is found, the preview still changes but files keeps whatever
					// image it held before.
					if (path == null) {
						TipUtils.showToast(this, "文件未找到");
						break;
					}

					files.put("imgfile", new File(path));
					DataMgr.getInstance().setMqrz_img(new File(path));

				} catch (FileNotFoundException e) {
					TipUtils.showToast(this, "文件未找到");
				}

				break;
			}
		}
	}

}
