/*
 * Creates a new document with XxfbBo on the xxfb layout. initComponent_ wires the header submit
 * button and addBtn to this activity and loads the form's choices through init. onClick submits
 * with commit type "2" for the header button and "1" for addBtn, passing the inherited selection
 * ids and a null document.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.XxfbBo;

/**
 * 信息发布
 */
public class XxfbActivity extends BaseGwlzEActivity implements View.OnClickListener, OnBtnClickListener {

    private Button addBtn;

    private XxfbBo xxfbBo;

    @Override
    public int getContentView() {
        return R.layout.xxfb;
    }

    @Override
    public void initComponent_() {
        ExtHeaderView headerView = (ExtHeaderView) findViewById(R.id.header);
        headerView.setTitle("信息发布");
        headerView.setBtn2Visible(View.VISIBLE);
        headerView.registBtn2("提交", this);

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        xxfbBo = new XxfbBo(this);
        xxfbBo.init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                xxfbBo.addXxfb("2", selectPersonIds, selectGroupIds, null);
                break;

            case R.id.addBtn:
            	xxfbBo.addXxfb("1", selectPersonIds, selectGroupIds, null);
                break;
            default:
                break;
        }
    }

}
