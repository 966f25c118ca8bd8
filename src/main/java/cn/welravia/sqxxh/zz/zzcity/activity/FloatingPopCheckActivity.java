/*
 * Shows one floating person's record one section at a time. initComponent builds a CzrkCheckBo
 * from the floating-population URL, the flag and the person's ID card, and asks it for 基本信息 at
 * once. The header's 更多 button toggles a section menu. Each menu button maps to a CzrkCheckBo
 * section key, closes the menu and has the bo load and draw that section in place of the one shown
 * before.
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
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopData;

/**
 * 流动人口详细信息, the floating-population twin of PermanentPopCheckActivity: opens on the
 * person's 基本信息; the header's "更多" shows the section menu. Extras: "identityCard", "flag"
 * (the view operation sent with each request, "2"), optionally "data" (the list row).
 */
public class FloatingPopCheckActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {

	private ExtHeaderView header;
	// 分类菜单
	private RelativeLayout sectionMenu;
	private CzrkCheckBo bo;

	@Override
	public int getContentView() {
		return R.layout.floatingpop_check;
	}

	@Override
	public void initComponent() {
		Bundle extras = getIntent().getExtras();
		// Read through getSerializable and cast to String; the bo sends it with every section
		// request.
		String identityCard = (String) extras.getSerializable("identityCard");
		String flag = extras.getString("flag");
		FloatingPopData data = (FloatingPopData) extras.getSerializable("data");

		header = (ExtHeaderView) findViewById(R.id.header);
		// The plain title is used when there is no row or the row has no name.
		header.setTitle(data != null && data.getName() != null ? data.getName() + " - 流动人口信息"
				: "流动人口信息");
		header.registBtn2("更多", this);
		header.setBtn2Visible(View.VISIBLE);

		sectionMenu = (RelativeLayout) findViewById(R.id.floatingpop_check_layout);
		// All eight menu buttons, including the close button, go to this activity's onClick.
		int[] buttons = new int[] { R.id.baseBtn, R.id.marryBtn, R.id.contraceptionBtn,
				R.id.birthBtn, R.id.oneChildBtn, R.id.illegalBtn, R.id.pregnancyBtn,
				R.id.closeBtn };
		for (int id : buttons) {
			((Button) findViewById(id)).setOnClickListener(this);
		}

		bo = new CzrkCheckBo(this, ServiceUrlConfig.URL_ZZCITY_FLOATINGPOP,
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
		case R.id.baseBtn:
			section = CzrkCheckBo.JBXX;
			break;
		case R.id.marryBtn:
			section = CzrkCheckBo.HYXX;
			break;
		case R.id.contraceptionBtn:
			section = CzrkCheckBo.BYJYXX;
			break;
		case R.id.birthBtn:
			section = CzrkCheckBo.SYZXX;
			break;
		case R.id.oneChildBtn:
			section = CzrkCheckBo.DSZNGRZ;
			break;
		case R.id.illegalBtn:
			section = CzrkCheckBo.WFZSXX;
			break;
		case R.id.pregnancyBtn:
			section = CzrkCheckBo.RSXX;
			break;
		}
		// Every menu button closes the menu; the close button does nothing else.
		sectionMenu.setVisibility(View.GONE);
		if (section != null) {
			bo.showSection(section);
		}
	}

}
