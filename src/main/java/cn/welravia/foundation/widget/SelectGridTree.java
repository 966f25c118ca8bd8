/*
 * A labelled field that opens a SelectGridActivity when its EditText is clicked and stores the
 * picked node: its text goes into the EditText and its flag into value. The constructor reads the
 * label, required and label-visibility attributes. It switches between a compact hint-only look
 * and a padded, labelled look on a grey background. value stays null until a pick or a setValue
 * call.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.widget.tree.TreeMetadata;
import cn.welravia.foundation.widget.tree.TreeNodeListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.dialog.activity.SelectGridActivity;

public class SelectGridTree extends LinearLayout {
	public EditText editText;
	public TextView requiredTip;
	public TextView textView;
	private String text;
	private String value;
	private Context mcontext;

	public SelectGridTree(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.adapter_selecttree, this,
				true);

		requiredTip = (TextView) v.findViewById(R.id.requiredTip);
		textView = (TextView) v.findViewById(R.id.labelView);
		editText = (EditText) v.findViewById(R.id.txtTreeNode);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.extInputField);

		final String label = typedArray
				.getString(0);

		boolean required = typedArray.getBoolean(4,false);
		if(required){
			requiredTip.setVisibility(View.VISIBLE);
		}
		
		String viewLabel = typedArray
				.getString(1);
		// The label shows by default. A non-empty attribute is parsed by Boolean.valueOf, so only
		// "true" in any case keeps it, and any other text, such as "yes", hides it.
		boolean isViewLabel = true;
		if (!StringUtils.isEmptyOrNull(viewLabel)) {
			isViewLabel = Boolean.valueOf(viewLabel);
		}

		textView.setText(label);
		if (!isViewLabel) {
			textView.setVisibility(View.GONE);
			// With the label hidden, the label text moves into the hint after a fixed prompt
			// prefix.
			editText.setHint("请选择" + label);
			editText.setBackgroundResource(R.drawable.zhongzhi_03);
			v.setPadding(0, 0, 0, 0);
			v.setBackgroundColor(Color.WHITE);
		} else {
			v.setPadding(10, 5, 5, 5);
			v.setBackgroundColor(Color.parseColor("#f4f4f4"));
			editText.setBackgroundResource(R.drawable.ext_edit_mid);
			editText.setPadding(5, 5, 5, 5);
			editText.setGravity(Gravity.TOP);
			// setHeight takes pixels, so this height does not scale with screen density.
			editText.setHeight(45);
		}

		textView.setText(label);

		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectGridActivity d = new SelectGridActivity(mcontext,
						new TreeNodeListener() {
							@Override
							public void listener(TreeMetadata data) {
								// The callback reads the editText field when it runs, so an
								// EditText swapped in through setEditText receives the picked
								// text.
								editText.setText(data.getText());
								setValue(data.getFlag());
							}

						}, label);
				d.show();
			}
		});
	}

	public String getText() {
		// Refreshes the cached text from the EditText, so edits made after setText are reported.
		text = editText.getText().toString();
		return text;
	}

	public void setText(String text) {
		editText.setText(text);
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** 
	 * @return editText
	 */
	public EditText getEditText() {
		return editText;
	}

	/** 
	 * @param editText the editText to set
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
	}

}
