package com.brateza.patient.model.entity;

public class EnTencentUser {

	public String Id;
	
	//  用户类型: 0 普通用户：1公司用户
	public int UserType;
	
	public String UserId;
	
	public String UserSig;


	/// <summary>
	/// 创建时间
	/// </summary>
	public String CreateDate;

	///备注
	public String Remark;

}
