/*
 * Wraps one UploadSerialPicModel in Data beside an ErrorModel in Error, the same shape as
 * StringResult but with a structured payload instead of a string.
 */
package com.zalsanor.interfacelib;

public class UploadSerialPicResult {
	private UploadSerialPicModel Data;
	public void setData(UploadSerialPicModel data)
	{
		this.Data=data;
	}
	public UploadSerialPicModel getData()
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
