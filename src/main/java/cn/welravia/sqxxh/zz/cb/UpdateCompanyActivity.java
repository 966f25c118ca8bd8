/*
 * Edit screen for one company record, identified by the id and pid extras. GsglBo loads the
 * record, and the header button submits it together with pid, id and the files map.
 * onActivityResult fills that map from returned image results, shows the image in the ExtFile view
 * and also stores the file in DataMgr. The save must come after a pick for the new image to be
 * included.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.LogUtil;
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

public class UpdateCompanyActivity extends BaseActivity{
	
	private ExtHeaderView header;
	
	private GsglBo bo;
	
	private String id_2;
	
	private String  pid;
	
	/**
	 * Uses a single key, so each new pick replaces the previous file and at most one image is
	 * submitted.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();
	
	private ExtFile extFile;

	@Override
	public int getContentView() {
		return R.layout.add_company;
	}

	@Override
	public void initComponent() {
		Bundle bundle = getIntent().getExtras();
		id_2 = bundle.getString("id");
		pid = bundle.getString("pid");
		header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("修改公司信息");
  	    header.setBtn2Visible(View.VISIBLE);
  	    header.registBtn2("修改", new OnBtnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				LogUtil.i("UpdateCompanyActivity.this, bo.resp.getResult().getFloorImg()"+bo.resp.getResult().getFloorImg());
				bo.saveOrUpdateCompany(pid,files,id_2);
			}
		});
  	  bo = new GsglBo(this);
  	  bo.initDetailCompany(id_2);
  	  
  	extFile = (ExtFile) findViewById(R.id.uploadImg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK leave the preview and the files map unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// This branch reads the Bitmap from the result's data extra and writes it to a
				// fixed temp.png under Constant.filePath, so each such result overwrites the
				// previous file.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				extFile.setImgSource(bitmap);
				
				File temp = ImageLoader.getInstance().writeFile(bitmap,
						Constant.filePath, "temp.png");
				files.put("imgfile", temp);
				
				DataMgr.getInstance().setMqrz_img(temp);
				break;
			case 2:
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					Bitmap imgBitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					extFile.setImgSource(imgBitmap);
					
					String path = BitmapUtil.imagePath(this, uri);
					// If no path can be resolved, the picked image is still shown but nothing is
					// added for upload.
					if (path != null) {
						files.put("imgfile",new File(path));
						
						DataMgr.getInstance().setMqrz_img(new File(path));
					}
				} catch (FileNotFoundException e) {
					TipUtils.showToast(this, "文件未找到");
				}
				break;
			}
		}
	}
}
