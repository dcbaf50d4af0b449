/*
 * Stores and reads single values in the app's SharedPreferences through static save/get pairs.
 * Each method opens a named preferences file in private mode and either writes one key, with
 * commit, or reads it. Most keys share the "settings" file, and the rest each use their own file
 * named after the key. A getter returns its default until its setter has run: null for strings, 0
 * for ints (30 for checkTime) and false for booleans. Some keys are shared between pairs, so the
 * last writer decides what those getters return.
 */
package com.brateza.patient.control.adapter.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefUitls {
	
	
	/**
	 * 保存登录之后的Token到SharePrefrence
	 */
	public static void saveToken(Context context, String enToken) {
		// commit() writes to disk synchronously on the calling thread and returns a success flag,
		// which this method does not pass on.
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sp.edit().putString("Token", enToken).commit();
	}

	/**
	 * 得到保存登录之后的Token
	 */
	public static String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns null until saveToken has run; saving null again also reads back as null.
		String enToken = sp.getString("Token", null);
		return enToken;
	}

	/**
	 * 保存当前用户头像到SharePrefrence
	 */
	public static void savePatientHeadImg(Context context, String HeadImg) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sp.edit().putString("HeadImg", HeadImg).commit();
	}

	/**
	 * 得到保存登录之后的用户头像信息
	 */
	public static String getPatientHeadImg(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Reads the same "settings" file that saveToken uses, but under the separate key
		// "HeadImg".
		String enToken = sp.getString("HeadImg", null);
		return enToken;
	}
	

	/**
	 * 保存当前患者编号到SharePrefrence
	 */
	public static void savePatientID(Context context, String PatientID) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		sp.edit().putString("PatientID", PatientID).commit();
	}
	/**
	 * 得到保存的患者编号
	 */
	public static String getsavePatientID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The read key is "PatientID", which is exactly what savePatientID writes.
		String enToken = sp.getString("PatientID", null);
		return enToken;
	}
	/**
	 * 保存医生编号
	 */
	public static void saveDoctorID(Context context, String DoctorID) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		sp.edit().putString("DoctorID", DoctorID).commit();
	}
	/**
	 * 得到保存的医生编号
	 */
	public static String getDoctorID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns null until saveDoctorID has stored a value.
		String enToken = sp.getString("DoctorID", null);
		return enToken;
	}
	/**
	 * 保存用户名
	 */
	public static void saveUserName(Context context, String DoctorID) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// This writes its own "UserName" key, separate from "DoctorID".
		sp.edit().putString("UserName", DoctorID).commit();
	}
	/**
	 * 得到保存登录之后的用户名
	 */
	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns the value saved by saveUserName, not the DoctorID entry.
		String enToken = sp.getString("UserName", null);
		return enToken;
	}
	

	/**
	 * The main screen's tab index, under its own key "tabIndex" in "settings" (the "index" key is
	 * written by saveIsRight, saveECGPrice and saveBloodPrice).
	 */
	public static void saveIndex(Context context, int isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Overwrites the previous tab index, and getIndex reads it back.
		sp.edit().putInt("tabIndex", isNight).commit();
	}

	public static int getIndex(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 when nothing was saved.
		int index = sp.getInt("tabIndex", 0);
		return index;
	}
	
	public static void saveCheckTime(Context context, int isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Overwrites whatever value is stored under "checkTime".
		sp.edit().putInt("checkTime", isNight).commit();
	}

	public static int getCheckTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The default here is 30 rather than 0, so a fresh install reads 30 until saveCheckTime
		// has run.
		int index = sp.getInt("checkTime", 30);
		return index;
	}

	public static void saveCheckTime1(Context context, String Data) {
		SharedPreferences sp =
				context.getSharedPreferences("CheckTime1", Context.MODE_PRIVATE);
		// CheckTime1, 2 and 3 each live in their own preferences file, so clearing the "settings"
		// file leaves them in place.
		sp.edit().putString("CheckTime1", Data).commit();
	}
	/**
	 * 得到保存的CheckTime1
	 */
	public static String getCheckTime1(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CheckTime1",
				Context.MODE_PRIVATE);
		// Returns null until saveCheckTime1 has run.
		String enToken = sp.getString("CheckTime1", null);
		return enToken;
	}
	public static void saveCheckTime2(Context context, String Data) {
		SharedPreferences sp =
				context.getSharedPreferences("CheckTime2", Context.MODE_PRIVATE);
		sp.edit().putString("CheckTime2", Data).commit();
	}
	/**
	 * 得到保存的CheckTime2
	 */
	public static String getCheckTime2(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CheckTime2",
				Context.MODE_PRIVATE);
		// Reads only the "CheckTime2" file, so the other check times have no effect on it.
		String enToken = sp.getString("CheckTime2", null);
		return enToken;
	}
	public static void saveCheckTime3(Context context, String Data) {
		SharedPreferences sp =
				context.getSharedPreferences("CheckTime3", Context.MODE_PRIVATE);
		sp.edit().putString("CheckTime3", Data).commit();
	}
	/**
	 * 得到保存的CheckTime3
	 */
	public static String getCheckTime3(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CheckTime3",
				Context.MODE_PRIVATE);
		// Returns null until saveCheckTime3 has run.
		String enToken = sp.getString("CheckTime3", null);
		return enToken;
	}
	
	
	/**
	 * 保存PDF地址
	 */
	public static void savePDFuri(Context context, String DoctorID) {
		SharedPreferences sp =
				context.getSharedPreferences("PDFuri", Context.MODE_PRIVATE);
		// Stores the string under "PDFuri" in a file of the same name; each call replaces the
		// previous value.
		sp.edit().putString("PDFuri", DoctorID).commit();
	}
	/**
	 * 得到保存的PDF地址
	 */
	public static String getPDFuri(Context context) {
		SharedPreferences sp = context.getSharedPreferences("PDFuri",
				Context.MODE_PRIVATE);
		// Returns null until savePDFuri has run.
		String enToken = sp.getString("PDFuri", null);
		return enToken;
	}
	
	

	/**
	 * 保存IsRight 状态（与index共用同一个键）
	 */
	public static void saveIsRight(Context context, int isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Writes the "index" key that saveECGPrice and saveBloodPrice also write. For example,
		// saveIsRight(ctx, 1) followed by saveBloodPrice(ctx, 50) makes getIsRight return 50.
		sp.edit().putInt("index", isNight).commit();
	}
	/**
	 * 得到IsRight 状态
	 */
	public static int getIsRight(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 when none of the three writers of "index" has run.
		int index = sp.getInt("index", 0);
		return index;
	}
	
	/**
	 * 保存支付状态
	 */
	public static void savePayState(Context context, int isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("PayState", Context.MODE_PRIVATE);
		// Kept in the separate "PayState" file, so it is not affected by the keys in "settings".
		sp.edit().putInt("PayState", isNight).commit();
	}
	/**
	 * 得到支付状态
	 */
	public static int getIsPayState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("PayState",
				Context.MODE_PRIVATE);
		// Returns 0 until savePayState has run.
		int index = sp.getInt("PayState", 0);
		return index;
	}
	
	/**
	 * 保存订单编号
	 */
	public static void saveOrderId(Context context, String OrderId) {
		SharedPreferences sp =
				context.getSharedPreferences("OrderId", Context.MODE_PRIVATE);
		// Each call replaces the previously stored order id.
		sp.edit().putString("OrderId", OrderId).commit();
	}
	/**
	 * 得到保存的订单编号
	 */
	public static String getOrderId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("OrderId",
				Context.MODE_PRIVATE);
		// Returns null until saveOrderId has run.
		String enToken = sp.getString("OrderId", null);
		return enToken;
	}
	
	/**
	 * 保存电子处方单的状态
	 */
	public static void saveBillNum(Context context, String billNum) {
		SharedPreferences sp =
				context.getSharedPreferences("billNum", Context.MODE_PRIVATE);
		// Stored as a string in the "billNum" file.
		sp.edit().putString("billNum", billNum).commit();
	}
	/**
	 * 得到电子处方单的状态
	 */
	public static String getBillNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences("billNum",
				Context.MODE_PRIVATE);
		// Returns null until saveBillNum has run.
		String enToken = sp.getString("billNum", null);
		return enToken;
	}
	

	
	
	/**
	 * 保存当前用户是否第一次安装应用
	 */
	public static void saveIsFirst(Context context, boolean isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// This uses its own "isFirst" file, which is separate from the "isFirst" key in "settings"
		// that saveIsActivity writes.
		sp.edit().putBoolean("isFirst", isNight).commit();
	}

	public static boolean isFirst(Context context) {
		SharedPreferences sp =
				context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install reads false until saveIsFirst(…, true) has run.
		boolean first = sp.getBoolean("isFirst", false);
		return first;
	}
	
	/**
	 * 保存是否绑定医生
	 */
	public static void saveIsBindDoctor(Context context, boolean IsBind) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Stored in "settings" under "IsBind", and isBindDoctor reads it back.
		sp.edit().putBoolean("IsBind", IsBind).commit();
	}

	public static boolean isBindDoctor(Context context) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		boolean IsBind = sp.getBoolean("IsBind", false);
		// Writes the current value to the error log on every call before returning it.
		Log.e("绑定医生了吗", "IsBind"+IsBind);
		return IsBind;
	}
	
	
	/**
	 * 心律失常
	 */
	public static void saveArrhythmia(Context context, String Arrhythmia) {
		SharedPreferences sp =
				context.getSharedPreferences("Arrhythmia", Context.MODE_PRIVATE);
		// Stored in its own "Arrhythmia" file; each call replaces the previous string.
		sp.edit().putString("Arrhythmia", Arrhythmia).commit();
	}
	/**
	 * 得到当前心律失常的数据
	 */
	public static String getArrhythmia(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Arrhythmia",
				Context.MODE_PRIVATE);
		// Returns null until saveArrhythmia has run.
		String enToken = sp.getString("Arrhythmia", null);
		return enToken;
	}
	
	/**
	 * 心肌缺血
	 */
	public static void saveMyocardia(Context context, String Myocardia) {
		SharedPreferences sp =
				context.getSharedPreferences("Myocardia", Context.MODE_PRIVATE);
		// Stored in its own "Myocardia" file, with the same layout as Arrhythmia.
		sp.edit().putString("Myocardia", Myocardia).commit();
	}
	/**
	 * 得到当前心肌缺血的数据
	 */
	public static String getMyocardia(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Myocardia",
				Context.MODE_PRIVATE);
		// Returns null until saveMyocardia has run.
		String enToken = sp.getString("Myocardia", null);
		return enToken;
	}
	
	
	/**
	 * 保存是否已经有病例
	 */
	public static void saveCardiac(Context context, String billNum) {
		SharedPreferences sp = context.getSharedPreferences("Cardiac", Context.MODE_PRIVATE);
		// Stores the flag as a string rather than a boolean, so callers compare the text they
		// wrote.
		sp.edit().putString("Cardiac", billNum).commit();
	}
	/**
	 * 得到是否已经有病例
	 */
	public static String getCardiac(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Cardiac",
				Context.MODE_PRIVATE);
		// Returns null until saveCardiac has run.
		String enToken = sp.getString("Cardiac", null);
		return enToken;
	}
	
	
	/**
	 * 保存是否需要支付
	 */
	public static void saveIsOrderPay(Context context, boolean IsOrderPay) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Stored in "settings" under "IsOrderPay", a key that no other method here uses.
		sp.edit().putBoolean("IsOrderPay", IsOrderPay).commit();
	}

	public static boolean isIsOrderPay(Context context) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Returns false until saveIsOrderPay has run.
		boolean IsOrderPay = sp.getBoolean("IsOrderPay", false);
		return IsOrderPay;
	}
	
	/**
	 * 保存选择的支付方式
	 */
	public static void savePayPyte(Context context, int isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Stored under "PayPyte"; getPayPyte must use the same key spelling to read it back.
		sp.edit().putInt("PayPyte", isNight).commit();
	}

	public static int getPayPyte(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 until savePayPyte has run.
		int index = sp.getInt("PayPyte", 0);
		return index;
	}
	
	/**
	 * 保存当前语音或视频选中状态
	 */
	public static void saveIsVoice(Context context, boolean isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Its own key "isVoice" in "settings" ("isFirst" there is saveIsActivity's).
		sp.edit().putBoolean("isVoice", isNight).commit();
	}

	public static boolean isVioce(Context context) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Returns false until saveIsVoice has run.
		boolean first = sp.getBoolean("isVoice", false);
		return first;
	}
	

	public static void saveECGPrice(Context context, int index) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Writes the shared "index" key, which replaces any value stored by saveIsRight or
		// saveBloodPrice.
		sp.edit().putInt("index", index).commit();
	}

	public static int getECGPrice(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns the last value written by saveIsRight, saveECGPrice or saveBloodPrice, or 0 if
		// none of them has run.
		int index = sp.getInt("index", 0);
		return index;
	}
	
	
	public static void saveBloodPrice(Context context, int index) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Writes the same "index" key as saveECGPrice, so the two prices cannot both be stored at
		// once.
		sp.edit().putInt("index", index).commit();
	}

	public static int getBloodPrice(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// This read is the same as in getECGPrice and getIsRight, so all three return the same
		// value.
		int index = sp.getInt("index", 0);
		return index;
	}
	
	public static void saveBloodDeposit(Context context, int index) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Stored in "settings" under "Deposit", which no other method here writes.
		sp.edit().putInt("Deposit", index).commit();
	}

	public static int getBloodDeposit(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Returns 0 until saveBloodDeposit has run.
		int index = sp.getInt("Deposit", 0);
		return index;
	}
	
	/***保存平台活动状态
	 * @param context
	 * @param isNight
	 */
	public static void saveIsActivity(Context context, boolean isNight) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Writes the "isFirst" key in the "settings" file; saveIsFirst and isFirst use the
		// separate "isFirst" file, so the two flags are independent.
		sp.edit().putBoolean("isFirst", isNight).commit();
	}

	public static boolean isActivity(Context context) {
		SharedPreferences sp =
				context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Returns false until saveIsActivity has run, whatever saveIsFirst has stored.
		boolean first = sp.getBoolean("isFirst", false);
		return first;
	}
	
}
