/*
 * Shows a label beside an output value, inflated from adapter_outputlabel1. With attributes, the
 * label comes from index 0 and the value from index 3. While the boolean at index 6 is true, which
 * is its default, non-empty values are rendered as HTML. This holds both at construction and in
 * setValue, which reuses the stored TypedArray.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.StringUtils;
import cn.welravia.sqxxh.zz.R;

public class OutputLable extends LinearLayout {

	private TextView labelView;
	private TextView tv;
	private TypedArray a;

	/**
	 * This constructor leaves the TypedArray null, so setValue never interprets HTML on a view
	 * built this way.
	 */
	public OutputLable(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_outputlabel1, this, true);
		labelView = (TextView) view.findViewById(R.id.labelView);
		tv = (TextView) view.findViewById(R.id.outputTxt);

	}

	public OutputLable(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_outputlabel1, this, true);
		labelView = (TextView) view.findViewById(R.id.labelView);
		tv = (TextView) view.findViewById(R.id.outputTxt);

		a = context
				.obtainStyledAttributes(attrs, R.styleable.extInputField);

		String label = a.getString(0);
		String value = a.getString(3);

		labelView.setText(label);
		tv.setText(value);

		boolean isHtml = a.getBoolean(6, true);
		if (isHtml) {
			if (!StringUtils.isEmptyOrNull(value)) {
				tv.setText(Html.fromHtml(value, null, null));
			}
		}

	}

	public void setValue(String value) {

		if (a != null) {
			boolean isHtml = a.getBoolean(6,
					true);
			if (isHtml) {
				if (!StringUtils.isEmptyOrNull(value)) {
					tv.setText(Html.fromHtml(value, null, null));
					return;
				}
			}
		}
		// Reached for a null or empty value, for plain-text mode, and when no attributes were
		// kept.
		tv.setText(value);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public String getValue() {
		// HTML tags are absent from the read-back text, because the TextView holds the rendered
		// form.
		return tv.getText().toString();
	}

}
