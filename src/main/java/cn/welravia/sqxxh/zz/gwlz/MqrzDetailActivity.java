/*
 * Shows a document read-only: after the base class's initComponentE runs, MqrzBo.initOutputs
 * writes the inherited doc's values into the mqrz_detail layout.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.gwlz.bo.MqrzBo;

/**
 * 民情日志详细信息
 */
public class MqrzDetailActivity extends BaseGwlzDetailActivity implements OnBtnClickListener, View.OnClickListener  {

    private MqrzBo mqrzBo;

    @Override
    public void initComponentE() {
        super.initComponentE();
        mqrzBo = new MqrzBo(this);
        mqrzBo.initOutputs(doc);
    }

    @Override
    public int getContentView() {
        return R.layout.mqrz_detail;
    }

}
