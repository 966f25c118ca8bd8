/*
 * Detail screen on the gafx_detail layout; after the shared detail setup in super, a GafxBo fills
 * the output views from the loaded doc.
 */
package cn.welravia.sqxxh.zz.gwlz;

import android.view.View;

import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.gwlz.bo.GafxBo;

public class GafxDetailActivity extends BaseGwlzDetailActivity
		implements OnBtnClickListener, View.OnClickListener {
	private GafxBo gafxBo;
	
	@Override
	public void initComponentE() {
		super.initComponentE();

		gafxBo  = new GafxBo(this);
		
		gafxBo.initOutputs(doc);
	}

	@Override
	public int getContentView() {
		return R.layout.gafx_detail;
	}
	
}
