/*
 * Wraps Apache HttpClient to send GET, form POST and JSON POST requests, and returns each response
 * as a ResponsedResult. The public send overloads narrow step by step. A parameter string becomes
 * name-value pairs, defaultHeader fills in missing headers, and the method string picks GET or
 * POST. GET puts the pairs in the URL query; POST sends a form or a given body. Every path ends in
 * the protected send(HttpUriRequest, Map), which applies headers, executes on the client, lets an
 * optional OnResponsedListener swap the response, and logs the status. getClient lazily builds one
 * pooled, thread-safe static client, which instances made with the one-argument constructor share.
 */
package com.mobile.util.net;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.util.StrHelper;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 基于HttpClient的WebApi请求基类.
 * 
 */
public class MyHttpRequest {
	private static final String TAG = "MyHttpRequest";
	/**
	 * Set as User-Agent before the headers map is applied, so a User-Agent entry in that map
	 * replaces it.
	 */
	private static final String USER_AGENT = "Mozilla/4.5";
	/** 客户端对象 **/
	protected HttpClient client;
	/** 默认头信息 **/
	protected Map<String, String> defaultHeader;
	/** 请求链接的编码 **/
	protected String encoding;
	/**
	 * Optional; when set, it sees every executed response, and a non-null return value replaces
	 * that response.
	 */
	private OnResponsedListener responseListener;
	public void setResponseListener(OnResponsedListener responseListener) {
		this.responseListener = responseListener;
	}

	/**
	 * Merges into the stored map with putAll, so equal keys are overwritten. The constructor keeps
	 * the caller's map by reference, so this also changes that map, and a null stored map throws
	 * NullPointerException.
	 */
	public void setDefaultHeader(Map<String, String> defaultHeader){
		this.defaultHeader.putAll(defaultHeader);
	}
	/**
	 * Uses the shared client from getClient and the UTF-8 encoding.
	 */
	public MyHttpRequest(Map<String, String> defaultHeader) {
		this(defaultHeader, getClient());
	}
	
	/**
	 * Total and per-route limits are both 40, so requests to a single host can take the whole
	 * pool.
	 */
	public static final int MAX_TOTAL_CONNECTION = 40;
	public static final int MAX_CONNECTIONS_PER_ROUTE = 40;
	 
    /**
     * CONNECTION_TIMEOUT is 30000 ms and SOCKET_TIMEOUT is 10*60*1000 = 600000 ms, or ten minutes.
     * Both are read only when getClient first builds the client, so later changes do not affect
     * the existing client.
     */
    public static int CONNECTION_TIMEOUT = 30000;
    public static int SOCKET_TIMEOUT = 10*60*1000;
    /**
     * The shared client; null until the first getClient call.
     */
    public static AbstractHttpClient httpClient = null;
    
	/**
	 * 获取共享的HttpClient，首次调用时创建使用连接池的客户端.
	 */
	public static HttpClient getClient(){
		
		BasicHttpParams httpParams;
		
        // After the first call, the cached client is returned and the settings below are skipped.
        if( httpClient != null ){			
			return httpClient;
		}
		else
		{
	        // 使用连接池
	        httpParams = new BasicHttpParams();
	        
		 	// 设置自定义的SchemeRegistry，并应用在ClientConnectionManager上
	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        
	        // Plain sockets on port 80 for http, and the default SSLSocketFactory on port 443 for
	        // https.
	        schemeRegistry.register(
	     		   new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

	        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
	         
	        schemeRegistry.register(
	     		   new Scheme("https", sslSocketFactory, 443));
	        
	        // Set the timeout in milliseconds until a connection is established.
	        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
	        
	        // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
	        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);	        							
	        
	        ConnManagerParams.setMaxTotalConnections(httpParams,
		              MAX_TOTAL_CONNECTION);

		      // Set per route max connection number
		      ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
		              new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
	        
	        // The thread-safe manager lets this one client run requests from several threads,
	        // within the pool limits.
	        ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);	        
	        
	        httpClient = new DefaultHttpClient(manager, httpParams); 
	        return httpClient;	        
		}
	}
	

	/**
	 * 构造函数
	 * 
	 * @param defaultHeader
	 *            默认请求头信息
	 * @param client
	 *            客户端对象
	 */
	public MyHttpRequest(Map<String, String> defaultHeader, HttpClient client) {
		this(defaultHeader, client, "UTF-8");
	}

	/**
	 * 构造函数
	 * 
	 * @param defaultHeader
	 *            默认请求头信息
	 * @param client
	 *            客户端对象
	 * @param encoding
	 *            GET请求参数拼接到URL时使用的编码，为空时使用UTF-8
	 */
	public MyHttpRequest(Map<String, String> defaultHeader, HttpClient client,
			String encoding) {
		this.defaultHeader = defaultHeader;
		this.client = client;
		// A null or empty encoding falls back to UTF-8. It is used only to encode GET query
		// strings in joinUrlParams; POST forms are always UTF-8.
		this.encoding = encoding == null || encoding.length() == 0 ? "UTF-8" : encoding;
	}

	/**
	 * 为请求对象设置请求头的信息.
	 * 
	 * @param request
	 * @param headers
	 * @return 设置了请求头的请求对象
	 */
	protected HttpUriRequest setHeaders(HttpUriRequest request,
			Map<String, String> headers) {
		// setHeader replaces any header of the same name, so map entries override values set
		// earlier; a null map throws NullPointerException.
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			request.setHeader(entry.getKey(), entry.getValue());
		}
		return request;
	}
	
	/**
	 * 使用默认头信息发送请求.
	 * @param url
	 * 	请求地址
	 * @param params
	 *            参数字符串
	 * @param requestMethod
	 *            POST或者GET
	 */
	public ResponsedResult send(String url, String params,
			String requestMethod) throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		HttpEntity postDatas = null;
		if (requestMethod == "POST") {
			postDatas = new UrlEncodedFormEntity(StrHelper.toNameValuePairList(params), "UTF-8");
		}
		Log.e(TAG+"数据请求=========", "url请求地址===333333===" +url);
		Log.e(TAG+"数据请求=========", "url请求地址===333333===" +postDatas);
		// The parameter string is turned into pairs again for the full send. For GET these pairs
		// form the query string and postDatas is ignored; for POST a non-null postDatas becomes
		// the body.
		return send(url, StrHelper.toNameValuePairList(params),
				defaultHeader, requestMethod, postDatas);
	}
	
	/**
	 * 使用默认头信息发送请求.
	 * @param url
	 * 	请求地址
	 * @param params
	 *            参数字符串
	 * @param requestMethod
	 *            POST或者GET
	 */
	public ResponsedResult send1(String url,String params,
			String requestMethod) throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		// Follows the same steps as the three-argument send that takes a parameter string.
		HttpEntity postDatas = null;
		if (requestMethod == "POST") {
			postDatas = new UrlEncodedFormEntity(StrHelper.toNameValuePairList(params), "UTF-8");
		}
		Log.e(TAG+"数据请求=========", "url请求地址===333333===" +url);
		Log.e(TAG+"数据请求=========", "url请求地址===333333===" +postDatas);
		return send(url, StrHelper.toNameValuePairList(params),
				defaultHeader, requestMethod, postDatas);

	}

	/**
	 * 使用默认头信息发送请求.
	 * 
	 * @param params
	 *            参数字符串
	 * @param requestMethod
	 *            POST或者GET
	 */
	public ResponsedResult send(String url, String params,
			String requestMethod,  HttpEntity postDatas )
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		Log.e(TAG+"数据请求=========", "url请求地址====22222==" +url);
		return send(url, StrHelper.toNameValuePairList(params),
				defaultHeader, requestMethod, postDatas);
	}
	
	/**
	 * 使用默认头信息以JSON方式发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param jsonStr
	 *            JSON请求体
	 * @param requestMethod
	 *            必须为POST2
	 */
	public ResponsedResult send2(String url,String jsonStr,
			String requestMethod, StringEntity postDatas) throws ClientProtocolException,
			IOException, InvalidParameterException, AuthenticationException {
		
		// Fills in defaultHeader and leaves the rest to the full send2; requestMethod must still
		// be POST2.
		return send2(url, jsonStr, defaultHeader, requestMethod, postDatas);
		
		
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @param requestMethod
	 *            POST或者GET
	 */
	public ResponsedResult send(String url, List<NameValuePair> params,
			String requestMethod, HttpEntity postDatas ) throws ClientProtocolException,
			IOException, InvalidParameterException, AuthenticationException {
		return send(url, params, defaultHeader, requestMethod, postDatas );
	}
	
	
	/**
	 * Example: with UTF-8, url /api/list and pairs k=v and x="a b" give /api/list?k=v&x=a+b. If
	 * the url already has a '?', the query is joined with '&' instead. With no pairs, /api/list?
	 * loses its trailing '?'; only a trailing '?' is stripped.
	 */
	private String joinUrlParams(String url, List<NameValuePair> params) {
		String temp = URLEncodedUtils.format(params, encoding);
		url += url.contains("?") ? "&" + temp : "?" + temp;
		return url.endsWith("?") ? url.substring(0, url.length() - 1) : url;
	}

	/**
	 * 以JSON方式发送POST请求
	 * @param url
	 *            请求地址
	 * @param jsonStr
	 *            JSON请求体
	 * @param headers
	 *            头信息
	 * @param requestMethod
	 *            必须为POST2
	 */
	public ResponsedResult send2(String url,String jsonStr,  
			Map<String, String> headers, String requestMethod,
			StringEntity postDatas)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException 
	{
		// Only POST2, in any letter case, takes this path; any other value throws
		// InvalidParameterException.
		if (requestMethod.equalsIgnoreCase("POST2")) {
			MyLog.d(TAG, jsonStr);
			// The body is always jsonStr encoded as UTF-8.
			StringEntity s = new StringEntity(jsonStr, "UTF-8");
			HttpPost postMethod = new HttpPost(url);			
			// Added before the headers map is applied, so a Content-Type or User-Agent entry in
			// that map replaces these values.
			postMethod.addHeader("Content-Type", "application/json");	
			postMethod.addHeader("User-Agent", USER_AGENT);
			if (s != null) {
				   postMethod.setEntity(s);
			}
			return send(postMethod, headers);
		} else {
			throw new InvalidParameterException(
					"The requestMethod must be POST or GET");
		}
	}
	
	/**
	 * 发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @param headers
	 *            头信息
	 * @param requestMethod
	 *            POST或者GET
	 */
	public ResponsedResult send(String url, List<NameValuePair> params,
			Map<String, String> headers, String requestMethod,
			HttpEntity postDatas)  
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		// The method name is matched in any letter case; a null requestMethod throws
		// NullPointerException here.
		if (requestMethod.equalsIgnoreCase("GET")) {
			url = joinUrlParams(url, params);
			
			Log.e(TAG+"数据请求=========", "url请求地址======"+url);
			MyLog.v(TAG, "GET:" + url);
			return get(url, headers);
		} else if (requestMethod.equalsIgnoreCase("POST")) {
			// A supplied body (postDatas) is sent as it is. Otherwise the form body is built from
			// params and always encoded as UTF-8, whatever encoding this instance was given.
			HttpEntity entity = postDatas != null ? postDatas : new UrlEncodedFormEntity(params, "UTF-8");
			Log.e(TAG+"数据请求=========post", "url请求地址======"+url);
			return post(url, entity, headers);			
		} else {
			// Any other method name throws, including POST2, which only send2 accepts.
			throw new InvalidParameterException(
					"The requestMethod must be POST or GET");
		}
	}
	
	/**
	 * 以GET的方式发送请求.
	 * 
	 * @param url
	 *            请求链接
	 * @param headers
	 *            头信息，一般包括token和Content-Type
	 */
	public ResponsedResult get(String url, Map<String, String> headers)
			throws ClientProtocolException, IOException, AuthenticationException {	
		// The GET request has no body; headers and User-Agent are added in the shared send.
		return send(new HttpGet(url), headers);
	}

	/**
	 * 以POST的方式发送请求.
	 * 
	 * @param url
	 * @param headers
	 *            头信息，一般包括token和Content-Type
	 * @param entity
	 *            请求的实体
	 */
	public ResponsedResult post(String url, HttpEntity entity,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {
		
		HttpPost postMethod = new HttpPost(url);
		postMethod.setHeader("User-Agent", USER_AGENT);
		// A null entity sends a POST with no body.
		if (entity != null) {
			postMethod.setEntity(entity);
		}
		
		return send(postMethod, headers);
	}	

	
	/**
	 * 发送UriRequest，同时处理与网络相关的异常.
	 * 
	 * @param request
	 *            请求UriRequest
	 * @param headers
	 *            请求头信息
	 */
	protected ResponsedResult send(HttpUriRequest request,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {
		request.setHeader("User-Agent", USER_AGENT);
		// A null headers map throws NullPointerException here, before anything is sent.
		MyLog.d(TAG, "headers:" + headers.toString());
				
		request = setHeaders(request, headers);
		
		try {
			HttpResponse httpResponse = client.execute(request);
			
			// The listener receives the client and request as well, so it can return a different
			// response, such as one from a repeated request.
			if(responseListener!=null){
				HttpResponse httpResp = responseListener.onResponsed(client, request, httpResponse);
				if(httpResp!=null) httpResponse = httpResp;
			}
			
			// The status is only logged. A response with any status code, including an error code,
			// is still wrapped and returned rather than thrown.
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			String statusDescription = httpResponse.getStatusLine().getReasonPhrase();
			Log.e(TAG, "statuscode = " + statuscode+",statusDescription="+statusDescription);
			
			return new ResponsedResult(httpResponse, request);
		} catch (ClientProtocolException e) {
			MyLog.e(TAG, e.toString());
			throw e;
		} catch (IOException e) {
			MyLog.e(TAG, e.toString());
			throw e;
		}

	}	
	
	/**
	 * 发送UriRequest，同时处理与网络相关的异常.
	 * 
	 * @param request
	 *            请求UriRequest
	 * @param headers
	 *            请求头信息
	 */
	protected ResponsedResult sendByFile(HttpUriRequest request,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {
		// Runs the same steps as send(HttpUriRequest, Map), except that the status line is logged
		// through MyLog.d.
		request.setHeader("User-Agent", USER_AGENT);
		MyLog.d(TAG, "headers:" + headers.toString());
		
		request = setHeaders(request, headers);
		
		try {
			HttpResponse httpResponse = client.execute(request);
			
			if(responseListener!=null){
				HttpResponse httpResp = responseListener.onResponsed(client, request, httpResponse);
				if(httpResp!=null) httpResponse = httpResp;
			}
			
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			String statusDescription = httpResponse.getStatusLine().getReasonPhrase();
			MyLog.d(TAG, "statuscode = " + statuscode+",statusDescription="+statusDescription);
			
			return new ResponsedResult(httpResponse, request);
		} catch (ClientProtocolException e) {
			MyLog.e(TAG, e.toString());
			throw e;
		} catch (IOException e) {
			MyLog.e(TAG, e.toString());
			throw e;
		}

	}
}
