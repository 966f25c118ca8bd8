/*
 * Displays one risk assessment received from the launching screen and offers a 修改 header button
 * that opens FxpgUpdateActivity for that same record. The Risk arrives as a Serializable extra
 * under "entity" and is handed to FxpgBo.initFxpgDetail to fill the layout.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.FxpgBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class FxpgDetailActivity extends BaseActivity {
    private ExtHeaderView header;

    private FxpgResp.Risk risk;
    
    private FxpgBo fxpgBo;
    
    @Override
    public int getContentView() {
        return R.layout.fxpg_detail;
    }

    @Override
    public void initComponent() {
    	// The launching Intent must carry an extras Bundle holding "entity" as an FxpgResp.Risk.
    	// getExtras() returns null when there are no extras, which would throw here.
    	risk = (FxpgResp.Risk) getIntent().getExtras().getSerializable("entity");
    	
        header = (ExtHeaderView) findViewById(R.id.header);
        header.setTitle("风险评估详情");
        header.setBtn2Visible(View.VISIBLE);
        header.registBtn2("修改", new OnBtnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(FxpgDetailActivity.this, FxpgUpdateActivity.class);
            	Bundle bundle = new Bundle();
            	// Re-sent under the same "entity" key, which is the key FxpgUpdateActivity reads.
            	bundle.putSerializable("entity", risk);
            	intent.putExtras(bundle);
            	startActivity(intent);
            }
        });

    	fxpgBo = new FxpgBo(this);
    	fxpgBo.initFxpgDetail(risk);
    }

}
