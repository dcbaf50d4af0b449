/*
 * Wraps each patient-side ECG, chat, consultation, order and blood-pressure rental request in one
 * method. Each method builds an HttpParams form, sends it through BizJSONRequest and maps the
 * reply to an entity or an entity list. All but GetEcgToken and EcgRegister target
 * SysContext.getServerURL() and append appversion "1.0" plus the session token from SysContext.
 * Those two target serverEcgUrl and send app_id with the credentials instead. Every method catches
 * any exception, logs it and returns whatever had been assigned, usually null, so callers must
 * null-check the result.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.blood.PayBalance;
import com.brateza.patient.view.blood.entiy.EnBloodConmit;
import com.brateza.patient.view.diagnostic.EnECG.EnConmit;
import com.brateza.patient.view.diagnostic.EnECG.EnDiagnosticChat;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.diagnostic.EnECG.EnEcgChat;
import com.brateza.patient.view.diagnostic.EnECG.enDiagnosticMeet;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Mixes static and instance methods; the instance ones read no fields, so a fresh DaEcg per call
 * behaves the same as a reused one, and the static serverEcgUrl is the only field.
 */
public class DaEcg {
	//接口地址
	public static String serverEcgUrl="http://ecg-api.example:28090";

	/**
	 * Produces a zero-padded, 24-hour "yyyy-MM-dd HH:mm:ss" string of 19 characters from the
	 * device clock; Locale.US keeps the digits ASCII whatever the device locale, and a new
	 * SimpleDateFormat per call means no formatter instance is shared between callers.
	 */
	private static String nowDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
	/**
	 * 获取心电信息列表
	 * @param userid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static List<EnEcg> GetListByUserId(String userid,int pageIndex,int pageSize)
	{
		// pageIndex and pageSize are sent as decimal strings, so pageIndex 2 becomes "2"; the
		// values are forwarded unchecked, including zero or negative ones.
		String url = SysContext.getServerURL()+"/ECGOrder/GetListByUserId";
		HttpParams params = new HttpParams();
		params.add("userid", userid);
		params.add("pageIndex", pageIndex+"");
		params.add("pageSize", pageSize+"");
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<EnEcg> EcgList= null;
		try {
			// On any exception EcgList stays null and the error is only logged, so a failed call
			// and a null reply look the same to the caller.
			EcgList=  BizJSONRequest.sendForEntityList(url, params, EnEcg.class);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return EcgList;
	}
	/**
	 * 获取设备信息
	 * @return
	 */
	public static EcgEntity GetDeviceInfo()
	{
		// Takes no arguments: the request carries only appversion and the session token.
		String url = SysContext.getServerURL()+"/ECGOrder/DeviceInfo";
		HttpParams params = new HttpParams();
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		Log.e("post请求","设备信息"+params);
		Log.e("post请求","设备信息"+params);
		EcgEntity ecgEntity= null;
		try {
			ecgEntity=  BizJSONRequest.sendForEntity(url, params,  null,EcgEntity.class);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return ecgEntity;
	}
	/**
	 * 获取心电图Token
	 * @param login_key
	 * @param password
	 * @return
	 */
	public static EnConmit GetEcgToken(String login_key,String password)
	{
		// Goes to serverEcgUrl rather than the main server and sends login_key, password and
		// app_id without the session token; reassigning serverEcgUrl redirects both this call and
		// EcgRegister.
		String url = serverEcgUrl+"/account/login";
		HttpParams params = new HttpParams();
		params.add("login_key", login_key);
		params.add("password", password);
		params.add("app_id", "YOUR_APP_ID");
		EnConmit enEcgToken= null;
		try {
			enEcgToken=  BizJSONRequest.sendForEntity(url, params,  null,EnConmit.class);
			// If the reply maps to null, reading code here throws, the catch logs it and null is
			// returned.
			Log.e("post请求","设备信息"+enEcgToken.code);
			Log.e("post请求","设备信息"+enEcgToken.msg);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return enEcgToken;
	}
	/**
	 * 心电账号注册
	 * @param login_key
	 * @param password
	 * @return
	 */
	public static EnConmit EcgRegister(String login_key,String password)
	{
		// Posts the same three fields as GetEcgToken to the register path on the same host.
		String url = serverEcgUrl+"/account/register";
		HttpParams params = new HttpParams();
		params.add("login_key", login_key);
		params.add("password", password);
		params.add("app_id", "YOUR_APP_ID");
		EnConmit enConmit= null;
		try {
			enConmit=  BizJSONRequest.sendForEntity(url, params,  null,EnConmit.class);

		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return enConmit;
	}
	/**
	 * 新报告转图片
	 * @param pdfurl
	 * @param fileName
	 * @return
	 */
	public static EcgEntity PDFConvertToImage(String pdfurl,String fileName) {
		// pdfurl and fileName are forwarded unchanged to the main server's conversion endpoint.
		String url = SysContext.getServerURL() + "/Common/PDFConvertToImage";
		HttpParams params = new HttpParams();
		params.add("pdfurl",pdfurl);
		params.add("fileName",fileName);
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		EcgEntity ecgEntity = null;
		try {
			ecgEntity = BizJSONRequest.sendForEntity(url, params, EcgEntity.class);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity.resultCode);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity.resultData);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return ecgEntity;
	}
	/**
	 * 心电聊天
	 * @param userId
	 * @param ECG_ReceiveId
	 * @param NickName
	 * @param CreateDate
	 */
	public static EcgEntity CommitChat(String userId, String ECG_ReceiveId, String NickName, String CreateDate) {
		// userId becomes ECG_SendId, ECG_ChatId is sent empty and IsDoctor is fixed at "1"; the
		// single CreateDate argument fills both CreateDate and UpdateDate.
		String url = SysContext.getServerURL() + "/ECGChat/CommitChat";
		HttpParams params = new HttpParams();
		params.add("ECG_ChatId","");
		params.add("ECG_SendId",userId);
		params.add("ECG_ReceiveId",ECG_ReceiveId);
		params.add("NickName",NickName);
		params.add("IsDoctor","1");
		params.add("CreateDate",CreateDate);
		params.add("UpdateDate",CreateDate);
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		EcgEntity ecgEntity = null;
		try {
			ecgEntity = BizJSONRequest.sendForEntity(url, params, null, EcgEntity.class);
			Log.e("提交成功", "发送记录=================" + ecgEntity.resultCode);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity.resultData);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return ecgEntity;
	}

	/*提交诊断*/
	public static EcgEntity CommitDiagnose(String userId, String  DoctorId, String CommitTime,String CreateDate) {
		// Only userId, DoctorId, CommitTime and CreateDate come from the caller; the id field is
		// sent empty and Description, Content and IsEnabled are fixed at "1".
		String url = SysContext.getServerURL() + "/ECGOrder/CommitDiagnose";
		HttpParams params = new HttpParams();
		params.add("DiagnoseId ","");
		params.add("UserId",userId);
		params.add("DoctorId",DoctorId);
		params.add("Description","1");
		params.add("Content","1");
		params.add("CommitTime",CommitTime);
		params.add("CreateDate",CreateDate);
		params.add("IsEnabled","1");
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		EcgEntity ecgEntity = null;
		try {
			ecgEntity = BizJSONRequest.sendForEntity(url, params, null, EcgEntity.class);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity.resultCode);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity.resultData);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return ecgEntity;
	}
	/**
	 * 心电聊天记录获取
	 * @param userId
	 */
	public static List<EnEcgChat> GetChat(String userId) {
		// userId is sent under the name sendId, and each element of the reply is mapped to an
		// EnEcgChat.
		String url = SysContext.getServerURL() + "/ECGChat/GetChat";
		HttpParams params = new HttpParams();
		params.add("sendId",userId);
		Log.e("提交成功", "返回成功结果=================" + userId);
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		List<EnEcgChat> ecgEntity = null;
		try {
			ecgEntity = BizJSONRequest.sendForEntityList(url, params, EnEcgChat.class);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity);
			Log.e("提交成功", "返回成功结果=================" + ecgEntity);
		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return ecgEntity;
	}
	/*获取医生列表*/
	public List<EnDoctor> GetListDoctor()
	{
		// Needs no caller input: the "nothing" field is sent empty alongside appversion and token.
		String url = SysContext.getServerURL()+"/ECGOrder/GetBindDoctorList";
		HttpParams params = new HttpParams();
		params.add("nothing", "");
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<EnDoctor> list=null;
		try {
			list=  BizJSONRequest.sendForEntityList(url, params, EnDoctor.class);
			Log.e("提交成功", "返回成功结果=================" + list);
			// size() runs only after the request returns; a null list makes it throw into the
			// catch, which still returns null.
			Log.e("提交成功", "返回成功结果====changdu=============" + list.size());
		} catch (Exception e) {
			MyLog.e("DaPatient", "[GetListDoctor]" + e.toString());
			e.printStackTrace();
		}
		return list;
	}

	/*获取医生的建议*/
	public List<EnDoctorAdvice> GetDoctorAdvice(String userphone,String doctorid)
	{
		// Only userphone comes from the caller; the doctorid argument is not sent, and the request
		// carries the fixed value "%" under doctorid.
		Log.e("医嘱患者的电话号码","userphone=="+userphone);
		String url = SysContext.getServerURL()+"/ECGChat/GetDoctorAdvice";
		HttpParams params = new HttpParams();
		params.add("userphone", userphone);
		params.add("doctorid", "%");
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<EnDoctorAdvice> list=null;
		try {
			list=  BizJSONRequest.sendForEntityList(url, params, EnDoctorAdvice.class);
			Log.e("提交成功", "返回成功结果=================" + list);
			Log.e("提交成功", "返回成功结果====changdu=============" + list.size());
		} catch (Exception e) {
			MyLog.e("DaPatient", "[GetListDoctor]" + e.toString());
			e.printStackTrace();
		}
		return list;
	}
/*	绑定医生*/
	public static CommEntity CommitBindInfo(String DoctorId,String PatientId) {
		// The binding timestamp is generated here through nowDate rather than taken from the
		// caller, and DoctorAdviceId is sent empty.
		String url = SysContext.getServerURL() + "/ECGChat/CommitBindInfo";
		HttpParams params = new HttpParams();
		params.add("DoctorId",DoctorId);
		params.add("PatientId",PatientId);
		params.add("DoctorAdviceId","");
		params.add("CreateDate",nowDate());
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		CommEntity enConmit= null;
		try {
			enConmit=  BizJSONRequest.sendForEntity(url, params,  null,CommEntity.class);

		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return enConmit;
	}
/*	提交会诊*/
	public static CommEntity CommitDiagnosticMeet(String Title,String Message,String ImagePath,String DoctorId,String PatientId) {
		// Like CommitBindInfo, stamps CreateDate with nowDate and sends an empty DoctorAdviceId;
		// Title, Message, ImagePath, DoctorId and PatientId are passed through as given.
		String url = SysContext.getServerURL() + "/ECGChat/CommitDiagnosticMeet";
		HttpParams params = new HttpParams();
		params.add("Title",Title);
		params.add("Message",Message);
		params.add("ImagePath",ImagePath);
		params.add("DoctorId",DoctorId);
		params.add("PatientId",PatientId);
		params.add("DoctorAdviceId","");
		params.add("CreateDate",nowDate());
		params.add("appversion","1.0");
		params.add("token", SysContext.getToken());
		CommEntity enConmit= null;
		try {
			enConmit=  BizJSONRequest.sendForEntity(url, params,  null,CommEntity.class);

		} catch (Exception e) {
			MyLog.e("MyDonationRecord", "[GetListDonation]" + e.toString());
			e.printStackTrace();
		}
		return enConmit;
	}
/*	获取绑定信息(绑定医生)*/
	public EnDoctor GetBindInfo(String patientid)
	{
		// Returns a single EnDoctor for the given patientid, or null if the call fails.
		String url = SysContext.getServerURL()+"/ECGChat/GetBindInfo";
		HttpParams params = new HttpParams();
		params.add("patientid", patientid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnDoctor result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params, EnDoctor.class);
			Log.e("医生信息", "result==" + result);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
/*	获取会诊记录日期列表*/
	public List<String> GetExistsDates(String patientid)
	{
		// doctorid is fixed at "%" and only patientid varies; each element of the reply is mapped
		// to a String.
		String url = SysContext.getServerURL()+"/ECGChat/GetExistsDates";
		HttpParams params = new HttpParams();
		params.add("doctorid", "%");
		params.add("patientid", patientid);

		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<String> dates = null;
		// dates is still null here, so this line logs before the request is made.
		Log.e("list日期","dates2"+dates);
		try {
			dates=  BizJSONRequest.sendForEntityList(url, params, String.class);
			Log.e("list日期","dates2"+dates);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return dates;
	}
/*	获取会诊*/
	public List<enDiagnosticMeet> GetDiagnosticMeet(String patientid,String date)
	{
		// date and patientid are forwarded unchanged together with the fixed doctorid "%"; each
		// element of the reply becomes an enDiagnosticMeet.
		String url = SysContext.getServerURL()+"/ECGChat/GetDiagnosticMeet";
		HttpParams params = new HttpParams();
		params.add("doctorid", "%");
		params.add("patientid", patientid);
		params.add("date", date);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<enDiagnosticMeet> enDiagnosticMeet = null;
		try {
			enDiagnosticMeet=  BizJSONRequest.sendForEntityList(url, params, enDiagnosticMeet.class);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return enDiagnosticMeet;
	}
/*	获取会诊聊天记录*/
	public List<EnDiagnosticChat> GetDiagnosticChat(String meetcode,String doctorid,String patientid)
	{
		// Unlike GetDiagnosticMeet, doctorid here comes from the caller; meetcode, doctorid and
		// patientid are all forwarded unchanged.
		String url = SysContext.getServerURL()+"/ECGChat/GetDiagnosticChat";
		HttpParams params = new HttpParams();
		params.add("doctorid", doctorid);
		params.add("patientid", patientid);
		params.add("meetcode", meetcode);

		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<EnDiagnosticChat> enDiagnosticChat = null;
		try {
			enDiagnosticChat=  BizJSONRequest.sendForEntityList(url, params, EnDiagnosticChat.class);
			Log.e("list日期","dates2"+enDiagnosticChat);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return enDiagnosticChat;
	}
/*是否存在未复位订单*/
	public enEcgHas HasUnResetOrder(String patientid)
	{
		// HasUnResetOrder, OrderIsExpire and HasDeliverOrder share this shape: one patientid in,
		// one enEcgHas out, null on failure, differing only in the endpoint path.
		String url = SysContext.getServerURL()+"/ECGChat/HasUnResetOrder";
		HttpParams params = new HttpParams();
		params.add("patientid", patientid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		enEcgHas result = null;
		Log.e("list日期","dates2"+result);
		try {
			result=  BizJSONRequest.sendForEntity(url, params, enEcgHas.class);
			Log.e("list日期","dates2"+result);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
/*	读取医生信息*/
	public EnDoctor ECGGetDoctor(String doctorid)
	{
		// Looks up one doctor by doctorid directly, whereas GetBindInfo looks one up through a
		// patientid.
		String url = SysContext.getServerURL()+"/ECGChat/GetDoctor";
		HttpParams params = new HttpParams();
		params.add("doctorid", doctorid);

		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnDoctor doctor = null;
		Log.e("list日期","dates2"+doctor);
		try {
			doctor=  BizJSONRequest.sendForEntity(url, params, EnDoctor.class);
			Log.e("list日期","dates2"+doctor);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return doctor;
	}

/*	心电图续费订单是否过期*/
	public enEcgHas OrderIsExpire(String patientid)
	{
		// This check sits under /ECGOrder, while HasUnResetOrder and HasDeliverOrder use /ECGChat.
		String url = SysContext.getServerURL()+"/ECGOrder/OrderIsExpire";
		HttpParams params = new HttpParams();
		params.add("patientid", patientid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		enEcgHas result = null;
		Log.e("list日期","dates2"+result);
		try {
			result=  BizJSONRequest.sendForEntity(url, params, enEcgHas.class);
			Log.e("list日期","dates2"+result);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/*	是否存在待发货订单*/
	public enEcgHas HasDeliverOrder(String patientid)
	{
		String url = SysContext.getServerURL()+"/ECGChat/HasDeliverOrder";
		HttpParams params = new HttpParams();
		params.add("patientid", patientid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		enEcgHas result = null;
		Log.e("list日期","dates2"+result);
		try {
			result=  BizJSONRequest.sendForEntity(url, params, enEcgHas.class);
			Log.e("list日期","dates2"+result);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/*	支付成功后改变订单状态*/
	public PayBalance PaySuccessChangeState(String orderid, int paytype, double payBalanceCost,String billNum)
	{
		// paytype and payBalanceCost are sent in Java's string forms, so a paytype of 1 becomes
		// "1", a cost of 10 becomes "10.0" and 12.5 becomes "12.5"; orderid and billNum are sent
		// unchanged.
		String url = SysContext.getServerURL()+"/ECGOrder/PaySuccessChangeState";
		HttpParams params = new HttpParams();
		params.add("orderid", orderid);
		params.add("paytype", paytype+"");
		params.add("payBalanceCost", payBalanceCost+"");
		params.add("billNum", billNum);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		PayBalance result = null;
		Log.e("list日期","dates2"+result);
		try {
			result=  BizJSONRequest.sendForEntity(url, params, PayBalance.class);
			Log.e("list日期","dates2"+result);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/*
	* 是否可以免费租借*/
	public EnBloodConmit IsRentFree(String userid)
	{
		// Uses the /BloodPressure path but the same server and token as the ECG calls; the reply
		// is an EnBloodConmit read through its getters.
		String url = SysContext.getServerURL()+"/BloodPressure/IsRentFree";
		HttpParams params = new HttpParams();
		params.add("userid", userid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnBloodConmit result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params, EnBloodConmit.class);
			Log.e("list日期","dates2"+result.getResultData());
			Log.e("list日期","dates2"+result.getResultMsg());
			Log.e("list日期","dates2"+result.getResultCode());
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/*	能否下单*/
	public EnBloodConmit CanPlaceAnOrderByBloodPressure(String userid)
	{
		// Same request shape as IsRentFree, sending only userid; only the endpoint differs.
		String url = SysContext.getServerURL()+"/BloodPressure/CanPlaceAnOrderByBloodPressure";
		HttpParams params = new HttpParams();
		params.add("userid", userid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnBloodConmit result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params, EnBloodConmit.class);
			Log.e("list日期","getResultData=="+result.getResultData());
			Log.e("list日期","dates2"+result.getResultMsg());
			Log.e("list日期","dates2"+result.getResultCode());
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/*	获取订单剩余天数*/
	public EcgEntity GetSurplusDay(String orderid)
	{
		// Fetches one order's remaining-day figure as an EcgEntity; the value logged below is its
		// resultData.
		String url = SysContext.getServerURL()+"/ECGOrder/GetSurplusDay";
		HttpParams params = new HttpParams();
		params.add("orderid", orderid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EcgEntity result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params, EcgEntity.class);
			Log.e("list日期","getResultData=="+result.resultData);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/*	延期*/
	public EnEcg OrderRenew(String orderid)
	{
		// Sends only orderid and maps the reply to an EnEcg, the same type as the entries
		// GetListByUserId returns.
		String url = SysContext.getServerURL()+"/ECGOrder/OrderRenew";
		HttpParams params = new HttpParams();
		params.add("orderid", orderid);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnEcg result = null;
		try {
			result=  BizJSONRequest.sendForEntity(url, params, EnEcg.class);
		} catch (Exception e) {
			MyLog.e("DaFinance", "[GetUserAmount]" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
}
