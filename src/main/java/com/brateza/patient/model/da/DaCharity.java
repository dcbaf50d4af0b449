/*
 * Fetches a patient's charity organizations from /Patient/GetListCharityOrganization as a list of
 * MyCharity, using the same URL, token and BizJSONRequest pattern as the other data-access
 * classes.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.my.MyCharity;

import java.util.List;

/**
 * 我的公益、捐赠
 *
 */
public class DaCharity {

    /*获取链接捐赠机构*/
    public static List<MyCharity> GetListCharityOrganization(String patientId) {
        String url = SysContext.getServerURL() + "/Patient/GetListCharityOrganization";

        HttpParams params = new HttpParams();
        params.add("patientId", patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        List<MyCharity> charityList = null;
        try {
            // The key is patientId here; the list is null on any exception, so callers check
            // before use.
            charityList = BizJSONRequest.sendForEntityList(url, params, MyCharity.class);

        } catch (Exception e) {
            MyLog.e("MyCharity", "[GetListCharityOrganization]" + e.toString());
            e.printStackTrace();
        }
        return charityList;

    }


}
