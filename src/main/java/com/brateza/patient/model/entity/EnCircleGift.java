/*
 * Serializable gift attached to a circle post. It holds a name, an image URL and a string array
 * under PatientList, each with fastjson accessors keyed by the field name.
 */
package com.brateza.patient.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnCircleGift implements Serializable {

	private static final long serialVersionUID = 3580580958807538189L;
	public String[] PatientList;
	public String GiftName = "";
	public String GiftUrl;

	@JSONField(name = "GiftName")
	public String getGiftName() {
		return GiftName;
	}

	@JSONField(name = "GiftName")
	public void setGiftName(String giftName) {
		GiftName = giftName;
	}

	@JSONField(name = "GiftUrl")
	public String getGiftUrl() {
		return GiftUrl;
	}

	@JSONField(name = "GiftUrl")
	public void setGiftUrl(String giftUrl) {
		GiftUrl = giftUrl;
	}

	@JSONField(name = "PatientList")
	public String[] getPatientList() {
		// Returns the stored array itself, so edits by a caller change this gift. The array starts
		// null.
		return PatientList;
	}

	@JSONField(name = "PatientList")
	public void setPatientList(String[] patientList) {
		PatientList = patientList;
	}
}
