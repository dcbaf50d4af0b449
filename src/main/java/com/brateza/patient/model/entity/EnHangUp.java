/*
 * Registration call record between a doctor and a patient. CallType and Status start at -1, so an
 * unset value differs from any zero or positive code. Strings start empty.
 */
package com.brateza.patient.model.entity;

/**
 * 挂号记录实体类
 *
 */
public class EnHangUp extends CommEntity {

	public String HangUpRecordId = "";
	public String DoctorId = "";
	public String DoctorPhone = "";
	public String DoctorName = "";
	public String PatientId = "";
	public String PatientPhone = "";
	public String PatientName = "";
	public int CallType = -1;
	public int Status = -1;
	public String ScheduleId = "";
	public String CreateDate = "";
	public String Remark = "";

}
