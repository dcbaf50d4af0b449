/*
 * Wraps the patient-side server calls. Each public method builds a URL from SysContext's server
 * address plus a fixed path, fills an HttpParams with its arguments and hands both to
 * BizJSONRequest, which returns a parsed entity or entity list. The class holds no fields, so its
 * methods can be called in any order. All methods except UserLogin, UserChangePwd and
 * UserChangePhoto also send appversion "1.0" and the token SysContext holds at the moment of the
 * call. An exception from the request is caught and logged, and the method then returns null, so
 * callers must check for null instead of catching.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCharge;
import com.brateza.patient.model.entity.EnCounter;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnDrugstore;
import com.brateza.patient.model.entity.EnPatient;

import java.util.List;

public class DaPatient {
	/**
	 * 用户登录
	 * @param name
	 * @param pwd
	 * @return
	 */
	public EnPatient UserLogin(String name,String pwd){
		// Unlike the token-bearing calls below, login sends only the credentials, with no
		// appversion or token parameter.
		String url = SysContext.getServerURL() + "/Patient/UserLogin";
		HttpParams params = new HttpParams();
		params.add("name", name);
		params.add("pwd", pwd);
		// This initial null is what the method returns when sendForEntity throws.
		EnPatient entity = null;
		try {
			// This is the three-argument sendForEntity overload. The CommEntity calls in this
			// class instead pass an extra null third argument to a four-argument overload.
			entity = BizJSONRequest.sendForEntity(url,params,EnPatient.class);
		} catch (Exception e) {
			MyLog.e("DaDoctor", "[doctorLogin]" + e.toString());
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 用户修改密码
	 * @param name
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public CommEntity UserChangePwd(String name,String oldPwd,String newPwd){
		String url = SysContext.getServerURL() + "/Patient/UserChangePwd";
		CommEntity entity = null;
		
		HttpParams params = new HttpParams();
		params.add("name", name);
		params.add("oldPwd", oldPwd);
		params.add("newPwd", newPwd);
		try {
			// The null third argument selects the four-argument overload, which every CommEntity
			// call in this class uses.
			entity = BizJSONRequest.sendForEntity(url,params,null,CommEntity.class);
		} catch (Exception e) {
			// This failure path only prints the stack trace and writes nothing through MyLog,
			// unlike the other methods here.
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 获取患者名下推荐医生列表
	 * @param patientId
	 * @return
	 */
	public List<EnDoctor> GetListDoctor (String patientId){
		String url = SysContext.getServerURL() + "/Patient/GetListDoctor";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		// The token is read from SysContext on every call, so a token stored there later is picked
		// up by the next request without touching this class.
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnDoctor> list = null ;
		try {
			list = BizJSONRequest.sendForEntityList(url,params,EnDoctor.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListDoctor]"+e.toString());
			e.printStackTrace();
		}
		return list ;
	}
	
	/**
	 * 获取患者名下推荐医生列表    扩展版 加入查询条件
	 * @param patientId
	 * @return
	 */
	public List<EnDoctor> GetListDoctorEx (String provinceId,String cityId,String districtId,String patientId,String hospitalId,String departmentId){
		// Callers must follow the signature order (province, city, district, patient, hospital,
		// department), which differs from the order the parameters are added below. This method
		// does no checking of the filter values, so whatever the caller passes, null included,
		// reaches HttpParams.add.
		String url = SysContext.getServerURL() + "/Patient/GetListDoctorEx";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("provinceId", provinceId);
		params.add("cityId", cityId);
		params.add("districtId", districtId);
		params.add("hospitalId", hospitalId);
		params.add("departmentId", departmentId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnDoctor> list = null ;
		try {
			list = BizJSONRequest.sendForEntityList(url,params,EnDoctor.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListDoctor]"+e.toString());
			e.printStackTrace();
		}
		return list ;
	}
	/**
	 * 获取医生信息
	 * @param doctorId
	 * @return
	 */
	public EnDoctor GetDoctorInfo (String doctorId){
		// Fetches a single doctor by id and returns it as one EnDoctor, or null if the request
		// threw.
		String url = SysContext.getServerURL() + "/Patient/GetDoctorInfo";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		EnDoctor entity = null ;
		try {
			entity = BizJSONRequest.sendForEntity(url,params,EnDoctor.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetDoctorInfo]"+e.toString());
			e.printStackTrace();
		}
		return entity ;
	}
	
	/**
	 * 通过手机号查询医生信息
	 * @param doctorPhone
	 * @return
	 */
	public EnDoctor GetDoctorInfoByPhone (String doctorPhone){
		// Returns the same EnDoctor shape as GetDoctorInfo, but looks the doctor up by phone
		// number through a separate endpoint.
		String url = SysContext.getServerURL() + "/Patient/GetDoctorInfoByPhone";
		HttpParams params = new HttpParams();
		params.add("doctorPhone", doctorPhone);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		EnDoctor entity = null ;
		try {
			entity = BizJSONRequest.sendForEntity(url,params,EnDoctor.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetDoctorInfoByPhone]"+e.toString());
			e.printStackTrace();
		}
		return entity ;
	}
	/**
	 * 患者加入推荐
	 * @param doctorId 医生ID
	 * @param patientPhone 患者手机号
	 * @return
	 */
	public CommEntity SetUserRelationship(String doctorId,String patientPhone){
		// Links a patient to a doctor using the patient's phone number. DelUserRelationship below
		// removes the link by patient id instead, so a caller needs both identifiers to add and
		// later remove the same link.
		String url = SysContext.getServerURL() +"/Patient/SetUserRelationship";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("patientPhone", patientPhone);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[SetUserRelationship]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 患者退出推荐
	 * @param doctorId 医生id
	 * @param patientId 患者id
	 * @return
	 */
	public CommEntity DelUserRelationship(String doctorId,String patientId){
		// This removes the link that SetUserRelationship creates, keyed by doctorId and patientId.
		String url = SysContext.getServerURL() + "/Patient/DelUserRelationship";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("patientId", patientId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, null,CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[DelUserRelationship]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 验证用户与医生关系
	 * @param doctorId
	 * @param patientId
	 * @return
	 */
	public CommEntity CheckRelationship(String doctorId,String patientId){
		// Like GetDoctorChargeInfo, this call goes to a /Doctor endpoint rather than a /Patient
		// one.
		String url = SysContext.getServerURL()+"/Doctor/CheckRelationship";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("patientId", patientId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url,params,null,CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[CheckRelationship]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 用户修改头像
	 * @param PatientId
	 * @param HeadImg
	 * @return
	 */
	public  CommEntity UserChangePhoto(String PatientId,String HeadImg){
		// Sends capitalised PatientId and HeadImg keys with no appversion or token. HeadImg
		// travels as a plain string field, so the caller must already have any image data as text.
		String url = SysContext.getServerURL() + "/Patient/UserChangePhoto";
		HttpParams params = new HttpParams();
		params.add("PatientId", PatientId);
		params.add("HeadImg", HeadImg);
		CommEntity entity = null ;
		try {
			entity = BizJSONRequest.sendForEntity(url,params,null,CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[UserChangePhoto]"+e.toString());
			e.printStackTrace();
		}
		return entity ;
	}
	
	/**
	 * 获取推荐费用信息
	 * @param doctorId
	 * @return
	 */
	public EnCharge GetDoctorChargeInfo(String doctorId){
		// Parses the reply as an EnCharge for the given doctor and returns null if the request
		// threw.
		String url = SysContext.getServerURL()+"/Doctor/GetDoctorChargeInfo";
		HttpParams params = new HttpParams();
		EnCharge chargeInfo = null ;
		params.add("doctorId", doctorId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		try {
			chargeInfo = BizJSONRequest.sendForEntity(url,params,EnCharge.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[GetDoctorChargeInfo]"+e.toString());
			e.printStackTrace();
		}
		return chargeInfo ;
	}
	/**
	 * 获取我的订单统计信息
	 * @param userId
	 * @return
	 */
	public EnCounter GetStatisticsInfo(String userId){
		// This call is keyed by userId rather than patientId, and the counts come back as a single
		// EnCounter.
		String url = SysContext.getServerURL()+"/Patient/GetStatisticsInfo";
		HttpParams params = new HttpParams();
		EnCounter chargeInfo = null ;
		params.add("userId", userId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		try {
			chargeInfo =   BizJSONRequest.sendForEntity(url,params,EnCounter.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[GetDoctorChargeInfo]"+e.toString());
			e.printStackTrace();
		}
		return chargeInfo ;
	}
	/**
	 * Fetches the drugstores for a patient the same way GetListDoctor fetches doctors. A null
	 * result means the request threw.
	 */
	public List<EnDrugstore> GetListDrugstore(String patientId){
		String url = SysContext.getServerURL()+"/Patient/GetListDrugstore";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnDrugstore> list = null;
		try {
			list = BizJSONRequest.sendForEntityList(url, params, EnDrugstore.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListDrugstore]"+e.toString());
			e.printStackTrace();
		}
		return list;
	}
}
