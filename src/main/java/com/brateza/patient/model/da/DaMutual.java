/*
 * Carries consultation traffic between a patient and a doctor: opening a chat request, recording
 * each chat message, and reading back consultation records. The methods are instance methods but
 * share no fields. Each builds fresh params with appversion and the session token and returns null
 * when BizJSONRequest throws.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnConsult;

import java.util.List;

/**
 * 问诊接口
 */
public class DaMutual {

    /**
     * 记录聊天的具体内容
     *
     * @param DoctorId  doctor id
     * @param PatientId patient id
     * @param ChatType  单次 专家 咨询
     * @param Content   内容
     * @param Time      聊天内容产生时间
     * @param GiftId    礼物id
     */
    public CommEntity RecordChatInfo(String DoctorId, String PatientId, String ChatType, String Content, String Time, String Pathogeny, String GiftId) {
        // All seven arguments are sent under keys spelled exactly like the parameters. Time goes
        // out as the caller's text, so its format is set by the caller, not here.
        String url = SysContext.getServerURL() + "/Mutual/RecordChatInfo";

        HttpParams params = new HttpParams();
        params.add("DoctorId", DoctorId);
        params.add("PatientId", PatientId);
        params.add("ChatType", ChatType);
        params.add("Content", Content);
        params.add("Time", Time);
        params.add("Pathogeny", Pathogeny);
        params.add("GiftId", GiftId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaMutual.class.getSimpleName(), "[RecordChatInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 查询咨询信息列表
     *
     * @return
     */
    public List<EnConsult> GetConsultList(String doctorId, String patientId) {
        String url = SysContext.getServerURL() + "/Mutual/GetConsultList";

        HttpParams params = new HttpParams();
        params.add("doctorId", doctorId);
        params.add("patientId", patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // Stays null on an exception, so callers must null-check before iterating the
        // consultations.
        List<EnConsult> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnConsult.class);
        } catch (Exception e) {
            MyLog.e("DaMutual", "[GetPatientList]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Starts a chat from a patient to a doctor identified by account rather than by id, with
     * ChatType choosing the kind of consultation. It returns the server's CommEntity, or null when
     * the request throws.
     */
    public CommEntity Patient2DoctorChatRequest(String DoctorAccount, String PatientId, String ChatType) {
        String url = SysContext.getServerURL() + "/Mutual/Patient2DoctorChatRequest";

        HttpParams params = new HttpParams();
        params.add("PatientId", PatientId);
        params.add("DoctorAccount", DoctorAccount);
        params.add("ChatType", ChatType);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaMutual.class.getSimpleName(), "[Patient2DoctorChatRequest]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


}
