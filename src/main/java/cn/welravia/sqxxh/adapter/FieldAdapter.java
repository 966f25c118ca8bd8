/*
 * Renders a list of DField records as single "name:value" text rows, reusing recycled views.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.DField;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

public class FieldAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DField> fields;
	
	public FieldAdapter(Context context, List<DField> fields){
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fields = fields;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DField field = fields.get(position);

		View view = null;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.adapter_field, parent, false);
		} else {
			view = convertView;
		}
		TextView fieldDesc = (TextView)view.findViewById(R.id.fieldDesc);
		// Name and value are joined with a colon, e.g. name "Age" and value "30" give "Age:30"; a
		// null value is printed as "null" by string concatenation.
		fieldDesc.setText(field.getFieldName()+":"+field.getFieldValue());
		return view;
	}

	@Override
	public int getCount() {
		return fields.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
