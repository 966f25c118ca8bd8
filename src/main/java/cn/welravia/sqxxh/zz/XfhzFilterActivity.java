/*
 * Every choice ends in returnResult, which packs the label and both date strings into the result
 * intent and finishes. Cancel finishes with RESULT_CANCELED and no data. Quick rows compute their
 * dates from the device clock. The custom path takes the pickers' text as it is, checks only the
 * order of the two dates, and builds the label from whichever ends are filled.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 消防火灾列表的时间筛选。Started for a result by XfhzActivity with the current "startDate" and
 * "endDate" (either may be null); answers RESULT_OK with "filterString" (the text the list shows),
 * "startDate" and "endDate" (yyyy-MM-dd, or "" for an open end). A row of the quick list picks a
 * range ending today; the two date fields give any other range.
 */
public class XfhzFilterActivity extends BaseActivity implements View.OnClickListener {

	/** 快捷筛选项 */
	private static final String[] QUICK_NAMES = { "全部", "最近一周", "最近一个月", "最近三个月" };

	/** 快捷筛选项向前推算的天数，-1 表示不限时间 */
	private static final int[] QUICK_DAYS = { -1, 7, 30, 90 };

	private ExtDatePicker startTime;

	private ExtDatePicker endTime;

	@Override
	public int getContentView() {
		return R.layout.xfhz_filter;
	}

	@Override
	public void initComponent() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("按时间筛选");

		ListView listView = (ListView) findViewById(R.id.listView);
		// 每一行为 xfhz_filter1 布局，文字显示在其 itemName 中
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.xfhz_filter1,
				R.id.itemName, QUICK_NAMES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseQuick(position);
			}
		});

		startTime = (ExtDatePicker) findViewById(R.id.startTime);
		endTime = (ExtDatePicker) findViewById(R.id.endTime);
		String startDate = getIntent().getStringExtra("startDate");
		String endDate = getIntent().getStringExtra("endDate");
		// Null extras become "" so the pickers start empty instead of receiving null.
		startTime.setDate(startDate == null ? "" : startDate);
		endTime.setDate(endDate == null ? "" : endDate);

		Button searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		Button cancleBtn = (Button) findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			chooseDates();
			break;
		case R.id.cancleBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 快捷筛选：以今天为截止日期向前推算
	 */
	private void chooseQuick(int position) {
		// Row 0 has -1 days. It returns "全部" with both dates empty, which means no time limit.
		if (QUICK_DAYS[position] < 0) {
			returnResult(QUICK_NAMES[position], "", "");
			return;
		}
		// Locale.CHINA keeps the pattern output independent of the device locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		String endDate = format.format(calendar.getTime());
		// For "最近一周" (7) the end is today and the start is seven calendar days earlier, so eight
		// dates are covered counting both ends. Calendar.add rolls correctly across month and year
		// ends.
		calendar.add(Calendar.DAY_OF_MONTH, -QUICK_DAYS[position]);
		String startDate = format.format(calendar.getTime());
		returnResult(QUICK_NAMES[position], startDate, endDate);
	}

	/**
	 * 自定义时间段：开始、结束日期均可为空，但开始日期不能晚于结束日期
	 */
	private void chooseDates() {
		String startDate = startTime.getDate();
		String endDate = endTime.getDate();
		boolean hasStart = !StringUtils.isEmptyOrNull(startDate);
		boolean hasEnd = !StringUtils.isEmptyOrNull(endDate);
		// yyyy-MM-dd 文本的先后顺序与日期一致
		if (hasStart && hasEnd && startDate.compareTo(endDate) > 0) {
			TipUtils.showToast(this, "开始日期不能晚于结束日期");
			return;
		}
		String filterString;
		if (hasStart && hasEnd) {
			filterString = startDate + " 至 " + endDate;
		} else if (hasStart) {
			filterString = startDate + " 以后";
		} else if (hasEnd) {
			filterString = endDate + " 以前";
		} else {
			// With both fields empty, the label falls back to "全部" and both dates come back as "",
			// the same as quick row 0.
			filterString = QUICK_NAMES[0];
		}
		// Empty or null text is sent as "", so the caller never receives null for a date.
		returnResult(filterString, hasStart ? startDate : "", hasEnd ? endDate : "");
	}

	private void returnResult(String filterString, String startDate, String endDate) {
		Intent data = new Intent();
		data.putExtra("filterString", filterString);
		data.putExtra("startDate", startDate);
		data.putExtra("endDate", endDate);
		// The caller reads "filterString", "startDate" and "endDate" only under RESULT_OK.
		setResult(RESULT_OK, data);
		finish();
	}

}
