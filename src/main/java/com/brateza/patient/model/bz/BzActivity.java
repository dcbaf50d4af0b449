/*
 * Exposes activity and sharing operations as static methods that forward their arguments unchanged
 * to one DaActivity and return its result as is, adding no checks or caching.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaActivity;
import com.brateza.patient.view.activity.activity.ActivityEntity;
import com.brateza.patient.view.activity.activity.EnIsActivity;
import com.brateza.patient.view.activity.activity.EnShare;
import com.brateza.patient.view.diagnostic.EcgEntity;

 public class BzActivity {
	 private static DaActivity dal_activity;

	 static {
		 // Built once when the class loads, so every method shares this single DaActivity.
		 dal_activity = new DaActivity();
	 }

	 /**
	  * 获取分享数据
	  */
	 public static EnIsActivity getEnjoyActivity_get(String patientId) {
		 return BzActivity.dal_activity.GetEnjoyActivity_get(patientId);
	 }

	 /**
	  * 确认是否分享
	  */
	 public static EcgEntity IsShared(String PatientId,String activityId) {
		 // Returns the EcgEntity from the view.diagnostic package, not the model.entity one that
		 // BzBlood uses.
		 return BzActivity.dal_activity.IsShared(PatientId,activityId);
	 }

	 /**
	  * 分享成功回调
	  */
	 public static EnShare callEnjoySuccessBack(String PatientId,String activityId) {
		 return BzActivity.dal_activity.CallEnjoySuccessBack(PatientId,activityId);
	 }

	 /**
	  * 活动支付前获取订单信息
	  */
	 public static ActivityEntity PayBeforeByActivity(String orderid) {
		 return BzActivity.dal_activity.PayBeforeByActivity(orderid);
	 }
}
