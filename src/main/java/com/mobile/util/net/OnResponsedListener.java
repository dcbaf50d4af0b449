/*
 * Callback that receives the client, the sent request and its response, and returns an
 * HttpResponse.
 */
package com.mobile.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public interface OnResponsedListener
{
    HttpResponse onResponsed(HttpClient httpClient, HttpUriRequest httpUriRequest, HttpResponse httpResponse);
}
