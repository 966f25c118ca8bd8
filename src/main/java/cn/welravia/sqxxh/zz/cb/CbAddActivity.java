/*
 * Form for a new ship record with a growing list of crew members. Each crew member comes from a
 * CbAddDialog save, is added to cyList as a CyModel, and then the container is rebuilt from
 * cyList. Each row's own remove click drops both the row view and its model. addBtn passes cyList
 * to CbBo.saveCb, and cancel opens CbActivity.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.CbBo;
import cn.welravia.sqxxh.resp.cb.CyModel;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;
import java.util.List;

public class CbAddActivity extends BaseActivity implements View.OnClickListener{

	private ExtHeaderView header;
	private ImageView cbAddBtn;
	private Button addBtn;
	private Button cancleBtn;
	private CbBo bo;
	
	private LinearLayout container;
	
	private List<CyModel> cyList = new ArrayList<CyModel>();
	
	@Override
	public int getContentView() {
		return R.layout.cb_update;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView)this.findViewById(R.id.header);
		header.setTitle("新增船舶信息");
		
		cbAddBtn = (ImageView)this.findViewById(R.id.cbAddBtn);
		cbAddBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CbAddDialog dialog = new CbAddDialog(CbAddActivity.this);
				dialog.registOnSaveListener(new CbAddDialog.OnSaveListener() {
					
					@Override
					public void onSave(String cbName, String cbIdCard) {
						CyModel cyModel = new CyModel();
						cyModel.setBoatmanCardId(cbIdCard);
						cyModel.setBoatmanName(cbName);
						cyList.add(cyModel);
						refreshConainer();
					}
				});
				dialog.show();
			}
		});
		
		addBtn = (Button)this.findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		
		cancleBtn = (Button)this.findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(this);
		
		RadioGroup idCardRg = (RadioGroup)this.findViewById(R.id.cyIdCardRg);
		// Both radio groups start on their first option, so the form always has a selection.
		idCardRg.check(R.id.cyIdCardR0);
		
		RadioGroup deviceRg = (RadioGroup)this.findViewById(R.id.deviceRg);
		deviceRg.check(R.id.deviceR0);
		
		container = (LinearLayout)this.findViewById(R.id.conatiner);
		
		bo = new CbBo(this);
	}
	
	/**
	 * Rebuilds every row from cyList, so the on-screen order matches the list order. It is called
	 * after each crew member is added.
	 */
	private void refreshConainer(){
		container.removeAllViews();
		for(final CyModel cyModel:cyList){
			final CbUnit cbUnit = new CbUnit(this);
			cbUnit.setCbName(cyModel.getBoatmanName());
			cbUnit.setCbIdCard(cyModel.getBoatmanCardId());
			cbUnit.registListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes only this row and its model without rebuilding; the final captures
					// tie each row to its own model.
					container.removeView(cbUnit);
					cyList.remove(cyModel);
				}
			});
			container.addView(cbUnit);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.addBtn){
			// Sends the current crew list, with null and an empty string as the other two
			// arguments.
			if(bo!=null)
				bo.saveCb(cyList, null, "");
		}else if(id == R.id.cancleBtn){
			// Opens CbActivity with a plain Intent instead of finishing this screen.
			Intent intent = new Intent(this,CbActivity.class);
			this.startActivity(intent);
		}
	}
}
