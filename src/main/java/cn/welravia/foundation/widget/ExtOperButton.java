/*
 * A button that, on every click, inflates the extoperbtn layout into a new AlertDialog titled with
 * the button's own hint and shows it.
 */
package cn.welravia.foundation.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.zz.R;

public class ExtOperButton extends Button implements View.OnClickListener {
	private Context mcontext;
	private LayoutInflater mInflater;	

	public ExtOperButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The button is its own click listener, so any listener a caller sets later replaces the
		// dialog behaviour.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		showDataDialog();
		
	}
	
	private AlertDialog showDataDialog() {
		View view = mInflater.inflate(R.layout.extoperbtn, null);
		
		return new AlertDialog.Builder(mcontext).setTitle(getHint()).setView(
				view).show();
	}

}
