/*
 * Shows the app's menu grid, filled from the list held by the shared CatalogMgr. It registers an
 * observer on CatalogMgr before building the adapter and then loads all rows of the
 * "table_favinfo" table into CatalogMgr. Any change reported to the observer makes the adapter
 * redraw.
 */
package cn.welravia.sqxxh.zz;

import android.database.DataSetObserver;
import android.util.Log;
import android.widget.GridView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.CatagoryAdapter;
import cn.welravia.sqxxh.db.FavInfoTable;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.mgr.CatalogMgr;
import cn.welravia.sqxxh.resp.MobileMenuBo;

import java.util.List;

/**
 * 手机App菜单
 */
public class CatalogActivity extends BaseActivity {

    private GridView gridMenu;
    private CatagoryAdapter adapter;
    private CatalogObserver observer;

    @Override
    public int getContentView() {
        return R.layout.catalog;
    }

    @Override
    public void initComponent() {

        observer = new CatalogObserver();
        // Registered before initData so that a notification raised when the list is replaced
        // reaches it; onDestroy removes it so the singleton keeps no reference to this activity.
        CatalogMgr.getInstance().registerDataSetObserver(observer);

        gridMenu = (GridView) findViewById(R.id.menuGrid);
        adapter = new CatagoryAdapter(this, CatalogMgr.getInstance()
                .getWapList());
        gridMenu.setAdapter(adapter);

        initData();
    }

    @Override
    protected void onDestroy() {
        CatalogMgr.getInstance().unregisterDataSetObserver(observer);
        super.onDestroy();
    }

    private void initData() {
        FavInfoTable table = (FavInfoTable) TableFactory.getInstance(
                getApplicationContext()).getTable(
                "table_favinfo");
        // The whole table replaces CatalogMgr's list each time the activity is set up.
        List<MobileMenuBo> entitys = table.queryAll();
        CatalogMgr.getInstance().setWapList(entitys);
    }

    private void refreshMenu() {
        adapter.notifyDataSetChanged();
    }

    private class CatalogObserver extends DataSetObserver {

        public CatalogObserver() {
        }

        @Override
        public void onChanged() {
            refreshMenu();
            Log.d(TAG, "MenuDataObserver observer execute success. ");
        }
    }
}
