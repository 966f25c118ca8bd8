/*
 * Row view that inflates adapter_field into itself and exposes setText for its fieldDesc text
 * view.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FieldLinearLayout extends LinearLayout {

	private TextView textView;

	/**
	 * Constructor for use from code; the AttributeSet constructor below does the same inflation
	 * for XML. setText works after either one, because both set textView.
	 */
	public FieldLinearLayout(Context mcontext) {
		super(mcontext);
		LayoutInflater inflater = LayoutInflater.from(mcontext);
		View view = inflater.inflate(R.layout.adapter_field, this, true);
		textView = (TextView) view.findViewById(R.id.fieldDesc);

	}

	public FieldLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_field, this, true);
		textView = (TextView) view.findViewById(R.id.fieldDesc);
	}

	public void setText(String txt) {
		this.textView.setText(txt);
	}

}
