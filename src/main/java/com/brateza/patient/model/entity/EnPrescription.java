/*
 * Prescription with doctor, patient, diagnosis and line items. Status starts at 0, Owner at 1 and
 * IsCommented false; CreateDate and MedicineList start null.
 */
package com.brateza.patient.model.entity;

import java.util.List;

/**
 * 处方
 *
 */
public class EnPrescription {

	public String PrescriptionId = "";
	public String QrCode = "";
	public String DoctorId = "";
	public String DoctorName = "";
	public String PatientId = "";
	public String PatientName = "";
	public String Diagnosis = "";
	public String CreateDate;
	public int Status = 0;
	public int Owner = 1;
	public boolean IsCommented = false;
	public List<EnMedicineItem> MedicineList;

}
