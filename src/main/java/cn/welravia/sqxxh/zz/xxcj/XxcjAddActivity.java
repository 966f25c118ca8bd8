/*
 * Collects a head image and a car image for a new record, each either taken with the camera or
 * picked from storage. Each image is shown as a preview in its ExtFile view, and its file is
 * stored in a map keyed by field name. The add button passes that map to XxcjBo.addXxcj, so only
 * the images chosen by then are sent.
 */
package cn.welravia.sqxxh.zz.xxcj;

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
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class XxcjAddActivity extends BaseActivity {
	private XxcjBo xxcjBo;
	/**
	 * These field names are the keys in files; choosing another image for the same slot replaces
	 * the earlier entry instead of adding one.
	 */
	private final String HEADER_IMAGE_FIELD_NAME = "file1";
	private final String CAR_IMAGE_FIELD_NAME = "file0";
	private Map<String, File> files = new HashMap<String, File>();

	private ExtHeaderView header;
	private ExtFile headerImg;
	private ExtFile carImg;
	private Button addBtn;

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增信息采集");
		headerImg = (ExtFile) findViewById(R.id.headerImg);
		carImg = (ExtFile) findViewById(R.id.carImg);
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xxcjBo.addXxcj(files);

			}

		});
		// The object is built inside initComponent, before any click can reach addXxcj.
		xxcjBo = new XxcjBo(this);
		xxcjBo.initAddXxcjFields();
	}

	@Override
	public int getContentView() {
		return R.layout.xxcj_add;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result leaves both previews and the files map unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// header image taken with the camera
				case 1:
					// The camera returns its bitmap under the "data" extra. It is written to the
					// fixed name temp.png under Constant.filePath, so each new capture overwrites
					// the previous file.
					Bitmap bitmap_headerImg = (Bitmap) data.getExtras().get("data");
					this.headerImg.setImgSource(bitmap_headerImg);
					File temp_headerImg = ImageLoader.getInstance().writeFile(bitmap_headerImg,
							Constant.filePath, "temp.png");
					this.files.put(HEADER_IMAGE_FIELD_NAME, temp_headerImg);
					break;

				// header image picked from storage
				case 2:
					Uri uri_headerImg = data.getData();
					ContentResolver cr_headerImg = this.getContentResolver();
					try {
						Bitmap imgBitmap = BitmapFactory.decodeStream(cr_headerImg
								.openInputStream(uri_headerImg));
						this.headerImg.setImgSource(imgBitmap);
						// The decoded stream only feeds the preview; the map needs a real path.
						// When no path can be resolved, the toast is shown and break leaves the
						// switch, so the preview changes but the map entry stays as it was.
						String path = BitmapUtil.imagePath(this, uri_headerImg);
						if (path == null) {
							TipUtils.showToast(this, "文件未找到");
							break;
						}
						this.files.put(HEADER_IMAGE_FIELD_NAME, new File(path));
					} catch (FileNotFoundException e) {
						TipUtils.showToast(this, "文件未找到");
					}
					break;
				// car image taken with the camera
				case 3:
					Bitmap bitmap_carImg = (Bitmap) data.getExtras().get("data");
					this.carImg.setImgSource(bitmap_carImg);
					File temp_carImg = ImageLoader.getInstance().writeFile(bitmap_carImg,
							Constant.filePath, "temp_car.png");
					this.files.put(CAR_IMAGE_FIELD_NAME, temp_carImg);
					break;
				// car image picked from storage
				case 4:
					Uri uri_carImg = data.getData();
					ContentResolver cr_carImg = this.getContentResolver();
					try {
						Bitmap imgBitmap = BitmapFactory.decodeStream(cr_carImg
								.openInputStream(uri_carImg));
						this.carImg.setImgSource(imgBitmap);
						String path = BitmapUtil.imagePath(this, uri_carImg);
						if (path == null) {
							TipUtils.showToast(this, "文件未找到");
							break;
						}
						this.files.put(CAR_IMAGE_FIELD_NAME, new File(path));
					} catch (FileNotFoundException e) {
						TipUtils.showToast(this, "文件未找到");
					}
					break;
			}
		}
	}

}
