package com.brateza.patient.model.entity;

/**
 * Shared response envelope; resultData stays a raw string for the caller to parse.
 */
public class CommEntity {
	
	/// <summary>
	/// 返回编码
	/// </summary>
	public String resultCode;
	
	/// <summary>
	/// 返回操作结果说明
	/// </summary>
	public String resultMsg;
	
	/// <summary>
	/// 返回数据
	/// </summary>
	public String resultData;
}
