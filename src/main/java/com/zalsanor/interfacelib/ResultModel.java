package com.zalsanor.interfacelib;

/**
 * The {code, msg, data} answer of an ECG-cloud call, as ServiceProxyBase parses it.
 */
public class ResultModel<T> {
	private int code;
	private String msg;
	private T data;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }

	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }

	public T getData() { return data; }
	public void setData(T data) { this.data = data; }
}
