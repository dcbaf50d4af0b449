/*
 * Sends HTTP requests through the MyHttpRequest base with an optional JSON body, then turns the
 * response text into results. Each send method builds its body with getStringEntity or an inline
 * StringEntity and calls send or send2. It takes the text from the returned object's toString. It
 * then returns that text, parses it into an org.json type, or deserializes it with JSONHelper. The
 * single-object methods strip one leading "[" and one trailing "]" first, while sendForEntityList
 * passes the whole text to deserializeArray, and empty response text yields null from every entity
 * method.
 */
package com.mobile.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.util.JSONHelper;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyJSONRequest extends MyHttpRequest implements IEntityRequest
{
    private static final String TAG = "MyJSONRequest";

    /**
     * Each constructor only passes the default headers, plus an optional client and encoding, on
     * to MyHttpRequest.
     */
    public MyJSONRequest(Map<String,String> defaultHeader)
    {
        super(defaultHeader);
    }
    
    public MyJSONRequest(Map<String,String> defaultHeader, HttpClient httpClient)
    {
        super(defaultHeader, httpClient);
    }
    
    public MyJSONRequest(Map<String,String> defaultHeader, HttpClient httpClient, String encoding)
    {
        super(defaultHeader, httpClient,encoding);
    }

	/**
	 * Builds the request body: the entity serialized by JSONHelper, held as UTF-8 text with
	 * content type application/json. A null entity, or an UnsupportedCharsetException, returns
	 * null, so callers hand send a null body.
	 */
	public StringEntity getStringEntity(Object entity) {
        StringEntity se = null;

        if (entity != null)
        {
            try
            {
                se = new StringEntity(JSONHelper.serialize(entity),"UTF-8");
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
            }
            catch (UnsupportedCharsetException e)
            {
                e.printStackTrace();
            }
        }

        return se;
	}

	/**
	 * Returns the response deserialized as one returnType instance, or null when the response text
	 * is empty.
	 */
	@Override
	public <T> T sendForEntity(String url, List<NameValuePair> params,
			Object entity, String requestMethod, String responsedMethod,
			Class<T> returnType) throws Exception {
        T result = null;

        String jsonString = send(url, params, requestMethod, getStringEntity(entity)).toString();
        // Logs the url, params, method and full response text at error level on every call.
        Log.e("查询视频", "jsonString======url==="+url);
        Log.e("查询视频", "jsonString======params==="+params);
        Log.e("查询视频", "jsonString======requestMethod==="+requestMethod);
        Log.e("查询视频", "jsonString======jsonString==="+jsonString);
        
        if(TextUtils.isEmpty(jsonString))
        	result = null;
        else
        {
        	// Each bracket is checked and stripped separately, so a one-element array such as
        	// [{"id":1}] becomes {"id":1} and can be read as a single object, while {"id":1}
        	// passes unchanged.
        	if(jsonString.substring(0, 1).equals("["))
        		jsonString = jsonString.substring(1, jsonString.length());
    		
    		if(jsonString.substring(jsonString.length()-1, jsonString.length()).equals("]"))
    			jsonString = jsonString.substring(0, jsonString.length()-1);
        	
        	// The cast is unchecked; whatever JSONHelper.deserialize returns for returnType is
        	// handed back.
        	result = (T) JSONHelper.deserialize(returnType, jsonString);
        }

        return result;
	}

	/**
	 * Runs the same request, logging and bracket stripping as sendForEntity, but returns the
	 * stripped text instead of deserializing it, or null for empty text.
	 */
	public String sendForEntity11(String url, List<NameValuePair> params,
			Object entity, String requestMethod, String responsedMethod)
			throws Exception {
		String result = null;

        String jsonString = send(url, params, requestMethod, getStringEntity(entity)).toString();
        Log.e("查询视频", "jsonString======url==="+url);
        Log.e("查询视频", "jsonString======params==="+params);
        Log.e("查询视频", "jsonString======requestMethod==="+requestMethod);
        Log.e("查询视频", "jsonString======jsonString==="+jsonString);
        
        if(TextUtils.isEmpty(jsonString))
        	result = null;
        else
        {
        	if(jsonString.substring(0, 1).equals("["))
        		jsonString = jsonString.substring(1, jsonString.length());
    		
    		if(jsonString.substring(jsonString.length()-1, jsonString.length()).equals("]"))
    			jsonString = jsonString.substring(0, jsonString.length()-1);
        	
        	result = jsonString;
        }

        return result;
	}
	
	/**
	 * Same steps as sendForEntity11, returning the bracket-stripped response text or null.
	 */
	public String sendForEntity12(String url, List<NameValuePair> params,
			Object entity, String requestMethod, String responsedMethod)
			throws Exception {
		String result = null;

        String jsonString = send(url, params, requestMethod, getStringEntity(entity)).toString();
        Log.e("查询视频", "jsonString======url==="+url);
        Log.e("查询视频", "jsonString======params==="+params);
        Log.e("查询视频", "jsonString======requestMethod==="+requestMethod);
        Log.e("查询视频", "jsonString======jsonString==="+jsonString);
        
        if(TextUtils.isEmpty(jsonString))
        	result = null;
        else
        {
        	if(jsonString.substring(0, 1).equals("["))
        		jsonString = jsonString.substring(1, jsonString.length());
    		
    		if(jsonString.substring(jsonString.length()-1, jsonString.length()).equals("]"))
    			jsonString = jsonString.substring(0, jsonString.length()-1);
        	
        	result = jsonString;
        }

        return result;
	}
	
	/**
	 * Like sendForEntity, but passes params to send2 as one string instead of a name-value list,
	 * and logs nothing.
	 */
	public <T> T sendForEntity2(String url, String params, Object entity,
			String requestMethod, String responsedMethod, Class<T> returnType)
			throws Exception {
        T result = null;

        String jsonString = send2(url, params, requestMethod, getStringEntity(entity)).toString();
        
        if(TextUtils.isEmpty(jsonString))
        	result = null;
        else
        {
        	if(jsonString.substring(0, 1).equals("["))
        		jsonString = jsonString.substring(1, jsonString.length());
    		
    		if(jsonString.substring(jsonString.length()-1, jsonString.length()).equals("]"))
    			jsonString = jsonString.substring(0, jsonString.length()-1);
        	
        	result = (T) JSONHelper.deserialize(returnType, jsonString);
        }

        return result;
	}
	

	/**
	 * Returns the response deserialized as a list of returnType, or null when the response text is
	 * empty.
	 */
	@Override
	public <T> List<T> sendForEntityList(String url, List<NameValuePair> params,
			Object entity, String requestMethod, String responsedMethod,
			Class<T> returnType) throws Exception {
        List<T> result = null;

        String jsonString = send(url, params, requestMethod, getStringEntity(entity)).toString();
        Log.e("解析数据我要学习记录", "jsonString========="+jsonString);
        if(TextUtils.isEmpty(jsonString))
        {
        	MyLog.d(TAG, "返回的结果为空");
        	result = null;
        }
        else
        {
        	// No brackets are stripped here, so text such as [{"id":1},{"id":2}] reaches
        	// deserializeArray whole.
        	result = JSONHelper.deserializeArray(returnType, jsonString);
        }

        return result;
	}

	/**
	 * Unlike getStringEntity, this body is encoded as UTF-8 but sets no content
	 * type. Throws if the response text is not a JSON object.
	 */
	public JSONObject sendForJSONObject(String url, List<NameValuePair> params,
			Object entity, String requestMethod) throws Exception {
        StringEntity se = null;

        if (entity != null)
        {
            se = new StringEntity(JSONHelper.serialize(entity), "UTF-8");
        }

        return new JSONObject(send(url, params, requestMethod, se).toString());
	}

	/**
	 * Like sendForJSONObject, the body is UTF-8 serialized JSON with no content type, and a null
	 * entity means no body. The JSONArray constructor throws unless the response text parses as a
	 * JSON array.
	 */
	public JSONArray sendForJSONArray(String url, List<NameValuePair> params,
			Object entity, String requestMethod) throws Exception {
        StringEntity se = null;

        if (entity != null)
        {
            se = new StringEntity(JSONHelper.serialize(entity), "UTF-8");
        }

        return new JSONArray(send(url, params, requestMethod, se).toString());
	}

}
