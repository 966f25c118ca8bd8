/*
 * Edits an existing document on the same xxfb layout that XxfbActivity uses for new ones.
 * initComponentE wires both buttons, then XxfbBo.init loads the choices before initFields copies
 * the inherited doc into them. onClick resubmits via addXxfb with commit type "2" for the header
 * button or "1" for addBtn, passing doc where XxfbActivity passes null.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.XxfbBo;

/**
 * 修改信息发布
 */
public class XxfbUpdateActivity extends BaseGwlzDActivity implements OnBtnClickListener, View.OnClickListener {

    private Button addBtn;

    private XxfbBo xxfbBo;

    @Override
    public void initComponentE() {
        ExtHeaderView headerView = (ExtHeaderView) findViewById(R.id.header);
        headerView.setTitle("修改信息发布");
        headerView.registBtn2("提交", this);
        headerView.setBtn2Visible(View.VISIBLE);

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        xxfbBo = new XxfbBo(this);
        xxfbBo.init();
        xxfbBo.initFields(doc);
    }

    @Override
    public int getContentView() {
        return R.layout.xxfb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // 修改后提交
                xxfbBo.addXxfb("2", selectPersonIds, selectGroupIds, doc);
                break;
            case R.id.addBtn:
                // 修改后提交拟办
            	xxfbBo.addXxfb("1", selectPersonIds, selectGroupIds, doc);
                break;
            default:
                break;
        }
    }

}
