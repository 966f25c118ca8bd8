/*
 * Shows the floating-population form in add or modify mode and hands the save to FloatingPopBo.
 * initComponent picks the mode once from the handleType extra, then sets the title and button
 * text, fills the choice lists and hooks the ID-card watcher. In add mode it prefills the name and
 * ID card from a search; in modify mode fillForm copies a FloatingPopData row into the form.
 * handleType and ciRsId are kept in fields because onClick reads them later to choose between add
 * and modify.
 */
package cn.welravia.sqxxh.zz.zzcity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.IdCardBirthdayWatcher;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.zzcity.bo.FloatingPopBo;
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopData;

/**
 * 流动人口新增/修改, the floating-population twin of PermanentPopAddOrModifyActivity. Extra
 * "handleType": "1" adds a person (optionally prefilled with the searched "name" and
 * "identityCard"), "2" modifies the person in "data" (FloatingPopData), whose fields fill the
 * form. FloatingPopBo checks and sends the form.
 */
public class FloatingPopAddOrModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/** handleType of the add mode; "2" is modify. */
	private static final String HANDLE_ADD = "1";

	private ExtHeaderView header;
	private Button addBtn;
	private FloatingPopBo bo;
	private String handleType;
	// 修改时的人员ID
	private String ciRsId;

	@Override
	public int getContentView() {
		return R.layout.floatingpop_add_or_modify;
	}

	@Override
	public void initComponent() {
		Bundle extras = getIntent().getExtras();
		// getExtras is null when the intent carries no extras. In that case, or when handleType is
		// missing, the screen opens in add mode. Any value other than "1", not only "2", is
		// treated as modify.
		handleType = extras == null ? HANDLE_ADD : extras.getString("handleType");
		if (handleType == null) {
			handleType = HANDLE_ADD;
		}

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(HANDLE_ADD.equals(handleType) ? "新增流动人口" : "修改流动人口");
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setText(HANDLE_ADD.equals(handleType) ? "新增" : "保存");
		addBtn.setOnClickListener(this);

		initChoices();

		// The watcher is registered before any setValue below, so the ID cards set from a search
		// or from the row also pass through it, and the ordering rule in fillForm holds.
		final InputField identityCard = (InputField) findViewById(R.id.identityCard);
		identityCard.registTextWatcher(new IdCardBirthdayWatcher(
				(DatePicker) findViewById(R.id.birthDate)));

		// Built before the form is filled and kept for the screen's lifetime; onClick is its only
		// caller here.
		bo = new FloatingPopBo(this);

		if (HANDLE_ADD.equals(handleType)) {
			if (extras != null) {
				((InputField) findViewById(R.id.name)).setValue(extras.getString("name"));
				identityCard.setValue(extras.getString("identityCard"));
			}
		} else {
			FloatingPopData data = (FloatingPopData) extras.getSerializable("data");
			// Kept in a field because onClick passes it later as the id of the person being
			// changed.
			ciRsId = data.getId();
			fillForm(data);
		}
	}

	/**
	 * The choice lists. A first entry with the empty value means "not chosen", which checkForm
	 * rejects where a choice is required.
	 */
	private void initChoices() {
		((SelectOne) findViewById(R.id.gender)).setKeyValues(new String[] { "男", "女" },
				new String[] { "M", "F" });
		// Index 0, the empty value, is the not-chosen entry. careerKeys is a shallow copy whose
		// first label is swapped for a prompt, so the labels read "请选择职业", "国家机关…" while the
		// values stay "", "国家机关…"; careers itself still holds "" at index 0.
		String[] careers = new String[] { "", "国家机关、党群组织、企事业单位负责人", "专业技术人员",
				"办事人员和有关人员", "商业、服务业人员", "农、林、牧、渔、水利业生产人员",
				"生产、运输设备操作人员及有关人员", "军人", "学生", "离退休人员", "无业", "其他" };
		String[] careerKeys = careers.clone();
		careerKeys[0] = "请选择职业";
		((SelectOne) findViewById(R.id.occupation)).setKeyValues(careerKeys, careers);
		String[] marriages = new String[] { "", "未婚", "初婚", "再婚", "离婚", "丧偶" };
		String[] marriageKeys = marriages.clone();
		marriageKeys[0] = "请选择婚姻状况";
		((SelectOne) findViewById(R.id.marryConditon)).setKeyValues(marriageKeys, marriages);
		((SelectOne) findViewById(R.id.isSingleChild)).setKeyValues(new String[] {
				"请选择是否独生子女", "是", "否" }, new String[] { "", "1", "0" });
	}

	/**
	 * Copies the row one field at a time; form ids and row getters don't share names, e.g.
	 * workUnit takes getOrganization and isSingleChild takes getIfUnique.
	 */
	private void fillForm(FloatingPopData data) {
		((InputField) findViewById(R.id.identityCard)).setValue(data.getIdentityCard());
		((InputField) findViewById(R.id.name)).setValue(data.getName());
		// After the ID card, whose watcher derives a birthday, so the stored one wins.
		if (data.getBirthDay() != null && data.getBirthDay().length() > 0) {
			((DatePicker) findViewById(R.id.birthDate)).setValue(data.getBirthDay());
		}
		((SelectOne) findViewById(R.id.gender)).setValue(data.getGender());
		((InputField) findViewById(R.id.registerProperty)).setValue(data.getRegistProperty());
		((InputField) findViewById(R.id.registerAddress)).setValue(data.getRegistAddress());
		((SelectOne) findViewById(R.id.occupation)).setValue(data.getCareer());
		((InputField) findViewById(R.id.workUnit)).setValue(data.getOrganization());
		((InputField) findViewById(R.id.contactTel)).setValue(data.getTelephone());
		((InputField) findViewById(R.id.spouseName)).setValue(data.getSpouseName());
		((SelectOne) findViewById(R.id.marryConditon)).setValue(data.getMarryStatus());
		// A date is set only when the row has one, so an empty marriage date leaves the picker
		// untouched.
		if (data.getMarryDate() != null && data.getMarryDate().length() > 0) {
			((DatePicker) findViewById(R.id.marryDate)).setValue(data.getMarryDate());
		}
		((InputField) findViewById(R.id.boyCount)).setValue(data.getBoyNum());
		((InputField) findViewById(R.id.girlCount)).setValue(data.getGirlNum());
		((SelectOne) findViewById(R.id.isSingleChild)).setValue(data.getIfUnique());
		((InputField) findViewById(R.id.flowType)).setValue(data.getFlowType());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addBtn) {
			// The toast text doubles as the mode for the bo: "添加成功" adds, anything else
			// modifies ciRsId.
			if (HANDLE_ADD.equals(handleType)) {
				// The id is null because there is no stored person yet to update.
				bo.saveResidentInfo("添加成功", null);
			} else {
				bo.saveResidentInfo("修改成功", ciRsId);
			}
		}
	}

}
