/*
 * Wraps the server's /Video endpoints for live broadcasts, on-demand lecture videos, their
 * comments, replies and likes, bookings, watch history and a per-user signature. Every method
 * builds its URL from SysContext.getServerURL(). Reads send form-style HttpParams that carry
 * appversion "1.0" and the current SysContext.getToken(), and the response is parsed into one
 * entity or a list through BizJSONRequest. Writes send a JSON string body through sendForEntity2
 * and get a CommEntity back. Each method catches any exception from the request, logs it and
 * returns null, so callers must null-check. Only the TAG constant and global SysContext values are
 * shared, so the methods can be called in any order.
 */
package com.brateza.patient.model.da;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.JSONHelper;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnOnliveIndex;
import com.brateza.patient.model.entity.EnTencentUser;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.model.entity.EnVideoDemandAnswer;
import com.brateza.patient.model.entity.EnVideoDemandComment;
import com.brateza.patient.model.entity.EnVideoIndex;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.model.entity.EnVideoOnlivePpt;
import com.ucloud.common.logger.Log;

import java.util.List;

//视频相关http服务
public class DaVideo {
    /**
     * Log tag passed to MyLog in every catch block. The bracketed method name appended to each
     * message is what separates one endpoint's failures from another's in the log.
     */
    private final String TAG = "DaVideo";

    //获取直播首页信息
    public EnOnliveIndex GetOnliveIndex(String userId) {
        // Fetches the live-broadcast home page as one EnOnliveIndex. Like every read here, it asks
        // SysContext for the server URL and token at call time, so a changed server or a newly
        // issued token takes effect on the next call without rebuilding this object.
        String url = SysContext.getServerURL() + "/Video/GetOnliveIndex";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // Starts as null and stays null if sendForEntity throws, so null is the only failure
        // signal the caller gets.
        EnOnliveIndex data = null;
        try {
            data = BizJSONRequest.sendForEntity(url, params, EnOnliveIndex.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetVideoIndex]" + e.toString());
            e.printStackTrace();
        }
        return data;
    }

    //获取视频直播列表
    public List<EnVideoOnlive> GetListOnliveVideo(String userId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListOnliveVideo";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        // The paging ints are sent as decimal text through string concatenation, so offset 20 and
        // limit 10 go out as "20" and "10".
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());
        List<EnVideoOnlive> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoOnlive.class);
        } catch (Exception e) {
            // Unlike the other catch blocks, which log only e.toString(), this one logs the full
            // stack trace text from android.util.Log.getStackTraceString.
            MyLog.e(TAG, "[GetListOnliveVideo]" + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return dataList;
    }

    //获取直播
    public CommEntity GetOnlive(String videoLiveId, String userId) {
        // The reply is parsed as a generic CommEntity rather than a typed broadcast entity, so the
        // caller reads its fields from that wrapper.
        String url = SysContext.getServerURL() + "/Video/GetOnlive";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("videoLiveId", videoLiveId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity data = null;
        try {
            data = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetOnlive]" + e.toString());
            e.printStackTrace();
        }
        return data;
    }

    //申请预约
    public CommEntity AddOnliveBooking(String videoLiveId, String userId, int userType) {
        String url = SysContext.getServerURL() + "/Video/AddOnliveBooking";
        // JSON key spelling and case go to the server exactly as written: "videoLiveId" is lower
        // camel case while "UserId" and "UserType" are capitalised. Renaming a key changes the
        // request the server receives.
        JSONObject json = new JSONObject();
        json.put("videoLiveId", videoLiveId);
        json.put("UserId", userId);
        // UserType is put as an int, so fastjson writes it as a JSON number and not a string.
        json.put("UserType", userType);

        CommEntity result = null;
        try {
            // Write calls pass the body as a ready-made JSON string with null as the third
            // argument. Neither the body nor that call adds the token or appversion that the read
            // calls send.
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddOnliveBooking]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //查看PPT列表
    public List<EnVideoOnlivePpt> GetListPPT(String videoLiveId) {
        String url = SysContext.getServerURL() + "/Video/GetListPPT";
        HttpParams params = new HttpParams();
        params.add("videoLiveId", videoLiveId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnVideoOnlivePpt> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoOnlivePpt.class);
        } catch (Exception e) {
            MyLog.e(TAG, "GetListPPT" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //申请直播
    public CommEntity AddOnliveReqInfo(EnVideoOnlive enVideoOnlive){
        String url = SysContext.getServerURL() + "/Video/AddOnliveReqInfo";

        // Serialises the whole EnVideoOnlive entity as the request body. Any field added to that
        // class and emitted by JSONHelper becomes part of what this endpoint receives.
        String json = JSONHelper.serialize(enVideoOnlive);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddOnliveReqInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //获取申请直播记录
    public List<EnVideoOnlive> GetListOnliveReqRecord(String userId,int offset,int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListOnliveReqRecord";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        // Same paging pair as the live list; these records are returned as EnVideoOnlive items,
        // the type AddOnliveReqInfo submits.
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnVideoOnlive> datalist = null;
        try {
            datalist = BizJSONRequest.sendForEntityList(url, params, EnVideoOnlive.class);
        } catch (Exception e) {
            MyLog.e(TAG, "GetListOnliveReqRecord" + e.toString());
            e.printStackTrace();
        }
        return datalist;
    }

    //获取直播申请信息
    public EnVideoOnlive GetOnliveReqInfo(String videoLiveId) {
        String url = SysContext.getServerURL() + "/Video/GetOnliveReqInfo";
        HttpParams params = new HttpParams();
        // Looks up one broadcast request by its videoLiveId alone; no userId is sent for this
        // read.
        params.add("videoLiveId", videoLiveId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        EnVideoOnlive result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, EnVideoOnlive.class);
        } catch (Exception e) {
            MyLog.e(TAG, "GetOnliveReqInfo" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //获取知识讲座首页信息
    public EnVideoIndex GetVideoIndex(String userId) {
        String url = SysContext.getServerURL() + "/Video/GetVideoIndex";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        EnVideoIndex data = null;
        try {
            // These Log.e calls go through the com.ucloud logger, not MyLog, so they appear under
            // their own tag string and not under TAG.
            Log.e(" 查询知识讲座主页面=====", "EnVideoIndex===");
            data = BizJSONRequest.sendForEntity(url, params, EnVideoIndex.class);
            // If sendForEntity returned null, or the entity's Banner list is null, this size()
            // call throws NullPointerException. The catch below logs it, but data keeps whatever
            // was already assigned, so an index with no Banner list still reaches the caller,
            // while a null result stays null.
            Log.e(" 查询知识讲座主页面=====", "EnVideoIndex===" + data.Banner.size());
            Log.e(" 查询知识讲座主页面=====", "EnVideoIndex===" + data.Banner.size());
        }catch (Exception e) {
            MyLog.e(TAG, "[GetVideoIndex]" + e.toString());
            e.printStackTrace();
            // The same exception text is written three more times through the ucloud logger after
            // MyLog has logged it once.
            Log.e(" 查询知识讲座主页面=====", "GetVideoIndex===" + e.toString());
            Log.e(" 查询知识讲座主页面=====", "GetVideoIndex===" + e.toString());
            Log.e(" 查询知识讲座主页面=====", "GetVideoIndex===" + e.toString());
        }

        return data;
    }

    //获取点播视频列表
    public List<EnVideoDemand> GetListDemandVideo(String userId, String name, String categoryId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListDemandVideo";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        // The name text filter and the category id, which is sent under the key "typeId", narrow
        // the on-demand list; the server decides how empty values are treated.
        params.add("name", name);
        params.add("typeId", categoryId);
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnVideoDemand> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemand.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetListDemandVideo]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //获取点播视频列表
    public List<EnVideoDemand> GetListDemandVideoV2(String userId, String classifyId, String categoryId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListDemandVideoV2";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        // The V2 list filters by classifyId in place of the name text and keeps categoryId under
        // "typeId". Its failures are logged under the "[GetListDemandVideo]" label, the same label
        // as the first version, so the log alone does not tell the two apart.
        params.add("classifyId", classifyId);
        params.add("typeId", categoryId);
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnVideoDemand> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemand.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetListDemandVideo]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //按讲座类型获取列表
    public List<EnVideoDemand> GetListDemandVideoByClassify(String userId, String classifyId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListDemandVideoByClassify";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        // Filters only by classifyId, with no typeId, and pages the same way as the other lists.
        params.add("classifyId", classifyId);
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<EnVideoDemand> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemand.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetListDemandVideoByClassify]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //获取点播视频
    public CommEntity GetDemandVideo(String userId, String videoDemandId) {
        // GetDemandVideo and GetDemandVideo1 call the same endpoint with the same four parameters
        // and log under the same label. They differ only in the class the reply is parsed into:
        // here a generic CommEntity, below a typed EnVideoDemand.
        String url = SysContext.getServerURL() + "/Video/GetDemandVideo";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("videoDemandId", videoDemandId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity data = null;
        try {
            data = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetDemandVideo]" + e.toString());
            e.printStackTrace();
        }
        return data;
    }
    //获取点播视频
    public EnVideoDemand GetDemandVideo1(String userId, String videoDemandId) {
        String url = SysContext.getServerURL() + "/Video/GetDemandVideo";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("videoDemandId", videoDemandId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        EnVideoDemand data = null;
        try {
            // Parses straight into EnVideoDemand, so callers that need the video's fields can use
            // this variant without unwrapping a CommEntity.
            data = BizJSONRequest.sendForEntity(url, params, EnVideoDemand.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetDemandVideo]" + e.toString());
            e.printStackTrace();
        }
        return data;
    }

    //添加点播视频播放记录
    public CommEntity AddPlayRecord(String demandId, String userId, int userType) {
        String url = SysContext.getServerURL() + "/Video/AddPlayRecord";
        JSONObject json = new JSONObject();
        // The play-record body names the video "DemandId", while the comment call below names it
        // "VideoDemandId"; each key must match its own endpoint.
        json.put("DemandId", demandId);
        json.put("UserId", userId);
        json.put("UserType", userType);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddPlayRecord]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //删除点播视频播放记录
    public CommEntity DeletePlayRecord(String demandId, String userId) {
        String url = SysContext.getServerURL() + "/Video/DeletePlayRecord";
        JSONObject json = new JSONObject();
        // Deleting a play record sends only the video and the user, with no UserType, unlike the
        // add call above.
        json.put("DemandId", demandId);
        json.put("UserId", userId);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[DeletePlayRecord]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //申请预约
    public CommEntity AddVideoBooking(String demandId, String userId, int userType) {
        String url = SysContext.getServerURL() + "/Video/AddVideoBooking";
        JSONObject json = new JSONObject();
        // Same body shape as AddPlayRecord (DemandId, UserId, UserType), posted to the booking
        // endpoint instead.
        json.put("DemandId", demandId);
        json.put("UserId", userId);
        json.put("UserType", userType);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddVideoBooking]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //获取点播视频留言列表
    public List<EnVideoDemandComment> GetListDemandComment(String userId, String demandId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListDemandComment";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        // Comments are listed for one video given by demandId, paged by offset and limit like the
        // other lists.
        params.add("demandId", demandId);
        params.add("appversion", "1.0");
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());

        List<EnVideoDemandComment> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemandComment.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetListDemandComment]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //添加点播视频留言
    public CommEntity AddDemandComment(String videoDemandId, String userId, int userType, String comment) {
        String url = SysContext.getServerURL() + "/Video/AddDemandComment";
        JSONObject json = new JSONObject();
        json.put("VideoDemandId", videoDemandId);
        json.put("UserId", userId);
        json.put("UserType", userType);
        // The comment is sent Base64-encoded. getBytes() uses the platform default charset, UTF-8
        // on Android, and Base64.DEFAULT wraps long output with newlines and ends it with one, so
        // "hi" becomes "aGk=\n". This line runs before the try, so a null comment throws
        // NullPointerException to the caller instead of returning null.
        json.put("Comment", new String(Base64.encode(comment.getBytes(), Base64.DEFAULT)));

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddDemandComment]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //删除点播视频留言
    public CommEntity DeleteDemandComment(String videoDemandCommentId) {
        String url = SysContext.getServerURL() + "/Video/DeleteDemandComment";
        JSONObject json = new JSONObject();
        // A comment is deleted by its own id alone, under the key "Id"; no user is sent.
        json.put("Id", videoDemandCommentId);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[DeleteDemandComment]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //添加点播视频留言点赞
    public CommEntity AddDemandCommentLike(String userId, String commentId) {
        String url = SysContext.getServerURL() + "/Video/AddDemandCommentLike";
        JSONObject json = new JSONObject();
        // Add and delete of a like send the same two keys, CommentId and UserId, and differ only
        // in the endpoint path.
        json.put("CommentId", commentId);
        json.put("UserId", userId);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddDemandCommentLike]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //删除点播视频留言点赞
    public CommEntity DeleteDemandCommentLike(String userId, String commentId) {
        String url = SysContext.getServerURL() + "/Video/DeleteDemandCommentLike";
        JSONObject json = new JSONObject();
        json.put("CommentId", commentId);
        json.put("UserId", userId);

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[DeleteDemandCommentLike]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //获取点播视频回复列表
    public List<EnVideoDemandAnswer> GetListAnswer(String userId, String commentId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Video/GetListAnswer";
        HttpParams params = new HttpParams();
        // Replies are fetched per comment through commentId; the request carries no user id.
        params.add("commentId", commentId);
        params.add("appversion", "1.0");
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());

        List<EnVideoDemandAnswer> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemandAnswer.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetListAnswer]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //添加点播视频回复
    public CommEntity AddAnswer(String demandId,String commentId,String userId,int userType,String toUserId,int toUserType,String content) {
        String url = SysContext.getServerURL() + "/Video/AddAnswer";
        JSONObject json = new JSONObject();
        json.put("DemandId", demandId);
        // A reply carries both the video (DemandId) and the parent comment (CommentId), plus the
        // replying user and the addressed user, each with an int user type.
        json.put("CommentId",commentId);
        json.put("UserId", userId);
        json.put("UserType", userType);
        json.put("ToUserId",toUserId);
        json.put("ToUserType",toUserType);
        // The reply text is Base64-encoded in the same way as a comment and sent under the key
        // "Comment", not "Content". A null content throws here, outside the try, so the exception
        // reaches the caller.
        json.put("Comment", new String(Base64.encode(content.getBytes(), Base64.DEFAULT)));
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[AddAnswer]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //删除点播视频回复
    public CommEntity DeleteAnswer(String answerId) {
        String url = SysContext.getServerURL() + "/Video/DeleteAnswer";
        JSONObject json = new JSONObject();
        // Like comment deletion, a reply is removed by its id alone under the key "Id".
        json.put("Id", answerId);
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity2(url, json.toJSONString(), null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[DeleteAnswer]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    //获取观看直播记录
    public List<EnVideoOnlive> GetOnliveRecord(String userId,int offset,int limit){
        // Watched-broadcast history returns EnVideoOnlive items, the same type as the live list,
        // paged by offset and limit.
        String url = SysContext.getServerURL() + "/Video/GetOnliveRecord";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());
        List<EnVideoOnlive> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoOnlive.class);

        } catch (Exception e) {
            MyLog.e(TAG, "[GetOnliveRecord]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //获取观看点播视频记录
    public List<EnVideoDemand> GetVideoRecord(String userId,int offset,int limit){
        // Watched on-demand history returns EnVideoDemand items, the same type as the on-demand
        // lists above.
        String url = SysContext.getServerURL() + "/Video/GetVideoRecord";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());
        List<EnVideoDemand> dataList = null;
        try {
            dataList = BizJSONRequest.sendForEntityList(url, params, EnVideoDemand.class);

        } catch (Exception e) {
            MyLog.e(TAG, "[GetVideoRecord]" + e.toString());
            e.printStackTrace();
        }
        return dataList;
    }

    //获取腾讯用户签名信息
    public EnTencentUser GetUsersig(String userId,int userType){
        String url = SysContext.getServerURL() + "/Video/GetUsersig";
        HttpParams params = new HttpParams();
        params.add("userId",userId);
        // The int user type is sent as decimal text, alongside the user id, to get a signature for
        // that user and type.
        params.add("userType",userType + "");
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        EnTencentUser enData = null;
        try {
            // The reply is parsed into EnTencentUser. On any failure enData stays null, so the
            // caller has no signature to use.
            enData = BizJSONRequest.sendForEntity(url, params, EnTencentUser.class);
        } catch (Exception e) {
            MyLog.e(TAG, "[GetUsersig]" + e.toString());
            e.printStackTrace();
        }
        return enData;
    }
}
