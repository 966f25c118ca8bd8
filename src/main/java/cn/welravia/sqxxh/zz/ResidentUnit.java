/*
 * A compound view for one chosen party. The constructor inflates the row into itself and caches
 * its text views and delete image, and the setters fill them. Two ids are carried unseen for the
 * caller to read back. The delete image forwards taps to the single registered OnDelListener, and
 * setEnabled hides that image so a locked row cannot be removed.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一位已选当事人的显示行：姓名、性别、年龄、地址和删除按钮。ci_rs_id（居民编号）和 tempId
 * （已保存的当事人编号）只保存在这里供调用方取回，不显示。
 */
public class ResidentUnit extends LinearLayout {

	private TextView nameView;
	private TextView genderView;
	private TextView ageView;
	private TextView addressView;
	private ImageView delBtn;

	private String ci_rs_id;
	private String tempId;

	/**
	 * Single listener slot, null until registOnDelListener is called.
	 */
	private OnDelListener mListener;

	public ResidentUnit(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the row's views become children of this LinearLayout.
		View view = inflater.inflate(R.layout.resident_unit, this, true);

		nameView = (TextView) view.findViewById(R.id.name);
		genderView = (TextView) view.findViewById(R.id.gender);
		ageView = (TextView) view.findViewById(R.id.age);
		addressView = (TextView) view.findViewById(R.id.address);
		delBtn = (ImageView) view.findViewById(R.id.delImg);

		delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before registOnDelListener are ignored.
				if (mListener != null) {
					mListener.onDel();
				}
			}
		});
	}

	/**
	 * 注册删除回调，后注册的替换先注册的。
	 */
	public void registOnDelListener(OnDelListener listener) {
		this.mListener = listener;
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * @param gender
	 *            显示用的性别文字（男/女）
	 */
	public void setGender(String gender) {
		genderView.setText(gender);
	}

	/**
	 * 年龄为空时不显示年龄一栏。
	 */
	public void setAge(String age) {
		// Both null and "" hide the view; any other value, even blanks, is shown with the 年龄：
		// prefix.
		if (age == null || age.length() == 0) {
			ageView.setText("");
			ageView.setVisibility(View.GONE);
		} else {
			ageView.setText("年龄：" + age);
			ageView.setVisibility(View.VISIBLE);
		}
	}

	public void setAddress(String address) {
		// A null address is shown as empty text.
		addressView.setText(address == null ? "" : address);
	}

	public String getCi_rs_id() {
		return ci_rs_id;
	}

	public void setCi_rs_id(String ci_rs_id) {
		this.ci_rs_id = ci_rs_id;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}

	/**
	 * 不可用（只读）时隐藏删除按钮。ExtMoreSelect.setEndable 通过它锁定当事人行。
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A disabled image also ignores clicks, not only its visibility change below.
		delBtn.setEnabled(enabled);
		// INVISIBLE rather than GONE keeps the image's space, so the row's layout does not shift
		// when it is locked.
		delBtn.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 删除按钮的回调。
	 */
	public interface OnDelListener {
		public void onDel();
	}
}
