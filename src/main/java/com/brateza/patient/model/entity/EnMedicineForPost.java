/*
 * Medicine id and count pair for submission; Count starts at 1.
 */
package com.brateza.patient.model.entity;

/**
 * 提交时的药品类，用作中转
 *
 */
public class EnMedicineForPost {

	public String MedicineId = "";
	public int Count = 1;

}
