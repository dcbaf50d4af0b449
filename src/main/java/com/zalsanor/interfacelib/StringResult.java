/*
 * Holds a string Data value beside an ErrorModel Error; both start null and are set independently.
 */
package com.zalsanor.interfacelib;

public class StringResult {
	private String Data;
	public void setData(String data)
	{
		this.Data=data;
	}
	public String getData()
	{
		return Data;
	}
	
	private ErrorModel Error;

	public void setError(ErrorModel data) {
		this.Error = data;
	}

	public ErrorModel getError() {
		return Error;
	}
}
