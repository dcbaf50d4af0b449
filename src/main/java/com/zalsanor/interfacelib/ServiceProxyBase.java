/*
 * Builds signed HTTP requests for a service and turns each JSON reply into a ResultModel. A
 * subclass sets askUrl, calls newAction to clear the shared parameter map and refresh the stamp,
 * adds its parameters, and then calls getResult. getResult builds the URL through getUrl and, for
 * POST, builds the body through getJson. The parameters, stamp, credentials and file stream are
 * instance state that each call reuses, so each action must finish before the next newAction.
 */
package com.zalsanor.interfacelib;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URI;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProxyBase {
	public String baseUrl = "http://service.example:808";
	private String token;
	private String userId;
	private String appId;
	private long stamp;
	private String askUrl;
	private Map<String, Object> parameters = new HashMap<String, Object>();
	private InputStream fileStream;

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	protected void setFileStream(InputStream value) {
		fileStream = value;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	protected void setAskUrl(String askUrl) {
		this.askUrl = askUrl;
	}

	/**
	 * This must run before an action's addParamter calls, because parameters persist between
	 * actions and getUrl leaves user_id, app_id and stamp in the map.
	 */
	protected void newAction() {
		parameters.clear();
		RefreshStamp();
	}

	protected void addParamter(String key, Object value) {
		parameters.put(key, value);
	}

	/**
	 * Opens a new DefaultHttpClient for each call and shuts its connection manager down in
	 * finally, even when execute throws. The reply must be a JSON object with an int code and a
	 * string msg, or a JSONException escapes. data is taken as text and mapped onto clazz with
	 * Gson.
	 */
	protected <T> ResultModel<T> getResult(HttpMethod method, Class<T> clazz) throws Exception {
		ResultModel<T> result = new ResultModel<T>();
		String url = getUrl(method);
		HttpResponse hr = null;
		DefaultHttpClient client = new DefaultHttpClient();
		String retSrc;
		try {
			if (method == HttpMethod.GET) {
				HttpGet get = new HttpGet(new URI(url));
				hr = client.execute(get);
			} else if (method == HttpMethod.POST) {
				HttpPost post = new HttpPost(new URI(url));
				// getUrl has already run at this point, so user_id, app_id and stamp are in
				// parameters and go into the JSON body as well.
				String body = this.getJson();
				StringEntity se = new StringEntity(body, "UTF-8");
				se.setContentType("application/json");
				post.setEntity(se);
				hr = client.execute(post);
			} else if (method == HttpMethod.FILE) {
				HttpPost post = new HttpPost(new URI(url));
				// The upload length is read from fileStream.available() at this moment, so
				// setFileStream must have supplied the stream before this call.
				InputStreamEntity se = new InputStreamEntity(fileStream, fileStream.available());
				post.setEntity(se);
				hr = client.execute(post);
			}
			retSrc = EntityUtils.toString(hr.getEntity());
		} finally {
			client.getConnectionManager().shutdown();
		}
		// 生成json对象
		JSONObject js = new JSONObject(retSrc);
		result.setCode(js.getInt("code"));
		result.setMsg(js.getString("msg"));
		String data = js.getString("data");
		if (data != "null") {
			Gson gson = new Gson();
			result.setData(gson.fromJson(data, clazz));
		}
		return result;
	}

	/**
	 * Sets stamp to the current time in milliseconds since the epoch.
	 */
	private void RefreshStamp() {
		stamp = new java.sql.Date(System.currentTimeMillis()).getTime();
	}

	/**
	 * Sorts the parameters by key, joins their non-null values in that order, adds the token, and
	 * ends the URL with sign set to MD5.getMD5 of that text. Example: a=1, b=2, user_id u, app_id
	 * 10002, stamp 5 and token t sort to a, app_id, b, stamp, user_id, so the signed text is
	 * 11000225ut.
	 */
	private String getUrl(HttpMethod method) {
		String result = askUrl + "?";
		// These three values are written into parameters, so for every method they join the sort
		// and the signed text.
		parameters.put("user_id", this.userId);
		parameters.put("app_id", this.appId);
		parameters.put("stamp", stamp);

		ArrayList<Map.Entry<String, Object>> sList = new ArrayList<Map.Entry<String, Object>>(parameters.entrySet());
		Collections.sort(sList, new Comparator<Map.Entry<String, Object>>() {
			@Override
			public int compare(Map.Entry<String, Object> firstMapEntry, Map.Entry<String, Object> secondMapEntry) {
				return firstMapEntry.getKey().compareTo(secondMapEntry.getKey());
			}
		});

		boolean isMore = false;
		// GET and FILE put every non-null pair into the query. POST puts only user_id, app_id and
		// stamp there, because its other values travel in the JSON body.
		if (method == HttpMethod.GET) {
			isMore = true;
		} else if (method == HttpMethod.FILE) {
			isMore = true;
		} else {
			result += "user_id=" + this.userId + "&app_id=" + this.appId + "&stamp=" + stamp + "&";
		}
		String plus = "";
		for (int i = 0; i < sList.size(); i++) {
			Map.Entry entity = sList.get(i);
			// A null value is left out of both the query and the signed text.
			if (entity.getValue() != null) {
				plus += entity.getValue().toString();
				if (isMore) {
					result += entity.getKey().toString() + "=" + entity.getValue().toString() + "&";
				}
			}
		}

		// A null token adds nothing, so a call without a token is still signed over its values
		// alone.
		plus = plus + (this.token == null ? "" : this.token);
		return result + "sign=" + MD5.getMD5(plus);
	}

	/**
	 * Copies every parameter into a JSONObject in HashMap order; a pair that JSONObject rejects is
	 * printed and skipped rather than thrown.
	 */
	private String getJson() {
		Iterator<Map.Entry<String, Object>> it = parameters.entrySet().iterator();
		JSONObject jo = new JSONObject();
		while (it.hasNext()) {
			Map.Entry entity = it.next();
			try {
				jo.put(entity.getKey().toString(), entity.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo.toString();
	}
}
