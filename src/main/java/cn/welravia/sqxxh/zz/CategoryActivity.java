/*
 * Shows the sub-items of one home menu entry as an expandable list titled with the entry's name,
 * taking the entry from the "home_menu_entity" extra.
 */
package cn.welravia.sqxxh.zz;

import android.widget.ExpandableListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.CategoryAdapter;
import cn.welravia.sqxxh.resp.HomeMenuEntity;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 首页菜单展开列表页面
 */
public class CategoryActivity extends BaseActivity {

    private ExpandableListView expendListView;
    // 第二级菜单适配器
    private CategoryAdapter adapter;
    private ExtHeaderView header;

    @Override
    public int getContentView() {
        return R.layout.catalogary;
    }

    @Override
    public void initComponent() {

        HomeMenuEntity entity = (HomeMenuEntity) getIntent().getExtras().getSerializable(
                "home_menu_entity");

        expendListView = (ExpandableListView) findViewById(R.id.expendListView);
        // Without an entity no adapter is set and the header keeps its default title; with one,
        // the first group is opened at start.
        if (entity != null) {
            adapter = new CategoryAdapter(this, entity);
            expendListView.setAdapter(adapter);
            expendListView.expandGroup(0);
        }

        header = (ExtHeaderView) findViewById(R.id.header);
        if (entity != null) {
            header.setTitle(entity.getItem_name());
        }

    }
}
