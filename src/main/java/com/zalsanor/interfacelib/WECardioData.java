/*
 * Holds app-wide state as public static fields: account and login details, display sizes, raw byte
 * buffers, lists, flags and one shared PatientServiceProxy. Every class reads and writes the same
 * values, so a write in one place is seen everywhere and lasts for the life of the process.
 */
package com.zalsanor.interfacelib;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class WECardioData {
	public static int gVersion = 0;
	public static String gAccount = null;
	public static String gFirstName = "";
	public static String gLastName = "";
	public static String gAutoLoginAccount = null;
	public static String gAutoLoginPS = null;
	public static String gStyle = null;
	public static String gDevice = null;
	public static float gPenSize;
	public static float gGirdSize;
	/**
	 * gManager and gInflater hold Android framework objects and stay null until something assigns
	 * them.
	 */
	public static InputMethodManager gManager = null;
	public static byte[] gData;
	public static byte[] gData3;
	public static byte[] gData32;
	public static byte[] gSaveData;
	public static byte[] gFaceData;
	public static LayoutInflater gInflater;
	/**
	 * gSecend starts at 30, while the separate field gSecond starts at 0.
	 */
	public static int gSecend = 30;
	public static float xdpi;
	public static float ydpi;
	/**
	 * gListint starts as an empty list rather than null, so callers can add to it without creating
	 * it first.
	 */
	public static List<DataSortModel> gListint = new ArrayList<DataSortModel>(); 
	public static int gCapacity = 0;
	public static int gCapacityIndex = 0;
	public static int gSecond = 0;
	public static ResultModel<ConfigModel> gConfigModel;
	public static boolean gECGStart = false;
	public static boolean gECGStartPath = false;
	//本地数据处理
	public static String token = null;
	public static UserModel userId = null;
	public static String passWord = null;
	public static int VipStyle = 2;
	/**
	 * appId starts as "10002", and getAppid and setAppid read and write this same field.
	 */
	public static String appId = "10002";
	public static String getAppid() {
		return appId;
	}
	public static void setAppid(String appid) {
		WECardioData.appId = appid;
	}
	/**
	 * This proxy is created once when the class loads, so every user shares one instance and its
	 * state.
	 */
	public static PatientServiceProxy gPatientServiceProxy = new PatientServiceProxy();
	/**
	 * gDictList starts empty rather than null.
	 */
	public static List<String> gDictList = new ArrayList<String>(); //病症字典库
	
	public static String gHistoryClick = null;
	public static Uri gUrl = null;
	public static String gHistorySendClick = null;
	public static String gClickString = "1";
	public static long grecordid = 0;//我的分析id 
	public static String gFaceurl = null;
	
	public static boolean gBoolNet = true;
	public static boolean gboolbluetooth4ContorlClick = false;
	public static float gFloat6 = 0f;
	public static float gFloat1 = 0f;
	public static float gFloat3 = 0f;
	public static int gIntFragmentClick = 0;
	public static boolean gBoolUpdate = false;//检测更新
	public static int gInt_DeviceDiffTime=946656000;
	
}
