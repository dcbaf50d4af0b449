/*
 * Serves prescription data: lists for a doctor or a patient, medicines, prescription templates,
 * new prescriptions and their comments. Each method forwards to one shared DaPrescription
 * instance. GetPrescription is the exception: it calls a static method on the DaPrescription class
 * instead.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaPrescription;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnEvaluation;
import com.brateza.patient.model.entity.EnMedicine;
import com.brateza.patient.model.entity.EnPresTemplet;
import com.brateza.patient.model.entity.EnPrescription;
import com.brateza.patient.model.entity.EnTempletMedicine;

import java.util.List;

/**
 * 处方
 */
public class BzPrescription {

    /**
     * Single data-access object shared by all instance-based calls below.
     */
    private static DaPrescription dal_prescription = new DaPrescription();

    public static List<EnPrescription> getListPrescriptionPatient(String doctorId) {
        return dal_prescription.GetListPrescriptionPatient(doctorId);
    }

    /**
     * Uses GetListPrescription, a different data-layer method from the one
     * getListPrescriptionPatient uses, though both take a doctor id.
     */
    public static List<EnPrescription> getHistoryPrescriptionList(String doctorId) {
        return dal_prescription.GetListPrescription(doctorId);
    }

  public static List<EnMedicine> GetListMedicine(String patientId){
      return dal_prescription.GetListMedicine(patientId);
  }

    /**
     * Calls DaPrescription.GetPrescription statically, so it does not go through dal_prescription.
     */
    public static EnPrescription GetPrescription(String prescriptionId){
        return DaPrescription.GetPrescription(prescriptionId);
    }
    public static List<EnPrescription> GetListPatientPrescription(String patientId){
        return dal_prescription.GetListPatientPrescription(patientId);
    }

  public static   List<EnPresTemplet> getListPresTempletByDoctorId(String doctorId){
        return dal_prescription.getListPresTempletByDoctorId(doctorId);
    }

    /**
     * Loads one template by id. Its medicine list is the kind of data that AddPrescription below
     * takes as EnTempletMedicine entries.
     */
    public static EnPresTemplet getEnPresTemplet(String PresTempletId){
        return dal_prescription.getEnPresTemplet(PresTempletId);
    }

    /**
     * The diagnosis and the full medicine list go through in a single call.
     */
    public static CommEntity AddPrescription(String DoctorId,String PatientId,String Diagnosis,List<EnTempletMedicine> MedicineList){
        return dal_prescription.AddPrescription(DoctorId,PatientId,Diagnosis,MedicineList);
    }
    /**
     * Service and Effect are int ratings forwarded as given. Any range check is up to
     * DaPrescription.
     */
    public static CommEntity AddPresComment(String PrescriptionId,String ContentData,int Service,int Effect,String GiftId){
        return dal_prescription.AddPresComment(PrescriptionId,ContentData,Service,Effect,GiftId);
    }
    public static EnEvaluation GetPresComment(String PrescriptionId){
        return dal_prescription.GetPresComment(PrescriptionId);
    }
}
