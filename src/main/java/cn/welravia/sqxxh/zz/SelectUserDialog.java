/*
 * Shows a titleless sender picker on the shared contact layout: a tree, a department-scope
 * spinner, a name field and a search button. Both the spinner selection and the search button call
 * SelectContactDialogBo.initContact1 with the typed name and the chosen scope value. Save hands
 * the tree's party names and selected ids to the OnSelectPersonListener and always closes the
 * dialog.
 */
package cn.welravia.sqxxh.zz;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.sqxxh.bo.SelectContactDialogBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tree.TreeView;

import java.util.LinkedHashMap;
import java.util.Map;

/***
 * 获取树列表人员信息
 **/
public class SelectUserDialog extends Dialog {
	private TreeView treeView;
	private ExtSpinner orgSpinner;
	private Button searchbtn;
	private TextView partyName;
	private ExtHeaderView header;
	private Context mcontext;
	private OnSelectPersonListener listener;
	private SelectContactDialogBo bo;


	public SelectUserDialog(Context context, OnSelectPersonListener listener) {
		super(context);
		mcontext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_contact);
		this.listener = listener;
		initComponent();
		// bo is assigned only after initComponent has registered the listeners that use it, so
		// those listeners rely on running after construction.
		bo = new SelectContactDialogBo(this);
	}

	/**
	 * 初始化界面控件
	 */
	private void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setBtn1Visible(View.GONE);
		header.setTitle("请选择发送人");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("保存", new OnBtnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is skipped when it is null or the tree has no party names, but
				// cancel still runs either way.
				if (listener != null
						&& treeView.getPartyNames() != null) {
					listener.onSelect(treeView.getPartyNames(),treeView.getSelectedIds());
				}
				cancel();
			}
		});

		treeView = (TreeView) findViewById(R.id.treeView);
		searchbtn = (Button) findViewById(R.id.searchBtn);
		partyName = (TextView) findViewById(R.id.partyName);
		orgSpinner = (ExtSpinner) this.findViewById(R.id.orgSpinner);
		// Insertion order puts value 0, own and subordinate departments, ahead of value 1,
		// same-level and superior ones.
		Map<String, String> temp = new LinkedHashMap<String, String>();
		temp.put("本部门及下属部门", "0");
		temp.put("同级及上级部门", "1");
		orgSpinner.setKeyValues(temp);

		orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				bo.initContact1(partyName.getText().toString(), orgSpinner
						.getValue());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bo.initContact1(partyName.getText().toString(), orgSpinner
						.getValue());
			}
		});
	}

	// 选择人员
	public interface OnSelectPersonListener {
		/**
		 * Names come first and ids second.
		 */
		public void onSelect(String names, String ids);
	}
}
