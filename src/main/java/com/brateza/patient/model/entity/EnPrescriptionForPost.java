/*
 * Submission form of a prescription, pairing ids and diagnosis with per-medicine id and count
 * entries.
 */
package com.brateza.patient.model.entity;

import java.util.List;

public class EnPrescriptionForPost {

	public String DoctorId = "";
	public String PatientId = "";
	public String Diagnosis = "";
	public List<EnMedicineForPost> MedicineList;
	
}
