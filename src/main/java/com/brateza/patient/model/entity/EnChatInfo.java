/*
 * Chat entry bound to JSON through fastjson. Each private field is reached only through a getter
 * and setter pair, and both carry @JSONField with the same lowercase key. Parsing and output
 * therefore use exactly these names, whatever the accessor names are.
 */
package com.brateza.patient.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnChatInfo {
	
	/**
	 * Starts at -1, so an entry whose JSON lacks chatType differs from one that sets 0 or any
	 * positive type.
	 */
	private int chatType = -1;
	
	private int autoCode;
	
	private String content;
	
	/**
	 * Kept as raw text; nothing here parses or checks the time.
	 */
	private String time;
	
	private String doctorId;
	
	private String patientId;
	
	@JSONField(name = "autoCode")
	public int getAutoCode() {
		return autoCode;
	}

	@JSONField(name = "autoCode")
	public void setAutoCode(int autoCode) {
		this.autoCode = autoCode;
	}

	@JSONField(name = "chatType")
	public int getChatType() {
		return chatType;
	}

	@JSONField(name = "chatType")
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "time")
	public String getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(String time) {
		this.time = time;
	}

	@JSONField(name = "doctorId")
	public String getDoctorId() {
		return doctorId;
	}

	@JSONField(name = "doctorId")
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	@JSONField(name = "patientId")
	public String getPatientId() {
		return patientId;
	}

	@JSONField(name = "patientId")
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	

}
