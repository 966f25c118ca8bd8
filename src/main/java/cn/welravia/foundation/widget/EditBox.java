/*
 * Lays out the extInputField label beside an EditText that never takes focus, so a tap reaches the
 * registOnClick listener instead of opening the keyboard. The shown text (setValue) and the
 * carried value (setEditValue) are stored apart, and neither call changes the other.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

/**
 * Read-only box filled by a picker: shows a text and carries a hidden value (such as an id).
 */
public class EditBox extends LinearLayout {

	private EditText editText;
	private Object editValue;

	public EditBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The TypedArray is recycled right after the label is read and must not be used after
		// that.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.extInputField);
		TextView labelView = new TextView(context);
		labelView.setText(a.getString(R.styleable.extInputField_label));
		a.recycle();
		addView(labelView);
		editText = new EditText(context);
		editText.setFocusable(false);
		// Zero width with weight 1 gives the field all the width the label leaves.
		addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public EditText getEditText() {
		return editText;
	}

	public void registOnClick(View.OnClickListener listener) {
		editText.setOnClickListener(listener);
	}

	public void setValue(String value) {
		editText.setText(value);
	}

	public Object getEditValue() {
		return editValue;
	}

	public void setEditValue(Object value) {
		this.editValue = value;
	}
}
