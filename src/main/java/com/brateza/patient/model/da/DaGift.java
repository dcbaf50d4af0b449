/*
 * Fetches, one page at a time, the gifts a patient has sent. It posts patientId, the paging bounds
 * and the session token to GetListGiftSend and returns the parsed MyGift list.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.my.MyGift;

import java.util.List;

public class DaGift {

    /**
     * 根据患者查找所赠予礼品列表
     *
     * @param offset    结果集偏移量，即指定查询结果中的数据位置，取值范围从 0 开始
     * @param limit     结果集返回多少条 
     * @return
     */
    public static List<MyGift> GetListGiftSend(String patientId, int offset, int limit) {
        String url = SysContext.getServerURL() + "/Patient/GetListGiftSend";

        HttpParams params = new HttpParams();
        params.add("patientId", patientId);
        params.add("appversion", "1.0");
        // offset and limit go out as decimal text. For example, offset 20 with limit 10 asks for
        // the third page of ten. No bounds are checked here.
        params.add("offset", offset + "");
        params.add("limit", limit + "");
        params.add("token", SysContext.getToken());

        // Stays null when the request throws, so callers must null-check before iterating.
        List<MyGift> giftList = null;
        try {
            giftList = BizJSONRequest.sendForEntityList(url, params, MyGift.class);
        } catch (Exception e) {
            MyLog.e(MyGift.class.getSimpleName(), "[GetListGiftSend]" + e.toString());
            e.printStackTrace();
        }
        return giftList;
    }

}
