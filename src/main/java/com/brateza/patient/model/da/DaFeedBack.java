/*
 * Sends one user feedback entry to the main server's feedback endpoint and returns the server's
 * CommEntity reply, or null when the request throws.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;

public class DaFeedBack {
	/*	提交反馈*/
	public static CommEntity UserFeedback(String UserId,String Content,String Mobile)
	{
		// Type "pat" and AppType "and" are fixed, so every submission from this method is tagged
		// the same way; only UserId, Content and Mobile vary.
		String url = SysContext.getServerURL()+"/Common/UserFeedback";
		HttpParams params = new HttpParams();
		params.add("UserId", UserId);
		params.add("Content", Content);
		params.add("Mobile", Mobile);
		params.add("Type", "pat");
		params.add("AppType", "and");
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params,null,CommEntity.class);
		} catch (Exception e) {
			MyLog.e("String", "[UserFeedback]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
}
