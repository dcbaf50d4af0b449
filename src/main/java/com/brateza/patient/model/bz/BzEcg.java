/*
 * Gives the ECG monitor screens one static entry point for devices, accounts, chat, diagnosis,
 * doctor binding, orders and payment. Every public method passes its arguments unchanged to one
 * shared DaEcg instance and returns that result as is. The class adds no checks, caching or
 * conversion of its own. Whatever null, empty or error result the data layer gives is therefore
 * what callers receive.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaEcg;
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

import java.util.List;

/**
 * ECG 心电监护仪
 */
public class BzEcg {

    /**
     * One data-access object, built when the class loads and shared by every static method, so all
     * ECG calls go through the same DaEcg instance.
     */
    private static DaEcg dal_ecg = new DaEcg();

    /* 我的ECG监护仪 */
    public static List<EnEcg> getListByUserOder(String userId, int offset, int limit) {
        // offset and limit are passed straight through for paging. Any range check or default is
        // left to DaEcg.
        return dal_ecg.GetListByUserId(userId, offset, limit);
    }

    //获取设备号信息
    public static EcgEntity getDeviceInfo() {
        return dal_ecg.GetDeviceInfo();
    }

    //登录方法
    public static EnConmit getLogin(String login_key, String password) {
        // Login and registration below both take the same login_key and password pair. Both return
        // an EnConmit, so callers read the outcome the same way for either call.
        return dal_ecg.GetEcgToken(login_key, password);
    }

    //注册方法
    public static EnConmit ecgRegister(String login_key, String password) {
        return dal_ecg.EcgRegister(login_key, password);
    }

    //PDF文件转换成图片并存进数据库
    public static EcgEntity pdfConvertToImage(String pdfurl, String fileName) {
        // Only the PDF location and target file name are forwarded. Fetching, converting and
        // storing the pages all happen inside DaEcg.
        return dal_ecg.PDFConvertToImage(pdfurl, fileName);
    }


    //提交聊天信息到数据库
    public static EcgEntity commitChat(String userId, String ECG_ReceiveId, String NickName, String CreatDate) {
        return dal_ecg.CommitChat(userId, ECG_ReceiveId, NickName, CreatDate);

    }

    //提交确诊信息
    public static EcgEntity commitDiagnose(String userId, String DoctorId, String CommitTime, String CreateDate) {
        // CommitTime and CreateDate are plain strings here, so any date format has to match what
        // DaEcg expects.
        return dal_ecg.CommitDiagnose(userId, DoctorId, CommitTime, CreateDate);

    }


    //获取聊天记录
    public static List<EnEcgChat> getChat(String userId) {

        return dal_ecg.GetChat(userId);

    }
    /**
     * Takes no patient argument, unlike the patient module's doctor list. The result is whatever
     * set DaEcg returns for ECG use.
     */
    public static List<EnDoctor> GetListDoctor() {
        return dal_ecg.GetListDoctor();
    }
    public static List<EnDoctorAdvice> getDoctorAdvice(String userphone,String doctorid) {
        return dal_ecg.GetDoctorAdvice(userphone,doctorid);
    }

    //绑定医生与患者
    public static CommEntity CommitBindInfo(String DoctorId, String PatientId){
        return dal_ecg.CommitBindInfo(DoctorId, PatientId);
    }

    //反馈确诊意见
    public static CommEntity commitDiagnosticMeet(String Title, String Message, String ImagePath,String DoctorId, String PatientId){
        return dal_ecg.CommitDiagnosticMeet(Title, Message,ImagePath, DoctorId,PatientId);
    }
    /**
     * Returns the single doctor bound to the patient, the counterpart of CommitBindInfo above.
     */
    public static EnDoctor getBindInfo(String PatientId) {
        return dal_ecg.GetBindInfo(PatientId);
    }
    /**
     * Gives the dates that have records for a patient. One of those dates can be passed to
     * GetDiagnosticMeet below to load that day's diagnostic feedback.
     */
    public static List<String> GetExistsDates(String patientid){
        return dal_ecg.GetExistsDates(patientid);
    }
    public static List<enDiagnosticMeet> GetDiagnosticMeet(String patientid, String date){
        return dal_ecg.GetDiagnosticMeet(patientid, date);
    }
    public static List<EnDiagnosticChat> getDiagnosticChat(String meetcode,String doctorid,String patientid){
        return dal_ecg.GetDiagnosticChat(meetcode,doctorid,patientid);
    }
    //获取是否存在未结算订单
    public static enEcgHas getHasUnResetOrder(String patientid){
        // The three order checks below (unsettled, expired and awaiting delivery) each take only
        // the patient id and return an enEcgHas flag object.
        return dal_ecg.HasUnResetOrder(patientid);
    }

    //查询是否存在已过期未处理订单
    public static enEcgHas getOrderIsExpire(String patientid){
        return dal_ecg.OrderIsExpire(patientid);
    }

    //根据医生Id获取医生信息
    public static EnDoctor ECGGetDoctor(String doctorid){
        return dal_ecg.ECGGetDoctor(doctorid);
    }

    //获取是否存在待投递订单
    public static enEcgHas getHasDeliverOrder(String patientid){
        return dal_ecg.HasDeliverOrder(patientid);
    }
    //支付成功改变支付状态
    public static PayBalance PaySuccessChangeState(String orderid, int paytype, double payBalanceCost,String billNum){
        // Records a paid order. paytype and payBalanceCost are forwarded as given, and the result
        // is a PayBalance from the blood-pressure view package.
        return dal_ecg.PaySuccessChangeState(orderid, paytype, payBalanceCost, billNum);
    }
    //是否免租续租
    public static EnBloodConmit IsRentFree(String userid){
        return dal_ecg.IsRentFree(userid);
    }
    //是否可以享受血压心电免费
    public static EnBloodConmit canPlaceAnOrderByBloodPressure(String userid){
        // Both this check and IsRentFree above return EnBloodConmit, a type shared with the
        // blood-pressure module.
        return dal_ecg.CanPlaceAnOrderByBloodPressure(userid);
    }

    //免费续租剩余天数
    public static EcgEntity getSurplusDay(String userid){
        return dal_ecg.GetSurplusDay(userid);
    }

    /**
     * Renews an order by its id alone and returns the resulting EnEcg.
     */
    public static EnEcg OrderRenew(String OrderId){
        return dal_ecg.OrderRenew(OrderId);
    }
}
