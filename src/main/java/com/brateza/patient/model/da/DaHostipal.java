/*
 * Looks up a hospital by id and reduces the reply to its full name, so callers get a String rather
 * than the MyHospital entity.
 */
package com.brateza.patient.model.da;

import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.my.MyHospital;

public class DaHostipal {

    /**
     * 根据id获取医院信息
     *
     * @return 医院全称，获取失败时为空字符串
     */
    public static String GetHospital(String HospitalId) {
        String url = SysContext.getServerURL() + "/Doctor/GetHospital";

        HttpParams params = new HttpParams();
        params.add("HospitalId", HospitalId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        MyHospital myHospital = null;

        try {
            myHospital = BizJSONRequest.sendForEntity(url, params, MyHospital.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // A thrown exception is only printed and leaves myHospital null, so both a failed request
        // and a null reply fall through to this fallback.
        if (myHospital == null) {
            return "";
        }
        return myHospital.getFullName();
    }

}
