/*
 * Groups the general-purpose server calls of the patient app. These cover the version check, the
 * SMS code, hospital and department lookups, client login and chat tokens, help-center messages,
 * the video-call steps (start, end, pay, hang-up records, queueing), push messages and carousel
 * images. Every method builds its URL from SysContext.getServerURL() and a fixed path, fills an
 * HttpParams, and lets BizJSONRequest parse the reply into one entity or a list. Failures are
 * logged and turned into a null return. The class holds only constants, so it keeps no state
 * between calls.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.model.entity.EnHangUp;
import com.brateza.patient.model.entity.EnHelp;
import com.brateza.patient.model.entity.EnHospital;
import com.brateza.patient.model.entity.EnUcs;
import com.brateza.patient.view.activity.user.ENadvertising;

import java.util.List;

public class DaCommon {
    private static final String TAG="DaCommon";

    /**
     * appType is sent as its decimal string, so 2 goes out as "2". This request uses the
     * three-argument sendForEntity; several other methods here pass an extra null before the
     * entity class.
     */
    public CommEntity getLastVersion(int appType) {				//检查版本更新
        String url = SysContext.getServerURL() + "/Common/GetLastVersion";
        CommEntity result = null;
        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        params.add("appType", appType+"");

        try {
            result = BizJSONRequest.sendForEntity(url, params,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetLastVersion]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //发送短信验证码
    public CommEntity getSmscode(String phone) {

        String url = SysContext.getServerURL() + "/Common/GetSmscode";
        CommEntity result = null;
        HttpParams params = new HttpParams();
        params.add("phone", phone);

        try {
            result = BizJSONRequest.sendForEntity(url, params,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[getSmscode]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Filters hospitals for the patient by province, city and district ids, which are forwarded
     * unchanged. The result is null when the request fails.
     */
    public List<EnHospital>  GetListHospital(String patientId, String ProvinceId, String CityId, String DistrictId) {

        String url = SysContext.getServerURL() + "/Patient/GetListHospital";
        HttpParams params = new HttpParams();
        params.add("patientId", patientId);
        params.add("ProvinceId", ProvinceId);
        params.add("CityId", CityId);
        params.add("DistrictId", DistrictId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnHospital> list = null;
        try {
            list = BizJSONRequest.sendForEntityList(url, params,
                    EnHospital.class);

        } catch (Exception e) {
            MyLog.e( TAG, "[GetListHospital]"+e.toString());
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Lists departments for the patient. On failure it returns null instead of an empty list.
     */
    public List<EnDepartment>  BaseGetDepartment(String patientId) {

        String url = SysContext.getServerURL() + "/Patient/BaseGetDepartment";
        HttpParams params = new HttpParams();
        params.add("patientId",patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnDepartment> subjectsList = null;
        try {
            subjectsList = BizJSONRequest.sendForEntityList(url, params,
                    EnDepartment.class);

        } catch (Exception e) {
            MyLog.e(TAG, "[BaseGetDepartment]"+e.toString());
            e.printStackTrace();
        }
        return subjectsList;
    }

    /**
     * 获取Ucpass客户端登录信息
     * @param userId
     * @return
     */
    public EnUcs GetUcpassClientInfo(String userId){
        String url = SysContext.getServerURL() + "/Common/GetUcpassClientInfo";
        EnUcs result = null;
        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("userId", userId);

        try {
            result = BizJSONRequest.sendForEntity(url, params,
                    EnUcs.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetUcpassClientInfo]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns the chat token wrapped in a CommEntity. On failure the result is null, so callers
     * must check it before reading any field.
     */
    public CommEntity GetRongCloudToken(String userId)
    {

        String url = SysContext.getServerURL() + "/Common/GetRongCloudToken";
        CommEntity result = null;
        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("userId", userId);

        try {
            result = BizJSONRequest.sendForEntity(url, params,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetRongCloudToken]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }


    //消息中心的信息
    private final  static String DOC_TYPE="1";
    /**
     * The userType parameter is always the DOC_TYPE constant "1", whatever userId is passed.
     */
    public List<EnHelp> getHelpMessageList(String userId) {

        String url = SysContext.getServerURL() + "/Common/GetHelpCenterMessage";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("userType", DOC_TYPE);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnHelp> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params,
                    EnHelp.class);

        } catch (Exception e) {
            MyLog.e("DaPatient", "[GetPatientList]"+e.toString());
            e.printStackTrace();
        }
        return dataList;

    }

    //开始视频聊天
    public CommEntity StartVideoChat(String DoctorId,String PatientId) {
        // The result stays null unless sendForEntity returns normally.
        CommEntity enStartVideoChat= null;
        String url = SysContext.getServerURL() + "/Patient/StartVideoChat";
        HttpParams params = new HttpParams();
        params.add("DoctorId", DoctorId);
        params.add("PatientId",PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        // On Android, System.out output goes to logcat, so both ids are written there on every
        // call, before the request is sent.
        System.out.println("开始视频聊天的参数： DoctorId="+DoctorId+", PatientId="+PatientId);
          try {
              enStartVideoChat=BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[StartVideoChat]"+e.toString());
            e.printStackTrace();
        }
        return enStartVideoChat;
    }


    //结束视频聊天
    public CommEntity EndVideoChat(String Id) {

        CommEntity json= null;

        // Only the Id is sent, together with appversion and token. PayForVideoChat below builds
        // exactly the same parameters for its own path.
        String url = SysContext.getServerURL() + "/Patient/EndVideoChat";

        HttpParams params = new HttpParams();
        params.add("Id", Id);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
             json = BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[EndVideoChat]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }

    //视频聊天支付
    public CommEntity PayForVideoChat(String Id) {
        CommEntity json= null;
        String url = SysContext.getServerURL() + "/Patient/PayForVideoChat";
        HttpParams params = new HttpParams();
        params.add("Id", Id);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
            json = BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[PayForVideoChat]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }



    //添加挂断记录
    public CommEntity AddHangUpRecord(String DoctorId,String PatientId,int CallType,int Status) {

        CommEntity json= null;
        String url = SysContext.getServerURL() + "/Patient/AddHangUpRecord";
        HttpParams params = new HttpParams();
        params.add("DoctorId", DoctorId);
        params.add("PatientId", PatientId);
        // CallType and Status are ints turned into decimal strings, so CallType 2 with Status 0
        // goes out as "2" and "0".
        params.add("CallType", CallType+"");
        params.add("Status", Status+"");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
            json = BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[AddHangUpRecord]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }

    //取消排队
    public CommEntity CancelLineUp(String DoctorId,String PatientId) {
        CommEntity json= null;
        String url = SysContext.getServerURL() + "/Patient/CancelLineUp";
        HttpParams params = new HttpParams();
        params.add("DoctorId", DoctorId);
        params.add("PatientId", PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
            json = BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[CancelLineUp]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the doctor and patient ids for the queue lookup. Like getLastVersion, it uses the
     * three-argument sendForEntity, while the neighbouring video-call methods pass null as an
     * extra argument.
     */
    public CommEntity GetLineUp(String DoctorId,String PatientId) {
        CommEntity json= null;
        String url = SysContext.getServerURL() + "/Patient/GetLineUp";
        HttpParams params = new HttpParams();
        params.add("DoctorId",DoctorId);
        params.add("PatientId",PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
            json = BizJSONRequest.sendForEntity(url, params,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaPatient", "[GetLineUp]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }

    //获取挂断记录
    public List<EnHangUp>  GetListHangUp(String PatientId) {
        String url = SysContext.getServerURL() + "/Patient/GetListHangUp";
        HttpParams params = new HttpParams();
        params.add("PatientId",PatientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // This method never creates an empty list itself; the value is either what
        // sendForEntityList returned or null after an exception.
        List<EnHangUp> list = null;
        try {
            list = BizJSONRequest.sendForEntityList(url, params,
                    EnHangUp.class);

        } catch (Exception e) {
            MyLog.e( TAG, "[GetListHangUp]"+e.toString());
            e.printStackTrace();
        }
        return list;
    }

    //给用户推送消息
    public CommEntity SendJPushMessage(String doctorUserName,String message,String userData)
    {
        CommEntity json=null;
        String url = SysContext.getServerURL() + "/Common/SendJPushMessage";
        HttpParams params = new HttpParams();
        params.add("username", doctorUserName);
        // usertype is fixed to "1", the same value DOC_TYPE holds for help-center requests.
        // doctorUserName goes out under the key username.
        String userType="1";
        params.add("usertype", userType);
        params.add("userdata", userData);
        params.add("message", message);

        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        try {
            json = BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaCommon", "[SendJPushMessage]"+e.toString());
            e.printStackTrace();
        }
        return json;
    }



    //获取广告页
    public List<ENadvertising> FindCarouselImage(String name) {
        // Fetches the carousel image entries for the given name from the System path rather than
        // the Patient or Common paths used elsewhere in this class.
        String url = SysContext.getServerURL() + "/System/FindCarouselImage";
        HttpParams params = new HttpParams();
        params.add("name",name);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<ENadvertising> list = null;
        try {
            list  = BizJSONRequest.sendForEntityList(url, params,
                    ENadvertising.class);
            Log.e("广告页数", "eNadvertisings.size()=="+list.size());
        } catch (Exception e) {
            MyLog.e( TAG, "[GetListHospital]"+e.toString());
            e.printStackTrace();
        }
            return list;
    }

}
