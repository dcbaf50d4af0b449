/*
 * Holds int and float arrays together with a url string and time labels. Each constructor sets
 * only some fields and leaves the rest null. The getters and setters store and return the caller's
 * array references without copying them.
 */
package com.torvovik.pdf;

public class IntModel {

	private float[] Fdata;
	private int[] Data;
	private float[] Fdata2;
	
	private String url;
	
	private String[] time;
	
	public IntModel(int[] data) {

		Data = data;
		
	}
	
	public IntModel(int[] data,String url) {
		
		Data = data;
		this.url= url;
	}
	
	public IntModel(float[] data,String url) {
		
		Fdata=data;
		this.url= url;
	}
	
	/**
	 * The only constructor that sets both float arrays; url and time stay null.
	 */
	public IntModel(float[] fdata, float[] fdata2,int[] data) {
		super();
		Fdata = fdata;
		Fdata2 = fdata2;
		Data = data;
	}


	public float[] getFdata() {
		return Fdata;
	}
	public void setFdata(float[] fdata) {
		Fdata = fdata;
	}
	public int[] getData() {
		return Data;
	}
	public float[] getFdata2() {
		return Fdata2;
	}

	public void setFdata2(float[] fdata2) {
		Fdata2 = fdata2;
	}
	public void setData(int[] data) {
		Data = data;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}
}
