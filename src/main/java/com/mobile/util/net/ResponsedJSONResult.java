/*
 * Wraps an HttpResponse and exposes its body as text: toString reads the entity as UTF-8 through
 * retrieveInputStream, logs it and returns it.
 */
package com.mobile.util.net;

import com.mobile.app.MyLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ResponsedJSONResult
{
    private static final String TAG = "ResponsedJSONResult";
    protected HttpResponse httpResponse;

    public ResponsedJSONResult(HttpResponse httpResponse)
    {
        this.httpResponse = httpResponse;
    }

    public HttpResponse getHttpResponse()
    {
        return this.httpResponse;
    }

    @Override
    public String toString()
    {
    	String response = retrieveInputStream(httpResponse.getEntity());  
    	MyLog.d(TAG, "response:"+response);
    	return response;  
    }

    protected String retrieveInputStream(HttpEntity httpEntity)   
	{  
	    // The content length is -1 when the entity does not know its size. The buffer then
	    // defaults to 10000 chars, and a length of 0 skips reading, which gives empty text.
	    int length = (int) httpEntity.getContentLength();   
	    if (length < 0) length = 10000;   
	    StringBuffer stringBuffer = new StringBuffer(length);   
	    // Read errors are logged; a failure while reading the body yields empty text.
	    try {   
	        InputStreamReader inputStreamReader = new InputStreamReader(   
	                httpEntity.getContent(),"UTF-8");   
	        char[] charBuffer = new char[length];   
	        int count;   
	        if (length > 0) {   
	            // Each read takes at most length-1 chars, looping until read returns -1. For
	            // example, a Content-Length of 120 is read in chunks of up to 119.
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
	    	stringBuffer.setLength(0);
	    }   
	  
	    return stringBuffer.toString();   
	}
}
