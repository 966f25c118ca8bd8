/*
 * Downloads one attachment into a local folder, shows live size, time and speed figures while it
 * runs, and hands the finished file to a viewer app. initComponent reads the URL and folder from
 * intent extras, derives the local file name, creates the folder if needed and starts FileDownload
 * with this activity as its ICallBack. FileDownload answers through call with a type string:
 * progress ticks, success, or any other type, which is handled as a failure carrying an Exception.
 * ATTACH_TEMP_DIR plus fileName is the download target, the viewer's Uri and the folder that
 * cancelling empties.
 */
package cn.welravia.sqxxh.zz.tysj.pt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.common.actions.FileDownload;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.base.ICancelable;
import cn.welravia.common.utils.Alert;
import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.zz.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 附件下载界面
 */
public class DownloadAttachmentActivity extends BaseActivity implements
    ICallBack {
    /**
     * Replaced in initComponent by the AttachTempDir extra. File names are appended to it
     * directly, so the value needs a trailing separator.
     */
    private String ATTACH_TEMP_DIR = "/sdcard/attach_temp/";                                                                             // 下载至本地后，存储目录
    private String                  fileUrl;                                                                                   // 下载附件地址
    private String                  fileName;                                                                                  // 附件名称
    private ProgressBar             progressBar;
    private Button                  btnOpen;
    private Button                  btnCancel;
    private TextView                tvProgDesc;
    private TextView                fileSizeText;
    private TextView                consTimeText;
    private TextView                avgSpeedText;
    private TextView                restTimeText;
    private TextView                messageInfoText;
    private LinearLayout            linearLayoutText1;
    private LinearLayout            linearLayoutText2;
    private LinearLayout            linearLayoutText3;

    /**
     * Set by the progress tick with 0 bytes and used as the start of elapsed time. If no such tick
     * came, startTime is null, the rate code throws into its empty catch, and no statistics
     * appear.
     */
    private Date                    startTime;
    private Date                    localTime;
    /**
     * Bytes received at the latest tick, and the total recorded at the 0-byte tick, both taken
     * from the progress arguments.
     */
    private Integer                 localSize;
    private Integer                 totalSize;
    /** The download and the cleanup registered through addCancelable; the cancel button runs them. */
    private List<ICancelable>       cancelables = new ArrayList<ICancelable>();

    /*
     * (non-Javadoc)
     * @see cn.welravia.foundation.activity.BaseActivity#getContentView()
     */
    @Override
    public int getContentView() {
        return R.layout.attachment_download;
    }

    /*
     * (non-Javadoc)
     * @see cn.welravia.foundation.activity.BaseActivity#initComponent()
     */
    @Override
    public void initComponent() {
        // 获取附件路径
        String attachFileDir = getIntent().getExtras().getString(
            "DownloadUrl");
        ATTACH_TEMP_DIR = getIntent().getExtras().getString("AttachTempDir");
        LogUtil.i("ATTACH_TEMP_DIR:" + ATTACH_TEMP_DIR);
        LogUtil.i("downloadattachment:" + attachFileDir);
        fileUrl = attachFileDir;
        progressBar = (ProgressBar) findViewById(R.id.pBarDownload);
        btnOpen = (Button) findViewById(R.id.btnOpenFile);
        tvProgDesc = (TextView) findViewById(R.id.tvProgressDesc);
        fileSizeText = (TextView) findViewById(R.id.fileSizeText);
        consTimeText = (TextView) findViewById(R.id.consTimeText);
        avgSpeedText = (TextView) findViewById(R.id.avgSpeedText);
        restTimeText = (TextView) findViewById(R.id.restTimeText);
        messageInfoText = (TextView) findViewById(R.id.messageInfoText);
        linearLayoutText1 = (LinearLayout) findViewById(R.id.linearLayoutText1);
        linearLayoutText2 = (LinearLayout) findViewById(R.id.linearLayoutText2);
        linearLayoutText3 = (LinearLayout) findViewById(R.id.linearLayoutText3);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startFileView();
            }
        });
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops the running download first, so it writes and reports nothing more.
                for (ICancelable cancelable : cancelables) {
                    cancelable.cancleAction();
                }
                // Empties the folder again after the cancelables, deleting only its direct
                // entries; File.delete does not remove a non-empty subfolder. If the folder does
                // not exist, listFiles returns null, the loop throws, the empty catch ignores it,
                // and finish still runs.
                try {
                    File tmpFileDir = new File(ATTACH_TEMP_DIR);
                    File[] tmpFiles = tmpFileDir.listFiles();
                    for (File file : tmpFiles) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });

        // The same cleanup as the cancel button, registered as an ICancelable so that running the
        // registered cancelables also clears the folder.
        this.addCancelable(new ICancelable() {
            @Override
            public void cancleAction() { // 取消消息时会调用
                try {
                    File tmpFileDir = new File(ATTACH_TEMP_DIR);
                    File[] tmpFiles = tmpFileDir.listFiles();
                    for (File file : tmpFiles) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
        });

        // 将文件名称中的中文还原
        int lastIndex = fileUrl.lastIndexOf("/");
        // Keeps the last path segment with its leading slash; decoding replaces percent escapes,
        // then every slash becomes an underscore. Example: .../files/a%20b.pdf gives /a%20b.pdf,
        // then /a b.pdf, then _a b.pdf, saved as ATTACH_TEMP_DIR + "_a b.pdf".
        fileName = fileUrl.substring(lastIndex);
        try {
            fileName = URLDecoder.decode(fileName, "utf-8");
            LogUtil.i("附件名称：" + fileName);
            fileName = fileName.replace("/", "_");
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            // A malformed escape makes decode throw; fileName then keeps the undecoded segment
            // with its slash, and the error is logged and reported through MobclickAgent.
            LogUtil.i(e.getMessage());
            MobclickAgent.reportError(DownloadAttachmentActivity.this, e.toString());
        }

        FileDownload download = new FileDownload(DownloadAttachmentActivity.this);
        File tmpFile = new File(ATTACH_TEMP_DIR);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        // Started last, once the cleanup cancelable and file name are in place; progress and
        // results come back through call.
        download.startDownload(fileUrl, ATTACH_TEMP_DIR + fileName);
    }

    @Override
    public void addCancelable(ICancelable arg0) {
        // Appends without checking for duplicates; the cancel button runs the list in insertion
        // order.
        cancelables.add(arg0);
    }

    @Override
    public void call(String sTYPE, Object... obj) {
        // A progress tick carries obj[0] as bytes received so far and obj[1] as total bytes, both
        // Integer; the bar is rescaled to the total on every tick.
        if ("FileDownload_progress".equals(sTYPE)) {
            LogUtil.i("attachdownload:" + (Integer) obj[0]);
            progressBar.setMax((Integer) obj[1]);
            progressBar.setProgress((Integer) obj[0]);

            // A 0-byte tick starts the clock and stores the total; a later 0-byte tick would
            // restart it.
            if ((Integer) obj[0] == 0) {
                startTime = new Date();
                totalSize = (Integer) obj[1];
            } else {
                try {
                    localSize = (Integer) obj[0];
                    localTime = new Date();
                    DecimalFormat df2 = new DecimalFormat("#.#");
                    // "#.#" rounds to at most one decimal. Example: 4,000 ms gives dtime 4.0;
                    // 512,000 bytes then give avgSpeed 512000/1024/4 = 125.0 KB per second, and
                    // with totalSize 2,097,152 the rest is (2097152 - 512000)/1024/125 = 12.384,
                    // shown as 12.4 seconds.
                    double dtime = Double.valueOf(df2.format((localTime.getTime() - startTime.getTime()) / 1000.0));
                    // Under 0.05 seconds the elapsed time rounds to 0, so that tick computes and
                    // shows nothing, which also keeps avgSpeed from dividing by zero.
                    if (dtime > 0) {
                        double avgSpeed = Double.valueOf(df2.format(localSize / 1024.0 / dtime));
                        double restTime = Double.valueOf(df2.format((totalSize - localSize) / 1024.0 / avgSpeed));
                        linearLayoutText1.setVisibility(View.VISIBLE);
                        linearLayoutText2.setVisibility(View.VISIBLE);
                        linearLayoutText3.setVisibility(View.VISIBLE);
                        fileSizeText.setText(Double.valueOf(df2.format(totalSize / 1024.0)) + "KB");
                        consTimeText.setText(String.valueOf(dtime) + "秒");
                        avgSpeedText.setText(String.valueOf(avgSpeed) + "KB");
                        restTimeText.setText(String.valueOf(restTime) + "秒");
                        // Hints appear only after 2 seconds. 1048576 bytes is 1 MB and 100 is KB
                        // per second; the slow-and-large case is tested first so it wins over the
                        // single ones. If no case holds, the earlier message stays.
                        if (dtime > 2.0) {
                            if (avgSpeed < 100 && totalSize > 1048576) {
                                messageInfoText.setText("附件较大且网速较慢请耐心等待!");
                            } else if (avgSpeed < 100) {
                                messageInfoText.setText("网速较慢请耐心等待!");
                            } else if (totalSize > 1048576) {
                                messageInfoText.setText("附件较大请耐心等待!");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        } else if ("FileDownload_success".equals(sTYPE)) {
            // On success the cancel button becomes a close button, the open button is enabled for
            // opening again, and the viewer starts at once.
            btnCancel.setText("关闭");
            btnOpen.setEnabled(true);
            tvProgDesc.setVisibility(View.GONE);
            linearLayoutText3.setVisibility(View.GONE);
            startFileView();
        } else {
            // Any type other than progress or success is a failure, with the Exception in obj[0].
            Exception e = (Exception) obj[0];
            String errMsg = e.getMessage();
            LogUtil.i("附件下载异常：" + errMsg);

            // FileNotFoundException extends IOException, so it must be tested first or a missing
            // attachment would get the memory card message.
            if (e instanceof FileNotFoundException) {
                errMsg = "附件不存在，请联系管理员";
                tvProgDesc.setText("附件不存在，请联系管理员");
            } else if (e instanceof IOException) {
                errMsg = "附件无法下载，请确认您是否已经插入手机内存卡。";
                tvProgDesc.setText("由于手机内置内存有限，因此附件将下载到手机的扩展内存卡上，如果您没有插入扩展内存卡，附件将无法下载查看。");
            } else {
                errMsg = "附件下载出现异常。" + obj[0];
                tvProgDesc.setText("由于手机内置内存有限，因此附件将下载到手机的扩展内存卡上，如果您没有插入扩展内存卡，附件将无法下载查看。");
            }
            Alert.showMessage(DownloadAttachmentActivity.this, errMsg);
        }
    }

    /**
     * Called right after a successful download and from the open button; it opens ATTACH_TEMP_DIR
     * + fileName.
     */
    public void startFileView() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(ATTACH_TEMP_DIR + fileName));
        // Without a "." in the name the extension is empty and no MIME type is found.
        String extend = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        // Only "tmp" plus the extension reaches the lookup, so the rest of the real name cannot
        // affect it. Example: "_a b.pdf" becomes "tmp.pdf", extension "pdf", MIME type
        // application/pdf.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl("tmp"
            + extend));
        LogUtil.i("downloadattach:startfileview:" + type);
        // With no MIME type no viewer intent is started; a known type with no installed app raises
        // ActivityNotFoundException, which is shown together with the type.
        if (type != null) {
            try {
                LogUtil.i("downloadactivity:" + uri.toString());
                intent.setDataAndType(uri, type);
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                Alert.showMessage(DownloadAttachmentActivity.this, "您没有安装关联的查看程序，该文件类型为：" + type);
            }
        } else {
            Alert.showMessage(DownloadAttachmentActivity.this, "对不起，这是一个未知类型的文件，找不到关联程序。");
        }
    }

}
