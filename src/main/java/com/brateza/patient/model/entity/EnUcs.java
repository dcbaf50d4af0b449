package com.brateza.patient.model.entity;

/**
 * UCS 数据通讯或交换服务器实体
 *
 */
public class EnUcs extends CommEntity {

	public String ClientId;

	public String AccountSid;

	/**
	 * 令牌
	 */
	public String AuthToken = "";

	/**
	 * AppId
	 */
	public String AppId;

	/**
	 * 应用ID
	 */
	public String ClientNumber;

	/**
	 * Client密码
	 */
	public String ClientPwd;

	/**
	 * 应用状态
	 */
	public String IsEnable;

	/**
	 * 应用余额
	 */
	public String Balance;

	/**
	 * 创建时间
	 */
	public String CreateDate;

	/**
	 * 备注
	 */
	public String Remark;

	/**
	 * 用户ID
	 */
	public String UserId;

	/**
	 * 用户类型
	 */
	public String UserType;

}
