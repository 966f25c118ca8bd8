/*
 * Shows one resident's record one section at a time. initComponent builds a CzrkCheckBo from the
 * permanent-population URL, the flag and the ID card, and shows 基本信息 at once. The header's 更多
 * button toggles the section menu. Each menu button maps to a CzrkCheckBo section key, closes the
 * menu and has the bo replace the section on screen.
 */
package cn.welravia.sqxxh.zz.zzcity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.zzcity.bo.CzrkCheckBo;
import cn.welravia.sqxxh.zz.zzcity.po.PermanentPopData;

/**
 * 常住人口详细信息: opens on the person's 基本信息; the header's "更多" shows the section menu
 * (czrk_check) from which the other sections are read. Extras: "identityCard" (the person),
 * "flag" (the view operation sent with each request, "2"), optionally "data" (the list row).
 */
public class PermanentPopCheckActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {

	private ExtHeaderView header;
	// 分类菜单
	private RelativeLayout sectionMenu;
	private CzrkCheckBo bo;

	@Override
	public int getContentView() {
		return R.layout.permanentpop_check;
	}

	@Override
	public void initComponent() {
		Bundle extras = getIntent().getExtras();
		// Read through getSerializable and cast to String; it identifies the person in every
		// section request.
		String identityCard = (String) extras.getSerializable("identityCard");
		String flag = extras.getString("flag");
		PermanentPopData data = (PermanentPopData) extras.getSerializable("data");

		header = (ExtHeaderView) findViewById(R.id.header);
		// The row, when given, names the person in the title before anything is loaded.
		header.setTitle(data != null && data.getName() != null ? data.getName() + " - 常住人口信息"
				: "常住人口信息");
		header.registBtn2("更多", this);
		header.setBtn2Visible(View.VISIBLE);

		sectionMenu = (RelativeLayout) findViewById(R.id.xxcj_check_layout);
		// The exit button is registered too, only so that it can close the menu.
		int[] buttons = new int[] { R.id.czrk_jbxx, R.id.czrk_hyxx, R.id.czrk_byxx,
				R.id.czrk_syzxx, R.id.czrk_grzxx, R.id.czrk_wfxx, R.id.czrk_rsxx, R.id.czrk_exit };
		for (int id : buttons) {
			((Button) findViewById(id)).setOnClickListener(this);
		}

		bo = new CzrkCheckBo(this, ServiceUrlConfig.URL_ZZCITY_RESIDENTPOPULATION,
				flag == null ? "2" : flag, identityCard);
		bo.showSection(CzrkCheckBo.JBXX);
	}

	@Override
	public void onClick(View v) {
		String section = null;
		switch (v.getId()) {
		case R.id.btn2:
			sectionMenu.setVisibility(sectionMenu.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			// Returns early so that the shared line after the switch, which hides the menu, can't
			// undo the toggle.
			return;
		case R.id.czrk_jbxx:
			section = CzrkCheckBo.JBXX;
			break;
		case R.id.czrk_hyxx:
			section = CzrkCheckBo.HYXX;
			break;
		case R.id.czrk_byxx:
			section = CzrkCheckBo.BYJYXX;
			break;
		case R.id.czrk_syzxx:
			section = CzrkCheckBo.SYZXX;
			break;
		case R.id.czrk_grzxx:
			section = CzrkCheckBo.DSZNGRZ;
			break;
		case R.id.czrk_wfxx:
			section = CzrkCheckBo.WFZSXX;
			break;
		case R.id.czrk_rsxx:
			section = CzrkCheckBo.RSXX;
			break;
		}
		// Every menu button closes the menu; the exit button does nothing else.
		sectionMenu.setVisibility(View.GONE);
		if (section != null) {
			bo.showSection(section);
		}
	}

}
