/*
 * Hospital record made only of string fields, including the province, city and district ids and an
 * Enabled flag stored as text. No field has a default, so each starts null.
 */
package com.brateza.patient.model.entity;

/**
 * 医院实体
 *
 */
public class EnHospital {

	public String Address;
	public String CityId;
	public String Code;
	public String Contact;
	public String CreateDate;
	public String CreateUserId;
	public String CreateUserName;
	public String DistrictId;
	public String Email;
	public String Enabled;
	public String Fax;
	public String FullName;
	public String HospitalId;
	public String Phone;
	public String ProvinceId;
	public String Remark ;
	public String ShortName;
	public String SortCode;

}
