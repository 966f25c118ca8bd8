/*
 * Labelled date field that inflates adapter_datepicker into itself. It fills the label, the
 * initial date text and the required marker from the extInputField attributes, then forwards
 * value, enable and error calls to the inner ExtDatePicker.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

public class DatePicker extends LinearLayout {
    private ExtDatePicker datePicker;
    private TextView labelView;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_datepicker, this, true);
        labelView = (TextView) view.findViewById(R.id.labelView);
        this.datePicker = (ExtDatePicker) view.findViewById(R.id.date);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.extInputField);
        // Styleable indexes 0, 3 and 4 are read as the label, the initial text and the required
        // flag. A missing attribute gives null strings and false.
        String label = a.getString(0);
        String value = a.getString(3);
        this.datePicker.setText(value);
        this.labelView.setText(label);

        TextView requiredTip = (TextView) view.findViewById(R.id.requiredTip);
        boolean required = a.getBoolean(4, false);
        if (required)
            requiredTip.setVisibility(View.VISIBLE);
    }

    public String getDate() {
        return this.datePicker.getDate();
    }

    public void setValue(String value) {
        this.datePicker.setDate(value);
    }

    public void setEnable(boolean tag) {
        this.datePicker.setEnable(tag);
    }

    /**
     * Puts the error on the inner field and moves focus there with its text selected, so the
     * failing field is the one the user lands on.
     */
    public void setError(String tip) {
        this.datePicker.setError(tip);
        this.datePicker.requestFocus();
        this.datePicker.setSelectAllOnFocus(true);
        this.datePicker.setSelected(true);
    }
}
