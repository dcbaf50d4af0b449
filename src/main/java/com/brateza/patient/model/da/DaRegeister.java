/*
 * Sends the account-registration requests to the server: one asks for an SMS verification code for
 * a phone number, and the others submit a name or phone, that code and a password, with the V2
 * variant adding a nickname. Each method builds HttpParams, appends appversion 1.0 and the current
 * SysContext token, and posts them with BizJSONRequest.sendForEntity. It returns the parsed
 * CommEntity, but any exception is logged and swallowed, so a failed call returns null.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;

public class DaRegeister {
	/**
	 * Returns null if the request or parsing throws, so a null result must be checked before use.
	 */
	public static CommEntity GetSmscode(String phone){
		String url = SysContext.getServerURL()+ "/Common/GetSmscode";
		HttpParams params = new HttpParams();
		params.add("phone", phone);
		params.add("appversion", "1.0");
		// The token is read from SysContext on each call rather than stored here.
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("String", "[GetSmscode]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	public static CommEntity UserRegister(String name,String smscode,String passwd){
		String url = SysContext.getServerURL()+ "/Patient/UserRegister";
		HttpParams params = new HttpParams();
		params.add("name", name);
		params.add("smscode", smscode);
		params.add("passwd", passwd);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
			// Reading resultMsg on a null result throws NullPointerException, which the catch
			// below logs, and the method then still returns null.
			MyLog.e("String", "[UserRegister]" + result.resultMsg);
		} catch (Exception e) {
			MyLog.e("String", "[UserRegister]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	/**
	 * Posts to the same endpoint with the same parameters as UserRegister, and differs only in
	 * logging resultCode and resultMsg through android.util.Log.
	 */
	public static CommEntity UserRegister1(String name,String smscode,String passwd){
		String url = SysContext.getServerURL()+ "/Patient/UserRegister";
		HttpParams params = new HttpParams();
		params.add("name", name);
		params.add("smscode", smscode);
		params.add("passwd", passwd);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
			
			Log.e("提交成功", "返回成功结果=================" + result.resultCode);
			Log.e("提交成功", "返回成功结果=================" + result.resultMsg);

		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	/**
	 * 注册，添加昵称
	 */
	public static CommEntity UserRegisterV2(String phone,String smscode,String passwd,String nickName){
		String url = SysContext.getServerURL()+ "/Patient/UserRegisterV2";
		
		Log.e("提交成功", "调用访问接口 UserRegisterV2");
		Log.e("发送需要的信息", "电话" + phone);
		// The verification code and password are logged as asterisks, while the phone and nickname
		// appear in clear.
		Log.e("发送需要的信息", "验证码" + "******");
		Log.e("发送需要的信息", "密码" + "******");
		Log.e("发送需要的信息", "昵称" + nickName);
		
		HttpParams params = new HttpParams();
		// The phone number goes under the server field name, the same key that UserRegister fills
		// from its name argument.
		params.add("name", phone);
		params.add("smscode", smscode);
		params.add("passwd", passwd);
		params.add("nickName", nickName);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
			
			Log.e("提交成功", "返回成功结果=================" + result.resultCode);
			Log.e("提交成功", "返回成功结果=================" + result.resultMsg);

		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
}
