/*
 * Login screen. initComponent fills the user-name suggestions from UsernameTable, pre-fills the
 * last stored name and wires the login button. The button trims the name, keeps the password
 * exactly as typed, shows a toast for whichever one is empty first, and otherwise passes both to
 * loginBo.Login.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.bo.LoginBo;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.db.UsernameTable;

import java.util.List;

/**
 * 登录: user name (the names logged in with before are offered) and password; LoginBo does the
 * rest.
 */
public class LoginActivity extends BaseActivity {

	private AutoCompleteTextView username;
	private EditText password;
	private LoginBo loginBo;

	@Override
	public int getContentView() {
		return R.layout.login;
	}

	@Override
	public void initComponent() {
		username = (AutoCompleteTextView) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		loginBo = new LoginBo(this);

		UsernameTable usernameTable = (UsernameTable) TableFactory.getInstance(getApplicationContext())
				.getTable(TableFactory.TABLE_USERNAME);
		// The order comes from queryAll, and its last entry becomes the default name.
		List<String> names = usernameTable.queryAll();
		// Each suggestion uses the adapter_usernames row layout and its userName text view.
		username.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_usernames, R.id.userName, names));
		// With no stored names the box stays empty.
		if (!names.isEmpty()) {
			username.setText(names.get(names.size() - 1));
		}

		ImageButton loginBtn = (ImageButton) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = username.getText().toString().trim();
				// The password is not trimmed, so spaces around it are kept.
				String pass = password.getText().toString();
				if (StringUtils.isEmptyOrNull(name)) {
					TipUtils.showToast(LoginActivity.this, "请输入用户名");
				} else if (StringUtils.isEmptyOrNull(pass)) {
					TipUtils.showToast(LoginActivity.this, "请输入密码");
				} else {
					loginBo.Login(name, pass);
				}
			}
		});
	}
}
