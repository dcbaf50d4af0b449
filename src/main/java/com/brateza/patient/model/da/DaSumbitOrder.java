/*
 * Wraps the device-order endpoints for submitting an order, fetching price ranges and changing an
 * order's state. Each method fills HttpParams, adds appversion and the SysContext token, posts
 * with BizJSONRequest.sendForEntity and returns the parsed entity. Any exception is logged and
 * swallowed, so a failure yields null.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.diagnostic.EnECG.EnSubmitOrder;

public class DaSumbitOrder {
	public static CommEntity SumbmitOrder(String UserId,String DeviceId ,String  ContactAddress, int DeviceCount,
			String ContactName,String ContactPhone, int Deposit,long PayServerCost,CharSequence FetchTime,CharSequence ResetTime,
			long OrderUseDay,
			int State,int PayCountCost,int IsRenew,String OldId){
		String url = SysContext.getServerURL()+ "/ECGOrder/CommitOrder";
		HttpParams params = new HttpParams();
		
		// Fields the client does not fill are still sent, each as a one-space string rather than
		// as an empty string or left out.
		params.add("OrderId", " ");
		params.add("DeviceId", DeviceId);
		params.add("OrderCode", " ");
		params.add("ContactAddress", ContactAddress);
		params.add("StartTime", " ");
		params.add("EndTime", " ");
		/*
		 * ReayUseDay 租用天数
		 * */
		params.add("ReayUseDay", " ");
		params.add("Damages", " ");
		params.add("ExcessCast", " ");
		params.add("DamagesRemark", " ");
		params.add("IsEnabled", " ");
		params.add("SortCode", " ");
		params.add("CreateDate", " ");
		
		params.add("ContactName", ContactName);
		params.add("ContactPhone", ContactPhone);
		
		params.add("UserId", UserId);
		// Numbers are turned into strings by concatenation, so a DeviceCount of 2 is sent as "2"
		// and a long PayServerCost keeps all of its digits.
		params.add("DeviceCount", ""+DeviceCount);
		params.add("Deposit", ""+Deposit);
		params.add("PayServerCost", ""+PayServerCost);
		// FetchTime and ResetTime are CharSequences, so concatenation calls toString on them, and
		// a null value is sent as the text "null".
		params.add("FetchTime", ""+FetchTime);
		params.add("ResetTime", ""+ResetTime);
		params.add("OrderUseDay", ""+OrderUseDay);
		
		params.add("State", ""+State);
		params.add("PayCountCost", ""+PayCountCost);
		
		params.add("IsRenew", ""+IsRenew);
		// OldId is passed as given, without the string conversion used for the numeric fields.
		params.add("OldId",OldId);
		
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			// Unlike ChangeState, this uses the four-argument sendForEntity overload with null in
			// the third position.
			result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
			Log.e("提交成功", "返回成功结果=================" + result.resultCode);
			Log.e("提交成功", "返回成功结果=================" + result.resultData);
		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	
	/**
	 * Sends only appversion and token; the response's resultData is logged below and the whole
	 * CommEntity is returned.
	 */
	public static CommEntity FindPriceRange(){
		String url = SysContext.getServerURL()+ "/ECGOrder/FindPriceRange";
		HttpParams params = new HttpParams();
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
			Log.e("提交成功", "返回成功结果=================" + result.resultCode);
			Log.e("提交成功", "返回成功结果=================" + result.resultData);
		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	/**
	 * 方法名称:ChangeState
	 * 功能描述:改变状态,调用接口获得实体类
	 * @return	EnSubmitOrder对象
	 */
	public static EnSubmitOrder ChangeState(String orderid,int state ,int damages,String BillNum){
		String url = SysContext.getServerURL() + "/ECGOrder/ChangeState";
		HttpParams params = new HttpParams();
		params.add("orderid", orderid);
		params.add("State", ""+state);
		params.add("damages", ""+damages);
		// remark is a fixed value and realresettime is today's date, so neither depends on the arguments.
		params.add("remark", "");
		// Locale.US keeps the formatted digits ASCII whatever the device locale, and the date is
		// taken in the device's default time zone.
		params.add("realresettime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		params.add("BillNum", BillNum);
		
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnSubmitOrder result = null;
		try {
			// The response is parsed into EnSubmitOrder rather than CommEntity, so the caller gets
			// the order entity directly.
			result = BizJSONRequest.sendForEntity(url, params, EnSubmitOrder.class);
			Log.e("提交成功", "返回成功结果=================" + result);
			Log.e("提交成功", "返回成功结果=================" + result);
		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	
}
