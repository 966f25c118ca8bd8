/*
 * Company management screen with a list panel that slides out and back in through two buttons.
 * mapBtn plays right2left on the panel and only hides it, and shows mapBtn1, once that animation
 * ends. mapBtn1 reverses this at once and plays left2right with a GsglTreeListener attached. On
 * resume the screen reloads through a new GsglBo when the shared GsglTreeDataMgr refresh flag is
 * set, then clears the flag.
 */
package cn.welravia.sqxxh.zz.cb;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.bo.cb.listener.GsglTreeListener;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GsglActivity extends BaseActivity implements View.OnClickListener{
	private ExtHeaderView header;
	
	private GsglTreeListener listener ;
	
	private ImageButton mapBtn,mapbtn1;
	
	private RelativeLayout ryList;

	@Override
	public int getContentView() {
		return R.layout.gsgl;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("公司信息管理");
  	    ryList = (RelativeLayout) findViewById(R.id.ryList);
  	    
  	    // One listener instance is reused for every slide-in animation.
  	    listener = new GsglTreeListener(this);
  	    
  	    mapbtn1 = (ImageButton) findViewById(R.id.mapBtn1);
  	    mapbtn1.setOnClickListener(this);
		
		mapBtn = (ImageButton) findViewById(R.id.mapBtn);
		mapBtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GsglTreeDataMgr.getInstance().isRefresh()) {
			new GsglBo(this).initData();
			GsglTreeDataMgr.getInstance().setRefresh(false);
		}
	}
	

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.mapBtn:
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.right2left);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding waits for the animation to end, so the slide-out stays visible while
					// it runs.
					ryList.setVisibility(View.GONE);
					mapbtn1.setVisibility(View.VISIBLE);
					
				}
			});
			ryList.startAnimation(animation);
			break;
		case R.id.mapBtn1:
			 animation = AnimationUtils.loadAnimation(this,
					R.anim.left2right);
			
			 // The panel is made visible before the slide-in starts; otherwise the animation would
			 // play on a hidden view.
			 ryList.setVisibility(View.VISIBLE);
			 mapbtn1.setVisibility(View.GONE);
			
			animation.setAnimationListener(listener);
			ryList.startAnimation(animation);
			
			
			break;
	
		default:
			break;
		}
	}
	
	

}
