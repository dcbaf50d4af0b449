/*
 * Wraps the patient-circle server endpoints: it fetches circle messages and their comments, posts
 * a comment, and collects, uncollects and lists collected messages. Each method joins
 * SysContext.getServerURL() with a fixed path, packs its arguments as string parameters and passes
 * them to BizJSONRequest, which parses the reply into one entity or a list of entities. Most
 * requests also carry appversion "1.0" and the session token read from SysContext at call time.
 * DelCollectionCircleMessage instead sends a JSON string with neither of these. Any exception is
 * logged and swallowed, so callers get null and must check for it.
 */
package com.brateza.patient.model.da;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.model.entity.EnCircleComment;

import java.util.List;

public class DaCircle {



    //获取交流记录
    public List<EnCircle>  GetListDoctorCircleMessage(String patientId, int offset, int limit) {

        String url = SysContext.getServerURL() + "/Patient/GetListDoctorCircleMessage";

        HttpParams params = new HttpParams();
        params.add("patientId", patientId);
        params.add("offset", offset+"");
        params.add("limit", limit+"");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnCircle> enCircleList = null;
        try {
            enCircleList = BizJSONRequest.sendForEntityList(url, params,
                    EnCircle.class);
        } catch (Exception e) {
            MyLog.e("DaCircle", "[GetListDoctorCircleMessage]"+e.toString());
            e.printStackTrace();
        }
        return enCircleList;
    }


    /**
     * Loads the comments for one circle message by its id. The result is null on any failure.
     */
    public List<EnCircleComment> GetListCircleComment(String CircleMessageId) {

        String url = SysContext.getServerURL() + "/Patient/GetListCircleComment";

        HttpParams params = new HttpParams();
        params.add("CircleMessageId", CircleMessageId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnCircleComment> enCircleCommentList = null;
        try {
            enCircleCommentList = BizJSONRequest.sendForEntityList(url, params,
                    EnCircleComment.class);
        } catch (Exception e) {
            MyLog.e("DaCircle", "[GetListCircleComment]"+e.toString());
            e.printStackTrace();
        }
        return enCircleCommentList;
    }

    public CommEntity AddCircleComment(String UserId, String CircleMessageId,String ContentData) {

        String url = SysContext.getServerURL() + "/Patient/AddCircleComment";
         CommEntity result=null;
      // Unlike the other methods here, building the parameters sits inside the try. A null
      // ContentData therefore throws at getBytes and ends as a logged null result instead of
      // reaching the caller.
      try {
          HttpParams params = new HttpParams();
          params.add("UserId", UserId);
          params.add("CircleMessageId", CircleMessageId);
          // The text becomes bytes in the platform charset and is Base64 encoded with DEFAULT
          // flags, which wrap lines at 76 characters and end with a newline. For example, "hi" is
          // sent as "aGk=" followed by a line break.
          params.add("ContentData", new String(Base64.encode(ContentData.getBytes(),Base64.DEFAULT))); //先Base64编码再做参数
          params.add("appversion", "1.0");
          params.add("token", SysContext.getToken());
              result= BizJSONRequest.sendForEntity(url, params,null,
                    CommEntity.class);

        } catch (Exception e) {
            MyLog.e("DaCircle", "[AddCircleComment]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 收藏病友圈消息
     * @param PatientId
     * @param CircleMessageId
     * @return
     */
    public CommEntity CollectCircleMessage(String PatientId, String CircleMessageId) {

        String url = SysContext.getServerURL() + "/Patient/CollectCircleMessage";
        HttpParams params = new HttpParams();
        params.add("PatientId", PatientId);
        params.add("CircleMessageId", CircleMessageId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result=null;
        try {
             result = BizJSONRequest.sendForEntity(url, params,null,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaCircle", "[CollectCircleMessage]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }




    public CommEntity DelCollectionCircleMessage(String PatientId, String CircleMessageId) {

        String url = SysContext.getServerURL() + "/Patient/DelCollectionCircleMessage";

        // This call passes a JSON string through sendForEntity2 instead of HttpParams, and it
        // carries no token or appversion.
        JSONObject json = new JSONObject();
        json.put("PatientId", PatientId);
        json.put("CircleMessageId", CircleMessageId);

        CommEntity result=null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(),null,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaCircle", "[DelCollectionCircleMessage]"+e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Pages through the messages the patient has collected, using the same offset and limit
     * convention as GetListDoctorCircleMessage.
     */
    public List<EnCircle>  GetListCollectCircleMessage(String PatientId, int offset, int limit) {

        String url = SysContext.getServerURL() + "/Patient/GetListCollectCircleMessage";

        HttpParams params = new HttpParams();
        params.add("PatientId", PatientId);
        params.add("offset", offset+"");
        params.add("limit", limit+"");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnCircle> enCircleList = null;
        try {
            enCircleList = BizJSONRequest.sendForEntityList(url, params,
                    EnCircle.class);
        } catch (Exception e) {
            MyLog.e("DaCircle", "[GetListCollectCircleMessage]"+e.toString());
            e.printStackTrace();
        }
        return enCircleList;
    }

}
