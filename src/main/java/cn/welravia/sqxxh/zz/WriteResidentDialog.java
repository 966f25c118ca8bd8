/*
 * Dialog for entering one party's name, gender, age and address, returning it through
 * OnSaveListener. The constructor sets up the window and layout before initComponent binds the
 * header, gender selector and fields. onClick serves three ids: appending a blank row to the
 * container, removing the last row, and saving. Saving requires a non-empty name, builds a
 * PartyMan, hands it to the listener and closes the dialog.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;
import java.util.List;

public class WriteResidentDialog extends Dialog implements OnBtnClickListener,
		View.OnClickListener {
	private ExtHeaderView header;
	private ImageButton add, del;
	private LinearLayout container;
	private List<PartyMan> data = new ArrayList<PartyMan>();
	private OnSaveListener listener;
	private Context context;
	private LayoutInflater mInflater;
	private SelectOne select;
	private InputField name, age, address;

	public WriteResidentDialog(Context context, OnSaveListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// Window features must be requested before setContentView, and initComponent runs after it
		// because findViewById needs the inflated layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.adapter_more_write_select);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		initComponent();
	}

	private void initComponent() {
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setBtn1Visible(View.GONE);
		header.setTitle("当事人填写");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("保存", this);
		add = (ImageButton) this.findViewById(R.id.addBtn2);
		del = (ImageButton) this.findViewById(R.id.delBtn2);
		select = (SelectOne) this.findViewById(R.id.gender);
		// Labels are shown and codes stored: picking 女 yields "F" and 男 yields "M", so the two
		// arrays must stay index-aligned.
		String[] genderValues = { "F", "M" };
		String[] genderKeys = { "女", "男" };
		select.setKeyValues(genderKeys, genderValues);
		name = (InputField) this.findViewById(R.id.name);
		age = (InputField) this.findViewById(R.id.age);
		address = (InputField) this.findViewById(R.id.address);
		container = (LinearLayout) this.findViewById(R.id.conatiner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn2:
			// Each row is inflated without a parent and then appended, so rows stack in click
			// order.
			View view = mInflater.inflate(R.layout.write_resident_item, null);
			SelectOne select1 = (SelectOne) view.findViewById(R.id.gender);
			// Row selectors get a leading empty entry, so a row's gender may stay unset, unlike
			// the main selector.
			String[] genderValues = { "", "F", "M" };
			String[] genderKeys = { "", "女", "男" };
			select1.setKeyValues(genderKeys, genderValues);
			container.addView(view);
			break;
		case R.id.delBtn2:
			// Removal is last-in-first-out and does nothing when no rows exist.
			if (container.getChildCount() > 0) {
				container.removeViewAt(container.getChildCount() - 1);
			}
			break;
		case R.id.btn2:
			// Only an exactly empty name is rejected; any other value, including whitespace,
			// passes.
			if (!"".equals(name.getValue())) {
				PartyMan p = new PartyMan();
				p.setIName(name.getValue());
				p.setIGender(select.getValue());
				p.setIBirthday(age.getValue());
				p.setIHouseSource(address.getValue());
				// The listener runs before cancel(), so the caller receives the PartyMan while the
				// dialog is still showing.
				listener.onSave(p);
				this.cancel();
			} else {
				TipUtils.showToast(context, "当事人姓名不能为空");
			}
			break;
		}
	}

	/**
	 * Callback receiving the PartyMan built on save; it is called once per successful save.
	 */
	public interface OnSaveListener {
		public void onSave(PartyMan p);
	}
}
