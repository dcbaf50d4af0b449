/*
 * A Serializable doctor record, so it can travel in Intent extras or a Bundle. Its public fields
 * are filled by name from JSON. Getters exist for five fields only, and nothing else is computed.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 医生信息
 */
public class EnDoctor implements Serializable {

	/**
	 * Kept apart from UserName; neither is derived from the other here.
	 */
	public String DoctorId;
	public String UserName;
	public String NickName;
	/** 患者给医生的备注名 */
	public String DoctorRemark;
	public String HeadImg;
	public String Phone;
	/**
	 * This int and Integral stay 0 when the JSON omits them.
	 */
	public int Age;
	/** 0 男，1 女 */
	public int Sex;
	public String HospitalId;
	public String HospitalName;
	public String DepartmentId;
	public String DepartmentName;
	public String ProfessionalId;
	public String ProfessionalName;
	public String RankId;
	public String RankName;
	public int Integral;
	/** 值班日，如 "1010100" 为周一、周三、周五 */
	public String DutyDayOfWeek;
	/** "yyyy-MM-dd HH:mm:ss" */
	public String DutyStartTime;
	/**
	 * Kept as text next to DutyStartTime; nothing here parses either one.
	 */
	public String DutyEndTime;
	public String WorkingTime;
	/** 通话收费，元/分钟 */
	public double CallCharge;
	public String Remark;

	public String getDoctorId() {
		return DoctorId;
	}

	public String getNickName() {
		return NickName;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public String getHospitalName() {
		return HospitalName;
	}
}
