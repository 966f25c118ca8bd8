/*
 * A labelled date field: tapping anywhere on it opens an AlertDialog with a DatePicker, titled
 * with the label. Confirming stores the picked year, month and day in fields and shows them as
 * yyyy-MM-dd, and the other button empties the display. getDate returns the shown string, and
 * getDateValue turns that string into a number, so text set through setDate is converted the same
 * way.
 */
package cn.welravia.foundation.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.StringUtils;
import cn.welravia.sqxxh.zz.R;

import java.util.Date;

public class WDatePicker extends LinearLayout {

	private TextView fieldName;
	private TextView dateValue;
	private int year,month,day;
	private Context mcontext;

	public WDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		mcontext = context;		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.wdate, this, true);

		fieldName = (TextView) view.findViewById(R.id.fieldName);
		dateValue = (TextView) view.findViewById(R.id.dateValue);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.extInputField);

		String label = typedArray.getString(0);
		fieldName.setText(label);		
		
		view.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				showDateDialog();			
			}
		});
	}


	/**
	 * Inflates a new picker on each call, and the picker is never set from the date already shown.
	 */
	private AlertDialog showDateDialog() {
		LayoutInflater mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.datepicker, null);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		return new AlertDialog.Builder(mcontext).setTitle(fieldName.getText())
				.setView(view).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								year = datePicker.getYear();
								// DatePicker months run from 0, so one is added to get the
								// calendar month.
								month = datePicker.getMonth() + 1;
								day = datePicker.getDayOfMonth();
								dateValue.setText(filtDate());
								
							}
						}).setNegativeButton("清除",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dateValue.setText("");
							}
						}).show();
	}

	public String getDate() {
		return dateValue.getText().toString();
	}

	public void setDate(String value) {
		dateValue.setText(value);
	}
	
	private String filtDate(){
		String month_temp = String.valueOf(month);
		String day_temp = String.valueOf(day);
		// Pads single digits: month 3 and day 5 become "03" and "05".
		if(month < 10){
			month_temp = "0"+String.valueOf(month);
		}
		if(day < 10){
			day_temp = "0"+String.valueOf(day);
		}
		
		return String.valueOf(year)+"-"+month_temp+"-"+day_temp;
	}
	

	/**
	 * The shown date as the number yyyyMMdd; 0 when no date is shown.
	 */
	public long getDateValue(){
		Date date = StringUtils.convertStringToDate(getDate());
		// Date.getYear counts from 1900 and getMonth from 0, hence the corrections; year Y, month
		// index 2 and day 5 give Y*10000 + 305.
		return date == null ? 0 : (date.getYear() + 1900) * 10000L + (date.getMonth() + 1) * 100L + date.getDate();
	}
}
