/*
 * Callback given the client, request and a 401 or 405 response; its return value replaces that
 * response.
 */
package com.mobile.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public interface OnAuthrizationFailListener {
	HttpResponse OnAuthrizationFail(HttpClient client, HttpUriRequest req, HttpResponse res) ;	
}
