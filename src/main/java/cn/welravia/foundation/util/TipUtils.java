/*
 * Static helpers for user feedback: one shared progress dialog, formatted toasts, several
 * AlertDialog variants and an image preview dialog. The progress dialog sits in a static field, so
 * showProgressDialog and hideProgressDialog act on the same instance from any screen, and at most
 * one is tracked. The alert helpers report clicks through the nested AlertDialogListener, which
 * receives the button constant or the list index.
 */
package cn.welravia.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.sqxxh.zz.R;

public class TipUtils {
    /**
     * Null whenever no progress dialog is tracked.
     */
    private static ProgressDialog progressDialog = null;

    /**
     * 显示进度框
     * 
     * @param mcontext
     * @param strMsg
     *            显示的提示内容
     */
    public static void showProgressDialog(Context mcontext, String strMsg) {
        // Dismissing first keeps an earlier dialog from being left open and unreachable once the
        // field is overwritten.
        hideProgressDialog();
        // Cancelable is true, so the back key can close the dialog. The field then still holds it
        // until the next hide or show, where dismiss is called on it again.
        progressDialog = ProgressDialog.show(mcontext, "", strMsg, false, true);
    }

    /**
     * 隐藏进度框
     */
    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示 Toast信息
     * 
     * @param mcontext
     * @param format
     *            提示语句中的格式化的变量
     * @param args
     *            与format参数一起组成要显示的提示信息
     */
    public static void showToast(Context mcontext, String format,
            Object... args) {
        // A null context is skipped silently. The message goes through String.format, so a literal
        // percent sign must be written as %%. For example, format "%d items" with argument 3 shows
        // "3 items".
        if (mcontext != null) {
            String strMsg = String.format(format, args);
            Toast.makeText(mcontext, strMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showAlertDialog(Context mcontext, String format,
            Object... args) {
        // Uses the same formatting rules as showToast, but here the context is not checked for
        // null.
        String strMsg = String.format(format, args);
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage(strMsg);
        builder.setTitle(R.string.app_name);
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 带有监听器的Alert弹窗
     * 
     * @param mcontext
     * @param title
     *            弹窗抬头内容
     * @param strMsg
     *            提示消息
     * @param positiveListener
     *            弹窗监听事件
     * @param tag
     *            true 附带取消按钮 false 无取消按钮
     */
    public static void showAlertDialog(final Context mcontext, String title,
            String strMsg, final AlertDialogListener positiveListener,
            boolean tag) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage(strMsg);
        builder.setTitle(title);
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional. With none, the button still closes the dialog
                        // through AlertDialog's own dismissal on button clicks.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        // With tag true, a cancel button just dismisses. With tag false there is no cancel button,
        // and cancelling by the back key makes onCancel show a fresh dialog from the same builder
        // plus a toast, so only the positive button leaves it.
        if (tag) {
            builder.setNegativeButton("取消", null);
        } else {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    builder.show();
                    TipUtils.showToast(mcontext, "该版本必须进行升级！");
                }
            });
        }
        builder.create().show();
    }

    /**
     * 带有监听器的Alert弹窗(检查重试操作)
     * 
     * @param mcontext
     * @param title
     * @param strMsg
     * @param positiveListener
     */
    public static void showAlertDialogForVersionCkeck(final Activity mcontext,
            String title, String strMsg,
            final AlertDialogListener positiveListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage(strMsg);
        builder.setTitle(title);
        builder.setPositiveButton("重试",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        builder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mcontext.finish();
                    }
                });
        // With setCancelable(false), back and outside touches do not cancel the dialog, so retry,
        // exit and the back-key handler below are the only ways out.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // On the back key the dialog is dismissed and the activity finished. Returning false
                // leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    mcontext.finish();
                }
                return false;
            }
        });
        dialog.show();
    }

    public static void showAlertDialog(Context mcontext, String title,
            final String[] args, final AlertDialogListener positiveListener) {
        // List dialog in which which is the tapped item's index into args, for example 1 for the
        // second entry. positiveListener must not be null, because it is called without a check.
        new AlertDialog.Builder(mcontext).setTitle(title)
                .setItems(args, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.onClick(dialog, which);
                    }
                }).show();
    }

    /**
     * Receives the dialog and the clicked button constant or list item index from the helpers
     * above.
     */
    public interface AlertDialogListener {
        /**
         * @param dialog
         * @param which
         */
        public void onClick(DialogInterface dialog, int which);
    }

    public static void showImg(Context mcontext, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        final AlertDialog myDialog = builder.create();
        // show() comes before setting the content because the AlertDialog installs its own layout
        // when first shown. Setting the window content afterwards replaces that layout with the
        // inflated image view.
        myDialog.show();
        LayoutInflater mInflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = mInflater.inflate(R.layout.image, null, false);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);

        // The placeholder is used both when no URL is given and when ImageLoader.getBitmap returns
        // null. A non-null return leaves the image to the loader.
        if (url!=null) {
			if(ImageLoader.getInstance().getBitmap(mcontext, img, url)==null){
	        	img.setImageResource(R.drawable.pic_load);
	        }
		}else{
			img.setImageResource(R.drawable.pic_load);
		}
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setCancelable(true);
        myDialog.getWindow().setContentView(convertView);
    }

}
