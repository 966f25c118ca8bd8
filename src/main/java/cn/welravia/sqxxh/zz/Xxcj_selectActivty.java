/*
 * Shows one resident record, including its vehicle fields, as a vertical list of label and value
 * rows. initComponent reads the record from the intent extra data only to take its ids, then asks
 * XxcjBo for the full detail. When the IBack callback delivers that detail, it replaces the field
 * and initData builds the screen from it. The header's 修改 button hands whichever record is current
 * at click time to Xxcj_alter and closes this screen, so before the callback arrives it passes the
 * intent's copy.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.bo.XxcjBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.ArrayList;

/** 
 * 描述：查看信息
 */
public class Xxcj_selectActivty extends BaseActivity {
	// 头部
	private ExtHeaderView header;
	private Xxcj_data data;
	/**
	 * Values shown in the rows; ziduan holds the matching labels at the same index, so each add to
	 * one list is paired with an add to the other.
	 */
	private ArrayList<String> array = new ArrayList<String>();
	private ArrayList<String> ziduan = new ArrayList<String>();
	private TextView textview;
	private TextView add_textview;
	private ImageView add_imageview;
	private LinearLayout linearlayout;
	//头像图片
	private ImageView headImg;
	//车辆图片
	private ImageView carImg;
	private XxcjBo xxcjBo;


	@Override
	public int getContentView() {
		return R.layout.xxcj_check;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("信息采集");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("修改", new OnBtnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Xxcj_selectActivty.this,
						Xxcj_alter.class);
				Bundle bundle = new Bundle();
				// Put under the key data, which Xxcj_alter reads back with getSerializable.
				bundle.putSerializable("data", data);
				intent.putExtras(bundle);
				startActivity(intent);
				// Closes this screen once the editor has been started, so it does not remain
				// beneath it.
				finish();
			}
		});

		data = (Xxcj_data) getIntent().getExtras().getSerializable("data");
		
		//点击查看，从网络获取数据
		xxcjBo = new XxcjBo(this);
		// Only the record from the callback feeds initData, and initData runs only when the
		// callback fires.
		xxcjBo.getDetailById(data.getIds(), new XxcjBo.IBack() {

			@Override
			public void setData(Xxcj_data data) {
				Xxcj_selectActivty.this.data = data;
				initData();
			}
		});
	}

	private void initData() {
		headImg = (ImageView) findViewById(R.id.headImg);
		// A null photo URL, or a load where getBitmap returns null, shows the default avatar.
		if (data.getPhotoUrl() != null){
			if (ImageLoader.getInstance().getBitmap(this, headImg,
				data.getPhotoUrl()) == null) {
				headImg.setImageResource(R.drawable.xxcj_dufault_tx);
			}
		} else {
			headImg.setImageResource(R.drawable.xxcj_dufault_tx);
		}
		
		carImg = (ImageView) findViewById(R.id.carImg);
		// The car image falls back to the default only when an address exists and loading returns
		// null. With no address, the layout's own image stays.
		if (data.getImageAddress() != null && ImageLoader.getInstance().getBitmap(this, carImg,
					data.getImageAddress()) == null) {
			carImg.setImageResource(R.drawable.xxcj_dufault_tx);
		}

		textview = (TextView) findViewById(R.id.xxcj_check_textView);
		linearlayout = (LinearLayout) findViewById(R.id.xxcj_check_layout);
		textview.setText(data.getName());

		array.add(data.getOrgName());
		ziduan.add("单位/街道");
		array.add(data.getSubdistrictName());
		ziduan.add("所属网格");
		array.add(data.getRoomName());
		ziduan.add("所属房屋");

		array.add(data.getName());
		ziduan.add("姓名");

		// 此处一定要判断是否为字符串
		if ("M".equals(data.getGender())) {
			array.add("男");
			ziduan.add("性别");
		} else {
			// Reached for F, null or any other gender code.
			array.add("女");
			ziduan.add("性别");
		}
		//获取buildingId信息存储，以便添加车辆时房屋回显
		AppContextUtil.setValue(this, "buildingId",data.getBuildingId());
		
		array.add(data.getIdentityCard());
		ziduan.add("身份证");
		array.add(data.getCareer());
		ziduan.add("职业");
		array.add(data.getAddress());
		ziduan.add("家庭地址");
		array.add(data.getBirthdayStr());
		ziduan.add("出生日期");
		array.add(data.getEthnic());
		ziduan.add("民族");
		array.add(data.getFamilySn());
		ziduan.add("家庭编号");
		array.add(data.getHolderRelation());
		ziduan.add("与户主关系");
		array.add(data.getHouseReside());
		ziduan.add("人户情况");
		array.add(data.getHouseSource());
		ziduan.add("住房性质");
		array.add(data.getDepartment());
		ziduan.add("工作单位");
		array.add(data.getPhone());
		ziduan.add("家庭电话");
		array.add(data.getType());
		ziduan.add("人口类型");
		array.add(data.getResidentMobile());
		ziduan.add("移动电话");
		array.add(data.getEducation());
		ziduan.add("文化程度");
		array.add(data.getMarriage());
		ziduan.add("婚姻状况");
		array.add(data.getResidence());
		ziduan.add("户籍地");
		
		
		// Only the exact text 0 shows 否, while null or any other value shows 是. The social
		// security row below follows the same rule.
		if("0".equals(data.getIsAccess())){
			array.add("否");
			ziduan.add("上级是否可见");
		}else{
			array.add("是");
			ziduan.add("上级是否可见");
		}
		if("0".equals(data.getSocialSecurity())){
			array.add("否");
			ziduan.add("参加社保");
		}else{
			array.add("是");
			ziduan.add("参加社保");
		}
		array.add(data.getSocialSecuritySubsidy());
		ziduan.add("社保补贴");
		
		array.add(data.getRemark());
		ziduan.add("备注");
		
		
		// 车辆信息
		array.add(data.getIdRsCar());
		ziduan.add("车辆编号");
		array.add(data.getRcSn());
		ziduan.add("车辆序号");
		array.add(data.getRcCard());
		ziduan.add("车辆号码");
		array.add(data.getRcUserName());
		ziduan.add("使用人");
		array.add(data.getRcUserType());
		ziduan.add("使用人类别");
		array.add(data.getRcOwnerName());
		ziduan.add("车辆所有人");
		
		array.add(data.getRcType());
		ziduan.add("车辆类型");
		array.add(data.getRcCarPrice());
		ziduan.add("价值（万元）");

		
		
		// Builds one OutputLable per index, with the label from ziduan and the value from array,
		// and appends them to the layout in list order.
		for (int i = 0; i < array.size(); i++) {
			add_textview = new TextView(this);
			OutputLable oL = new OutputLable(this);
			oL.setLabel(ziduan.get(i));
			oL.setValue(array.get(i));
			ColorStateList wColor = ColorStateList.valueOf(Color.BLACK);
			add_textview.setTextColor(wColor);
			add_textview.setTextSize(25);
			if(array.get(i) == null){
				add_textview.setText(ziduan.get(i) + ":");
			}else{
				//注意输入内容
				add_textview.setText(ziduan.get(i) + ":" + array.get(i));
			}
			linearlayout.addView(oL);
		}

	}

}
