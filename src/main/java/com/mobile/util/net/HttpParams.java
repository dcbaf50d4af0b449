/*
 * Collects request parameters as an ordered list of name-value pairs that keeps duplicate keys,
 * through chainable add and addAll.
 */
package com.mobile.util.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP请求参数集合。
 */
public class HttpParams {
	private List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
	
	public HttpParams(){}
	public HttpParams(String key, String value){
		add(key, value);
	}
	public HttpParams(List<NameValuePair> nameValuePairList){
		addAll(nameValuePairList);
	}
	
	public HttpParams add(String key, String value){
		nameValuePairList.add(new BasicNameValuePair(key, value));
		return this;
	}
	/**
	 * Copies the given entries into the own list; a null list throws NullPointerException.
	 */
	public HttpParams addAll(List<NameValuePair> nameValuePairList){
		this.nameValuePairList.addAll(nameValuePairList);
		return this;
	}
	/**
	 * Returns the internal list itself, so changes made through it also change this object.
	 */
	public List<NameValuePair> toNameValuePairs(){
		return nameValuePairList;
	}
}
