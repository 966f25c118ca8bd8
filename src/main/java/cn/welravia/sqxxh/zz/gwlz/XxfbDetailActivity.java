/*
 * Read-only view: once the base class's initComponentE has run, XxfbBo.initOutputs copies the
 * inherited doc into the xxfb_detail layout.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.gwlz.bo.XxfbBo;

/**
 * 信息发布详细信息
 */
public class XxfbDetailActivity extends BaseGwlzDetailActivity implements OnBtnClickListener, View.OnClickListener  {

private XxfbBo xxfbBo;

    @Override
    public void initComponentE() {
        super.initComponentE();
        xxfbBo = new XxfbBo(this);
        xxfbBo.initOutputs(doc);
    }

    @Override
    public int getContentView() {
        return R.layout.xxfb_detail;
    }

}
