/*
 * Static facade over one DaCommon for app-wide services: version check, SMS codes, hospital and
 * department lists, call-service credentials, video-chat start, end, payment and queueing, hang-up
 * records, help text, push messages and carousel images. Each method forwards its arguments
 * unchanged and returns whatever DaCommon returns, so error handling and result shapes are decided
 * there. No call order between the video-chat methods is enforced here.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaCommon;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.model.entity.EnHangUp;
import com.brateza.patient.model.entity.EnHelp;
import com.brateza.patient.model.entity.EnHospital;
import com.brateza.patient.model.entity.EnUcs;
import com.brateza.patient.view.activity.user.ENadvertising;

import java.util.List;

public class BzCommon {

    /**
     * Created once at class load and shared by every method.
     */
    private static DaCommon dal_common = new DaCommon();

    //获取app最新版本
    public static CommEntity getLastVersion(int systemType) {
        // systemType is passed through without checking.
        return dal_common.getLastVersion(systemType);
    }

    //获取验证码
    public static CommEntity getSmscode(String phone) {
        return dal_common.getSmscode(phone);
    }

    //获取医院列表
    public static List<EnHospital> GetListHospital(String patientId, String ProvinceId, String CityId, String DistrictId) {
        return dal_common.GetListHospital(patientId, ProvinceId, CityId, DistrictId);
    }

    //获取科室列表
    public static List<EnDepartment> BaseGetDepartment(String patientId) {
        return dal_common.BaseGetDepartment(patientId);
    }

    //获取Ucpass客户端信息
    public static EnUcs GetUcpassClientInfo(String phone) {
        return dal_common.GetUcpassClientInfo(phone);
    }

    //获取融云token值
    public static CommEntity getRongCloudToken(String patientId) {
        return dal_common.GetRongCloudToken(patientId);
    }

    //获取系统帮助列表
    public static List<EnHelp> getHelpMessageList(String type) {
        return dal_common.getHelpMessageList(type);
    }

    //发起视频请求
    public static CommEntity StartVideoChat(String DoctorId, String PatientId) {
        // Takes the doctor and patient pair, while EndVideoChat and PayForVideoChat take a single
        // Id; nothing here links the two.
        return dal_common.StartVideoChat(DoctorId, PatientId);
    }

    //挂断视频通话
    public static CommEntity EndVideoChat(String Id) {
        return dal_common.EndVideoChat(Id);
    }

    //支付视频费用
    public static CommEntity PayForVideoChat(String Id) {
        return dal_common.PayForVideoChat(Id);
    }

    //添加挂断记录
    public static CommEntity AddHangUpRecord(String DoctorId, String PatientId, int CallType, int Status) {
        // CallType and Status are forwarded as raw ints and their values are not checked here.
        return dal_common.AddHangUpRecord(DoctorId, PatientId, CallType, Status);
    }

    //取消排队
    public static CommEntity CancelLineUp(String DoctorId, String PatientId) {
        return dal_common.CancelLineUp(DoctorId, PatientId);
    }

    //获取排队状态
    public static CommEntity GetLineUp(String DoctorId, String PatientId) {
        // Uses the same doctor and patient pair as CancelLineUp.
        return dal_common.GetLineUp(DoctorId, PatientId);
    }

    //获取病人的挂断记录
    public static List<EnHangUp> GetListHangUp(String patientId) {
        return dal_common.GetListHangUp(patientId);
    }

    //发送极光推送
    public static CommEntity sendJPushMessage(String userName, String text, String command) {
        // userName, text and command go through unchanged.
        return dal_common.SendJPushMessage(userName, text, command);
    }

    //获取轮播广告图片
    public static List<ENadvertising> FindCarouselImage(String Type) {
        return dal_common.FindCarouselImage(Type);
    }

}
