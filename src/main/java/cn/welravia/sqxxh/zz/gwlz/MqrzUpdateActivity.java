/*
 * Reopens an existing document in the same mqrz_new layout used for new entries, prefilled by
 * MqrzBo.initFields from the inherited doc. Both the header submit button and addBtn resubmit
 * through addMqrz with commit type "2" or "1", passing doc.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.MqrzBo;

/**
 * 修改民情日志
 */
public class MqrzUpdateActivity extends BaseGwlzDActivity implements OnBtnClickListener, View.OnClickListener {
    private Button addBtn;

    private MqrzBo bo;

    @Override
    public int getContentView() {
        return R.layout.mqrz_new;
    }

    @Override
    public void initComponentE() {
        ExtHeaderView headerView = (ExtHeaderView) findViewById(R.id.header);
        headerView.setTitle("民情日志");
        headerView.registBtn2("提交", this);
        headerView.setBtn2Visible(View.VISIBLE);

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        bo = new MqrzBo(this);
        bo.init();
        bo.initFields(doc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // 提交
                bo.addMqrz(null, "2", selectPersonIds, selectGroupIds, doc);
                break;
            case R.id.addBtn:
                // 修改后提交拟办
            	bo.addMqrz(null, "1", selectPersonIds, selectGroupIds, doc);
                break;
            default:
                break;
        }

    }

}
