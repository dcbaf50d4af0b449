/*
 * Groups blood pressure device, order, logistics, measurement and family member operations behind
 * static methods. Each method forwards its arguments in the same order to one DaBlood and returns
 * what that call returns. The DaBlood is created once in the static initializer, so all calls
 * share it and no method holds other state. The methods mix the BzBlood.dal_blood and bare
 * dal_blood forms, which name the same static field.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.view.blood.entiy.EnAnalysisResult;
import com.brateza.patient.view.blood.entiy.EnBloodAllDate;
import com.brateza.patient.view.blood.entiy.EnBloodLocationList;
import com.brateza.patient.view.blood.entiy.EnBloodPressureData;
import com.brateza.patient.view.blood.entiy.EnDeliveryGoods;
import com.brateza.patient.view.blood.entiy.EnOrderLogistics;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.family.EnFamily;

import java.util.List;

public class BzBlood {
    private static DaBlood dal_blood;

    static {
        // Runs when the class first loads, before any static method can use the field.
        dal_blood = new DaBlood();
    }

    /**
     * 物流跟踪列表
     */
    public static EnOrderLogistics getOrderLogistics(String orderid) {
        return BzBlood.dal_blood.GetOrderLogistics(orderid);
    }

    /**
     * 获取设备信息
     */
    public static EcgEntity getDeviceInfo() {
        // The EcgEntity here is the model.entity type, not the view.diagnostic one that BzActivity
        // returns.
        return BzBlood.dal_blood.GetDeviceInfo();
    }

    /**
     * 确认收货
     */
    public static EnDeliveryGoods sureDeliveryGoods(String orderid) {
        return BzBlood.dal_blood.SureDeliveryGoods(orderid);
    }


    /**
     * 获取机型信息
     */
    public static EnEcg getModel(String orderid) {
        // Takes an order id yet returns an EnEcg from the diagnostic package.
        return BzBlood.dal_blood.GetModel(orderid);
    }

    /**
     * 获取公司信息
     */
    public static CommEntity GetCompanyInfo(){
        return dal_blood.GetCompanyInfo();
    }


    /**
     * 确认重置设备时候调用的接口
     * @param orderid       所要重置的订单的id
     * @param logisticsCode 运单编号
     * @param ShipperCode   物流公司编码
     * @param image1        设备序列号照片
     * @param image2        运单照片
     */
    public static CommEntity sureResetBloodPressure(String orderid , String logisticsCode , String ShipperCode , String image1 , String image2) {
        // The five strings are passed by position, so swapping logisticsCode and ShipperCode, or
        // the two image arguments, compiles but sends the wrong values.
        return BzBlood.dal_blood.SureResetBloodPressure(orderid , logisticsCode , ShipperCode , image1 , image2);
    }

    /**
     * 查询物流公司编码
     */
    public static CommEntity SearchLogisticShipperCode(){
        return dal_blood.SearchLogisticShipperCode() ;
    }


    /**
     * 提交 血压测量记录
     */
    public static  CommEntity commitBloodPressureData(EnBloodPressureData enBloodPressureData){
        return BzBlood.dal_blood.CommitBloodPressureData(enBloodPressureData);
    }
    /**
     * 更新 血压测量记录
     */
    public static  EnBloodPressureData setUpdateBloodPressureData(String BloodPressureDataId, int Mood, int TakeMedicine){
        // Mood and TakeMedicine go through as ints with no range check here, and the result is the
        // record type rather than a CommEntity.
        return BzBlood.dal_blood.UpdateBloodPressureData(BloodPressureDataId, Mood, TakeMedicine);
    }
    /**
     * 血压测量记录
     */
    public static  List<EnBloodAllDate> getBloodPressureData(String PatientId){
        return BzBlood.dal_blood.GetBloodPressureData(PatientId);
    }
    /**
     * 血压测量热点分布
     */
    public static  EnBloodLocationList getLotionArray(int type, String PatientId){
        // type is forwarded untouched, with no check on its value here.
        return BzBlood.dal_blood.GetLotionArray(type, PatientId);
    }
    /**
     * 血压测量数据结果
     */
    public static  EnAnalysisResult getDataResult(String PatientId){
        return BzBlood.dal_blood.GetDataResult(PatientId);
    }
    /**
     * 生成二维码
     */
    public static  CommEntity CreateQRCode(String phone){
        return BzBlood.dal_blood.CreateQRCode(phone);
    }
    /**
     * 查询家属列表
     */
    public static List<EnFamily> getFamilInfo(String PatientId){
        return BzBlood.dal_blood.GetFamilInfo(PatientId);
    }
    /**
     * 删除家属信息
     */
    public static CommEntity delFamilInfo(String familId){
        // Removes by family member id, while the commit and update calls below take a whole
        // EnFamily.
        return BzBlood.dal_blood.DelFamilInfo(familId) ;
    }
    /**
     * 提交家属信息
     */
    public static CommEntity CommitFamilInfo(EnFamily enFamily){
        return BzBlood.dal_blood.CommitFamilInfo(enFamily) ;
    }
    /**
     * 修改家属信息
     */
    public static CommEntity UpdateFamilInfo(EnFamily enFamily){
        return BzBlood.dal_blood.UpdateFamilInfo(enFamily) ;
    }
}
