/*
 * Sends a doctor's duty start time, end time and weekday to /Doctor/UserChangeDutyTime with
 * appversion and token, and returns the parsed CommEntity, or null if the request throws.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;

/**
 * 出勤
 *
 */
public class DaChangeDutyTime {

    public static CommEntity UserChangeDutyTime(String DoctorId, String DutyStartTime, String DutyEndTime, String DutyDayOfWeek) {
        String url = SysContext.getServerURL() + "/Doctor/UserChangeDutyTime";

        HttpParams params = new HttpParams();
        // All four values are passed as strings without checks; their format is whatever the
        // caller supplies.
        params.add("DoctorId", DoctorId);
        params.add("DutyStartTime", DutyStartTime);
        params.add("DutyEndTime", DutyEndTime);
        params.add("DutyDayOfWeek", DutyDayOfWeek);/*周几的出诊例如 1*/
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e("String", "[UserChangeDutyTime]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
