/*
 * Prescription line item. Count is a string here, and Each is the only field without a default.
 */
package com.brateza.patient.model.entity;

/**
 * 药品信息实体类
 *
 */
public class EnMedicineItem {

	public String PrescriptionId = "";
	public String MedicineId = "";
	public String PresMedicineId = "";
	public String Name = "";
	public String Count = "";
	public String Each;

}
