/*
 * Fullscreen activity that fills an Xxcj_menu with a fixed two-level list, in which each of the
 * eight names in city holds the six names in sq. It logs every pair and binds the result to an
 * ExpandableListView through Xxcj_exadapter.
 */
package cn.welravia.sqxxh.zz.popupwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.adapter.Xxcj_exadapter;
import cn.welravia.sqxxh.resp.HomeMenuResp;
import cn.welravia.sqxxh.resp.UserInfoResp;
import cn.welravia.sqxxh.resp.Xxcj_menu;
import cn.welravia.sqxxh.zz.R;

public class Xxcj_xzsqActivity extends Activity {

	private ExpandableListAdapter exadapter;
	private ExpandableListView exlist;
	
	Xxcj_menu xxcj_menu;	
	String[]city=new String[]{"福州","厦门","泉州","漳州","莆田","三明","龙岩","宁德"};
	String[]sq=new String[]{"社区1","社区2","社区3","社区4","社区5","社区6"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xxcj_xzsq);		
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		xxcj_menu=new Xxcj_menu();	
		
		for(int i=0;i<city.length;i++)
		{
			UserInfoResp u=new UserInfoResp();
			
			// A new HomeMenuResp is appended for each city and then read back with get(i), which
			// relies on the menu list starting empty so that index i is the entry just added.
			xxcj_menu.getXxcj_xzsq_menu().add(new HomeMenuResp());
			((HomeMenuResp)xxcj_menu.getXxcj_xzsq_menu().get(i)).setCity_name(city[i]);
					
			
			
			// Appends u.getMember() once per community and names it with sq[j], reading it back
			// with get(j) on the same assumption; 8 cities by 6 communities gives 48 log lines.
			for(int j=0;j<sq.length;j++)
			{
				((HomeMenuResp)xxcj_menu.getXxcj_xzsq_menu().get(i)).getXxcj_xzsq_s_menu().add(u.getMember());
				
				((UserInfoResp.Member)((HomeMenuResp)xxcj_menu.getXxcj_xzsq_menu().get(i)).getXxcj_xzsq_s_menu().get(j)).setOrgname(sq[j]);
				
				LogUtil.i(""+((HomeMenuResp)xxcj_menu.getXxcj_xzsq_menu().get(i)).getCity_name()+((UserInfoResp.Member)((HomeMenuResp)xxcj_menu.getXxcj_xzsq_menu().get(i)).getXxcj_xzsq_s_menu().get(j)).getOrgname());
				}
			}
		
		exlist=(ExpandableListView)findViewById(R.id.xxcj_xzsq_expandableListView);
 	
		Xxcj_exadapter adapter=new Xxcj_exadapter(this,xxcj_menu);
		exlist.setAdapter(adapter);
		
	}

}
