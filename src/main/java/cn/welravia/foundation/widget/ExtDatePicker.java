/*
 * Date field that cannot be typed into: the keyboard input type is off, and an input filter drops
 * text that is not three dash-separated parts. A click opens a platform DatePicker preset from the
 * current text. Confirming stores the chosen year, month and day in fields that filtDate formats
 * as year-MM-dd before setText. getDateValue turns the text back into one yyyyMMdd-style number.
 */
package cn.welravia.foundation.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.welravia.foundation.util.StringUtils;
import cn.welravia.sqxxh.zz.R;

import java.util.Date;

public class ExtDatePicker extends EditText implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mcontext;

    private int year;
    private int month;
    private int day;

    public ExtDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setTextSize(14);
        setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from appearing for this field.
        setInputType(InputType.TYPE_NULL);
        setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                /*
                 * 此处设置的是输入日期格式的判断 ，
                 * 由于只反回日期标准值，为了取代手动输入，
                 * 这里默认都返回空
                 */

                if (source == null || source.toString().split("-").length != 3) {
                    // An empty source is a deletion, so the replaced characters are handed back
                    // and the text stays. Any other text without exactly three parts becomes "",
                    // which drops the edit. The filter also applies to text passed to setText.
                    source = source.length() < 1 ? dest.subSequence(dstart, dend)
                            : "";
                } else {
                    // A well-formed value clears any error set earlier through setError.
                    setError(null);
                }
                return source;
            }
        } });
    }

    @Override
    public void onClick(View v) {
        showDateDialog();
    }

    private Date getDates() {
        return !StringUtils.isEmptyOrNull(getText().toString()) ? StringUtils
                .convertStringToDate(getText().toString()) : StringUtils
                .convertStringToDate("1980-12-27");// 默认日期
    }

    private AlertDialog showDateDialog() {
        View view = mInflater.inflate(R.layout.datepicker, null);
        final android.widget.DatePicker datePicker = (android.widget.DatePicker) view
                .findViewById(R.id.datePicker);
        if (!StringUtils.isEmptyOrNull(getText().toString())) {
            // Date.getYear() counts from 1900 and getMonth() is zero-based, which is the same base
            // updateDate expects, so only the year needs +1900.
            datePicker.updateDate(getDates().getYear() + 1900, getDates()
                    .getMonth(), getDates().getDate());
        }

        return new AlertDialog.Builder(mcontext).setTitle(getHint())
                .setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
                        year = datePicker.getYear();
                        // getMonth() is zero-based, so adding 1 gives the calendar month that
                        // filtDate prints.
                        month = datePicker.getMonth() + 1;
                        day = datePicker.getDayOfMonth();
                        setText(filtDate());
                    }
                }).setNegativeButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText("");
                    }
                }).show();
    }

    public String getDate() {
        return getText().toString() != null ? getText().toString() : "";
    }

    private String filtDate() {
        String month_temp = String.valueOf(month);
        String day_temp = String.valueOf(day);
        // Month and day below 10 get a leading zero; for example, month 3 and day 7 give "-03-07".
        // The year is printed unchanged.
        if (month < 10) {
            month_temp = "0" + String.valueOf(month);
        }
        if (day < 10) {
            day_temp = "0" + String.valueOf(day);
        }
        return year + "-" + month_temp + "-" + day_temp;
    }

    public long getDateValue() {
        Date date = StringUtils.convertStringToDate(getText().toString());
        // Packs the date into one sortable number as year*10000 + month*100 + day; for example,
        // month index 2 and day 7 add 307. Text that converts to null gives 0.
        return date == null ? 0 : (date.getYear() + 1900) * 10000L + (date.getMonth() + 1) * 100L + date.getDate();
    }

    public void setDate(String value) {
        setText(value);
    }

    public void setEnable(boolean tag) {
        setEnabled(tag);
    }
}
