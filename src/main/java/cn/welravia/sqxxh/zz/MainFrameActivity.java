/*
 * Hosts the tab frame after login and decides which org and post the session works under. onCreate
 * keeps only the login's orgs that carry an org code, before the base class sets up. afterInit
 * then saves one of them through AppContextUtil and notifies MenuMgr2, asking the user first when
 * more than one is left.
 */
package cn.welravia.sqxxh.zz;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.BaseTabActivity;
import cn.welravia.sqxxh.mgr.MenuMgr2;
import cn.welravia.sqxxh.resp.LoginEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main frame after login. Tabs: favourites, life apps, the home grid (default), More, and log
 * out. It keeps the working org/post of the login for every later request; when the login gives
 * several, the user picks one.
 */
public class MainFrameActivity extends BaseTabActivity {

	/**
	 * Orgs from the login intent that have an org code, in intent order.
	 */
	private final List<LoginEntity.OrgEntity> posts = new ArrayList<LoginEntity.OrgEntity>();

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		List<LoginEntity.OrgEntity> orgs = (List<LoginEntity.OrgEntity>) getIntent().getSerializableExtra("entity");
		if (orgs != null) {
			for (LoginEntity.OrgEntity org : orgs) {
				if (org.getOrgCode() != null) {
					posts.add(org);
				}
			}
		}
		// super.onCreate runs last so the post list is complete before the base class begins its
		// setup.
		super.onCreate(savedInstanceState);
	}

	private void saveOrg(LoginEntity.OrgEntity org) {
		// Each field is stored under its own key, so a later choice overwrites all seven values.
		AppContextUtil.setValue(this, "orgcode", org.getOrgCode());
		AppContextUtil.setValue(this, "orgId", org.getOrgId());
		AppContextUtil.setValue(this, "orgName", org.getOrgName());
		AppContextUtil.setValue(this, "positionId", org.getPositionId());
		AppContextUtil.setValue(this, "rsOrgCode", org.getRsOrgCode());
		AppContextUtil.setValue(this, "rsOrgId", org.getRsOrgId());
		AppContextUtil.setValue(this, "rsOrgName", org.getRsOrgName());
	}

	@Override
	public void initMenu() {
		// One entry per tab, each with its icon drawable; the last entry is LoginActivity.
		activitys.put(CatalogActivity.class, R.drawable.frame_menu1);
		activitys.put(InteractionActivity.class, R.drawable.frame_menu2);
		activitys.put(MyCommunityActivity.class, R.drawable.frame_menu3);
		activitys.put(MoreActivity.class, R.drawable.frame_menu4);
		activitys.put(LoginActivity.class, R.drawable.frame_menu5);
	}

	@Override
	public int getTabView() {
		return R.layout.frame;
	}

	@Override
	public void afterInit() {
		// The home grid loads its menu and to-do counts when told the session is ready.
		if (posts.size() > 1) {
			String[] names = new String[posts.size()];
			for (int i = 0; i < names.length; i++) {
				// Each choice reads "orgName positionName", and the index which maps straight back
				// to posts.
				names[i] = posts.get(i).getOrgName() + " " + posts.get(i).getPositionName();
			}
			TipUtils.showAlertDialog(this, "请选择岗位", names, new TipUtils.AlertDialogListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveOrg(posts.get(which));
					MenuMgr2.getInstance().notifyDataSetChanged();
				}
			});
			// Returns early: here the menu is notified only from the dialog callback, after a post
			// has been saved.
			return;
		}
		// With no post left, nothing is saved, but the menu is still notified.
		if (!posts.isEmpty()) {
			saveOrg(posts.get(0));
		}
		MenuMgr2.getInstance().notifyDataSetChanged();
	}

	/**
	 * No action is taken when the tab changes.
	 */
	@Override
	public void switchPageAction(int index) {
	}
}
