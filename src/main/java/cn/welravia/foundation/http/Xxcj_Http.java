/*
 * Sends form-encoded POST requests to one endpoint, whose address is passed through
 * ServiceUrlConfig.serverUrl, to query, add and delete Xxcj_data records. Every request carries
 * the username and orgcode read through AppContextUtil. Each method builds its own HttpClient and
 * parameter list, sends synchronously on the calling thread, and parses the UTF-8 JSON reply with
 * Gson into Xxcj_Entity. select returns the parsed crowds list and throws on a non-200 reply. add
 * and both del overloads return a message string and leave the last parsed entity and message in
 * the shared fields.
 */
package cn.welravia.foundation.http;

import android.content.Context;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.Xxcj_Entity;
import cn.welravia.sqxxh.resp.Xxcj_data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Xxcj_Http {
	/**
	 * Holds the message from the most recent add or del, or the fixed failure text set on a
	 * non-200 reply; it is never reset between calls, so it keeps the previous value until
	 * overwritten.
	 */
	String value=null;
	/**
	 * Last entity parsed by add or del; select parses into a local variable and leaves this field
	 * untouched.
	 */
	Xxcj_Entity Tentity=null;
	/**
	 * Builds the query form from the paging values and filters and returns t.getCrowds(), which is
	 * whatever list Gson filled from the reply, null if the JSON has no such list; the caller's
	 * serviceType selects the server operation.
	 */
	public List<Xxcj_data> select(int seriviveType,int detla,int pag,String personname,String identity_card,Context context) throws ParseException, IOException{
		HttpClient httpclient = new DefaultHttpClient();
		Xxcj_Entity t=null;
		HttpPost httpRequest = new HttpPost(ServiceUrlConfig.serverUrl("http://203.0.113.15:8100/zzgrid/api/mobile/exter.jhtml?"));  
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("detla", String.valueOf(detla)));
		params.add(new BasicNameValuePair("page", String.valueOf(pag)));
		params.add(new BasicNameValuePair("person_name", personname));
		params.add(new BasicNameValuePair("username", AppContextUtil.getValue(context, "username")));
		params.add(new BasicNameValuePair("serviceType", String.valueOf(seriviveType)));
		// familyAddress is always sent with a null value in queries.
		params.add(new BasicNameValuePair("familyAddress", null));
		params.add(new BasicNameValuePair("identity_card", identity_card));
		params.add(new BasicNameValuePair("userOrgCode", AppContextUtil.getValue(context, "orgcode")));
		// UTF-8 form encoding means non-ASCII values such as names are percent-encoded as UTF-8
		// bytes.
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		// Only status 200 counts as success; any other status skips parsing and ends in an
		// IOException.
		if(httpResponse.getStatusLine().getStatusCode() == 200) { 
			String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			// The anonymous TypeToken captures the target type for Gson; as Xxcj_Entity is not
			// generic, this is equivalent to passing Xxcj_Entity.class.
			Type type=new TypeToken<Xxcj_Entity>(){}.getType();
			Gson gson = new  Gson();
			t = gson.fromJson(strResult, type);
			// Status "0" marks a successful reply; the logging reads index 1, so it runs only with
			// at least two entries, e.g. with three crowds it logs the status and the second
			// entry's address.
			if( t.getStatus().equals("0")){
				if(t.getCrowds() != null && t.getCrowds().size() > 1){
					LogUtil.i( t.getStatus());
					LogUtil.i(t.getCrowds().get(1).getAddress());
				}
			}
		}else{
			// The message goes both into the field and into the exception, so callers of select
			// see the failure only through the throw.
			value="连接服务器失败";
			throw new IOException(value);
		}
		return t.getCrowds();	
	}
	
	/**
	 * Sends every field of data plus the username and the orgcode (as both userOrgCode and
	 * orgCode); returns the server's desc on a 200 reply or the fixed failure text otherwise,
	 * never throwing for a bad status.
	 */
	public String add(Xxcj_data data,int serviceTye,Context context) throws ClientProtocolException, IOException{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(ServiceUrlConfig.serverUrl("http://203.0.113.15:8100/zzgrid/api/mobile/exter.jhtml?"));  
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("userOrgCode", AppContextUtil.getValue(context, "orgcode")));
		params.add(new BasicNameValuePair("username", AppContextUtil.getValue(context, "username")));
		params.add(new BasicNameValuePair("serviceType", String.valueOf(serviceTye)));
		params.add(new BasicNameValuePair("ethnic", data.getEthnic()));
		params.add(new BasicNameValuePair("career", data.getCareer()));
		params.add(new BasicNameValuePair("identityCard", data.getIdentityCard()));
		params.add(new BasicNameValuePair("education", data.getEducation()));
		params.add(new BasicNameValuePair("familySn", data.getFamilySn()));
		params.add(new BasicNameValuePair("holderRelation", data.getHolderRelation()));
		params.add(new BasicNameValuePair("houseSource", data.getHouseSource()));
		params.add(new BasicNameValuePair("name", data.getName()));
		params.add(new BasicNameValuePair("orgCode", AppContextUtil.getValue(context, "orgcode")));
		params.add(new BasicNameValuePair("remark", data.getRemark()));
		params.add(new BasicNameValuePair("residentMobile",  data.getResidentMobile()));
		params.add(new BasicNameValuePair("residenceAddr", data.getResidenceAddr()));
		params.add(new BasicNameValuePair("familyAddress",  data.getFamilyAddress()));
		params.add(new BasicNameValuePair("SocialSecurity", data.getSocialSecurity()));
		params.add(new BasicNameValuePair("residence", data.getResidence()));
		params.add(new BasicNameValuePair("marriage", data.getMarriage()));
		params.add(new BasicNameValuePair("residentNationality", data.getResidentNationality()));
		params.add(new BasicNameValuePair("ophoneNum",  data.getOphoneNum()));
		params.add(new BasicNameValuePair("department", data.getDepartment()));
		params.add(new BasicNameValuePair("isTemporaryResidence", data.getIsTemporaryResidence()));
		params.add(new BasicNameValuePair("residentPolitics", data.getResidentPolitics()));
		params.add(new BasicNameValuePair("residentBirthplace", data.getResidentBirthplace()));
		params.add(new BasicNameValuePair("birthdayStr", data.getBirthdayStr()));
		params.add(new BasicNameValuePair("isAccess", data.getIsAccess()));
		params.add(new BasicNameValuePair("socialSecuritySubsidy", data.getSocialSecuritySubsidy()));
		params.add(new BasicNameValuePair("houseReside", data.getHouseReside()));
		params.add(new BasicNameValuePair("gender", data.getGender()));
		params.add(new BasicNameValuePair("createTimeStr", data.getCreateTimeStr()));
		params.add(new BasicNameValuePair("ids", data.getIds()));
		
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if(httpResponse.getStatusLine().getStatusCode() == 200) { 
			String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			Type type=new TypeToken<Xxcj_Entity>(){}.getType();
			Gson gson = new  Gson();
			Tentity = gson.fromJson(strResult, type);
			// desc is returned whatever the status is, so callers get the server's message even on
			// a rejected request; status "0" only adds log lines.
			value=Tentity.getDesc();
			if( Tentity.getStatus().equals("0")){
					LogUtil.i("ok"+Tentity.getStatus());
					LogUtil.i(">>"+Tentity.getDesc());
			}
		}else{
			value="连接服务器失败";
		}
		return value;
	}
	
	/**
	 * Deletes by one ids string sent unchanged under the fixed serviceType 3003; reply handling
	 * matches add.
	 */
	public String del(String ids,Context context) throws ParseException, IOException{
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("serviceType", "3003"));
		params.add(new BasicNameValuePair("username", AppContextUtil.getValue(context, "username")));
		params.add(new BasicNameValuePair("userOrgCode", AppContextUtil.getValue(context, "orgcode")));
		params.add(new BasicNameValuePair("ids", ids));
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(ServiceUrlConfig.serverUrl("http://203.0.113.15:8100/zzgrid/api/mobile/exter.jhtml?"));  
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if(httpResponse.getStatusLine().getStatusCode() == 200) { 
			String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			Type type=new TypeToken<Xxcj_Entity>(){}.getType();
			Gson gson = new  Gson();
			Tentity = gson.fromJson(strResult, type);
			value=Tentity.getDesc();
			if( Tentity.getStatus().equals("0")){
					LogUtil.i("ok"+Tentity.getStatus());
					LogUtil.i(">>"+Tentity.getDesc());
			}
		}else{
			value="连接服务器失败";
		}
		return value;
	}
	
	/**
	 * Each id becomes its own ids field, all but the last with a trailing comma: ["4","7","9"] is
	 * sent as ids=4,&ids=7,&ids=9 with each comma percent-encoded; an empty list sends no ids
	 * field at all.
	 */
	public String del(List<String> idsList,Context context) throws ParseException, IOException{
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("serviceType", "3003"));
		params.add(new BasicNameValuePair("username", AppContextUtil.getValue(context, "username")));
		params.add(new BasicNameValuePair("userOrgCode", AppContextUtil.getValue(context, "orgcode")));
		for(int i=0;i<idsList.size();i++){
			if(i!= idsList.size()-1){
				params.add(new BasicNameValuePair("ids", String.valueOf(idsList.get(i))+","));
			}else{
				params.add(new BasicNameValuePair("ids", String.valueOf(idsList.get(i))));
			}
		}
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(ServiceUrlConfig.serverUrl("http://203.0.113.15:8100/zzgrid/api/mobile/exter.jhtml?"));  
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if(httpResponse.getStatusLine().getStatusCode() == 200) { 
			String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			Type type=new TypeToken<Xxcj_Entity>(){}.getType();
			Gson gson = new  Gson();
			Tentity = gson.fromJson(strResult, type);
			value=Tentity.getDesc();
			if( Tentity.getStatus().equals("0")){
					LogUtil.i("ok"+Tentity.getStatus());
					LogUtil.i(">>"+Tentity.getDesc());
			}
		}else{
			value="连接服务器失败";
		}
		return value;
	}
}
