/*
 * Builds a new document from a form with one image attachment and submits it through MqrzBo. The
 * header submit button and addBtn both land in onClick, which passes the same files map with
 * commit type "2" or "1" and a null document. onActivityResult fills that map: request code 1
 * takes a camera bitmap, 2 takes a gallery image by its content URI, and both show a preview in
 * the ExtFile view.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.util.BitmapUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.MqrzBo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MqrzActivity extends BaseGwlzEActivity implements View.OnClickListener, OnBtnClickListener {

    private Button addBtn;

    private ExtFile extFile;

    private MqrzBo bo;

    @Override
    public int getContentView() {
        return R.layout.mqrz_new;
    }

    @Override
    public void initComponent_() {
        ExtHeaderView headerView = (ExtHeaderView) findViewById(R.id.header);
        headerView.setTitle("民情日志");
        headerView.setBtn2Visible(View.VISIBLE);
        headerView.registBtn2("提交", this);

        extFile = (ExtFile) findViewById(R.id.uploadImg);

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        bo = new MqrzBo(this);
        bo.init();
    }

    /**
     * Holds at most one entry, under the key "attachments", and each new image replaces the
     * previous one. It starts empty, so submitting without picking an image passes an empty map.
     */
    private Map<String, File> files = new HashMap<String, File>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick leaves the preview and the map untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1:
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");

                    extFile.setImgSource(bmp);

                    // The bitmap is written to the fixed name temp.png under Constant.filePath, so
                    // each capture overwrites the last file.
                    File temp = ImageLoader.getInstance().writeFile(bmp, Constant.filePath, "temp.png");
                    files.put("attachments", temp);
                    break;
                // 从相册选择
                case 2:

                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    try {
                        Bitmap imgBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));

                        extFile.setImgSource(imgBitmap);

                        String path = BitmapUtil.imagePath(this, uri);
                        // When the content URI cannot be resolved to a path, the preview has
                        // already changed but the map keeps whatever attachment it held before.
                        if (path == null) {
                            TipUtils.showToast(this, "文件未找到");
                            break;
                        }
                        files.put("attachments", new File(path));
                    } catch (FileNotFoundException e) {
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
            case R.id.btn2:
                bo.addMqrz(files, "2", selectPersonIds, selectGroupIds, null);
                break;

            case R.id.addBtn:
            	bo.addMqrz(files, "1", selectPersonIds, selectGroupIds, null);
                break;
            default:
                break;
        }
    }

}
