/*
 * Wraps the prescription-related server calls: templates, prescription lists and details,
 * medicines, new prescriptions and comments. Every call that uses HttpParams sends its arguments
 * plus appversion "1.0" and the current SysContext token, and BizJSONRequest parses the reply into
 * an entity or a list. The two posting calls, AddPrescription and AddPresComment, instead fill a
 * post object, serialize it with JSONHelper and send the JSON string through sendForEntity2,
 * adding no appversion or token themselves. Some methods are static and some need an instance, but
 * none uses shared state. An exception from the BizJSONRequest call is caught and logged, and the
 * method then returns null.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.JSONHelper;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnEvaluation;
import com.brateza.patient.model.entity.EnMedicine;
import com.brateza.patient.model.entity.EnMedicineForPost;
import com.brateza.patient.model.entity.EnPresTemplet;
import com.brateza.patient.model.entity.EnPrescription;
import com.brateza.patient.model.entity.EnPrescriptionForPost;
import com.brateza.patient.model.entity.EnTempletMedicine;
import com.brateza.patient.model.my.MyPresTemplet;
import com.brateza.patient.model.my.MyPrescription;

import java.util.ArrayList;
import java.util.List;

public class DaPrescription {
	
	/**
	 * 获取处方模板列表
	 * @param doctorId
	 * @return
	 */
	public static List<MyPrescription> GetListPresTemplet(String doctorId){
		// Sends the id under the key DoctorId and parses the reply as MyPrescription items.
		// getListPresTempletByDoctorId below posts to the same path with a patientId key and
		// parses EnPresTemplet items, so the two are not interchangeable.
		String url = SysContext.getServerURL() + "/Patient/GetListPresTemplet";
		HttpParams params = new HttpParams();
		params.add("DoctorId", doctorId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List <MyPrescription> prescriptionList = null;
		try {
			prescriptionList = BizJSONRequest.sendForEntityList(url, params, MyPrescription.class); 
		} catch (Exception e) {
			MyLog.e("MyPrescription", "[GetListPresTemplet]"+e.toString());
			e.printStackTrace();
		}
		return prescriptionList;
	}

	/**
	 * 获取模板详情
	 * @param PresTempletId
	 * @return
	 */
	public static MyPresTemplet GetPresTemplet(String PresTempletId){
		// This uses the same endpoint and parameters as getEnPresTemplet. It differs only in being
		// static and in parsing the reply into MyPresTemplet rather than EnPresTemplet.
		String url = SysContext.getServerURL() + "/Patient/GetPresTemplet";
		HttpParams params = new HttpParams();
		params.add("PresTempletId", PresTempletId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		MyPresTemplet myPresTemplet = null;
		try {
			myPresTemplet = BizJSONRequest.sendForEntity(url, params, MyPresTemplet.class); 
		} catch (Exception e) {
			MyLog.e("MyPresTemplet", "[PresTempletId]"+e.toString());
			e.printStackTrace();
		}
		return myPresTemplet;
	}

	
	/**
	 * 删除处方模板
	 * @param PresTempletId
	 * @return
	 */
	public static CommEntity DeletePresTemplet(String PresTempletId){
		// Like the other CommEntity results, this deletion uses the four-argument overload with a
		// null third argument.
		String url = SysContext.getServerURL() + "/Patient/DeletePresTemplet";
		HttpParams params = new HttpParams();
		params.add("PresTempletId", PresTempletId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result =null ;
		try {
			result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("String", "[DeletePresTemplet]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获取历史处方列表
	 * @param doctorId
	 * @return
	 */
	public List<EnPrescription> GetListPrescriptionPatient(String doctorId){
		// This differs from GetListPrescription only in its endpoint path; both send doctorId and
		// parse EnPrescription items.
		String url = SysContext.getServerURL()+"/Patient/GetListPrescriptionPatient";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnPrescription> enPrescriptionList = null;
		try {
			enPrescriptionList = BizJSONRequest.sendForEntityList(url, params, EnPrescription.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListPrescriptionPatient]"+e.toString());
			e.printStackTrace();
		}
		return enPrescriptionList;
	}
	
	/**
	 * 获取历史处方列表
	 * @param doctorId
	 * @return
	 */
	public List<EnPrescription> GetListPrescription(String doctorId){
		String url = SysContext.getServerURL()+"/Patient/GetListPrescription";
		HttpParams params = new HttpParams();
		params.add("doctorId", doctorId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnPrescription> enPrescriptionList = null;
		try {
			enPrescriptionList = BizJSONRequest.sendForEntityList(url, params, EnPrescription.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListPrescriptionPatient]"+e.toString());
			e.printStackTrace();
		}
		return enPrescriptionList;
	}

	
	/**
	 * 获取用户所有药品列表
	 * @param patientId
	 * @return
	 */
	public List<EnMedicine> GetListMedicine(String patientId){
		// Returns the patient's medicines as EnMedicine items. AddPrescription takes
		// EnTempletMedicine items instead and copies only their id and count.
		String url = SysContext.getServerURL()+"/Patient/GetListMedicine";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("appversion","1.0");
		params.add("token",SysContext.getToken());
		List<EnMedicine> medicineList = null;
		try {
			medicineList = BizJSONRequest.sendForEntityList(url, params, EnMedicine.class);
		} catch (Exception e) {
			MyLog.e("DaPatient","[GetListMedicine]"+e.toString());
			e.printStackTrace();
		}
		return medicineList;
	}
	
	/**
	 * 获取处方列表
	 * @param patientId
	 * @return
	 */
	public List<EnPrescription> GetListPatientPrescription(String patientId){
		// Unlike the two doctorId-keyed lists above, this list is keyed by patientId and uses its
		// own endpoint.
		String url = SysContext.getServerURL() + "/Patient/GetListPatientPrescription";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List<EnPrescription> enPrescriptionList = null;
		try {
			enPrescriptionList = BizJSONRequest.sendForEntityList(url, params, EnPrescription.class);
		} catch (Exception e) {
			MyLog.e("DaPatient", "[GetListPrescriptionPatient]"+e.toString());
			e.printStackTrace();
		}
		return enPrescriptionList;
	}
	/**
	 * 获取处方详情
	 * @param prescriptionId
	 * @return
	 */
	public static EnPrescription GetPrescription(String prescriptionId){
		// This is a static call that returns one prescription's details, or null if the request
		// threw.
		String url =  SysContext.getServerURL() + "/Patient/GetPrescription";
		HttpParams params  = new HttpParams();
		params.add("prescriptionId", prescriptionId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnPrescription entity = null;
		try {
			entity = BizJSONRequest.sendForEntity(url, params, EnPrescription.class); 
		} catch (Exception e) {
			MyLog.e("EnPrescription", "[GetPrescription]"+e.toString());
			e.printStackTrace();
		}
		return entity;
	}
	/**
	 * 处方模版数据
	 * @param patientId
	 * @return
	 */
	public List<EnPresTemplet> getListPresTempletByDoctorId(String patientId){
		// The only id sent here is patientId, under that key.
		String url = SysContext.getServerURL() + "/Patient/GetListPresTemplet";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List <EnPresTemplet> list = null;
		try {
			list = BizJSONRequest.sendForEntityList(url, params, EnPresTemplet.class); 
		} catch (Exception e) {
			MyLog.e("MyPrescription", "[getListPresTempletByDoctorId]"+e.toString());
			e.printStackTrace();
		}
		return list;
	}
	/***
	 * 获取处方模板详情
	 * 
	 * @param PresTempletId
	 * @return
	 */
	public EnPresTemplet getEnPresTemplet(String PresTempletId) {
		// Instance counterpart of GetPresTemplet that parses the same reply into EnPresTemplet.
		String url = SysContext.getServerURL() + "/Patient/GetPresTemplet";
		HttpParams params = new HttpParams();
		params.add("PresTempletId", PresTempletId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnPresTemplet enPresTemplet = null;
		try {
			enPresTemplet = BizJSONRequest.sendForEntity(url, params,EnPresTemplet.class);
		} catch (Exception e) {
			MyLog.e("MyPresTemplet",
					"[PresTempletId]" + e.toString());
			e.printStackTrace();
		}
		return enPresTemplet;
	}
	
	/**
	 * 处方单开处方
	 * @param DoctorId
	 * @param PatientId
	 * @param Diagnosis
	 * @param MedicineList
	 * @return
	 */
	public CommEntity AddPrescription(String DoctorId, String PatientId, String Diagnosis,List<EnTempletMedicine> MedicineList){
		// MedicineList must not be null, because size() is called on it outside any try block. A
		// null list throws a NullPointerException to the caller instead of producing a null
		// result.
		String url = SysContext.getServerURL()+"/Patient/AddPrescription";
		EnPrescriptionForPost prescription = new EnPrescriptionForPost();
		List<EnMedicineForPost> list = new ArrayList<EnMedicineForPost>();
		
		prescription.DoctorId = DoctorId;
		prescription.PatientId = PatientId;
		prescription.Diagnosis = Diagnosis;
		// Copies each template medicine, in list order, into a post object holding only MedicineId
		// and Count. For example, two items with counts 2 and 1 become two EnMedicineForPost
		// entries with the same ids and counts. An empty list still sends a prescription, with an
		// empty MedicineList.
		for (int i = 0; i < MedicineList.size(); i++) {
			EnTempletMedicine medicine = MedicineList.get(i);
			EnMedicineForPost info = new EnMedicineForPost();
			info.MedicineId = medicine.MedicineId;
			info.Count = medicine.Count;
			list.add(info);
		}
		prescription.MedicineList =  list;
		// Serialization runs before the try, so an exception from JSONHelper reaches the caller.
		// The body goes out as a JSON string through sendForEntity2 rather than as form
		// parameters.
		String json = JSONHelper.serialize(prescription);
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity2(url, json, null, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPrescription", "[AddPrescription]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	//获取医生处方
	public static List<MyPrescription> GetListPresDoctor(String patientId,int offset,int limit){
		// offset and limit are sent as decimal strings, so offset 20 and limit 10 become "20" and
		// "10". No range check is done here, so working out the paging is left to the caller.
		String url = SysContext.getServerURL() + "/Patient/GetListPresDoctor";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("offset", ""+offset);
		params.add("limit", ""+limit);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List <MyPrescription> myPrescriptionList = null;
		try {
			myPrescriptionList = BizJSONRequest.sendForEntityList(url, params, MyPrescription.class); 
		} catch (Exception e) {
			MyLog.e("MyPrescription", "[GetListPresDoctor]"+e.toString());
			e.printStackTrace();
		}
		return myPrescriptionList;
	}
	
	//获取患者处方
	public static List<MyPrescription> GetListPresPatient(String patientId,int offset,int limit){
		// Uses the same paging parameters as GetListPresDoctor, sent to the patient-side endpoint.
		String url = SysContext.getServerURL() + "/Patient/GetListPresPatient";
		HttpParams params = new HttpParams();
		params.add("patientId", patientId);
		params.add("offset", ""+offset);
		params.add("limit", ""+limit);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		List <MyPrescription> myPrescriptionList = null;
		try {
			myPrescriptionList = BizJSONRequest.sendForEntityList(url, params, MyPrescription.class); 
		} catch (Exception e) {
			MyLog.e("MyPrescription", "[GetListPresPatient]"+e.toString());
			e.printStackTrace();
		}
		return myPrescriptionList;
	}
	
	//添加评论
	public CommEntity AddPresComment(String PrescriptionId,String ContentData,int Service,int Effect,String GiftId){
		// Service, Effect and GiftId are copied into EnEvaluation as given, and this method does
		// not check the ratings' range or whether GiftId is null.
		String url = SysContext.getServerURL() + "/Patient/AddPresComment";
		EnEvaluation entity = new EnEvaluation();
		entity.PrescriptionId = PrescriptionId;
		entity.ContentData = ContentData;
		entity.Service = Service;
		entity.Effect = Effect;
		entity.GiftId = GiftId;
		// As in AddPrescription, serialization is outside the try, so only failures of the request
		// itself turn into a null result.
		String json = JSONHelper.serialize(entity);
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity2(url, json, null, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("DaPrescription", "[AddPresComment]"+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/***
	 * 查看评论
	 * 
	 * @param PrescriptionId
	 * @return
	 */
	public EnEvaluation GetPresComment(String PrescriptionId) {
		// Reads back a prescription's comment as an EnEvaluation, the same type that
		// AddPresComment posts.
		String url = SysContext.getServerURL() + "/Patient/GetPresComment";
		HttpParams params = new HttpParams();
		params.add("PrescriptionId", PrescriptionId);
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		EnEvaluation result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params,
					EnEvaluation.class);
		} catch (Exception e) {
			MyLog.e("DaPrescription", "[GetPresComment]"
					+ e.toString());
			e.printStackTrace();
		}
		return result;
	}

	
}
