/*
 * Lets a user edit an existing document with an LxbgBo form and resubmit it. initComponentE wires
 * the header's submit button and the page's addBtn to this activity. It then builds the LxbgBo,
 * loads its choices and fills its fields from the inherited doc. Both buttons reach the same
 * addLxbg call through onClick, differing only in the commit type string.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.gwlz.bo.LxbgBo;

/**
 * 例行报告
 */
public class LxbgUpdateActivity extends BaseGwlzDActivity implements OnBtnClickListener, View.OnClickListener {

    private Button addBtn;

    private LxbgBo lxbgBo;

    @Override
    public void initComponentE() {
        ExtHeaderView headerView = (ExtHeaderView) findViewById(R.id.header);
        headerView.setTitle("修改例行报告");
        headerView.registBtn2("提交", this);
        headerView.setBtn2Visible(View.VISIBLE);

        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        // init runs before initFields so the form's choices exist before the document's values are
        // written into them.
        lxbgBo = new LxbgBo(this);
        lxbgBo.init();
        lxbgBo.initFields(doc);
    }

    @Override
    public int getContentView() {
        return R.layout.lxbg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // 修改后提交
                lxbgBo.addLxbg("2", selectPersonIds, selectGroupIds, doc);
                break;

            case R.id.addBtn:
                // 修改后提交拟办
            	lxbgBo.addLxbg("1", selectPersonIds, selectGroupIds, doc);
                break;
            default:
                break;
        }
    }

}
