/*
 * Lays out a label, an add button and a container of child views inflated from
 * adapter_more_select. Pressing add asks the user to take a photo or pick an image, and starts
 * that request from the hosting Activity with one of two request codes. The results come back to
 * that Activity's onActivityResult, not to this view. The caller then adds result views with
 * addChildView, and getValue joins the ids of the ResidentUnit children into one comma-separated
 * string.
 */
package cn.welravia.sqxxh.zz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.MediaStore;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.util.TipUtils.AlertDialogListener;

/**
 * 可扩展的输入控件 外层一个TextView 下面包含多个资源单元
 */
public class ExtMoreFile extends LinearLayout implements View.OnClickListener {

	private View.OnClickListener mlistener;
	private TextView labelView;
	/**
	 * Request codes passed to startActivityForResult; the host Activity matches them to tell a
	 * photo result from a picked image.
	 */
	private int RESULT_CODE_CAPTURE;
	private int RESULT_CODE_GET_IMG;
	private LinearLayout container;
	private ImageButton addbutton;
	private Context mcontext;

	public ExtMoreFile(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mcontext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_more_select, this, true);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.extInputField);
		String label = typedArray.getString(0);
		// Request codes come from attribute indices 14 and 15, defaulting to 1 and 2, as in ExtFile.
		RESULT_CODE_CAPTURE = typedArray.getInt(14, 1);
		RESULT_CODE_GET_IMG = typedArray.getInt(15, 2);

		labelView = (TextView) view.findViewById(R.id.labelView);
		labelView.setText(label);

		addbutton = (ImageButton) view.findViewById(R.id.addBtn1);
		addbutton.setOnClickListener(this);
		container = (LinearLayout) view.findViewById(R.id.conatiner);

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.addBtn1) {
			TipUtils.showAlertDialog(mcontext, "请选择方式", new String[] { "拍照",
					"从文件读取" }, new AlertDialogListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						((Activity) mcontext)
								.startActivityForResult(i,
										RESULT_CODE_CAPTURE);
						break;
					case 1:
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						((Activity) mcontext).startActivityForResult(intent,
								RESULT_CODE_GET_IMG);
						break;

					default:
						break;
					}
				}
			});
		}
	}

	public void registOnClickListener(View.OnClickListener listener) {
		this.mlistener = listener;
	}

	public void addChildView(View view) {
		container.addView(view);
	}

	public void removeChild(View view) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View tmpView = container.getChildAt(i);
			if (tmpView == view) {
				// Removes the view after the match first, so index i still points at the matched
				// view for the second removal; the matched view and the one following it are
				// removed together.
				container.removeViewAt(i + 1);
				container.removeViewAt(i);
			}
		}
	}

	public void removeAllChildren() {
		this.container.removeAllViews();
	}

	/**
	 * 为验证错误的字段设置其错误信息
	 */
	public void setError(String s) {
		// The message is parsed as HTML, then the label takes focus so its error indicator shows.
		labelView.setError(Html.fromHtml(s));
		labelView.requestFocus();
		labelView.setSelectAllOnFocus(true);
		labelView.setSelected(true);
	}

	public void setEndable(boolean tag) {
		addbutton.setEnabled(tag);
		// Passing true re-enables only the add button; children disabled by an earlier false call
		// stay disabled.
		if (!tag) {
			for (int i = 0; i < container.getChildCount(); i++) {
				View view = container.getChildAt(i);
				view.setEnabled(tag);
			}
		}
	}

	/**
	 * 如果有多个结果，用逗号分隔
	 */
	public String getValue() {
		String temp = "";
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			// Only ResidentUnit children add an id; any other view in the container is skipped.
			if (view instanceof ResidentUnit) {
				temp += ((ResidentUnit) view).getCi_rs_id() + ",";
			}
		}
		if (temp != null && !"".equals(temp)) {
			// Drops the trailing comma: ids 12 and 34 build "12,34," and return "12,34"; with no
			// units the result is the empty string.
			temp = temp.substring(0, temp.length() - 1);
		}
		return temp;
	}

}
