/*
 * Sets up the recipient pickers shared by these document screens, then hands off to the subclass
 * through initComponent_. Tapping the user or group label opens a SelectUserDialog or
 * SelectGroupDialog, created on the first tap and reused after that. A selection writes the names
 * into the label and the ids into selectPersonIds or selectGroupIds, which subclasses read when
 * they save.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.SelectGroupDialog;
import cn.welravia.sqxxh.zz.SelectUserDialog;

public abstract class BaseGwlzEActivity extends BaseActivity {
	
	/**
	 * Flag values passed to GafxBo.addGafx: FLAG_ADD from addBtn and FLAG_SUBMIT from the header
	 * button.
	 */
	public static final String FLAG_SUBMIT = "2";
	
	public static final String FLAG_ADD = "1";
	
	private SelectUserDialog dialog;
	private SelectGroupDialog gDialog;
	/**
	 * Both stay null until the user picks from the matching dialog, so saving before any choice
	 * passes null.
	 */
	protected String selectPersonIds;
	protected String selectGroupIds;
	
	private OutputLable userNamesText;
	private OutputLable groupNamesText;
	
	@Override
	public void initComponent() {
		userNamesText = (OutputLable) findViewById(R.id.userNamesText);

		userNamesText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog == null) {
					dialog = new SelectUserDialog(BaseGwlzEActivity.this,
							new SelectUserDialog.OnSelectPersonListener() {

								@Override
								public void onSelect(String names, String Ids) {
									userNamesText.setValue(names);
									selectPersonIds = Ids;
								}
							});
				}
				dialog.show();

			}
		});
		
		groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);

		groupNamesText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gDialog == null) {
					gDialog = new SelectGroupDialog(BaseGwlzEActivity.this,
							new SelectGroupDialog.OnSelectGroupListener() {

								@Override
								public void onSelect(String name, String id) {
									groupNamesText.setValue(name);
									selectGroupIds = id;
								}
							});
				}
				gDialog.show();

			}
		});

		// Called last, so both labels are wired before subclass setup, which may start a network
		// load.
		initComponent_();
	}
	
	public abstract void initComponent_();
}
