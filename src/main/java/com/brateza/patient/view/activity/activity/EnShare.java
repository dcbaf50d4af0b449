/*
 * Gson maps JSON keys with the same capitalised names onto the five private fields, and the
 * getters and setters pass the values through unchanged.
 */
package com.brateza.patient.view.activity.activity;

import com.google.gson.annotations.SerializedName;

public class EnShare {

	@SerializedName("ActivityBindPatientId")
	private String ActivityBindPatientId;
	@SerializedName("ActivityId")
	private String ActivityId;
	@SerializedName("CreateDate")
	private String CreateDate;
	@SerializedName("IsEnjoy")
	private int IsEnjoy;
	@SerializedName("PatientId")
	private String PatientId;

	public String getActivityBindPatientId() {
		return ActivityBindPatientId;
	}

	public void setActivityBindPatientId(String ActivityBindPatientId) {
		this.ActivityBindPatientId = ActivityBindPatientId;
	}

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String ActivityId) {
		this.ActivityId = ActivityId;
	}

	public String getPatientId() {
		return PatientId;
	}

	public void setPatientId(String PatientId) {
		this.PatientId = PatientId;
	}

	public int getIsEnjoy() {
		return IsEnjoy;
	}

	public void setIsEnjoy(int IsEnjoy) {
		this.IsEnjoy = IsEnjoy;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}
}
