/*
 * Form for entering a new general event: parties, an image attachment and the next step, saved or
 * submitted through TysjBo. initComponent wires the buttons, the attachment widget and two ways of
 * adding parties, then creates TysjBo and calls initAddTysj. Parties appear as ResidentUnit views
 * inside partyName, each followed by a 10-pixel spacer, and only typed-in parties also go into
 * dataList. onActivityResult stores the chosen image under the key "attachments" in files, and
 * onClick passes files and dataList to saveOrCommitMdjftj with "1" to save or "2" to submit.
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
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;
import cn.welravia.sqxxh.zz.SelectResidentDialog;
import cn.welravia.sqxxh.zz.WriteResidentDialog;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tysj.pt.bo.TysjBo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PtTysjAddActivity extends BaseActivity implements
    View.OnClickListener {

    private TysjBo                           bo;
    private ExtHeaderView                    header;

    private ExtFile                          extFile;

    private SelectOne                        nextStepInfoArray;

    private Button                           addBtn;
    private Button                           submitBtn;
    /**
     * Holds at most one entry, since both image paths use the key "attachments"; a new image
     * replaces the old one.
     */
    private Map<String, File>                files           = new LinkedHashMap<String, File>();
    private ExtMoreSelect                    partyName;
    /**
     * Only parties typed in through WriteResidentDialog are added here; residents picked in
     * SelectResidentDialog get a view but are not put in this list.
     */
    private List<PartyMan>                   dataList        = new ArrayList<PartyMan>();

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

        header = (ExtHeaderView) findViewById(R.id.header);
        header.setTitle("新增通用事件");

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        extFile = (ExtFile) findViewById(R.id.attachments);

        partyName = (ExtMoreSelect) findViewById(R.id.partyName);
        partyName.registOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SelectResidentDialog dialog = new SelectResidentDialog(
                        PtTysjAddActivity.this,
                        new SelectResidentDialog.OnSaveListener() {

                            @Override
                            public void onSave(final List<PartyMan> data,
                                    final List<String> data1) {

                                // Each chosen resident not shown yet gets a ResidentUnit plus a
                                // 10-pixel spacer ImageView. Deleting a unit also removes the entry
                                // from the dialog's two lists.
                                for (final PartyMan entity : data) {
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
                                            data1.remove(entity.getCiRsId());
                                        }
                                    });
                                    unit.setName(entity.getIName());
                                    unit.setAddress(entity.getIHouseSource());
                                    // Any gender other than "F", null included, is shown as male.
                                    unit.setGender("F".equals(
                                            entity.getIGender()) ? "女" : "男");
                                    unit.setCi_rs_id(entity.getCiRsId());
                                    // The unit is followed by a 10-pixel-high spacer view; the
                                    // delete listener removes only the unit.
                                    partyName.addChildView(unit);
                                    ImageView img = new ImageView(
                                            getApplicationContext());
                                    img.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            10));
                                    partyName.addChildView(img);
                                }

                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        partyName.registOnClickListener2(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                WriteResidentDialog dialog = new WriteResidentDialog(
                        PtTysjAddActivity.this,
                        new WriteResidentDialog.OnSaveListener() {

                            @Override
                            public void onSave(final PartyMan data) {

                                // Typed-in parties are not checked for duplicates; the delete
                                // listener removes this object from dataList and its unit from
                                // partyName.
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
                                // Only typed-in parties get an age, set from their birthday.
                                unit.setAge(data.getIBirthday());
                                partyName.addChildView(unit);
                                ImageView img = new ImageView(
                                        getApplicationContext());
                                img.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        10));
                                partyName.addChildView(img);
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
        nextStepInfoArray.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

            @Override
            public void onSelected(String key, String value) {

                // Reads bo and its response when a step is chosen, so it needs bo, assigned below,
                // and a response carrying flow info, whose instance id is passed with the chosen
                // key and value.
                bo.changeNextStaffArray(
                        key,
                        value,
                        bo.getResp().getFlowInfo().getFlowInsId());
            }
        });
        bo = new TysjBo(this);
        bo.initAddTysj();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The selection in ResidendAdapter is static, so it is cleared on every resume so the
        // picks of an earlier form do not carry over.
        ResidendAdapter.selectedData.clear();
        ResidendAdapter.selectedIds.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks are ignored and leave the current attachment in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Request 1 returns a Bitmap in the data extra. It is previewed, written under the
            // fixed name temp.png in Constant.filePath, and that file becomes both the attachment
            // and DataMgr's image.
            case 1:
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                extFile.setImgSource(bitmap);

                File temp = ImageLoader.getInstance().writeFile(bitmap,
                        Constant.filePath, "temp.png");
                files.put("attachments", temp);
                DataMgr.getInstance().setMqrz_img(temp);
                break;
            case 2:
                // Request 2 returns a content Uri. The image is decoded through the resolver for
                // the preview, and its file path is resolved separately for the upload.
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Bitmap imgBitmap;
                try {
                    imgBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    extFile.setImgSource(imgBitmap);
                    String path = BitmapUtil.imagePath(this, uri);
                    // Without a resolvable path a toast is shown and files keeps its earlier
                    // entry.
                    if (path == null) {
                        TipUtils.showToast(this, "文件未找到");
                        break;
                    }
                    files.put("attachments", new File(path));
                    DataMgr.getInstance().setMqrz_img(
                            new File(path));

                } catch (FileNotFoundException e) {
                    // openInputStream throws this when the Uri cannot be opened; nothing is stored
                    // then.
                    TipUtils.showToast(this, "文件未找到");
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
        case R.id.addBtn:
            // Saving only needs checkForm; && stops at a null bo or a failed check. The last
            // argument is null on both paths.
            if (bo != null && bo.checkForm()) {
                bo.saveOrCommitMdjftj("1", files, dataList, null);
            }
            break;
        case R.id.submitBtn:
            // Submitting also needs checkSubmitForm, which only runs once checkForm has passed.
            if (bo != null && bo.checkForm() && bo.checkSubmitForm()) {
                bo.saveOrCommitMdjftj("2", files, dataList, null);
            }
            break;
        default:
            break;
        }

    }

}
