/*
 * Screen that gathers video files for upload, either recorded with the system camera or picked
 * with a file chooser, and lists them with name, size and time. Two parallel lists, listData for
 * display rows and listFileForUpload for the files, are kept in the same order so that a row
 * position indexes both. Upload runs through PictureUpload, whose cancel, success and fail results
 * arrive in call, which rebuilds the lists from the files left over and collects the returned
 * server paths. The activity returns those server paths with RESULT_OK, or the local paths with
 * RESULT_CANCELED when closed.
 */
package cn.welravia.sqxxh.gridinfo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.welravia.common.base.BaseActivity;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.Alert;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.gridinfo.actions.PictureUpload;
import cn.welravia.sqxxh.gridinfo.camera.PictureChooseForm;
import cn.welravia.sqxxh.gridinfo.widget.PictureListAdapter;
import cn.welravia.sqxxh.zz.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class VideoListActivity extends BaseActivity implements ICallBack {
    public static final String CAR_LOSS_TYPE = "2";

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * recording from a file chooser result.
     */
    private static final int KEY_CAMERA_START = 1004;
    private static final int KEY_FILE_SELECTOR = 1003;
    public static final String KEY_PICTURES_SELECTED = "pictures_selected";

    private ListView listPicture;
    /**
     * Groups thousands in the size column, e.g. 1500 becomes "1,500".
     */
    DecimalFormat df = new DecimalFormat("###,###");
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pattern for naming camera recordings by capture time to the second, so files made in
     * different seconds get different names.
     */
    SimpleDateFormat sfFileName = new SimpleDateFormat("yyyyMMdd_HHmmss");
    SimpleDateFormat sfJson = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Server paths gathered across every upload round in this screen; activityBack returns them,
     * and it is never cleared here.
     */
    private ArrayList<String> serverFilePath = new ArrayList<String>();

    private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    private ArrayList<File> listFileForUpload = new ArrayList<File>();
    private ArrayList<String> fileDirs;
    /**
     * Output path given to the camera at launch, read back in onActivityResult when the camera
     * result carries no usable path.
     */
    private String strVideoPath = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadTitle();
        init();
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private void init() {
        listPicture = (ListView) findViewById(R.id.list_picture);
        // Only the four keys listed are bound to views; the "FileObject" entry in each row map is
        // not shown.
        PictureListAdapter picAdpter = new PictureListAdapter(this, listData, R.layout.videolist_item, new String[]{"FileName", "FileSize",
                "FileTime", "Icon"}, new int[]{R.id.tvFileName, R.id.tvFileSize, R.id.tvFileTime, R.id.imgIcon});
        listPicture.setAdapter(picAdpter);
        listPicture.setSelected(true);
        listPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                showVideo(arg2);
            }
        });

        // Returns at once when the list is null or empty, so a fresh screen starts with no rows.
        addtoListViewData(fileDirs);

    }

    @Override
    public void call(String sType, Object... params) {
        if (PictureUpload.CALLBACK_TYPE_CANCEL.equals(sType)) {
            // On cancel the lists are rebuilt only when something was sent; the server paths are
            // added either way.
            ArrayList<File> left = (ArrayList<File>) params[1];
            Integer sucCount = (Integer) params[0];
            if (sucCount > 0) {
                refreshAfterUpload(left);
                Alert.showMessage(this, "\u60a8\u53d6\u6d88\u4e86\u89c6\u9891\u4e0a\u4f20\uff0c\u672c\u6b21\u5df2\u6210\u529f\u4e0a\u4f20" + sucCount + "\u4e2a\u3002");
            }
            ArrayList<String> list = (ArrayList<String>) params[2];
            for (String str : list) {
                serverFilePath.add(str);
            }

        } else if (PictureUpload.CALLBACK_TYPE_SUCCESS.equals(sType)) {
            Alert.dismissAlert(this);
            // Passing null clears both lists, since nothing is left to send.
            refreshAfterUpload(null);
            Integer sucCount = (Integer) params[0];

            ArrayList<String> list = (ArrayList<String>) params[2];
            for (String str : list) {
                serverFilePath.add(str);
            }

            Alert.showMessage(this, "\u89c6\u9891\u4e0a\u4f20\u6210\u529f\uff01\u6210\u529f\u4e0a\u4f20" + sucCount + "\u4e2a\u89c6\u9891\u3002", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The dialog closes the screen with the collected paths only when at least one
                    // video went up.
                    if (sucCount > 0) {
                        activityBack();
                    }
                }
            });
        } else if (PictureUpload.CALLBACK_TYPE_FAIL.equals(sType)) {
            ArrayList<File> left = (ArrayList<File>) params[1];
            Alert.dismissAlert(this);
            Integer sucCount = (Integer) params[0];
            // With no success the server paths are not read and the lists stay as they were, so
            // the same files can be sent again.
            if (sucCount > 0) {
                refreshAfterUpload(left);
                Alert.showMessage(this, "\u672c\u6b21\u5df2\u6210\u529f\u4e0a\u4f20" + sucCount + "\u4e2a,\u90e8\u5206\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u67e5\u770b\u5217\u8868\u3002");
                ArrayList<String> list = (ArrayList<String>) params[2];
                for (String str : list) {
                    serverFilePath.add(str);
                }
            } else {
                Alert.showMessage(this, "\u5bf9\u4e0d\u8d77\uff0c\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\u4e86\u3002");
            }

        }
    }

    public void startCameraForVideo(View view) {
        startSystemCamera();
    }

    public void startSystemCamera() {
        // Uses a fixed fallback directory when external storage is removed. The directory is
        // created before the Uri of a new file inside it is passed as the capture output.
        String sPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gridinfo/";
        // Same directory choice as addPictureAction's default, so recordings land where the
        // chooser opens.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
            sPath = "/udisk/DCIM/Camera/";
        }

        File filePath = new File(sPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        File videoFile = new File(filePath, sfFileName.format(new Date()) + ".mp4");
        strVideoPath = videoFile.getAbsolutePath();
        Uri uri = Uri.fromFile(videoFile);
        Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality of 0 asks the camera for low quality video.
        it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, KEY_CAMERA_START);
    }

    public void addPictureAction(View view) {
        String defaultDir = AppContextUtil.getValue(this, "key_last_video_dir");
        if (defaultDir.length() == 0) {
            defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gridinfo/";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
                defaultDir = "/udisk/DCIM/Camera/";
            }

            File filePath = new File(defaultDir);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_fileextend_allow", "mp4|3gp");
        bundle.putString("key_init_file_dir", defaultDir);
        startNextActivityForResult(PictureChooseForm.class, bundle, KEY_FILE_SELECTOR);
    }

    public void uploadPictureAction(View view) {
        // An empty list only shows a message; no upload object is created.
        if (listFileForUpload.size() == 0) {
            Alert.showMessage(this, "\u8bf7\u5148\u6dfb\u52a0\u89c6\u9891\uff0c\u6216\u8005\u8fdb\u884c\u62cd\u6444\u3002");
        } else {
            final PictureUpload pu = new PictureUpload(this);
            // call is written to handle this upload's cancel, success and fail results.
            pu.startUpload(this, listFileForUpload);
            Alert.showWaitingMsg(this, "\u6b63\u5728\u4e0a\u4f20\u89c6\u9891\uff0c\u8bf7\u60a8\u7a0d\u5019...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    // Cancelling the waiting dialog forwards the cancel to the running upload,
                    // which reports back through call.
                    pu.cancleAction();
                }
            });
        }
    }

    /**
     * activity返回
     */
    private void activityBack() {
        Intent backIntent = new Intent();
        Bundle stringBundle = new Bundle();
        stringBundle.putStringArrayList("filePathList", this.serverFilePath);
        backIntent.putExtras(stringBundle);
        setResult(RESULT_OK, backIntent);
        finish();
    }

    /**
     * Removes the same position from both lists to keep a row and its file together.
     */
    public void removePicutreFromList(int position) {
        listData.remove(position);
        listFileForUpload.remove(position);
        notifyDataSetChange();
    }

    private void addtoListViewData(ArrayList<String> fileDirs) {
        if (fileDirs == null || fileDirs.size() == 0) {
            return;
        }
        for (String file : fileDirs) {
            File f = new File(file);
            // Each file goes to the front of both lists, so the newest entries show first and
            // indexes still match.
            listFileForUpload.add(0, f);
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("FileObject", f);
            item.put("FileName", f.getName());
            // Sizes above 1024 bytes are shown in whole kilobytes by integer division: 1,536,000
            // bytes gives 1500 and "1,500K"; 1024 bytes exactly stays "1,024byte".
            if (f.length() > 1024) {
                item.put("FileSize", df.format(f.length() / 1024) + "K");
            } else {
                item.put("FileSize", df.format(f.length()) + "byte");
            }

            item.put("FileTime", sf.format(new Date(f.lastModified())));
            item.put("Icon", R.drawable.icon_video);
            listData.add(0, item);
        }
        notifyDataSetChange();
    }

    private void notifyDataSetChange() {
        ((SimpleAdapter) this.listPicture.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from the files the upload did not send, appending in the given order
     * rather than at the front.
     */
    public void refreshAfterUpload(ArrayList<File> listLeft) {
        listData.clear();
        listFileForUpload.clear();
        if (listLeft != null) {
            for (File file : listLeft) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                listFileForUpload.add(file);
                item.put("FileObject", file);
                item.put("FileName", file.getName());
                if (file.length() > 1024) {
                    item.put("FileSize", df.format(file.length() / 1024) + "K");
                } else {
                    item.put("FileSize", df.format(file.length()) + "byte");
                }
                item.put("FileTime", sf.format(new Date(file.lastModified())));
                item.put("Icon", R.drawable.icon_video);
                listData.add(item);
            }
        }
        notifyDataSetChange();
    }

    public void showVideo(int position) {
        // The row position indexes listFileForUpload directly, relying on it matching listData.
        File file = listFileForUpload.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);

        String type = null;
        String extend = null;
        String fileName = file.getName();
        try {
            // Takes the extension with its dot, e.g. "clip.MP4" gives ".mp4". With no dot,
            // substring(-1) throws, the catch leaves extend null, and the lookup uses the text
            // "null".
            extend = fileName.substring(fileName.lastIndexOf("."));
            extend = extend.toLowerCase();
        } catch (Exception exe) {
        }
        // Prefixing "tmp." makes a URL-like string from which getFileExtensionFromUrl takes the
        // text after the last dot: "tmp..mp4" yields "mp4".
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl("tmp." + extend));
        if (type != null) {
            try {
                intent.setDataAndType(uri, type);
                // ActivityNotFoundException means no installed app handles this type; the message
                // names the type.
                this.startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException exe) {
                Alert.showMessage(this, "\u60a8\u6ca1\u6709\u5b89\u88c5\u5173\u8054\u7684\u67e5\u770b\u7a0b\u5e8f\uff0c\u8be5\u6587\u4ef6\u7c7b\u578b\u4e3a\uff1a" + type);
            }
        } else {
            Alert.showMessage(this, "\u5bf9\u4e0d\u8d77\uff0c\u8fd9\u662f\u4e00\u4e2a\u672a\u77e5\u7c7b\u578b\u7684\u6587\u4ef6\uff0c\u627e\u4e0d\u5230\u5173\u8054\u7a0b\u5e8f\u3002");
        }
    }

    /**
     * Removes every listed character, space included, e.g. "a b/c" becomes "abc"; null gives an
     * empty string.
     */
    public String replaceSpecialChars(String src) {
        if (src != null) {
            String[] replaces = new String[]{"/", "\\", "?", ":", "\"", "<", ">", "|", "*", " "};
            for (String replace : replaces) {
                src = src.replace(replace, "");
            }
        } else {
            src = "";
        }
        return src;
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.video_list_activity;
    }

    @Override
    public Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    public boolean isNeedCustomTilte() {
        return false;
    }

    @Override
    public void showHelpActivity() {

    }

    @Override
    public boolean onClosingActivity() {
        // Closing hands back the local paths still waiting for upload, with RESULT_CANCELED, under
        // KEY_PICTURES_SELECTED.
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putStringArrayList(KEY_PICTURES_SELECTED, getfilePathList());
        i.putExtras(b);
        setResult(RESULT_CANCELED, i);
        return true;
    }

    /**
     * Inserting each path at the front reverses listFileForUpload, putting the oldest added file
     * first.
     */
    private ArrayList<String> getfilePathList() {
        ArrayList<String> filePathList = new ArrayList<String>();
        for (File file : listFileForUpload) {
            filePathList.add(0, file.getAbsolutePath());
        }
        return filePathList;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns its picks under "key_result_selected_filelist".
        if (requestCode == KEY_FILE_SELECTOR && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            ArrayList<String> fileDirs = extras.getStringArrayList("key_result_selected_filelist");
            if (fileDirs != null && fileDirs.size() > 0) {
                // The folder of the first pick is saved for the next chooser launch, e.g.
                // "/sdcard/gridinfo/a.mp4" stores "/sdcard/gridinfo".
                String defaultDir = fileDirs.get(0).substring(0, fileDirs.get(0).lastIndexOf("/"));
                AppContextUtil.setValue(this, "key_last_video_dir", defaultDir);
                addtoListViewData(fileDirs);
            }
        } else if (requestCode == KEY_CAMERA_START && resultCode == RESULT_OK) {
            Uri uriVideo = data == null ? null : data.getData();
            // When the capture returns a content Uri, its "_data" column supplies the file path on
            // disk; otherwise the output path set at launch is kept.
            if (uriVideo != null) {
                Cursor cursor = getContentResolver().query(uriVideo, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    /*** 路径 */
                    String queried = cursor.getString(cursor.getColumnIndex("_data"));
                    if (queried != null) {
                        strVideoPath = queried;
                    }
                }
            }
            // Stops when neither the result Uri nor the launch path gives a file.
            if (strVideoPath == null) {
                return;
            }

            HashMap<String, Object> item = new HashMap<String, Object>();
            File f = new File(strVideoPath);
            // Added at the front of both lists, like addtoListViewData, so the new recording is
            // the first row.
            listFileForUpload.add(0, f);
            item.put("FileObject", f);
            item.put("FileName", f.getName());
            if (f.length() > 1024) {
                item.put("FileSize", df.format(f.length() / 1024) + "K");
            } else {
                item.put("FileSize", df.format(f.length()) + "byte");
            }

            item.put("FileTime", sf.format(new Date(f.lastModified())));
            item.put("Icon", R.drawable.icon_picture);
            listData.add(0, item);
            // Saves the recording's folder as the chooser's next starting folder, as for chosen
            // files.
            String defaultDir = strVideoPath.substring(0, strVideoPath.lastIndexOf("/"));
            AppContextUtil.setValue(this, "key_last_video_dir", defaultDir);

            notifyDataSetChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initLoadTitle() {
    }

}
