/*
 * Bean with package-private, capitalized fields and public accessors, and no logic. It carries
 * three separate id strings, PrescriptionId, MedicineId and PresMedicineId, along with a name, an
 * Each string and an int Count that starts at 0.
 */
package com.brateza.patient.model.my;

public class MyMedicine {
    String PrescriptionId;
    String MedicineId;
    String PresMedicineId;
    String Name;
    String Each;
    int Count;

    public String getPrescriptionId() {
        return PrescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        // The setters assign without this. and rely on the parameter being lowercase. A parameter
        // named PrescriptionId would turn this into a self-assignment.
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
