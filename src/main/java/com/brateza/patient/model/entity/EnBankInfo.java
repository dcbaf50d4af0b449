/*
 * Serializable withdrawal account details on top of the inherited result fields. Every string
 * starts empty rather than null.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 提现账号信息
 *
 */
public class EnBankInfo extends CommEntity implements Serializable {

	private static final long serialVersionUID = 1502132185617207158L;

	public String RealName ="";

	public String Account ="";

	public String Province="";

	public String City="";

	public String BankName="";

	public String UserId="";

}
