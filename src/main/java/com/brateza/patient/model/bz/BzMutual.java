/*
 * Handles patient–doctor interaction: it records chat messages, lists past consultations and sends
 * a chat request from patient to doctor. Each method passes its arguments straight to a shared
 * DaMutual instance.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaMutual;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnConsult;

import java.util.List;

/**
 * 互动
 */
public class BzMutual {

    /**
     * Single shared data-access object, created when the class loads.
     */
    private static DaMutual dal_mutual = new DaMutual();

    public static CommEntity RecordChatInfo(String DoctorId, String PatientId, String ChatType, String Content, String Time, String Pathogeny, String GiftId) {
        return dal_mutual.RecordChatInfo(DoctorId, PatientId, ChatType, Content, Time, Pathogeny, GiftId);
    }

    public static List<EnConsult> GetConsultList(String doctorId, String patientId) {
        return dal_mutual.GetConsultList(doctorId, patientId);
    }
    /**
     * Identifies the doctor by account, not by id as the other two methods do.
     */
    public static CommEntity Patient2DoctorChatRequest(String DoctorAccount,String PatientId,String ChatType){
        return dal_mutual.Patient2DoctorChatRequest(DoctorAccount,PatientId,ChatType);
    }
}
