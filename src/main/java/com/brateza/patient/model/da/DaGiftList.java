/*
 * Handles the gift list and gift giving for a patient. GetGiftList loads ChatGift entries for one
 * patient, and the two GiveGiftToDoctor overloads post a gift from a patient to a doctor. All
 * three methods are static, send the fixed appversion and the session token, and return null when
 * BizJSONRequest throws.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.ChatGift;
import com.brateza.patient.model.entity.CommEntity;

import java.util.List;

public class DaGiftList {

    /**
     * 根据ID查询赠送礼物信息
     *
     * @return
     */
    public static List<ChatGift> GetGiftList(String patientId) {
        String url = SysContext.getServerURL() + "/Patient/GetGiftList";

        HttpParams params = new HttpParams();
        params.add("patientId", patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // Remains null if the request throws, and the caller then gets null, not a list.
        List<ChatGift> giftList = null;
        try {
            giftList = BizJSONRequest.sendForEntityList(url, params, ChatGift.class);
        } catch (Exception e) {
            MyLog.e("EnGift", "[GetGiftList]" + e.toString());
            e.printStackTrace();
        }
        return giftList;
    }

    /**
     * 赠送礼物给医生
     *
     * @return
     */
    public static CommEntity GiveGiftToDoctor(String CircleMessageId, String GiftId, String DoctorId, String PatientId) {
        // This overload ties the gift to a circle message by adding CircleMessageId. Otherwise it
        // sends the same keys as the three-argument version.
        String url = SysContext.getServerURL() + "/Patient/GiveGiftToDoctor";

        HttpParams params = new HttpParams();
        params.add("CircleMessageId", CircleMessageId);
        params.add("GiftId", GiftId);
        params.add("DoctorId", DoctorId);
        params.add("PatientId", PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(String.class.getSimpleName(), "[GiveGiftToDoctor]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts to the same endpoint as the four-argument overload but sends no CircleMessageId key at
     * all, rather than an empty or null one.
     */
    public static CommEntity GiveGiftToDoctor(String GiftId, String DoctorId, String PatientId) {
        String url = SysContext.getServerURL() + "/Patient/GiveGiftToDoctor";

        HttpParams params = new HttpParams();
        params.add("GiftId", GiftId);
        params.add("DoctorId", DoctorId);
        params.add("PatientId", PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(String.class.getSimpleName(), "[GiveGiftToDoctor]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


}
