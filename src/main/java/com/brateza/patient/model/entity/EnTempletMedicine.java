/*
 * Medicine line in a prescription template. Its public fields can also be reached through plain
 * getters and setters that read and write them directly. Unlike EnMedicineItem, Count is an int
 * starting at 0, and PrescriptionId is the only string with a default.
 */
package com.brateza.patient.model.entity;

public class EnTempletMedicine {
	
	public String PrescriptionId = "";
	
	public String MedicineId;
	
	public String PresMedicineId;
	
	public String Name;
	
	public String Each;
	
	public int Count = 0;

	public String getPrescriptionId() {
		return PrescriptionId;
	}

	public void setPrescriptionId(String prescriptionId) {
		PrescriptionId = prescriptionId;
	}

	public String getMedicineId() {
		return MedicineId;
	}

	public void setMedicineId(String medicineId) {
		MedicineId = medicineId;
	}

	public String getPresMedicineId() {
		return PresMedicineId;
	}

	public void setPresMedicineId(String presMedicineId) {
		PresMedicineId = presMedicineId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEach() {
		return Each;
	}

	public void setEach(String each) {
		Each = each;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
	
	
	
	

}
