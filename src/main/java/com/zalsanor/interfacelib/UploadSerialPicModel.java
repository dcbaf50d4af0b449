/*
 * Holds a CheckID string, an int Stoplight and a Findings string with plain accessors; the
 * capitalized field names are what a default Gson uses as JSON keys.
 */
package com.zalsanor.interfacelib;

public class UploadSerialPicModel {
	private String CheckID;

	public void setCheckID(String data)
	{
		this.CheckID=data;
	}
	public String getCheckID()
	{
		return CheckID;
	}
	
	private int Stoplight;

	public void setStoplight(int data)
	{
		this.Stoplight=data;
	}
	public int getStoplight()
	{
		return Stoplight;
	}
	
	private String Findings;

	public void setFindings(String data)
	{
		this.Findings=data;
	}
	public String getFindings()
	{
		return Findings;
	}
}
