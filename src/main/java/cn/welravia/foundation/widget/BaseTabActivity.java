/*
 * Abstract tab screen that maps activity classes to tab backgrounds and turns the button children
 * of R.id.menu_container into tabs. onCreate fixes the order: the subclass layout is set, initMenu
 * fills the activitys map, setupIntents turns the map into parallel intent and drawable arrays,
 * setupTabs binds each button to a tab, and afterInit runs last. Clicks go through
 * OnTabSpecClickListener to switchPage, which moves the TabHost, updates the selected state and
 * calls switchPageAction.
 */
package cn.welravia.foundation.widget;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签页选项卡组件
 */
public abstract class BaseTabActivity extends TabActivity {

    /**
     * Filled by initMenu with each activity class and its background drawable. The LinkedHashMap
     * keeps insertion order, and that order decides the tab position of each class.
     */
    protected Map<Class, Integer> activitys = new LinkedHashMap<Class, Integer>();
    private Intent[] intents;
    private int[] drawables;
    protected TabHost mTabHost;
    private int mCurrentTabIndex;
    private String TAG = getClass().getSuperclass().getName();
    protected List<View> menus = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getTabView());
        mTabHost = getTabHost();
        initMenu();
        setupIntents();
        setupTabs();
        afterInit();
    }

    private void setupIntents() {
        // Index i in both arrays follows the map's insertion order; for example, the third put()
        // lands at index 2.
        Iterator<Class> it = activitys.keySet().iterator();
        intents = new Intent[activitys.size()];
        drawables = new int[activitys.size()];
        for (int i = 0; it.hasNext(); i++) {
            Class clazz = it.next();
            intents[i] = new Intent(this, clazz)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            drawables[i] = activitys.get(clazz);
        }
    }

    private void setupTabs() {
        LinearLayout menuContainer = (LinearLayout) findViewById(R.id.menu_container);
        int count = menuContainer.getChildCount();
        if (count == 0) {
          Log.w(TAG, "tabs no one.");
          return;
        }

        TabHost localTabHost = mTabHost;
        // The child index i selects both the drawable and the intent, so each button's position
        // needs a map entry. Non-button children are skipped but still use up an index, while
        // menus receives only the buttons.
        for (int i = 0; i < count; i++) {
            View v = menuContainer.getChildAt(i);
            if(v instanceof Button || v instanceof ImageButton) {
                String tag = (String) v.getTag();
                // Position 2 keeps whatever background the layout gave it, and setupTabs opens on
                // that tab through switchPage(2).
                if(i != 2) {
                    v.setBackgroundResource(drawables[i]);
                }
                v.setOnClickListener(new OnTabSpecClickListener(i));
                // The view's tag serves as both the tab spec tag and the indicator text.
                // switchPage later finds the tab by the same tag, so each tag must be a distinct
                // String.
                localTabHost.addTab(localTabHost.newTabSpec(tag).setIndicator(tag).setContent(this.intents[i]));
                menus.add(v);
            }
        }
        
        //默认第三个活动
        switchPage(2);
    }
    
    /**
     * 切换页面
     * @param index
     */
    public void switchPage(int index){
        // Out-of-range indexes are ignored and the hook is not called. The index counts entries in
        // menus, which matches the child index only when every child is a button.
        if(index<menus.size() && index>=0){
            String tag = menus.get(index).getTag().toString();
            mTabHost.setCurrentTabByTag(tag);
            setCurrentTab(index);
            mCurrentTabIndex = index;
            switchPageAction(index);
        }
    }

    /**
     * 切换动作
     * @param index 当前页的索引
     */
    public abstract void switchPageAction(int index);
    
    /**
     * 设置当前标签为选中状态
     * @param index
     */
    public void setCurrentTab(int index){
        if(index<menus.size() && index>=0){
            // mCurrentTabIndex still holds the previous tab here (0 before the first switch), so
            // that tab is deselected before the new one is selected. switchPage updates the index
            // only afterwards.
            menus.get(mCurrentTabIndex).setSelected(false);
            menus.get(index).setSelected(true);
        }
    }
    
    class OnTabSpecClickListener implements View.OnClickListener {
        private int index;
        public OnTabSpecClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Index 4 is a logout action instead of a tab. Confirming starts LoginActivity and
            // finishes this activity, while cancelling just closes the dialog and leaves the
            // current tab as it is.
            if (index == 4) {
                new AlertDialog.Builder(BaseTabActivity.this).setTitle("注销")
                        .setMessage("确定要注销吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                startActivity(new Intent(BaseTabActivity.this,
                                        LoginActivity.class));
                                BaseTabActivity.this.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                switchPage(index);
            }
        }
    }

    /**
     * 设置tab中actvity
     */
    public abstract void initMenu();
    
    /**
     * 设置主要页面内容
     * @return 主页面
     */
    public abstract int getTabView();
    /**
     * init widget after method
     */
    public abstract void afterInit();
    
    @Override
    protected void onPause() {
        super.onPause();
    }
}
