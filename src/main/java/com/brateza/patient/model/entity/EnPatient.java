/*
 * A Serializable record of the logged-in user, so it can be stored or passed in extras. Its public
 * fields are filled by name. The setters only assign to this object and store nothing anywhere
 * themselves.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 患者（登录用户）信息，/Patient/UserLogin 返回，本地缓存于 LocalDataManager
 */
public class EnPatient implements Serializable {

	public String PatientId;
	public String UserName;
	public String NickName;
	public String Phone;
	public String HeadImg;
	/**
	 * A double, so amounts are binary fractions. setAmount just replaces the value and does no
	 * arithmetic.
	 */
	public double Amount;
	/**
	 * Has no accessor; read as the public field.
	 */
	public String HotLine;
	/** 0 男，1 女 */
	public int Sex;
	public int Age;
	public String Address;
	/** marital_array 的下标 */
	public int Marital;
	/** bloodtype_array 的下标 */
	public int BloodType;
	/**
	 * This and the three history fields below are free text with no format rule.
	 */
	public String Occupation;
	public String MedicalHistory;
	public String AllergicHistory;
	public String GeneticHistory;
	public String Remark;

	public String getPatientId() {
		return PatientId;
	}

	public String getUserName() {
		return UserName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getPhone() {
		return Phone;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
