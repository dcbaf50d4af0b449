/*
 * Withdrawal request fields. DrawMoney starts at 100 and UserType at 1 unless set before sending.
 */
package com.brateza.patient.model.entity;

/**
 * 提现
 *
 */
public class EnCash {

	public String RealName = "";

	public String Account = "";

	public String BankProvince = "";

	public String BankCity = "";

	public String BankName = "";

	public double DrawMoney = 100;

	public int UserType = 1;
	
	public String UserId = "";

}
