/*
 * Static wrappers for server endpoints on blood-pressure devices and orders, logistics, readings
 * and analysis, QR codes, family records and one ECG order lookup. Each method joins
 * SysContext.getServerURL() with a fixed path. It fills an HttpParams with its own fields, then
 * appversion "1.0" and SysContext.getToken(), and passes both to BizJSONRequest for a typed
 * result. Nothing is kept between calls; the only shared inputs are the server URL and token in
 * SysContext. Exceptions inside each try are logged and swallowed, so callers get null on failure
 * and must check for it.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.view.blood.entiy.EnAnalysisResult;
import com.brateza.patient.view.blood.entiy.EnBloodAllDate;
import com.brateza.patient.view.blood.entiy.EnBloodLocationList;
import com.brateza.patient.view.blood.entiy.EnBloodPressureData;
import com.brateza.patient.view.blood.entiy.EnDeliveryGoods;
import com.brateza.patient.view.blood.entiy.EnOrderLogistics;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.family.EnFamily;

import java.util.List;

public class DaBlood {
    // 获取设备信息

    public static EcgEntity GetDeviceInfo() {
        // No id is sent; appversion and token make up the whole request.
        String url = SysContext.getServerURL() + "/BloodPressure/DeviceInfo";
        HttpParams params = new HttpParams();

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        Log.e("post\u8bf7\u6c42", "\u8bbe\u5907\u4fe1\u606f" + params);

        Log.e("post\u8bf7\u6c42", "\u8bbe\u5907\u4fe1\u606f" + params);
        // Stays null if the request throws, and that null is what the caller receives.
        EcgEntity ecgEntity = null;
        try {
            // This four-argument overload with null as the third argument is also used by
            // GetCompanyInfo, SureResetBloodPressure, SearchLogisticShipperCode,
            // CommitBloodPressureData, CommitFamilInfo and UpdateFamilInfo; the other
            // single-entity calls use the three-argument form.
            ecgEntity = BizJSONRequest.sendForEntity(url, params, null, EcgEntity.class);

        } catch (Exception e) {
            // Catching Exception covers any network, parse or runtime error raised by the request;
            // the stack trace is printed and control falls through to return null.
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return ecgEntity;
    }

    /**
     * orderid goes into HttpParams unchecked, so whatever the caller passes is what gets added.
     */
    public static EnOrderLogistics GetOrderLogistics(String orderid) {
        String url = SysContext.getServerURL() + "/BloodPressure/GetOrderLogistics";
        HttpParams params = new HttpParams();
        params.add("orderid", orderid);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        Log.e("post\u8bf7\u6c42", "\u8bbe\u5907\u4fe1\u606f" + params);
        Log.e("post\u8bf7\u6c42", "\u8bbe\u5907\u4fe1\u606f" + params);
        EnOrderLogistics ecgEntity = null;
        try {
            ecgEntity = BizJSONRequest.sendForEntity(url, params, EnOrderLogistics.class);
            // Runs only when sendForEntity returned without throwing, and logs the entity through
            // its toString().
            Log.e("post\u8bf7\u6c42", "\u8bbe\u5907\u4fe1\u606f" + ecgEntity);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }

        return ecgEntity;
    }

    /**
     * Posts orderid and parses the reply as EnDeliveryGoods; null if the call throws.
     */
    public static EnDeliveryGoods SureDeliveryGoods(String orderid  ) {
        String url = SysContext.getServerURL() + "/BloodPressure/SureDeliveryGoods";
        HttpParams params = new HttpParams();
        params.add("orderid", orderid);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        EnDeliveryGoods enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, EnDeliveryGoods.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    /**
     * Unlike every other method here, this one targets the /ECGOrder path rather than
     * /BloodPressure or /Common, and maps the reply to EnEcg.
     */
    public static EnEcg GetModel(String orderid  ) {
        String url = SysContext.getServerURL() + "/ECGOrder/GetModel";
        HttpParams params = new HttpParams();
        params.add("orderid", orderid);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        EnEcg enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, EnEcg.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }


    /**
     * Sends only appversion and token; the /Common path is shared with SearchLogisticShipperCode
     * and CreateQRCode.
     */
    public static CommEntity GetCompanyInfo() {
        String url = SysContext.getServerURL() + "/Common/GetCompanyInfo";
        HttpParams params = new HttpParams();

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    public static CommEntity SureResetBloodPressure(String orderid, String BackLogisticsCode, String BackShipperCode, String BackImage1,String BackImage2) {
        String url = SysContext.getServerURL() + "/BloodPressure/SureResetBloodPressure";
        HttpParams params = new HttpParams();
        // The key is OrderId here but orderid in GetOrderLogistics, SureDeliveryGoods and
        // GetModel; renaming either spelling changes what the server receives.
        params.add("OrderId", orderid);
        params.add("BackLogisticsCode", BackLogisticsCode);
        params.add("BackShipperCode", BackShipperCode);
        // Both image values are added as plain strings; this method does no file reading or
        // encoding of its own.
        params.add("BackImage1", BackImage1);
        params.add("BackImage2", BackImage2);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    /**
     * The reply is parsed into a single CommEntity, not through sendForEntityList, so the caller
     * reads its resultData itself.
     */
    public static CommEntity SearchLogisticShipperCode() {
        String url = SysContext.getServerURL() + "/Common/SearchLogisticShipperCode";
        HttpParams params = new HttpParams();

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    //提交血压数据
    public static CommEntity CommitBloodPressureData(EnBloodPressureData enBloodPressureData) {
        String url = SysContext.getServerURL() + "/BloodPressure/CommitBloodPressureData";
        HttpParams params = new HttpParams();
        // Parameters are read before the try block, so a null enBloodPressureData throws
        // NullPointerException to the caller instead of returning null.
        params.add("PatientId", enBloodPressureData.getPatientId());
        params.add("FamilInfoId", enBloodPressureData.getFamilInfoId());
        // Concatenating with "" turns each value into text: a HeightPressure of 120 becomes "120",
        // and a null object value would become the text "null".
        params.add("HeightPressure", enBloodPressureData.getHeightPressure() + "");
        params.add("LowPressure", enBloodPressureData.getLowPressure() + "");
        params.add("HeartRate", enBloodPressureData.getHeartRate() + "");
        params.add("State", enBloodPressureData.getState() + "");
        params.add("TakeMedicine", enBloodPressureData.getTakeMedicine() + "");
        // PatientId, FamilInfoId and Remark are passed without the "" concatenation, so a null
        // there is handed to HttpParams as null rather than as the text "null".
        params.add("Remark", enBloodPressureData.getRemark());

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
            // If sendForEntity returns null, reading resultCode throws NullPointerException; the
            // catch below absorbs it and null is still returned.
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultCode);
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultData);
        } catch (Exception e) {
            MyLog.e("String", "[UserChangeInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //更新血压数据状态
    public static EnBloodPressureData UpdateBloodPressureData(String BloodPressureDataId, int Mood, int TakeMedicine) {
        // Mood and TakeMedicine are ints sent as decimal strings, e.g. Mood 2 becomes "2"; the
        // reply is parsed back into an EnBloodPressureData.
        String url = SysContext.getServerURL() + "/BloodPressure/UpdateBloodPressureData";
        HttpParams params = new HttpParams();
        params.add("BloodPressureDataId", BloodPressureDataId);
        params.add("Mood", Mood + "");
        params.add("TakeMedicine", TakeMedicine + "");

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        EnBloodPressureData enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, EnBloodPressureData.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    //获取所有的数据
    public static List<EnBloodAllDate> GetBloodPressureData(String PatientId) {
        String url = SysContext.getServerURL() + "/BloodPressure/GetBloodPressureData";
        HttpParams params = new HttpParams();
        // The key is lowercase patientid here, as in GetLotionArray and GetDataResult, while
        // CommitBloodPressureData sends PatientId.
        params.add("patientid", PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnBloodAllDate> enConmit = null;
        try {
            // sendForEntityList returns a List of EnBloodAllDate; on any exception the method
            // returns null, so callers check before iterating.
            enConmit = BizJSONRequest.sendForEntityList(url, params, EnBloodAllDate.class);


        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    //按类型获取数据
    public static EnBloodLocationList GetLotionArray(int type, String PatientId) {
        String url = SysContext.getServerURL() + "/BloodPressure/GetLocationArray";
        HttpParams params = new HttpParams();
        // type is sent as its decimal string, e.g. 3 becomes "3".
        params.add("type", type + "");
        params.add("patientid", PatientId);
        // familid is always the literal "myself" in this method and in GetDataResult; no argument
        // can change it.
        params.add("familid", "myself");

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        EnBloodLocationList enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, EnBloodLocationList.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    // 获取分析结果
    public static EnAnalysisResult GetDataResult(String PatientId) {
        String url = SysContext.getServerURL() + "/BloodPressure/GetDataResult";
        HttpParams params = new HttpParams();
        params.add("patientid", PatientId);
        params.add("familid", "myself");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        EnAnalysisResult enConmit = null;
        try {
            // Parsed into an EnAnalysisResult; null when the request throws.
            enConmit = BizJSONRequest.sendForEntity(url, params, EnAnalysisResult.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    public static CommEntity CreateQRCode(String phone) {
        String url = SysContext.getServerURL() + "/Common/CreateQRCode";
        HttpParams params = new HttpParams();
        // phone is the only call-specific field; the reply is parsed as CommEntity.
        params.add("phone", phone);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }


    public static List<EnFamily> GetFamilInfo(String patientid) {
        String url = SysContext.getServerURL() + "/BloodPressure/GetFamilInfo";
        HttpParams params = new HttpParams();
        params.add("patientid", patientid);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnFamily> enConmit = null;
        try {
            // Returns the family entries for patientid as a List of EnFamily; null on any
            // exception.
            enConmit = BizJSONRequest.sendForEntityList(url, params, EnFamily.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }

    public static CommEntity DelFamilInfo(String key) {
        String url = SysContext.getServerURL() + "/BloodPressure/DelFamilInfo";
        HttpParams params = new HttpParams();
        // The only call-specific field is named key; no FamilInfoId parameter is sent.
        params.add("key", key);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity enConmit = null;
        try {
            enConmit = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return enConmit;
    }


    public static CommEntity CommitFamilInfo(EnFamily enFamily) {
        String url = SysContext.getServerURL() + "/BloodPressure/CommitFamilInfo";
        HttpParams params = new HttpParams();
        // FamilInfoId and CreateDate are always sent as empty strings; enFamily is read outside
        // the try, so a null entity throws NullPointerException to the caller.
        params.add("FamilInfoId", "");
        params.add("PatientId", enFamily.getPatientId());
        // Appellation, Name, Age and Sex go through + "", so a null getter result is sent as the
        // text "null"; MedicalHistory, Allergy and Heredopathia are passed as they are.
        params.add("Appellation", enFamily.getAppellation() + "");
        params.add("Name", enFamily.getName() + "");
        params.add("Age", enFamily.getAge() + "");
        params.add("Sex", enFamily.getSex() + "");
        params.add("MedicalHistory", enFamily.getMedicalHistory());
        params.add("Allergy", enFamily.getAllergy());
        params.add("Heredopathia", enFamily.getHeredopathia());
        params.add("CreateDate", "");

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
            // A null reply makes this line throw; the catch absorbs it and null is returned.
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultCode);
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultData);
        } catch (Exception e) {
            MyLog.e("String", "[UserChangeInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public static CommEntity UpdateFamilInfo(EnFamily enFamily) {
        String url = SysContext.getServerURL() + "/BloodPressure/UpdateFamilInfo";
        HttpParams params = new HttpParams();
        // Same fields as CommitFamilInfo except FamilInfoId, which comes from the entity;
        // CreateDate is still sent empty.
        params.add("FamilInfoId", enFamily.getFamilInfoId());
        params.add("PatientId", enFamily.getPatientId());
        params.add("Appellation", enFamily.getAppellation() + "");
        params.add("Name", enFamily.getName() + "");
        params.add("Age", enFamily.getAge() + "");
        params.add("Sex", enFamily.getSex() + "");
        params.add("MedicalHistory", enFamily.getMedicalHistory());
        params.add("Allergy", enFamily.getAllergy());
        params.add("Heredopathia", enFamily.getHeredopathia());
        params.add("CreateDate", "");

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultCode);
            Log.e("\u63d0\u4ea4\u6210\u529f", "\u8fd4\u56de\u6210\u529f\u7ed3\u679c=================" + result.resultData);
        } catch (Exception e) {
            MyLog.e("String", "[UserChangeInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


}
