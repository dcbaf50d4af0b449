/*
 * Static facade for the doctor-circle feature: each method passes its arguments unchanged to one
 * shared DaCircle and returns that result, adding no logic of its own. lastMessageId and
 * messageNum are forwarded as-is for paging through message lists.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaCircle;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.model.entity.EnCircleComment;

import java.util.List;

public class BzCircle {

    /**
     * Created once when the class loads and shared by every call.
     */
    private static DaCircle dal_circle = new DaCircle();

    //获取医生圈消息列表
    public static List<EnCircle> getListDoctorCircleMessage(String patientId, int lastMessageId, int messageNum) {
        return dal_circle.GetListDoctorCircleMessage(patientId, lastMessageId, messageNum);
    }

    //获取我关注的某条消息下的所有评论
    public static List<EnCircleComment> getListCircleComment(String CircleMessageId) {
        // Returns exactly what DaCircle returns; no null or empty handling is added here.
        return dal_circle.GetListCircleComment(CircleMessageId);
    }

    //添加关注的某条消息下的评论
    public static CommEntity AddCircleComment(String UserId, String CircleMessageId, String ContentData) {
        return dal_circle.AddCircleComment(UserId, CircleMessageId, ContentData);
    }

    //收藏我关注的某条消息到收藏我的消息列表
    public static CommEntity CollectCircleMessage(String PatientId, String CircleMessageId) {
        return dal_circle.CollectCircleMessage(PatientId, CircleMessageId);
    }

    //从我收藏的消息列表中删除某条消息
    public static CommEntity DelCollectionCircleMessage(String PatientId, String CircleMessageId) {
        return dal_circle.DelCollectionCircleMessage(PatientId, CircleMessageId);
    }

    //获取我收藏的消息列表
    public static List<EnCircle> GetListCollectCircleMessage(String PatientId, int lastMessageId, int messageNum) {
        // Same paging arguments as getListDoctorCircleMessage, applied to the collected list.
        return dal_circle.GetListCollectCircleMessage(PatientId, lastMessageId, messageNum);
    }

}
