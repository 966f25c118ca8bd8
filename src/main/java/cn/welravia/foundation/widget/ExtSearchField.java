/*
 * A labelled text field that inflates adapter_search_field into itself and reads the label and a
 * hint from the extInputField attributes. The EditText's text is read and written through getValue
 * and setValue.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

public class ExtSearchField extends LinearLayout {
	
	private TextView fieldName;
	private EditText value;
	

	public ExtSearchField(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_search_field, this,true);
		
		fieldName = (TextView) view.findViewById(R.id.fieldName);
		value = (EditText) view.findViewById(R.id.value);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.extInputField);
		
		String label = typedArray.getString(0);
	
		// The hint at index 16 goes onto the label TextView, while setTip sets the hint of the
		// EditText.
		String tip = typedArray.getString(16);
		fieldName.setText(label);
		fieldName.setHint(tip);
	}
	
	
	public void setFieldName(String name) {
		fieldName.setText(name);
	}
	public String getValue() {
		// Never null: an empty field gives an empty string.
		return value.getText().toString();
	}
	
	public void setTip(String tip) {
		value.setHint(tip);
	}
	
	public void setValue(String mvalue){
		value.setText(mvalue);
	}
}
