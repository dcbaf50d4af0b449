/*
 * Sends a single donation. The patient id goes out as DonorId with a fixed DonorType of "2",
 * together with the amount, the charity organization id, appversion and the current token. The
 * static method returns the server's CommEntity, or null after logging any failure.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;

public class DaDonate {

    public static CommEntity AddDonation(String PatientId, String Money,String CharityOrganizationId) {
        String url = SysContext.getServerURL() + "/Patient/AddDonation";
        HttpParams params = new HttpParams();
        params.add("DonorId", PatientId);
        params.add("DonorType", "2");
        // Money is forwarded as the caller's string unchanged, so any formatting, such as decimal
        // places, is left to the caller.
        params.add("Money", Money);
        params.add("CharityOrganizationId", CharityOrganizationId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result= null;
        try {
            result = BizJSONRequest.sendForEntity(url, params,null,
                    CommEntity.class);
        } catch (Exception e) {
            MyLog.e("String", "[AddDonation]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
