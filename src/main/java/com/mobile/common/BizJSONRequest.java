/*
 * Static front end for JSON HTTP calls through one shared MyJSONRequest. Each send method turns
 * null params into an empty HttpParams, converts them to name-value pairs and delegates with a
 * request method and response format. These are GET and JSON unless the overload fixes others.
 * setAuthrizationFailListener and clearHeader replace the shared request with one whose response
 * listener passes 401 and 405 responses to the registered listener.
 */
package com.mobile.common;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.util.net.HttpParams;
import com.mobile.util.net.MyHttpRequest;
import com.mobile.util.net.MyJSONRequest;
import com.mobile.util.net.OnResponsedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class BizJSONRequest {
	private static final String TAG = "";

	/**
	 * Created once and handed to every MyJSONRequest built by this class.
	 */
	private static Map<String,String> defaultHeader =initialHeader();
	/**
	 * This first instance is not given the response listener from intialNDJSONRequest, so 401/405
	 * handling starts only after a rebuild.
	 */
	private static MyJSONRequest request = new  MyJSONRequest(defaultHeader) ;
	/**
	 * Defaults for the overloads that take no explicit method or format.
	 */
	private static String requestMethod = "GET" ;
	private static String responsedMethod = "JSON" ;
	private static OnAuthrizationFailListener onAuthrizationFailListener ;
	
	/**
	 * The listener field is set before rebuilding, and the response callback reads it at response
	 * time, so a later replacement also takes effect.
	 */
	public static  void setAuthrizationFailListener(OnAuthrizationFailListener listener){
		onAuthrizationFailListener = listener ;
		request = intialNDJSONRequest() ;
	}

	protected static MyJSONRequest intialNDJSONRequest() {
		MyJSONRequest request = new  MyJSONRequest(defaultHeader) ; 
		request.setResponseListener(new OnResponsedListener(){ 
			@Override
			public HttpResponse onResponsed(HttpClient client,
					HttpUriRequest req, HttpResponse res) {
				
				
				int code= res.getStatusLine().getStatusCode();
				String reason = res.getStatusLine().getReasonPhrase();
				// Only 405 and 401 are routed; every other status passes through unchanged.
				if(code==405 || code==401 ){//验证失败处理
					if(onAuthrizationFailListener!=null){
						// Whatever the listener returns is handed back in place of the original
						// response.
						res = onAuthrizationFailListener.OnAuthrizationFail(client, req, res) ;
					}else{
						// With no listener, only a warning is logged and the original response is
						// returned.
						MyLog.w(TAG,"onAuthrizationFailListener 验证失败操作为null") ;
					} 
				}				
				return res;
			} 
		});
		return request ;
	}
	
	/**
	 * Rebuilds the shared request with the same defaultHeader map and the current listener.
	 */
	public static void clearHeader(){
		request = intialNDJSONRequest() ;
	}

	public static  String send(String url, HttpParams params)  throws Exception{
		if(params==null) params = new HttpParams() ;
		return request.send(url, params.toNameValuePairs(), requestMethod, null).toString();
	}
	
	/**
	 * Supplying an entity switches to POST, with the body from request.getStringEntity.
	 */
	public static  String send(String url, HttpParams params,Object entity) throws Exception {
		if(params==null) params = new HttpParams() ;
		return request.send(url, params.toNameValuePairs(), "POST", request.getStringEntity(entity)).toString();
	}

	public static <T> T sendForEntity(String url, HttpParams params,Class<T> clazz) throws Exception {
		if(params==null) params = new HttpParams() ;
		Log.e(TAG, "HttpParams"+params);
		return request.sendForEntity(url, params.toNameValuePairs(), null, requestMethod, responsedMethod, clazz);
	}

	public static String sendForEntity11(String url, HttpParams params) throws Exception {
		if(params==null) params = new HttpParams() ;
		Log.e(TAG, "HttpParams"+params);
		return request.sendForEntity11(url, params.toNameValuePairs(), null, requestMethod, responsedMethod);
	}

	/**
	 * Makes the same sendForEntity11 call as the method above, so the two behave alike.
	 */
	public static String sendForEntity12(String url, HttpParams params) throws Exception {
		if(params==null) params = new HttpParams() ;
		Log.e(TAG, "HttpParams"+params);
		return request.sendForEntity11(url, params.toNameValuePairs(), null, requestMethod, responsedMethod);
	}
	
	/**
	 * The requestMethod parameter shadows the static default and is passed through as given.
	 */
	public static <T> T sendForEntity(String url, HttpParams params,Class<T> clazz,String requestMethod) throws Exception {
		if(params==null) params = new HttpParams() ;
		return request.sendForEntity(url, params.toNameValuePairs(), null, requestMethod, "GET", clazz);
	}
	
	public static <T> T sendForEntity(String url, HttpParams params,Object entity,Class<T> clazz) throws Exception {
		if(params==null) params = new HttpParams() ;
		return request.sendForEntity(url, params.toNameValuePairs(), entity, "POST", "JSON", clazz);
	}
	/**
	 * params is a raw string passed through without null handling, under the method label "POST2".
	 */
	public static <T> T sendForEntity2(String url, String params,Object entity,Class<T> clazz) throws Exception {
		return request.sendForEntity2(url, params, entity, "POST2", "JSON", clazz);
	}

	/**
	 * The method is fixed to GET here rather than taken from requestMethod.
	 */
	public static <T> List<T> sendForEntityList(String url, HttpParams params,Class<T> clazz) throws Exception {
		if(params==null) params = new HttpParams() ;
		return request.sendForEntityList(url, params.toNameValuePairs(), null, "GET", responsedMethod, clazz);
	}
	
	public static <T> List<T> sendForEntityList(String url, HttpParams params,Object entity,Class<T> clazz) throws Exception {
		if(params==null) params = new HttpParams() ;
		return request.sendForEntityList(url, params.toNameValuePairs(), entity, "POST", "JSON", clazz);
	}


	/**
	 * Uses the static requestMethod; sendForJSONArray below does the same.
	 */
	public static JSONObject sendForJSONObject(String url, HttpParams params) throws Exception{
		if(params==null) params = new HttpParams() ;
		return request.sendForJSONObject(url, params.toNameValuePairs(), null, requestMethod);
	}

	public static JSONArray sendForJSONArray(String url, HttpParams params) throws Exception{
		if(params==null) params = new HttpParams() ;
		return request.sendForJSONArray(url, params.toNameValuePairs(), null, requestMethod);
	}
	
	/**
	 * Returns the instance current at call time; a later rebuild leaves earlier references
	 * pointing at the old one.
	 */
	public static MyHttpRequest getCurrentHttpRequest(){
		return request ;
	}
	
	/**
	 * Starts as an empty mutable HashMap with no preset headers.
	 */
	private static Map<String, String> initialHeader() {  
		Map<String, String> defaultHeader = new HashMap<String,String>();  
		return defaultHeader;  
	}
}
