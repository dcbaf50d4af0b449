/*
 * Reads donation and payment history from the server through static methods, so no instance is
 * needed. Each method adds appversion and the current SysContext token to its id parameters and
 * requests a fixed path under SysContext.getServerURL(). BizJSONRequest.sendForEntityList then
 * maps the reply onto the given entity class. A failure is logged and yields null instead of a
 * list, so every caller has to handle null separately from an empty result.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.my.MyCharityDonation;
import com.brateza.patient.model.my.MyDonationRecord;
import com.brateza.patient.model.my.MyPayDetail;
import com.brateza.patient.model.my.MyPayments;

import java.util.List;

public class DaDonation {

    /**
     * Lists a donor's donation records by donorId. Unlike the other calls in this class, its path
     * is under /Doctor rather than /Patient.
     */
    public static List<MyDonationRecord> getListCircleMessage(String donorId) {
        String url = SysContext.getServerURL() + "/Doctor/GetListDonation";
        HttpParams params = new HttpParams();
        params.add("donorId", donorId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<MyDonationRecord> donationRecordList = null;
        try {
            donationRecordList = BizJSONRequest.sendForEntityList(url, params,
                    MyDonationRecord.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return donationRecordList;
    }

    /**
     * Returns the user's charge schedule, with each item mapped to MyPayments. Only userId,
     * appversion and token are sent.
     */
    public static List<MyPayments> GetListChargeSchedule(String userId) {
        String url = SysContext.getServerURL() + "/Patient/GetListChargeSchedule";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<MyPayments> payMentsList = null;
        try {
            payMentsList = BizJSONRequest.sendForEntityList(url, params,
                    MyPayments.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return payMentsList;
    }

    /**
     * Builds the same parameters as GetListChargeSchedule, but it requests the path ending in New
     * and maps each item to MyPayDetail instead of MyPayments.
     */
    public static List<MyPayDetail> GetListChargeScheduleNew(String userId) {
        String url = SysContext.getServerURL() + "/Patient/GetListChargeScheduleNew";
        HttpParams params = new HttpParams();
        params.add("userId", userId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<MyPayDetail> payMentsList = null;
        try {
            payMentsList = BizJSONRequest.sendForEntityList(url, params,
                    MyPayDetail.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
            e.printStackTrace();
        }
        return payMentsList;
    }




    /**
     * Narrows a donor's records to one charity by sending both ids. Each item maps to the same
     * MyDonationRecord type that getListCircleMessage returns.
     */
    public static List<MyDonationRecord> GetListDonationByCharity(String donorId,String charityOrganizationId) {
        String url = SysContext.getServerURL() + "/Patient/GetListDonationByCharity";
        HttpParams params = new HttpParams();
        params.add("donorId", donorId);
        params.add("charityOrganizationId", charityOrganizationId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<MyDonationRecord> donationRecordList = null;
        try {
            donationRecordList = BizJSONRequest.sendForEntityList(url, params,
                    MyDonationRecord.class);
        } catch (Exception e) {
            MyLog.e("MyDonationRecord", "[GetListDonationByCharity]" + e.toString());
            e.printStackTrace();
        }
        return donationRecordList;
    }


    /**
     * Lists the donations received by one charity organization, keyed only by its id and not by
     * any donor.
     */
    public static List<MyCharityDonation>  GetListCharityDonation(String charityOrganizationId) {
        String url = SysContext.getServerURL()+"/Patient/GetListCharityDonation";
        HttpParams params=new HttpParams();
        params.add("charityOrganizationId",charityOrganizationId);
        params.add("appversion", "1.0");
        params.add("token",SysContext.getToken());
        List<MyCharityDonation> charityDonation=null;
        try{
            charityDonation= BizJSONRequest.sendForEntityList(url, params, MyCharityDonation.class);
        }
        catch (Exception e)
        {
            MyLog.e("MyCharityDonation", "[GetListCharityDonation]"+e.toString());
            e.printStackTrace();
        }
        return charityDonation;
    }

}
