/*
 * Serializable pharmacy record with contact strings, double longitude and latitude, and int
 * province, city and district ids. IsEnabled and SortCode are strings, and they start empty like
 * Postalcode, Detail and Remark.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 药店实体
 *
 */
public class EnDrugstore extends CommEntity implements Serializable {

	private static final long serialVersionUID = 3179625127524561411L;

	public String DrugstoreId;
	public String CreateUserId;
	public String CreateUserName;
	public String Code;
	public String Name;
	public String Contact;
	public String Phone;
	public String Fax;
	public String Email;
	public String Postalcode="";
	public double Longitude;
	public double Latitude;

	public int ProvinceId;
	public int CityId;
	public int DistrictId;

	public String Detail = "";
	public String Remark = "";
	public String IsEnabled = "";
	public String SortCode = "";
	public String CreateDate;

}
