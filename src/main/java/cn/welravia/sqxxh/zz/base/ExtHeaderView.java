/*
 * Title bar inflated from the header layout, holding a title and two buttons. A single
 * OnBtnClickListener, set by registBtn2 or addOnBtnClickListener (the later call wins), receives
 * clicks on btn2 and, for some type values, on btn1. In every other case btn1 finishes the hosting
 * screen, which requires the context to be an Activity.
 */
package cn.welravia.sqxxh.zz.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;

public class ExtHeaderView extends RelativeLayout implements
		View.OnClickListener {
	private TextView title;
	private Button btn1;
	private Button btn2;
	private OnBtnClickListener listener;
	private Context mcontext;
	private String type;

	public ExtHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = context;
		LayoutInflater.from(context).inflate(R.layout.header, this, true);
		btn1 = (Button) this.findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		btn2 = (Button) this.findViewById(R.id.btn2);
		btn2.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.title);
	}
	
	/**
	 * Sets btn2's label and replaces the listener in one call. It does not change btn2's
	 * visibility, so callers also call setBtn2Visible.
	 */
	public void registBtn2(String s,OnBtnClickListener listener){
		this.btn2.setText(s);
		this.listener = listener;
	}

	public void setBtn1Visible(int visible) {
		btn1.setVisibility(visible);
	}

	public void setBtn2Visible(int visible) {
		btn2.setVisibility(visible);
	}
	
	public void setBtn2Text(String text){
		btn2.setText(text);
	}

	public void setTitle(String str) {
		title.setText(str);
	}

	public void addOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1) {
			// 这些类型的返回键交给监听器处理，其余直接关闭页面
			if ("mqrz".equals(this.type) || "lxbg".equals(this.type)||"xxfb".equals(this.type)||"gafx".equals(this.type)||"xxcj".equals(this.type)||
					"ldrk_czrk".equals(this.type))
				if (this.listener != null)
					listener.onClick(v);
				else {}
			else
				((Activity) mcontext).finish();
		} else if (id == R.id.btn2) {
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}
}
