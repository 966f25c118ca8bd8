/*
 * Shows the permanent-population form in add or modify mode and hands the save to PermanentPopBo.
 * initComponent picks the mode from the handleType extra. Modify fills the form in two steps:
 * name, ID card, address and phone are copied from the PermanentPopData row at once. Then a
 * CzrkCheckBo loads the resident's 基本信息 from the permanent-population URL, and fillForm overwrites
 * the form with each non-empty field. ciRsId, taken from the row, is what onClick sends when a
 * change is saved.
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
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.LdrkBo;
import cn.welravia.sqxxh.resp.czrk.JbxxResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.zzcity.bo.CzrkCheckBo;
import cn.welravia.sqxxh.zz.zzcity.bo.PermanentPopBo;
import cn.welravia.sqxxh.zz.zzcity.po.PermanentPopData;

/**
 * 常住人口新增/修改. Extra "handleType": "1" adds a resident (optionally prefilled with the
 * searched "name" and "identityCard"), "2" modifies the resident in "data" (PermanentPopData):
 * the row's fields are shown at once and the rest of the form is filled from the resident's
 * 基本信息. PermanentPopBo checks and sends the form.
 */
public class PermanentPopAddOrModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/** handleType of the add mode; "2" is modify. */
	private static final String HANDLE_ADD = "1";

	private ExtHeaderView header;
	private Button addBtn;
	private PermanentPopBo bo;
	private String handleType;
	// 修改时的人员ID
	private String ciRsId;

	@Override
	public int getContentView() {
		return R.layout.permanentpop_add_or_modify;
	}

	@Override
	public void initComponent() {
		Bundle extras = getIntent().getExtras();
		// With no extras or no handleType the screen opens in add mode; any value other than "1"
		// means modify.
		handleType = extras == null ? HANDLE_ADD : extras.getString("handleType");
		if (handleType == null) {
			handleType = HANDLE_ADD;
		}

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(HANDLE_ADD.equals(handleType) ? "新增常住人口" : "修改常住人口");
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setText(HANDLE_ADD.equals(handleType) ? "新增" : "保存");
		addBtn.setOnClickListener(this);

		initChoices();

		// The watcher is registered before any value is set, so ID cards from a search, from the
		// row or from the loaded record all pass through it.
		final InputField identityCard = (InputField) findViewById(R.id.identityCard);
		identityCard.registTextWatcher(new IdCardBirthdayWatcher(
				(DatePicker) findViewById(R.id.birthday)));

		bo = new PermanentPopBo(this);

		if (HANDLE_ADD.equals(handleType)) {
			if (extras != null) {
				((InputField) findViewById(R.id.name)).setValue(extras.getString("name"));
				identityCard.setValue(extras.getString("identityCard"));
			}
		} else {
			PermanentPopData data = (PermanentPopData) extras.getSerializable("data");
			ciRsId = data.getId();
			((InputField) findViewById(R.id.name)).setValue(data.getName());
			identityCard.setValue(data.getIdentityCard());
			((InputField) findViewById(R.id.registerAddress)).setValue(data.getRegistAddress());
			((InputField) findViewById(R.id.contactTel)).setValue(data.getTelephone());
			// The request sends flag "2" and the row's ID card. If the status isn't "0",
			// CzrkCheckBo shows the server's message and onLoad never runs, so only the row's four
			// fields are filled; a null record is skipped in the same way.
			new CzrkCheckBo(this, ServiceUrlConfig.URL_ZZCITY_RESIDENTPOPULATION, "2",
					data.getIdentityCard()).loadJbxx(new CzrkCheckBo.OnJbxxLoadListener() {
				@Override
				public void onLoad(JbxxResp.Jbxx jbxx) {
					if (jbxx != null) {
						fillForm(jbxx);
					}
				}
			});
		}
	}

	/**
	 * The choice lists. A first entry with the empty value means "not chosen", which checkForm
	 * rejects where a choice is required.
	 */
	private void initChoices() {
		((SelectOne) findViewById(R.id.gender)).setKeyValues(new String[] { "男", "女" },
				new String[] { "M", "F" });
		// Index 0, the empty value, means not chosen. The array is passed unchanged as the values,
		// and the labels come from LdrkBo.withPlaceholder with the prompt text.
		String[] relations = new String[] { "", "户主", "配偶", "子", "女", "父母", "祖父母",
				"孙子女", "兄弟姐妹", "其他" };
		((SelectOne) findViewById(R.id.holderRelation)).setKeyValues(
				LdrkBo.withPlaceholder("请选择与户主关系", relations), relations);
		String[] careers = new String[] { "", "国家机关、党群组织、企事业单位负责人", "专业技术人员",
				"办事人员和有关人员", "商业、服务业人员", "农、林、牧、渔、水利业生产人员",
				"生产、运输设备操作人员及有关人员", "军人", "学生", "离退休人员", "无业", "其他" };
		((SelectOne) findViewById(R.id.career)).setKeyValues(
				LdrkBo.withPlaceholder("请选择职业", careers), careers);
		String[] marriages = new String[] { "", "未婚", "初婚", "再婚", "离婚", "丧偶" };
		((SelectOne) findViewById(R.id.marryConditon)).setKeyValues(
				LdrkBo.withPlaceholder("请选择婚姻状况", marriages), marriages);
		// One value array serves both yes/no choices: 是 is "1", 否 is "0" and the prompt is "".
		String[] yesNo = new String[] { "", "1", "0" };
		((SelectOne) findViewById(R.id.isSingleChild)).setKeyValues(new String[] {
				"请选择是否独生子女", "是", "否" }, yesNo);
		((SelectOne) findViewById(R.id.isFLowOut)).setKeyValues(new String[] { "请选择是否流出",
				"是", "否" }, yesNo);
	}

	/**
	 * Fills the form from the resident's 基本信息; empty values keep what the row already showed.
	 */
	private void fillForm(JbxxResp.Jbxx jbxx) {
		setText(R.id.familySn, jbxx.getFamilySn());
		((SelectOne) findViewById(R.id.holderRelation)).setValue(jbxx.getHolderRelation());
		setText(R.id.name, jbxx.getName());
		((SelectOne) findViewById(R.id.gender)).setValue(jbxx.getGender());
		setText(R.id.identityCard, jbxx.getIdentityCard());
		// After the ID card, whose watcher derives a birthday, so the stored one wins.
		if (jbxx.getBirthday() != null && jbxx.getBirthday().length() > 0) {
			((DatePicker) findViewById(R.id.birthday)).setValue(jbxx.getBirthday());
		}
		setText(R.id.registerProperty, jbxx.getRegisterProperty());
		setText(R.id.contactTel, jbxx.getContactTel());
		((SelectOne) findViewById(R.id.career)).setValue(jbxx.getOccupation());
		setText(R.id.workUnit, jbxx.getWorkUnit());
		((SelectOne) findViewById(R.id.marryConditon)).setValue(jbxx.getMarryConditon());
		if (jbxx.getMarryDate() != null && jbxx.getMarryDate().length() > 0) {
			((DatePicker) findViewById(R.id.marryDate)).setValue(jbxx.getMarryDate());
		}
		setText(R.id.boyCount, jbxx.getBoyCount());
		setText(R.id.girlCount, jbxx.getGirlCount());
		setText(R.id.spouseName, jbxx.getSpouseName());
		((SelectOne) findViewById(R.id.isSingleChild)).setValue(jbxx.getIsSingleChild());
		((SelectOne) findViewById(R.id.isFLowOut)).setValue(jbxx.getIsFlowOut());
		setText(R.id.registerAddrCode, jbxx.getRegisterAddrCode());
		setText(R.id.registerAddress, jbxx.getRegisterAddress());
	}

	/**
	 * Skips null and empty values, so a sparse record never blanks what the row showed; for
	 * example, an empty contactTel keeps the phone number copied from the row.
	 */
	private void setText(int id, String value) {
		if (value != null && value.length() > 0) {
			((InputField) findViewById(id)).setValue(value);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addBtn) {
			// The toast text doubles as the mode for the bo: "添加成功" adds, anything else
			// modifies ciRsId.
			if (HANDLE_ADD.equals(handleType)) {
				// The id is null because there is no stored resident yet to update.
				bo.saveResidentInfo("添加成功", null);
			} else {
				bo.saveResidentInfo("修改成功", ciRsId);
			}
		}
	}

}
