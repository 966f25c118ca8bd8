/*
 * Field detail screen that takes its header title from an intent extra and builds eleven sample
 * fields, field0/value0 through field10/value10, creating a FieldLinearLayout labelled "field:"
 * for each one.
 */
package cn.welravia.sqxxh.zz;

import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.FieldAdapter;
import cn.welravia.sqxxh.resp.DField;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段详情页面
 */
public class FieldDetailActivity extends BaseActivity {

	private ExtHeaderView header;
	private ListView listView;
	private FieldAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.filed_detail;
	}

	@Override
	public void initComponent() {
		// getExtras() must be non-null, so the starting Intent needs at least one extra; the title
		// is read under the empty-string key.
		String title = this.getIntent().getExtras()
				.getString("");
		// 标题
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(title);
		List<DField> fields = new ArrayList<DField>();
		for(int i=0;i<=10;i++){
			DField field = new DField();
			field.setFieldName("field"+i);
			field.setFieldValue("value"+i);
			fields.add(field);
		}
		
		for(DField field:fields){
			FieldLinearLayout layout = new FieldLinearLayout(this);
			layout.setText("field:");
			
		}
	}
}
