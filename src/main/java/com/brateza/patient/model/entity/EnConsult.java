/*
 * Consultation record adding doctor, patient, content and department strings to the result fields.
 * Only Chattype has a default (empty); the rest start null.
 */
package com.brateza.patient.model.entity;

public class EnConsult extends CommEntity {
	public String ID;
	public String DoctorId;
	public String DoctorName;
	public String DoctorNickName;
	public String PatientId;
	public String PatientName;
	public String PatientNickName;
	public String Content;
	public String CreateDate;
	public String GiftId;
	public String Remark;
	public String DepartmentName;
	public String Pathogeny;
	public String Time;
	public String Chattype = "";
}
