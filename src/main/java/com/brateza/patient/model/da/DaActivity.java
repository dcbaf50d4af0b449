/*
 * Wraps four activity-related server calls. Each static method appends a fixed path to the server
 * URL held by SysContext and sends the caller's IDs with a fixed app version and the current token
 * through BizJSONRequest. The JSON reply is mapped onto the requested entity class. No state is
 * kept between calls, so any method can be called in any order. Every exception during a request
 * is logged and swallowed, so each method returns null on failure and callers must check for that
 * before reading the result.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.view.activity.activity.ActivityEntity;
import com.brateza.patient.view.activity.activity.EnIsActivity;
import com.brateza.patient.view.activity.activity.EnShare;
import com.brateza.patient.view.diagnostic.EcgEntity;

public class DaActivity {
    /**
     * 获取活动数据
     * @param PatientId 设备用户id
     */
    public static EnIsActivity GetEnjoyActivity_get(String PatientId) {
        String _url = SysContext.getServerURL()+"/Activity/GetEnjoyActivity";

        HttpParams params=new HttpParams();
        params.add("PatientId" ,PatientId);
        params.add("appversion", "1.0");
        // The token is fetched from SysContext on every call rather than cached, so a token
        // changed between calls is picked up by the next request.
        params.add("token", SysContext.getToken());
        Log.e("post请求","设备信息"+PatientId);
        Log.e("post请求","设备信息"+PatientId);
        // Starting from null means a failed request falls through to the return below with null
        // instead of throwing.
        EnIsActivity enIsActivity =null;
        try {
            // The reply is decoded into EnIsActivity; any network or parsing exception skips the
            // assignment, leaving enIsActivity null.
            enIsActivity = BizJSONRequest.sendForEntity(_url, params, EnIsActivity.class);
            Log.e("post请求","设备信息"+enIsActivity);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }

        return enIsActivity;
    }
    /**
     * 判断是否已分享
     *
     * @param PatientId
     * @param ActivityId
     */
    public static EcgEntity IsShared(String PatientId,String ActivityId) {
        String _url = SysContext.getServerURL()+"/Activity/IsShared";

        HttpParams params=new HttpParams();
        params.add("PatientId" ,PatientId);
        params.add("ActivityId" ,ActivityId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        Log.e("post请求","设备信息"+PatientId+","+ActivityId);
        Log.e("post请求","设备信息"+PatientId+","+ActivityId);
        EcgEntity entity = null;
        try {
            // The share check is decoded as EcgEntity, so callers must read the answer from that
            // class's fields rather than from an activity type.
            entity = BizJSONRequest.sendForEntity(_url, params, EcgEntity.class);
            Log.e("post请求","设备信息"+entity);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 分享成功回调
     *
     * @param PatientId
     * @param ActivityId
     */
    public static EnShare CallEnjoySuccessBack(String PatientId,String ActivityId) {
        String _url = SysContext.getServerURL()+"/Activity/CallEnjoySuccessBack";

        HttpParams params=new HttpParams();
        params.add("PatientId" ,PatientId);
        params.add("ActivityId" ,ActivityId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        Log.e("post请求","设备信息"+PatientId+","+ActivityId);
        Log.e("post请求","设备信息"+PatientId+","+ActivityId);
        EnShare enIsActivity =null;
        try {
            // Same request shape as IsShared, with the same two IDs, but the reply is decoded as
            // EnShare.
            enIsActivity = BizJSONRequest.sendForEntity(_url, params, EnShare.class);
            Log.e("post请求","设备信息"+enIsActivity);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }

        return enIsActivity;
    }

    /**
     * 按订单获取活动信息
     * @param orderid
     */

    public static ActivityEntity PayBeforeByActivity(String orderid) {
        // Unlike the other three calls, this one is keyed on an order ID alone and sends no
        // patient ID.
        String _url = SysContext.getServerURL()+"/Activity/PayBeforeByActivity";

        HttpParams params=new HttpParams();
        params.add("orderid" ,orderid);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        Log.e("post请求","设备信息"+orderid);
        Log.e("post请求","设备信息"+orderid);
        ActivityEntity enIsActivity =null;
        try {
            enIsActivity = BizJSONRequest.sendForEntity(_url, params, ActivityEntity.class);
            Log.e("post请求","设备信息"+enIsActivity);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }

        return enIsActivity;
    }
}
