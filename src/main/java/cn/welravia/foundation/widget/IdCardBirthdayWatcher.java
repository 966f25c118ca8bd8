/*
 * A TextWatcher that copies the birthday out of a full-length ID number into a DatePicker each
 * time the text changes; the two other callbacks do nothing.
 */
package cn.welravia.foundation.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an ID card field: an 18-digit ID card carries the birthday in characters 7-14, which
 * goes into the date picker as yyyy-MM-dd. Other lengths leave the picker alone.
 */
public class IdCardBirthdayWatcher implements TextWatcher {

	private final DatePicker birthday;

	public IdCardBirthdayWatcher(DatePicker birthday) {
		this.birthday = birthday;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only exactly 18 characters count. Deleting one afterwards leaves the date already set,
		// and the characters are not checked to be digits.
		if (s.length() == 18) {
			String str = s.toString();
			// Indexes 6-9, 10-11 and 12-13 become year, month and day: 19900307 starting at index
			// 6 yields 1990-03-07.
			birthday.setValue(str.substring(6, 10) + "-" + str.substring(10, 12) + "-"
					+ str.substring(12, 14));
		}
	}
}
