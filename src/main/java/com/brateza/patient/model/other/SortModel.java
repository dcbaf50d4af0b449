/*
 * A row of the doctor list: plain fields with getters and setters. sortLetters is the value
 * PinyinComparator sorts on.
 */
package com.brateza.patient.model.other;

/**
 * 通讯录（医生列表）中的一行，按拼音首字母分组
 */
public class SortModel {

	/**
	 * A string id as given; nothing here checks it.
	 */
	private String id;
	private String name;
	private String departmentName;
	private String hospitalName;
	private String headImg;
	/** 拼音首字母（大写），非字母为 "#" */
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	/**
	 * Read by PinyinComparator. A null here, except against "#", makes that compare throw.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
