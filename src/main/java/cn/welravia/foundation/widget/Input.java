/*
 * A View with no drawing of its own that stores the string at index 13 of extInputField as its
 * type and returns it from getType.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.welravia.sqxxh.zz.R;

public class Input extends View{
	
	private String type;
	
	public static final String TYPE_DATEPICKER = "datePicker";
	
	public static final String TYPE_FILE = "file";
	
	public static final String TYPE_EDITTEXT = "input";
	
	public static final String TYPE_SELECTONE = "selectOne";

	public Input(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initParams(context,attrs);
		
		
	}
	
	private void initParams(Context context, AttributeSet attrs){
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.extInputField);
		// TypedArray.getString gives null when the attribute is absent, so getType may return
		// null; the value is never compared with the TYPE_ constants.
		this.type = typedArray.getString(13);		
		
	}

	public String getType() {
		return type;
	}
	
	
	

}
