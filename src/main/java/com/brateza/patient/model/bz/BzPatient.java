/*
 * Covers the patient's own account (login, password change, photo) together with doctor lookup,
 * doctor–patient links, charges, drugstores and statistics. Every static method forwards unchanged
 * to one shared DaPatient instance and returns its result. No state other than that instance is
 * kept here.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCharge;
import com.brateza.patient.model.entity.EnCounter;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnDrugstore;
import com.brateza.patient.model.entity.EnPatient;

import java.util.List;

/**
 * Patient模块
 */
public class BzPatient {
    /**
     * Created once when the class loads and shared by all methods.
     */
    private static DaPatient dal_patient = new DaPatient();

    /**
     * @Title: UserLogin
     * @Description: 用户登录
     * //@param @param name
     * //@param @param pwd
     * //@param @return
     * @return EnPatient
     */
    public static EnPatient UserLogin(String name, String pwd) {
        return dal_patient.UserLogin(name, pwd);
    }

    /**
     * @Title: UserChangePwd
     * @Description: 用户修改密码
     * //@param @param name
     * //@param @param oldPwd
     * //@param @param newPwd
     * //@param @return
     * @return CommEntity
     */
    public static CommEntity UserChangePwd(String name, String oldPwd, String newPwd) {
        return dal_patient.UserChangePwd(name, oldPwd, newPwd);
    }

    /**
     * @Title: GetListDoctor
     * @Description: 获取医生列表
     * //@param @param patientId
     * //@param @return
     * @return List<EnDoctor>
     */
    public static List<EnDoctor> GetListDoctor(String patientId) {
        return dal_patient.GetListDoctor(patientId);
    }


    /**
     * Looks a doctor up by id, while GetDoctorInfoByPhone below looks one up by phone number. Both
     * return a single EnDoctor.
     */
    public static EnDoctor GetDoctorInfo(String doctorId) {
        return dal_patient.GetDoctorInfo(doctorId);
    }

    public static EnDoctor GetDoctorInfoByPhone(String doctorPhone) {
        return dal_patient.GetDoctorInfoByPhone(doctorPhone);
    }

    /**
     * All six filters are forwarded as given. How empty or null filters are treated is decided
     * inside DaPatient.
     */
    public static List<EnDoctor> GetListDoctorEx(String provinceId, String cityId, String districtId, String patientId,
                                                 String hospitalId, String departmentId) {
        return dal_patient.GetListDoctorEx(provinceId, cityId, districtId, patientId, hospitalId, departmentId);
    }

    /**
     * Creating a link takes the patient's phone, but removing or checking one takes the patient's
     * id. Callers therefore need both values on hand.
     */
    public static CommEntity SetUserRelationship(String doctorId, String patientPhone){
        return dal_patient.SetUserRelationship(doctorId,patientPhone);
    }
    public static CommEntity DelUserRelationship(String doctorId, String patientId){
        return dal_patient.DelUserRelationship(doctorId,patientId);
    }

    public static CommEntity CheckRelationship(String doctorId, String patientId){
        return dal_patient.CheckRelationship(doctorId,patientId);
    }
    public static CommEntity UserChangePhoto(String PatientId,String HeadImg){
        return dal_patient.UserChangePhoto(PatientId, HeadImg);
    }

    /**
     * Returns the doctor's charge details as a single EnCharge.
     */
    public static EnCharge GetDoctorChargeInfo(String doctorId){
        return dal_patient.GetDoctorChargeInfo(doctorId);
    }

    public static List<EnDrugstore> GetListDrugstore(String patientId){
        return dal_patient.GetListDrugstore(patientId);
    }
    //获取统计信息
    public static EnCounter getStatisticsInfo(String patientId){
        return dal_patient.GetStatisticsInfo(patientId);
    }
}
