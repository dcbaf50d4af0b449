/*
 * All seven fields are strings, Enabled and SortCode included, and none is parsed here.
 */
package com.brateza.patient.model.other;

/**
 * 省市区（raw/city 中的一项，省的 ParentId 为 "0"）
 */
public class LocalCityInfo {

	public String ProvinceCityId;
	public String ParentId;
	public String Category;
	public String Code;
	public String FullName;
	public String Enabled;
	public String SortCode;
}
