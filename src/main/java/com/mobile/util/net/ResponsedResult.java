/*
 * Wraps an HttpResponse with its request and rewrites the server's JSON envelope into the text
 * callers receive. toString reads the body, requires resultCode and resultMsg, and picks its
 * output by the code and the request method. That output is a small object with resultCode,
 * resultMsg and sometimes resultData, or the raw Data array text.
 */
package com.mobile.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.mobile.app.MyApp;
import com.mobile.app.MyLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponsedResult
{
    private static final String TAG = "ResponsedResult";
    protected HttpResponse httpResponse;
    protected HttpUriRequest httpUriRequest;

    private JSONObject resultObject;
    
    public ResponsedResult(HttpResponse httpResponse,HttpUriRequest httpUriRequest)
    {
        this.httpResponse = httpResponse;
        this.httpUriRequest = httpUriRequest;
    }

    public HttpResponse getHttpResponse()
    {
        return this.httpResponse;
    }

    /**
     * Aborts the held request; a null request is skipped.
     */
    public void close()
    {
        if(this.httpUriRequest != null)
        {
            this.httpUriRequest.abort();
        }
    }

    @Override
    public String toString()
    {
    	try
    	{
    		String response = retrieveInputStream(httpResponse.getEntity());
    		JSONObject object = new JSONObject(response);
	    	// getString throws JSONException when this field, or Data below, is missing, and the
	    	// catch turns that into empty text.
	    	String resultCode = object.getString("resultCode");
	    	String resultMsg = object.getString("resultMsg");
	    	MyLog.d(TAG, "response:"+response);
	    	// Only codes 0000 and 1801 pass Data on; any other code returns just resultCode and
	    	// resultMsg.
	    	if("0000".equals(resultCode)||"1801".equals(resultCode))
	    	{
	    		// For POST, non-empty Data is copied as text into resultData, so Data "42" yields
	    		// {"resultCode":"0000","resultMsg":"ok","resultData":"42"}.
	    		if(this.httpUriRequest.getMethod().equalsIgnoreCase("POST"))
	    		{
	    			JSONObject data = new JSONObject();
	    			data.put("resultCode", resultCode);
	    			data.put("resultMsg", resultMsg);
	    			String resultData = object.getString("Data");
	    			if(!TextUtils.isEmpty(resultData))
	    				data.put("resultData", resultData);
	    			
	    			response = data.toString();
	    			
	    			return response;
	    		}
	    		else
	    		{
	    			String resultData = object.getString("Data");
	    			
	    			// Empty Data, or the literal text null, yields only the code and message.
	    			if(TextUtils.isEmpty(resultData)||"null".equals(resultData))
	    			{
	    				JSONObject data = new JSONObject();
		    			data.put("resultCode", resultCode);
		    			data.put("resultMsg", resultMsg);
		    			response = data.toString();
	    			}
	    			else
	    			{
	    				Log.e("返回数据", "jsonString====Data==url111111==="+resultData);
	    				
	    				// Data starting with [ is returned as raw array text without the code
	    				// wrapper, and a non-empty ExData is stored in MyApp.ExData, with errors
	    				// there ignored.
	    				if(resultData.substring(0, 1).equals("["))
			    		{
	    					response = resultData;
	    					
	    					try
	    					{
			    				if(object.has("ExData"))
			    				{
			    					String exData = object.getString("ExData");
			    					if(!TextUtils.isEmpty(exData))
			    						MyApp.ExData = object.getString("ExData");
			    				}
	    					}
	    					catch(Exception e)
	    					{
	    						
	    					}
			    		}
			    		else
			    		{
			    			// Data containing a colon is parsed as an object, keeping its own
			    			// fields at top level beside the three added keys. Other Data gets a
			    			// fresh object.
			    			JSONObject data = resultData.contains(":")?new JSONObject(resultData):new JSONObject();
			    			if(resultData.contains(":"))
			    			{
			    				Log.e("返回数据", "jsonString======url22222==="+resultData);
			    			}
			    			else
			    				Log.e("返回数据", "jsonString======url3333333==="+resultData);
			    			data.put("resultCode", resultCode);
			    			data.put("resultMsg", resultMsg);
			    			data.put("resultData", resultData);
			    			response = data.toString();
			    		}
	    			}
	    			
	    			return response;
	    		}
	    	}
	    	else 
	    	{
	    		JSONObject data = new JSONObject();
    			data.put("resultCode", resultCode);
    			data.put("resultMsg", resultMsg);
    			response = data.toString();
    			return response;
	    	}    	
    	}
		catch (JSONException e)
		{
			// Any parse or missing-field error yields empty text instead of an exception.
			MyLog.e(TAG, e.getMessage());
			return "";
		}
    	finally
    	{
    		// Runs on every path after the body is read, so each toString ends by aborting the
    		// request.
    		if(httpUriRequest != null)
    			httpUriRequest.abort();
    	}
    }

    /**
     * Returns the raw entity stream, bypassing the envelope handling and the abort in toString.
     */
    public InputStream getInputStream() throws IllegalStateException, IOException
    {
        return this.httpResponse.getEntity().getContent();
    }

    /**
     * Same reading loop as ResponsedJSONResult, but an IOException keeps any text already
     * appended.
     */
    protected String retrieveInputStream(HttpEntity httpEntity)   
	{  
	    int length = (int) httpEntity.getContentLength();   
	    if (length < 0) length = 10000;   
	    StringBuffer stringBuffer = new StringBuffer(length);   
	    try {   
	        InputStreamReader inputStreamReader = new InputStreamReader(   
	                httpEntity.getContent(),"UTF-8");   
	        char[] charBuffer = new char[length];   
	        int count;   
	        if (length > 0) {   
	            while ((count = inputStreamReader.read(charBuffer, 0,   
	                    length - 1)) > 0) {   
	                stringBuffer.append(charBuffer, 0, count);   
	            }   
	        }   
	    } catch (UnsupportedEncodingException e) {   
	    	MyLog.e(TAG, e.getMessage());  
	    } catch (IllegalStateException e) {   
	    	MyLog.e(TAG, e.getMessage());   
	    } catch (IOException e) {  
	    	MyLog.e(TAG, e.getMessage());   
	    }   
	  
	    return stringBuffer.toString();   
	}
}
