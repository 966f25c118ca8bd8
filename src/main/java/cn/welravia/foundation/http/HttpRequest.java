/*
 * Sends HTTP requests over one Apache DefaultHttpClient built in the constructor with the given
 * URL, method, charset and timeouts. Callers first gather form params with addParam, files with
 * addFile or putFile, and the four string lists. They then call execute or exePost for a GET with
 * a URL-encoded query or a POST with a UTF-8 form body, or an exePostFiles variant for a multipart
 * POST. Every send adds a tokenkey header when that field is set, keeps the request in the request
 * field so cancle can abort it, and reads the body only on status 200. Gathered params stay and
 * are reused by later sends.
 */
package cn.welravia.foundation.http;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	/**
	 * Returned by the POST branch of execute when the form body cannot be encoded; its status "-1"
	 * matches HttpStatus.STAUTS_ERROR.
	 */
	private static final String ERROR_JSON = "{\"status\" : \"-1\",\"desc\" : \" \"}";
	/**
	 * Defaults for the no-argument sends; the setters below can change them between sends, and
	 * charset also decodes most response bodies.
	 */
	private String url;
	private String method;
	private String charset;
	
	/**
	 * 设置头部token属性
	 */
	public String tokenkey = "";
	
	/** HttpClient */
	private DefaultHttpClient httpClient;

	/** 请求参数 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	/** 上传文件列表* */
	private List<File> files = new ArrayList<File>();
	
	/**
	 * Each entry is sent only by the map-based exePostFiles, as its own text part named iname,
	 * iage, igender or iaddress in that order; other sends ignore these lists.
	 */
	private List<String> nameList = new ArrayList<String>();
	private List<String> ageList = new ArrayList<String>();
	private List<String> genderList = new ArrayList<String>();
	private List<String> addressList = new ArrayList<String>();
	
	/** 上传文件map* */
	private Map<String, File>  fileMap = new HashMap<String, File>();
	
	/** 请求 */
	private HttpRequestBase request;

	/*** HTTP POST请求 */
	public static final String HTTP_POST = "post";

	/*** HTTP GET请求 */
	public static final String HTTP_GET = "get";

	/** 连接超时 **/
	private static final int CONNECTION_TIMEOUT = 100*1000;
	
	/** 等待响应超时 **/
	private static final int WAIT_RESPONSE_TIMEOUT = 100*1000;	
	
	/**
	 * Null until setHeaderCallBack is called; getHeader is its only user.
	 */
	private HeaderCallBack headerCallBack;


    /**
     * Each send adds the tokenkey header only when StringUtils.isEmptyOrNull rejects this value.
     */
    public String getTokenKey(){
        return  tokenkey;
    }
    
    public void setTokenKey(String key){
            tokenkey = key;
    }
       
    public void setHeaderCallBack(HeaderCallBack headerCallBack) {
    	this.headerCallBack = headerCallBack;
	}
       
	public List<String> getNameList() {
		return nameList;
	}

	public void setNameList(List<String> nameList) {
		this.nameList = nameList;
	}

	public List<String> getAgeList() {
		return ageList;
	}

	public void setAgeList(List<String> ageList) {
		this.ageList = ageList;
	}

	public List<String> getGenderList() {
		return genderList;
	}

	public void setGenderList(List<String> genderList) {
		this.genderList = genderList;
	}

	public List<String> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<String> addressList) {
		this.addressList = addressList;
	}

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            请求地址
	 */
	public HttpRequest(String url) {
		// Defaults to POST, so execute() builds a form body unless setMethod changes it.
		this(url, HTTP_POST);
	}

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            请求地址
	 * @param method
	 *            请求方式，GET/POST
	 */
	public HttpRequest(String url, String method) {
		// Defaults the charset to UTF-8, used for GET query encoding and for reading responses.
		this(url, method, "UTF-8");
	}

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            请求地址
	 * @param method
	 *            请求方式，GET/POST
	 * @param charset
	 *            请求编码
	 */
	public HttpRequest(String url, String method, String charset) {
		// Both timeouts default to 100*1000 ms, that is 100 seconds.
		this(url, method, charset, CONNECTION_TIMEOUT, WAIT_RESPONSE_TIMEOUT);
	}
	/**
	 * 构造方法
	 * @param url 请求地址
	 * @param method 请求方式，GET/POST
	 * @param charset 请求编码
	 * @param connetTimeOut 连接超时
	 * @param soTimeOut 	等待响应超时
	 */
	public HttpRequest(String url, String method, String charset, int connetTimeOut, int soTimeOut){
		this.url = url;
		this.method = method;
		this.charset = charset;
		// The timeouts apply to the one client made here, which every send on this object reuses.
		HttpParams httpParameters = new BasicHttpParams();
		// set connection Timeout
		HttpConnectionParams.setConnectionTimeout(httpParameters,connetTimeOut);                                                                      
		HttpConnectionParams.setSoTimeout(httpParameters, soTimeOut);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * 添加请求参数，同名参数会被替换
	 * 
	 * @param key
	 *            键，参数名
	 * @param value
	 *            值，参数值
	 */
	public void addParam(String key, String value) {
		
		// Removes at most the first pair with the same name; the break right after remove stops
		// the for-each before it touches the changed list, which would throw
		// ConcurrentModificationException. Since addParam removes before adding, the names it adds
		// stay unique.
		for (NameValuePair nvp : params){
			if (nvp.getName().equals(key)){
				params.remove(nvp);
				break;
			}
		}
	
		// 如果参数值为空，以空字符串进行传递
		if (value == null || "".equals(value)) {
			// A null value becomes "", so it is still sent, as a= with an empty value.
			value = "";
		}
		// 添加至参数列表中
		BasicNameValuePair nvp = new BasicNameValuePair(key, value);
		params.add(nvp);
		
	}

	/**
	 * 添加文件
	 * 
	 * @param file
	 *            文件
	 */
	public void addFile(File file) {
		// Files added here are sent by exePostFiles() as parts file0, file1 and so on, in add
		// order.
		this.files.add(file);
	}

	/**
	 * 添加文件
	 * 
	 * @param file
	 *            文件
	 */
	public void putFile(String key, File file) {
		// A later file under the same key replaces the earlier one, as the map keeps one file per
		// key.
		this.fileMap.put(key, file);
	}
	/**
	 * 添加文件
	 * 
	 * @param files
	 *            文件表
	 */
	public void putFile(Map<String,File> files) {
		this.fileMap.putAll(files);
	}

	/**
	 * 按照构建方式执行HTTP请求
	 * 
	 * @return HTTP请求响应的字符串
	 * @throws Exception
	 *             HTTP请求响应异常
	 */
	public String execute() throws Exception {
		// Uses the stored url, params and method, all set by the constructor or the setters.
		return execute(url, params);
	}

	/**
	 * 按照指定地址、构造方式、参数列表执行HTTP请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数列表
	 * @return HTTP请求响应的字符串
	 * @throws Exception
	 *             HTTP请求响应异常
	 */
	private String execute(String url, List<NameValuePair> params)throws Exception {
		return execute(method, url, params);
	}

	/**
	 * 按照指定方式、地址、参数列表执行HTTP请求
	 * 
	 * @param method
	 *            执行方式(HTTP-GET/HTTP-POST)
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数列表
	 * @return HTTP请求响应的字符串
	 * @throws Exception
	 *             HTTP请求响应异常
	 */
	private String execute(String method, String url,List<NameValuePair> params) throws Exception {
		
		// Logs the params and the raw url before the request is built.
		LogUtil.i(params);
		LogUtil.i(url);
		
		// 请求返回值
		String strResp = "";

		/************** 执行GET请求 **************/
		if (null != url && !"".equals(url) && HTTP_GET.equals(method)) {

			// The query string is built on each call from the url argument and the params, each
			// value URL-encoded. For example, "base" with a=1 and b=2 becomes "base?a=1&b=2", and
			// "base?c=3" becomes "base?c=3&a=1&b=2". With no params the lone "?" or "&" is trimmed
			// again.
			String getUrl = url + (url.contains("?") ? "&" : "?");
			for (NameValuePair nvp : params) {
				getUrl = getUrl + nvp.getName() + "=" + URLEncoder.encode(nvp.getValue(), charset) + "&";
			}
			getUrl = getUrl.substring(0, getUrl.length() - 1);
			LogUtil.i(getUrl);
			// Stored in the request field so cancle can abort it.
			request = new HttpGet(getUrl);

		}

		/************** 执行POST请求 **************/
		if (HTTP_POST.equals(method)) {

			// 创建HTTP request
			request = new HttpPost(url);
			HttpPost httpPost = (HttpPost) request;

			// urlp only feeds the log line below; the POST itself goes to url unchanged and
			// carries params in its body.
			String urlp = url+"&";
			for (NameValuePair nvp : params) {
				urlp = urlp + nvp.getName() + "=" + nvp.getValue()+"&";
			}
			
			LogUtil.i(urlp.substring(0, urlp.length() - 1));
			
			// 构造HTTP entity
			try {
				// The form body is always encoded as UTF-8 and taken from params, whatever the
				// charset field says.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(e.getMessage(), e);
				// The request is not sent in this case.
				return ERROR_JSON;
			}
		}

		// Applies to the GET and POST branches alike.
		if (!StringUtils.isEmptyOrNull(getTokenKey())) {
			request.setHeader("tokenkey", getTokenKey());
		}
				
		// Goes through execute(HttpRequestBase), which stores the request again before sending.
		HttpResponse httpResp = execute(request);
		// Any other status leaves strResp as "", so callers get an empty string here, while the
		// exePostFiles variants return null instead.
		if (httpResp.getStatusLine().getStatusCode() == 200) {
			strResp = EntityUtils.toString(httpResp.getEntity(),charset);
		}
		LogUtil.i(strResp);
		return strResp;
	}
	
	/**
	 * Copies the first tokenkey response header into the tokenkey field and hands it to
	 * headerCallBack, which must be set whenever such a header is present; with no such header
	 * nothing changes.
	 */
	private void getHeader(HttpResponse httpResp) {
		Header header = httpResp.getFirstHeader("tokenkey");
		if (header != null) {
				setTokenKey(header.getValue());
				headerCallBack.setHeader(header.getValue());
			}		
	}

	/**
	 * 执行HTTP请求
	 * 
	 * @param request请求对象
	 * @return HTTP请求的响应
	 */
	private HttpResponse execute(HttpRequestBase request)throws ClientProtocolException, IOException {
		// Stored before sending so cancle can abort the running request.
		this.request = request;
		return httpClient.execute(request);
	}
	
	/**
	 * 按照构建方式执行请求
	 * */
	public String exePost(String url) throws Exception{
		// Overrides only the url for this call; params and method still come from the fields, so
		// with method get this sends a GET.
		return this.execute(url, params);
	}
	/**
	 * The passed params are used for this call only; the stored ones stay untouched.
	 */
	public String exePost(String url,ArrayList<NameValuePair> params) throws Exception{
		return this.execute(url, params);
	}
	
	/**
	 * 执行Post文件请求,使用List文件列表
	 * */
	public String exePostFiles() throws Exception{
		// Sends the stored url, params and file list as a multipart POST.
		return exePostFiles(url, params, files);
	}
	public String exePostFiles(String url,List<File> files) throws Exception{
		return exePostFiles(url, params, files);
	}
	
	/**
	 * 执行Post文件请求,使用List文件列表
	 * */
	public String exePostFiles(String url,List<NameValuePair> params,List<File> files) throws Exception{
       
		// BROWSER_COMPATIBLE mode with a null boundary lets the library make the boundary;
		// Charset.forName throws for an unknown charset name before anything is sent.
		MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(charset));

		if (null != params) {
			 for (NameValuePair nvp :params) {
				 // Each param becomes a text part encoded in charset.
				 StringBody param = new StringBody(nvp.getValue(), Charset.forName(charset));
				 reqEntity.addPart(nvp.getName(), param);
			 }
			 LogUtil.i("-------------------------------------------------------------"+params);
		}
		
		if (null != files) {
			int index = 0;
			for(File file :files){
                FileBody bin = new FileBody(file);    
				// Parts are named by position: a list [a, b] gives parts file0 and file1.
				reqEntity.addPart("file"+index++, bin);
			}
		}
		
		// 创建HTTP request
		request = new HttpPost(url);
		((HttpPost)request).setEntity(reqEntity);

		if (!StringUtils.isEmptyOrNull(getTokenKey())) {
			request.setHeader("tokenkey", getTokenKey());
		}
		
		// Sent straight through httpClient; the request field was already set above, so cancle
		// still reaches it.
		HttpResponse httpResp = httpClient.execute(request);
		
		int code = httpResp.getStatusLine().getStatusCode(); 		
		String strResp = null;
        // Any status but 200 logs the code and returns null.
        if (code == 200) {
        	strResp = EntityUtils.toString(httpResp.getEntity(), charset);
		}
        else {
        	LogUtil.i("httprequest status:"+code);
        }
        
        return strResp;
		
	}

	/**
	 * 执行Post文件请求,使用map文件表
	 * */
	public String exePostFiles(String url,List<NameValuePair> params,Map<String, File> files) throws Exception{
		
		// urlp is built only for the log line; the request itself posts to url.
		String urlp = url+"&";
		MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(charset));
		
		if (null != params) {
			 for (NameValuePair nvp : params) {
				 StringBody param = new StringBody(nvp.getValue(), Charset.forName(charset));
				 reqEntity.addPart(nvp.getName(), param);
			 }
			 for (NameValuePair nvp : params) {
				 urlp = urlp + nvp.getName() + "=" + nvp.getValue()+"&";
			}		 
			 urlp = urlp.substring(0, urlp.length() - 1);
		}
		
		if (null != files) {
			// Each map entry becomes one file part named by its key, in the map's iteration order,
			// which a HashMap does not fix.
			Iterator<String> iterator = files.keySet().iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				File value = files.get(str);
	            FileBody bin = new FileBody(value);    
				reqEntity.addPart(str, bin);
			}
		}

		// Each list entry is a separate part under the same name, so nameList ["a", "b"] yields
		// two iname parts.
		if(nameList.size()>0){
		    	for(String list:nameList){
	            StringBody param = new StringBody(list, Charset.forName(charset));
	            reqEntity.addPart("iname",param);
		    	}
		}
		
        if(ageList.size()>0){
		    	for(String list:ageList){
	            StringBody param = new StringBody(list, Charset.forName(charset));
	            reqEntity.addPart("iage",param);
		    	}
		}
		
        if(genderList.size()>0){
		    	for(String list:genderList){
	            StringBody param = new StringBody(list, Charset.forName(charset));
	            reqEntity.addPart("igender",param);
		    	}
		}
		
        if(addressList.size()>0){
		    	for(String list:addressList){
	            StringBody param = new StringBody(list, Charset.forName(charset));
	            reqEntity.addPart("iaddress",param);
		    	}
		}		
		// 创建HTTP request
		request = new HttpPost(url);

		LogUtil.i(urlp);
		
		((HttpPost)request).setEntity(reqEntity);

		if (!StringUtils.isEmptyOrNull(getTokenKey())) {
			request.setHeader("tokenkey", getTokenKey());
		}
		
		HttpResponse httpResp = httpClient.execute(request);
		int code = httpResp.getStatusLine().getStatusCode();
		String strResp = null;
	    if (code == 200) {
	    	// Unlike the list variant, this decodes the body as UTF-8 whatever the charset field
	    	// holds.
	    	strResp = EntityUtils.toString(httpResp.getEntity(),"utf-8");
			LogUtil.i(strResp);
        }
	    else {
	    	LogUtil.i("httprequest status:"+code);
        }

		return strResp;
	}
	
	/**
	 * Sends the stored url, params and fileMap as a multipart POST.
	 */
	public String exePostFilesByMap() throws Exception{
		return exePostFiles(url, params, fileMap);
	}
	/**
	 * Sends the given map with the stored params through the map-based variant.
	 */
	public String exePostFiles(String url,HashMap<String, File> files) throws Exception{
		return exePostFiles(url, params, files);
	}
	
	/** 取消网络请求 */
	public void cancle() {
		// Aborts the most recently built or sent request; before any send this does nothing.
		if (request != null) {
			request.abort();
		}
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getCharset() {
		return charset;
	}
	public void setCharset(String charset) {
		this.charset = charset;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Linear scan by exact name; true once any stored param has that key.
	 */
	public boolean isExitsParam(String key) {
		
		for (NameValuePair nvp : params){
			if (nvp.getName().equals(key)){
				return true;
			}
		}
		
		return false;
	}
}
