/*
 * Edits an existing resident record using the add screen's form layout. initComponent takes the
 * record passed under the extra key data and binds the views. setdata then copies the record into
 * them, mapping gender codes and birthday text and matching spinner items by text through
 * selectItem. On save, getdata writes the form back into that same object, so fields the form does
 * not show, such as ids and creation time, keep their received values. A worker thread then sends
 * the object through Xxcj_Http.add with 3002, and the result or failure text comes back through a
 * what-1 handler message shown as a toast.
 */
package cn.welravia.sqxxh.zz;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.http.Xxcj_Http;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 描述：修改信息采集信息
 */
public class Xxcj_alter extends BaseActivity {
	//头部
	private ExtHeaderView header;
	//应该是全部数据的对象
	Xxcj_data data = new Xxcj_data();
	Xxcj_Http http = new Xxcj_Http();
	//返回值
	String returnvalue;
	
	//所属网格
	EditText orgCode;
	//族别
	EditText ethnic;
	//职业
	EditText career;
	//身份证
	EditText identityCard;
	//婚姻情况
	Spinner marriage;
	//文化程度
	Spinner education;
	//家庭编号
	EditText familySn;
	//与户主关系
	EditText holderRelation;
	//住房来源
	Spinner houseSource;
	//住家情况
	Spinner houseReside;
	//姓名
	EditText name;
	//上级是否可见
	Spinner isAccess;
	//出生日期
	DatePicker birthdayStr;
	//出生地
	EditText residentBirthplace;
	//是否为暂住人口
	Spinner isTemporaryResidence;
	//工作单位
	EditText department;
	//家庭电话
	EditText ophoneNum;
	//国籍
	EditText residentNationality;
	//人口类型
	Spinner iType;
	//户籍地
	EditText  residence;
	//暂住地详细地址
	EditText  residenceAddr;
	//家庭住址
	EditText  familyAddress;
	//是否参加社保
	Spinner  SocialSecurity;
	//移动电话
	EditText  iPhone;
	//备注
	EditText  remark;
	//性别
	Spinner  gender;
	//移动电话
	EditText  residentMobile;
	//政治面貌
	EditText  residentPolitics;
	//社保补贴
	EditText  socialSecuritySubsidy;
	//保存按钮
	Button btnadd;
	
	//消息提示
	Handler handler;
	Toast toast;
	
	@Override
	public int getContentView() {
		// Same layout as XxcjAddMsgActivity, so every view id below matches the add screen's.
		return R.layout.xxcj_addmessage;
	}

	@Override
	public void initComponent() {
		// Requires the starting screen to put a serializable Xxcj_data under data, as
		// Xxcj_selectActivty does. With no extras at all, getExtras returns null and this line
		// throws.
		data = (Xxcj_data) getIntent().getExtras().getSerializable("data");
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改信息");
		ethnic = (EditText)findViewById(R.id.xxcj_ethnic_eidt);
		career = (EditText)findViewById(R.id.xxcj_carrer_eidt);
		identityCard = (EditText)findViewById(R.id.xxcj_identity_card_edit);
		marriage = (Spinner)findViewById(R.id.xxcj_marriage_spinner);
		education = (Spinner)findViewById(R.id.xxcj_education_spinner);
		familySn = (EditText)findViewById(R.id.xxcj_famil_sn_edit);
		holderRelation = (EditText)findViewById(R.id.xxcj_holder_relation_edit);
		houseSource = (Spinner)findViewById(R.id.xxcj_house_source_spinner);
		houseReside = (Spinner)findViewById(R.id.xxcj_house_reside_spinner);
		name = (EditText)findViewById(R.id.xxcj_name_eidt);
		isAccess = (Spinner)findViewById(R.id.xxcj_access_spinner);
		birthdayStr = (DatePicker)findViewById(R.id.xxcj_birthday_edit);
		residentBirthplace = (EditText)findViewById(R.id.xxcj_resident_birthplace_eidt);
		isTemporaryResidence = (Spinner)findViewById(R.id.xxcj_temresidence_spinner);
		department = (EditText)findViewById(R.id.xxcj_department_edit);
		holderRelation = (EditText)findViewById(R.id.xxcj_holder_relation_edit);
		ophoneNum = (EditText)findViewById(R.id.xxcj_ophone_num_edit);
		residentNationality = (EditText)findViewById(R.id.xxcj_resident_nationality_edit);
		iType = (Spinner)findViewById(R.id.xxcj_type_spinner);
		residence = (EditText)findViewById(R.id.xxcj_residence_edit);
		residenceAddr = (EditText)findViewById(R.id.xxcj_residentaddresss_edit);
		familyAddress = (EditText)findViewById(R.id.xxcj_family_address_edit);
		SocialSecurity = (Spinner)findViewById(R.id.xxcj_social_security_spinner);
		iPhone = (EditText)findViewById(R.id.xxcj_phone_edit);
		residentMobile = (EditText)findViewById(R.id.xxcj_residentMobile_edit);
		remark = (EditText)findViewById(R.id.xxcj_remark_edit);
		gender = (Spinner)findViewById(R.id.xxcj_sex_spinner);
		residentPolitics = (EditText)findViewById(R.id.xxcj_resident_politics_eidt);
		btnadd = (Button)findViewById(R.id.xxcj_addmsg_btn);
		// Must follow every findViewById above, since setdata writes into those fields. The
		// handler and listener below depend on nothing it sets.
		setdata();
		
		// Same role as on the add screen: it receives what-1 messages from the worker thread and
		// shows their text as a toast.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
                if(msg.what == 1){
                    String resp = (String)msg.obj; 
                    toast = Toast.makeText(Xxcj_alter.this, resp, 500);
					toast.show();
                }
                super.handleMessage(msg);
            }
			
		};
		btnadd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Overwrites the shown fields of the received record in place; the worker then
				// sends that same object.
				getdata();
				Thread t = new Thread(){
                    @Override
                    public void run() {
                        Xxcj_Http httprequst = new Xxcj_Http();
                        try {
                            // Same call as the add screen except for the second argument, which is
                            // 3002 here and 3029 there.
                            returnvalue = httprequst.add(data,3002,Xxcj_alter.this);
                            
                            Message msg = handler.obtainMessage(1);
                            msg.obj=returnvalue;
                            handler.sendMessage(msg);
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                            // Both caught exception types produce the same fixed failure text.
                            handler.obtainMessage(1, "保存失败").sendToTarget();
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.obtainMessage(1, "保存失败").sendToTarget();
                        }
                        // Thread.run with no Runnable target does nothing here.
                        super.run();
                    }
                };
                t.start();
			}		
		});
	}
	
	
	
	//将已有数据回显到界面
	public void setdata(){ 
		// Gender index: the record's code "M" (男) gives 1, "F" (女) gives 2, anything else (or
		// none) stays 0. These indexes assume that order of entries in the gender spinner.
		int position = 0;
		// Text fields take the getter's value directly. Spinner fields go through selectItem,
		// which leaves a spinner unchanged when the stored text matches none of its items.
		career.setText(data.getCareer());
		department.setText(data.getDepartment());
		selectItem(education, data.getEducation());
		ethnic.setText(data.getEthnic());
		name.setText(data.getName());
		if("M".equals(data.getGender())){
			position = 1;
		}else if("F".equals(data.getGender())){
			position = 2;
		}
		// On save, getdata stores the selected item's text back, not the M or F code read here.
		gender.setSelection(position);
		// The picker shows the record's birthday (yyyy-MM-dd), so saving keeps it.
		String[] birthday = String.valueOf(data.getBirthdayStr()).split("-");
		// A null birthday turns into the text null through String.valueOf and splits into one
		// part, so the picker keeps its default. The text 1985-01-07 gives the parts 1985, 01 and
		// 07 and the month index 0. A three-part value with a non-numeric part makes parseInt
		// throw NumberFormatException.
		if(birthday.length == 3){
			birthdayStr.updateDate(Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]) - 1, Integer.parseInt(birthday[2]));
		}
		residentBirthplace.setText(data.getResidentBirthplace());
		residentPolitics.setText(data.getResidentPolitics());
		residence.setText(data.getResidence());
		familyAddress.setText(data.getFamilyAddress());
		identityCard.setText(data.getIdentityCard());
		familySn.setText(data.getFamilySn());
		holderRelation.setText(data.getHolderRelation());
		ophoneNum.setText(data.getOphoneNum());
		residentMobile.setText(data.getResidentMobile());
		remark.setText(data.getRemark());
		residenceAddr.setText(data.getResidenceAddr());
		residentNationality.setText(data.getResidentNationality());
		selectItem(marriage, data.getMarriage());
		selectItem(houseSource, data.getHouseSource());
		selectItem(houseReside, data.getHouseReside());
		selectItem(isAccess, data.getIsAccess());
		selectItem(isTemporaryResidence, data.getIsTemporaryResidence());
		selectItem(SocialSecurity, data.getSocialSecurity());
		
		// Logs fields the form never shows but that stay in data and go out with the save.
		LogUtil.i(data.getCreateTimeStr());
		LogUtil.i(data.getIds());
	
	}
	
	
	/**
	 * Scans the items in order, comparing each item's String.valueOf text with value, then selects
	 * the first equal item and stops. Example: items 初中, 高中 and 大学 with the value 高中 select index
	 * 1. A null or unmatched value leaves the current selection, because equals(null) is false.
	 */
	private void selectItem(Spinner spinner, String value){
		for(int i = 0; i < spinner.getCount(); i++){
			if(String.valueOf(spinner.getItemAtPosition(i)).equals(value)){
				spinner.setSelection(i);
				return;
			}
		}
	}
	
	//从界面读取数据
	public void getdata(){ 
		// Mirrors adddata on the add screen, but writes into the record received from the intent
		// rather than a fresh object.
		data.setCareer(career.getText().toString());
		data.setDepartment(department.getText().toString());
		data.setEducation(education.getSelectedItem().toString());
		data.setEthnic(ethnic.getText().toString());
		data.setFamilyAddress(familyAddress.getText().toString());
		data.setFamilySn(familySn.getText().toString());
		// Stores the spinner's display text, whereas setdata read M or F.
		data.setGender(gender.getSelectedItem().toString());
		data.setHolderRelation(holderRelation.getText().toString());
		data.setHouseReside(houseReside.getSelectedItem().toString());
		data.setHouseSource(houseSource.getSelectedItem().toString());
		data.setIdentityCard(identityCard.getText().toString());
		data.setIsAccess(isAccess.getSelectedItem().toString());
		data.setIsTemporaryResidence(isTemporaryResidence.getSelectedItem().toString());
		data.setMarriage(marriage.getSelectedItem().toString());
		data.setName(name.getText().toString());
		data.setOphoneNum(ophoneNum.getText().toString());
		data.setRemark(remark.getText().toString());
		data.setResidence(residence.getText().toString());
		data.setResidenceAddr(residenceAddr.getText().toString());
		data.setResidentBirthplace(residentBirthplace.getText().toString());
		data.setResidentMobile(residentMobile.getText().toString());
		data.setResidentNationality(residentNationality.getText().toString());
		data.setResidentPolitics(residentPolitics.getText().toString());
		data.setSocialSecurity(SocialSecurity.getSelectedItem().toString());
		// Month +1 turns the picker's 0-based month back into the 1 to 12 form that setdata
		// parsed.
		data.setBirthdayStr(String.format("%d-%02d-%02d", birthdayStr.getYear(), birthdayStr.getMonth() + 1, birthdayStr.getDayOfMonth()));
		data.getCreateTimeStr();
		data.getIds();
	}
}
