/*
 * A labelled spinner that maps each visible key to a value that getValue returns. Both
 * setKeyValues variants clear and refill a LinkedHashMap and give the spinner a new adapter.
 * getValue looks up the selected key. setValue and setValueByKey turn a value or key into a
 * position by counting through the map in insertion order. onItemSelected passes each selection to
 * the one registered listener.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SelectOne extends LinearLayout implements AdapterView.OnItemSelectedListener {

	private Map<String, String> maps = new LinkedHashMap<String, String>();
	private Context mcontext;
	private Spinner spinner;
	private ExtSpinnerOnSelectedListener listener;

	public SelectOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.adapter_selectone1,
				this, true);

		TextView labelView = (TextView) view.findViewById(R.id.labelView);
		this.spinner = (Spinner) view.findViewById(R.id.spinner);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.extInputField);

		String label = typedArray.getString(0);
		labelView.setText(label);
		this.spinner.setOnItemSelectedListener(this);
	}

	public void setKeyValues(Map<String, String> levelMap) {
		maps.clear();
		maps.putAll(levelMap);
		String temp[] = new String[maps.size()];
		int index = 0;
		for (String key : maps.keySet()) {
			temp[index++] = key;
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(mcontext,
				android.R.layout.simple_spinner_item, temp);
		arr_adapter.setDropDownViewResource(R.layout.adapter_drop_down);
		// 将adapter 添加到spinner中
		spinner.setAdapter(arr_adapter);
	}

	public void setKeyValues(String[] keys, String[] values) {
		maps.clear();
		int keyLength = keys.length;
		int valueLength = values.length;
		// When the lengths differ, no pairs are stored, but the keys are still shown, so getValue
		// returns null for them.
		if (keyLength == valueLength) {
			for (int i = 0; i < keyLength; i++) {
				addParams(keys[i], values[i]);
			}
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(mcontext,
				android.R.layout.simple_spinner_item, keys);
		arr_adapter.setDropDownViewResource(R.layout.adapter_drop_down);
		// 将adapter 添加到spinner中
		spinner.setAdapter(arr_adapter);
	}

	public void addParams(String key, String value) {
		maps.put(key, value);
	}

	public String getSelected() {
		return spinner.getSelectedItem().toString();
	}

	public String getValue() {
		// Null when the selected key has no entry; with duplicate keys in the arrays, the last
		// value put wins.
		return maps.get(spinner.getSelectedItem());
	}

	public void setValue(String name) {
		if (name == null || "".equals(name)) {
			return;
		}
		// The position is the index of the first matching value in insertion order. It matches the
		// adapter position when the adapter was built from the same map. For example, with {A:"1",
		// B:"2"}, setValue("2") stops at c = 1.
		int c = 0;
		for (String temp : maps.values()) {
			if (temp.equals(name)) {
				break;
			}
			c++;
		}
		// c equals the map size only when nothing matched, and then the current selection is left
		// unchanged.
		if (c < maps.values().size()) {
			spinner.setSelection(c);
		}
	}

	public void setValueByKey(String name) {
		if (name == null || "".equals(name)) {
			return;
		}
		int c = 0;
		for (String temp : maps.keySet()) {
			if (temp.equals(name)) {
				break;
			}
			c++;
		}
		if (c < maps.values().size()) {
			spinner.setSelection(c);
		}
	}

	public void setEnable(boolean tag) {
		spinner.setEnabled(tag);
	}

	public void setError(String tip) {
		spinner.setPrompt(tip);
	}

	public interface ExtSpinnerOnSelectedListener {
		public void onSelected(String temp, String value);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// With no listener registered, selections are ignored; registering again replaces the
		// previous listener.
		if (listener != null) {
			listener.onSelected(this.getSelected(), this.getValue());
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void registOnSelectedListener(ExtSpinnerOnSelectedListener listener) {
		this.listener = listener;
	}

}
