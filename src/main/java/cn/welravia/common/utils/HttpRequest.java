/*
 * Sends POSTs through Apache HttpClient with the collected name/value pairs, either URL-encoded or
 * as multipart with files. Parameters persist across calls until clearParameter, so callers reset
 * them between requests. Each call builds a new DefaultHttpClient. running holds the post in
 * flight so that cancelRequest, called from another thread, can abort it.
 */
package cn.welravia.common.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.nio.charset.Charset;

/**
 * Form-POST client of the gridinfo screens, with a parameter list that is reused between calls.
 */
public class HttpRequest {

	private final List<NameValuePair> params = new ArrayList<NameValuePair>();
	private volatile HttpPost running;

	public HttpRequest() {
	}

	public void clearParameter() {
		params.clear();
	}

	public void addParameter(String name, String value) {
		// A null value is sent as an empty string, so the name still appears in the form.
		params.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	/** Posts the parameters as a UTF-8 form and returns the body. */
	public String exePost(String url) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	/** Posts the parameters and the files as multipart, each file as a part named "file". */
	public String exePostFiles(String url, List<File> files) throws Exception {
		HttpPost post = new HttpPost(url);
		// Text parts are encoded as UTF-8 so non-ASCII values reach the server intact.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
		for (NameValuePair p : params) {
			entity.addPart(p.getName(), new StringBody(p.getValue(), Charset.forName("UTF-8")));
		}
		for (File f : files) {
			// Every file gets the same part name "file", so the server receives them as repeated
			// fields in list order.
			entity.addPart("file", new FileBody(f));
		}
		post.setEntity(entity);
		return execute(post);
	}

	/** Aborts the request that is running, if any. */
	public void cancelRequest() {
		HttpPost post = running;
		if (post != null) {
			post.abort();
		}
	}

	private String execute(HttpPost post) throws Exception {
		// Cleared in finally whether the call returns or throws, so a later cancelRequest finds
		// nothing to abort.
		running = post;
		try {
			HttpResponse response = new DefaultHttpClient().execute(post);
			// UTF-8 is the fallback when the response names no charset.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			running = null;
		}
	}
}
