/*
 * Shows a label and a value, both inflated from adapter_labelview. The attribute constructor takes
 * the label from index 0 and the initial value from index 3. Unless the flag at index 6 is false,
 * it renders a non-empty value as HTML. setValue applies the same rule with the TypedArray it
 * kept.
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

public class LabelView extends LinearLayout {

	private TextView labelView;
	private TextView tv;
	private TypedArray a;

	/**
	 * This constructor leaves the TypedArray null, so setValue always shows plain text for views
	 * built in code.
	 */
	public LabelView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_labelview, this, true);
		labelView = (TextView) view.findViewById(R.id.labelView);
		tv = (TextView) view.findViewById(R.id.outputTxt);

		

	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_labelview, this, true);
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
			// A null or empty value keeps the plain text set just above.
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
		tv.setText(value);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public String getValue() {
		// Returns the rendered text, so a value of "<b>Hi</b>" shown as HTML reads back as "Hi".
		return tv.getText().toString();
	}

}
