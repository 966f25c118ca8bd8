/*
 * Modal form that collects a name and an ID-card value and hands them to a registered
 * OnSaveListener. The constructor hides the title bar, inflates the layout, sets the header and
 * wires the save button. The owner must call registOnSaveListener before the user taps save,
 * because onClick only reports the values and closes when a listener exists and checkForm passes.
 */
package cn.welravia.sqxxh.zz.cb;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class CbAddDialog extends Dialog implements View.OnClickListener {
	private Context mcontext;

	private ExtHeaderView header;

	private InputField cbName,cbIdCard;
	
	private Button saveBtn;
	
	private OnSaveListener mListener;
	
	public CbAddDialog(Context context) {
		super(context);
		mcontext = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.adapter_cb_dialog);
        
        header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("新增船员信息");
  	    header.setBtn1Visible(View.GONE);
  	    
  	    cbName = (InputField) findViewById(R.id.cbName);
  	    cbIdCard = (InputField) findViewById(R.id.cbIdCard);
  	    
  	    saveBtn = (Button) findViewById(R.id.saveBtn);
  	    saveBtn.setOnClickListener(this);
  	    
	}
	
	/**
	 * Replaces any earlier listener, so only the last one registered is called.
	 */
	public void registOnSaveListener(OnSaveListener listener){
		this.mListener = listener;
	}
	
    public interface OnSaveListener {
     	 abstract void onSave(String cbName,String cbIdCard);
    }

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.saveBtn:
			// With no listener the tap does nothing and the dialog stays open. cancel() closes the
			// dialog only after the values have been handed over.
			if (mListener != null && checkForm()) {
				mListener.onSave(cbName.getValue(), cbIdCard.getValue());
				this.cancel();
			}
			
			break;
	
		default:
			break;
		}
	}
	
	private boolean checkForm() {
		boolean isSuccessed = false;
		// Fields are checked in order and only the first empty one gets an error, so an empty name
		// hides a missing ID until the name is filled. Only an exact empty string fails, so
		// whitespace passes.
		if (cbName == null || "".equals(cbName.getValue())) {
			cbName.setError("船员姓名不能为空");
		} else if (cbIdCard == null || "".equals(cbIdCard.getValue())) {
			cbIdCard.setError("船员证件号不能为空");
		} else {
			isSuccessed = true;
		}
		return isSuccessed;
	}


}
