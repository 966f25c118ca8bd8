/*
 * Screen for editing a ship's crew list, keyed by the shipId extra. cyList and delBoatmanList are
 * created here and handed to CbBo both at start-up and on save, so every change goes through these
 * same list instances. Adding goes through CbAddDialog, which appends a model and rebuilds the
 * rows. Each row's delete icon removes its own view and its own model directly.
 */
package cn.welravia.sqxxh.zz.cb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.CbBo;
import cn.welravia.sqxxh.resp.cb.CyModel;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;
import java.util.List;

public class CbUpdateActivity extends BaseActivity implements View.OnClickListener{
	private ExtHeaderView header;

	private LinearLayout container;
	
	private Button addBtn;

	private Button cancleBtn;
	
	private CbBo bo;
	
	/**
	 * The same instance is given to getDetailInfo and to saveCb, so it must not be swapped for a
	 * new list.
	 */
	private List<CyModel> cyList = new ArrayList<CyModel>();
	
	private List<CyModel> delBoatmanList = new ArrayList<CyModel>();
	
	private ImageView cbAddBtn;
	
	private String shipId;


	@Override
	public int getContentView() {
		return R.layout.cb_update;
	}

	@Override
	public void initComponent() {
		// Requires extras holding shipId, because getExtras() returns null when the intent has
		// none.
		Bundle bundle = getIntent().getExtras();
		shipId = bundle.getString("shipId");
		header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("修改船舶");
  	    cbAddBtn = (ImageView) findViewById(R.id.cbAddBtn);
        cbAddBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CbAddDialog dialog = new CbAddDialog(CbUpdateActivity.this);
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
        addBtn = (Button) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        cancleBtn = (Button) findViewById(R.id.cancleBtn);
        cancleBtn.setOnClickListener(this);
        
        container = (LinearLayout) findViewById(R.id.conatiner);
        
        bo = new CbBo(this);
  	  bo.getDetailInfo(shipId, cyList,delBoatmanList);
	}
	
	/**
	 * Removes all rows and creates one CbUnit per model, so after an add the rows follow cyList
	 * order. Each delete listener captures its own row and model, so a delete needs no rebuild.
	 */
	private void refreshConainer() {
		container.removeAllViews();
		for (final CyModel cyModel : cyList) {
			final CbUnit cbUnit = new CbUnit(this);
			cbUnit.setCbName(cyModel.getBoatmanName());
			cbUnit.setCbIdCard(cyModel.getBoatmanCardId());
			cbUnit.registListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					container.removeView(cbUnit);
					cyList.remove(cyModel);
				}
			});
			container.addView(cbUnit);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.addBtn:
			if (bo != null) {
				// Sends the current crew, the deletion list and the ship id together.
				bo.saveCb(cyList,delBoatmanList,shipId);
			}
			break;
		case R.id.cancleBtn:
			Intent intent = new Intent(this, CbActivity.class);
			startActivity(intent);
			break;
	
		default:
			break;
		}
		
	}
	
	
		

}
