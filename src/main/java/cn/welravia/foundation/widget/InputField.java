/*
 * Inflates adapter_inputfield into itself and configures the label, the required star and the
 * EditText from the extInputField attributes once, in the constructor. After that, callers reach
 * the field only through the value, error, editability and listener methods.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

/**
 * Labelled text field of the forms. Attributes (extInputField): label, isViewLabel (default
 * true), lines, value, required (shows a star), isdigits, isidcard, editphonelength, tip.
 */
public class InputField extends LinearLayout {

	private TextView labelView;
	private EditText editText;

	public InputField(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is true, so the layout's children are added to this view and the returned
		// view is this one; the three lookups below need those ids in that layout.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_inputfield, this, true);
		labelView = (TextView) view.findViewById(R.id.labelView);
		editText = (EditText) view.findViewById(R.id.editText);
		TextView requiredTip = (TextView) view.findViewById(R.id.requiredTip);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.extInputField);
		labelView.setText(a.getString(R.styleable.extInputField_label));
		// A missing isViewLabel keeps the label visible, and a missing required hides the star.
		labelView.setVisibility(a.getBoolean(R.styleable.extInputField_isViewLabel, true) ? View.VISIBLE : View.GONE);
		requiredTip.setVisibility(a.getBoolean(R.styleable.extInputField_required, false) ? View.VISIBLE : View.GONE);
		// Values of 1 or less leave the layout's own line setting untouched; 3, for example, makes
		// the field multi-line and at least three lines tall.
		int lines = a.getInt(R.styleable.extInputField_lines, 1);
		if (lines > 1) {
			editText.setSingleLine(false);
			editText.setMinLines(lines);
		}
		String value = a.getString(R.styleable.extInputField_value);
		if (value != null) {
			editText.setText(value);
		}
		String tip = a.getString(R.styleable.extInputField_tip);
		if (tip != null) {
			editText.setHint(tip);
		}
		// The attributes are applied in this order and later ones win: editphonelength replaces
		// both the input type from isdigits and the 18-character filter from isidcard, because
		// setFilters replaces the whole filter array.
		if (a.getBoolean(R.styleable.extInputField_isdigits, false)) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if (a.getBoolean(R.styleable.extInputField_isidcard, false)) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		}
		int phoneLength = a.getInt(R.styleable.extInputField_editphonelength, 0);
		if (phoneLength > 0) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(phoneLength) });
		}
		// Recycled only after the last attribute is read.
		a.recycle();
	}

	/**
	 * The current text, an empty string when nothing is typed.
	 */
	public String getValue() {
		return editText.getText().toString();
	}

	public void setValue(String value) {
		editText.setText(value);
	}

	/** Shows the message on the field and moves the focus there. */
	public void setError(String msg) {
		editText.setError(msg);
		editText.requestFocus();
	}

	/**
	 * Focusable and focusable-in-touch-mode change together with enabled. A locked field cannot
	 * take focus or show the keyboard, and an unlocked one takes focus again on touch.
	 */
	public void setEditable(boolean editable) {
		editText.setEnabled(editable);
		editText.setFocusable(editable);
		editText.setFocusableInTouchMode(editable);
	}

	/**
	 * Watchers accumulate with each call, while the touch and click registrations below replace
	 * any earlier listener.
	 */
	public void registTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void registOnTouchListener(View.OnTouchListener listener) {
		editText.setOnTouchListener(listener);
	}

	public void registOnClick(View.OnClickListener listener) {
		editText.setOnClickListener(listener);
	}
}
