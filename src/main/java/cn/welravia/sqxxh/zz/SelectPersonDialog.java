/*
 * Shows a titleless person picker built on a tree view, a department-scope spinner, a name field
 * and a search button. Both the spinner selection and the search button ask SelectPersonBo to load
 * contacts for the typed name and the chosen scope value. Confirm passes the tree's selected ids
 * and party names to the CallBackListener.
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
import cn.welravia.sqxxh.bo.SelectPersonBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tree.TreeView;

import java.util.LinkedHashMap;
import java.util.Map;

/***
 * 获取树列表人员信息
 **/
public class SelectPersonDialog extends Dialog {
	private TreeView treeView;
	private ExtSpinner orgSpinner;
	private Button searchbtn;
	private TextView partyName;
	private ExtHeaderView header;
	private CallBackListener mListener;
	private SelectPersonBo bo;

	public SelectPersonDialog(Context context, CallBackListener mListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_contact);

		this.mListener = mListener;

		initComponent();
		// The bo is created after initComponent, so the spinner and search listeners depend on
		// firing only after the constructor returns; before that, bo is still null.
		bo = new SelectPersonBo(this);
	}

	/**
	 * 初始化界面控件
	 */
	private void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("人员选择");
		header.setBtn1Visible(View.GONE);
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("确定", new OnBtnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener the confirm button does nothing and the dialog stays open.
				if (mListener != null) {
					mListener.callBack(treeView.getSelectedIds(),
							treeView.getPartyNames());
					cancel();
				}
			}
		});

		treeView = (TreeView) findViewById(R.id.treeView);
		partyName = (TextView) findViewById(R.id.partyName);

		orgSpinner = (ExtSpinner) this.findViewById(R.id.orgSpinner);
		// A LinkedHashMap keeps insertion order, so the own-and-subordinate departments scope,
		// value 0, is listed before the same-level-and-superior scope, value 1.
		Map<String, String> temp = new LinkedHashMap<String, String>();
		temp.put("本部门及下属部门", "0");
		temp.put("同级及上级部门", "1");
		orgSpinner.setKeyValues(temp);

		orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				bo.initContact(partyName.getText().toString(), orgSpinner
						.getValue());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		searchbtn = (Button) findViewById(R.id.searchBtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bo.initContact(partyName.getText().toString(), orgSpinner
						.getValue());
			}
		});
	}

	// 选择人员
	public interface CallBackListener {
		/**
		 * Ids come first and names second, the reverse of SelectUserDialog's listener.
		 */
		public void callBack(String ids, String names);
	}
}
