/*
 * Shows a paged list of general events loaded from the server, and lets the user filter it by text
 * and progress or open the form for a new one. initComponent sets up the header and search
 * controls, then initListView binds an ExtPageListView to a page object whose JSON pages Gson
 * turns into TysjResp items. When the screen is opened with extras, their status filters the list
 * and the add button is hidden; otherwise status stays "-1". onResume rebuilds the list only when
 * DataMgr's refresh flag is set.
 */
package cn.welravia.sqxxh.zz.tysj.pt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.foundation.widget.pageView.bo.PageBoAdapter;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.tysj.pt.adapter.TysjListAdapter;
import cn.welravia.sqxxh.zz.tysj.pt.bo.TysjBo;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PtTysjActivity extends BaseActivity implements View.OnClickListener,
        OnBtnClickListener {

    private TysjBo           tysjBo;

    private ExtSpinner       progress;
    /**
     * Sent as the status load parameter; "-1" applies when the intent has no extras.
     */
    private String           status = "-1";
    private Button           searchbtn;
    // 搜索内容
    private EditText         content;

    private ExtPageListView  listView;

    private BaseAdapter      adapter;

    private ExtHeaderView    header;

    @Override
    public int getContentView() {

        return R.layout.tysj;
    }

    @Override
    public void initComponent() {

        header = (ExtHeaderView) findViewById(R.id.header);
        header.setTitle("通用事件");
        header.setBtn2Visible(android.view.View.VISIBLE);
        header.registBtn2("新增", this);
        // Any extras bundle hides the add button; if it has no status key, getString returns null
        // and that null becomes the status parameter.
        if (this.getIntent().getExtras() != null) {
            status = this.getIntent().getExtras().getString("status");
            header.setBtn2Visible(android.view.View.GONE);
        }

        searchbtn = (Button) findViewById(R.id.searchBtn);
        searchbtn.setOnClickListener(this);

        content = (EditText) findViewById(R.id.tysj_content);
        progress = (ExtSpinner) findViewById(R.id.tysj_progress);

        tysjBo = new TysjBo(this);
        tysjBo.initSpinners();
        this.initListView();
    }

    /**
     * 初始化分页数据
     */
    private void initListView() {

        listView = (ExtPageListView) findViewById(R.id.listView);
        // Each loaded page is parsed whole as a TysjResp, and only its result list is handed back
        // to the paging code.
        BasePageBo<TysjResp.TysjItem> bo = new PageBoAdapter<TysjResp.TysjItem>(this) {

            @Override
            public List<TysjResp.TysjItem> paraseJson(String json) {

                Type type = new TypeToken<TysjResp>() {}.getType();
                Gson gson = new Gson();
                TysjResp response = gson.fromJson(json, type);
                return response.getResult();
            }
        };
        listView.setPageBo(bo);
        adapter = new TysjListAdapter(PtTysjActivity.this, bo.dataList);
        listView.setAdapter(adapter);
        // Every load sends flag 1, the status and the orgcode value stored through AppContextUtil.
        listView.setTargetServer(ServiceUrlConfig.URL_REQUEST_TYSJ);
        listView.addLoadParams("flag", "1");
        listView.addLoadParams("status", status);
        listView.addLoadParams("orgCode", AppContextUtil.getValue(
                this.getApplicationContext(), "orgcode"));
        listView.loadData();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The flag is read and then cleared, so one refresh request causes one rebuild;
        // initListView builds a new page object and adapter each time.
        if (DataMgr.getInstance().isRefreshList()) {
            initListView();
            DataMgr.getInstance().setRefreshList(false);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
        case R.id.searchBtn:

            // 点击搜索按钮的时候重新加载数据
            listView.addLoadParams("eventCondition", content.getText().toString());
            listView.addLoadParams("progress", progress.getValue());
            listView.loadData();

            break;
        case R.id.btn2:
            // 增加按钮处理事件
            Intent intent = new Intent(this, PtTysjAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            break;
        default:
            break;
        }

    }

}
