/*
 * Multi-select group made of a label, two add buttons and a container of child rows. Each button's
 * click is forwarded to the listener registered for it. Callers add and remove rows with
 * addChildView and removeChild, and getValue and showsResident look only at ResidentUnit children.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;

/**
 * 多选组件
 */
public class ExtMoreSelect extends LinearLayout implements View.OnClickListener {
	private LinearLayout container;
	private ImageButton addbutton;
	private ImageButton addbutton2;
	private TextView labelView;
	private View.OnClickListener mlistener;
	private View.OnClickListener mlistener2;
	private Context context;

	public ExtMoreSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		View view = LayoutInflater.from(context).inflate(R.layout.adapter_more_select, this, true);
		
		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.extInputField);  
        String label=a.getString(0); 
		
		this.labelView = (TextView) view.findViewById(R.id.labelView);
		this.labelView.setText(label);
		
		this.addbutton = (ImageButton) view.findViewById(R.id.addBtn1);
		addbutton.setOnClickListener(this);
		
		this.addbutton2 = (ImageButton) view.findViewById(R.id.addBtn2);
		addbutton2.setOnClickListener(this);
		
		this.container = (LinearLayout) view.findViewById(R.id.conatiner);
	}

	/**
	 * Only one listener is kept per button, so a second call replaces the first.
	 */
	public void registOnClickListener(View.OnClickListener listener) {
		this.mlistener = listener;
	}
	public void registOnClickListener2(View.OnClickListener listener) {
		this.mlistener2 = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn1: {
			// Without a registered listener, the click does nothing.
			if (mlistener != null) {
				mlistener.onClick(v);
			}
			break;
		}
		case R.id.addBtn2: {
			if (mlistener2 != null) {
				mlistener2.onClick(v);
			}
			break;
		}
		}
	}

	public void addChildView(View view){
		this.container.addView(view);
	}
	
	public void removeChild(View view){
		for (int i = 0; i < container.getChildCount(); i++) {
			View tmpView = container.getChildAt(i);
			if (tmpView == view) {
				// Removes the matched view together with the view right after it. The later index
				// goes first so that i still points at the match when it is removed.
				container.removeViewAt(i + 1);
				container.removeViewAt(i);
			}
		}
	}
	
	public void removeAllChildren(){
		this.container.removeAllViews();
	}
	
	public void setError(String s){
		// s is parsed as HTML before being shown as the label's error.
		this.labelView.setError(Html.fromHtml(s));
		this.labelView.requestFocus();
		this.labelView.setSelectAllOnFocus(true);
		this.labelView.setSelected(true);
	}
	
	public void setEndable(boolean tag){
		addbutton.setEnabled(tag);
		addbutton2.setEnabled(tag);
		for(int i=0;i<container.getChildCount();i++){
			View view = container.getChildAt(i);
			view.setEnabled(tag);
		}
	}
	
	/**
	 * Whether a ResidentUnit child stands for the person id, picked (ci_rs_id) or loaded (tempId).
	 */
	public boolean showsResident(String id){
		for(int i=0;i<container.getChildCount();i++){
			View view = container.getChildAt(i);
			// id must not be null because it is the receiver of equals, and the loop stops at the
			// first match.
			if(view instanceof ResidentUnit && (id.equals(((ResidentUnit)view).getCi_rs_id())
					|| id.equals(((ResidentUnit)view).getTempId()))){
				return true;
			}
		}
		return false;
	}

	public String getValue(){
		String temp = "";
		for(int i=0;i<container.getChildCount();i++){
			View view = container.getChildAt(i);
			if(view instanceof ResidentUnit){
				temp += ((ResidentUnit)view).getCi_rs_id()+",";
			}
		}
		
		// Drops the trailing comma, so ids "a" and "b" give "a,b" and no ResidentUnit children
		// give "". A child whose id is null contributes the text "null".
		if(temp!=null && !"".equals(temp)){
			temp = temp.substring(0, temp.length()-1);
		}
		
		return temp;
	}
}
