/*
 * Serves the live-stream and on-demand video screens: live indexes, bookings and slides, live
 * request records, demand video lists, play records, comments, likes, replies, and a per-user
 * signature object. Each static method forwards its arguments unchanged to one shared DaVideo
 * instance and returns the result. Paged lists take offset and limit, and several write calls take
 * a userType together with the userId. Comments, likes and answers are linked by ids: an answer
 * needs the demand id and the comment id. Deletes take only the target id, or the user id and
 * target id for likes and play records.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnOnliveIndex;
import com.brateza.patient.model.entity.EnTencentUser;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.model.entity.EnVideoDemandAnswer;
import com.brateza.patient.model.entity.EnVideoDemandComment;
import com.brateza.patient.model.entity.EnVideoIndex;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.model.entity.EnVideoOnlivePpt;

import java.util.List;

/**
 * Video模块
 */
public class BzVideo {
    /**
     * Created once when the class loads and shared by every method.
     */
    private static DaVideo dal_video = new DaVideo();

    public static EnOnliveIndex getOnliveIndex(String userId) {
        return dal_video.GetOnliveIndex(userId);
    }

    /**
     * offset and limit are passed straight through. Every paged list in this class uses the same
     * pair.
     */
    public static List<EnVideoOnlive> getListOnliveVideo(String userId, int offset, int limit) {
        return dal_video.GetListOnliveVideo(userId, offset, limit);
    }

    public static CommEntity getOnlive(String videoLiveId, String userId) {
        return dal_video.GetOnlive(videoLiveId, userId);
    }

    /**
     * userType goes along with userId, as in the other booking, play-record, comment and answer
     * writes below.
     */
    public static CommEntity addOnliveBooking(String videoLiveId, String userId, int userType) {
        return dal_video.AddOnliveBooking(videoLiveId, userId, userType);
    }

    public static List<EnVideoOnlivePpt> getListPPT(String videoLiveId) {
        return dal_video.GetListPPT(videoLiveId);
    }

    /**
     * Sends the whole EnVideoOnlive object as the request. getOnliveReqInfo later reads one back
     * by videoLiveId.
     */
    public static CommEntity addOnliveReqInfo(EnVideoOnlive enVideoOnlive) {
        return dal_video.AddOnliveReqInfo(enVideoOnlive);
    }

    public static List<EnVideoOnlive> getListOnliveReqRecord(String userId, int offset, int limit) {
        return dal_video.GetListOnliveReqRecord(userId, offset, limit);
    }

    public static EnVideoOnlive getOnliveReqInfo(String videoLiveId) {
        return dal_video.GetOnliveReqInfo(videoLiveId);
    }

    public static EnVideoIndex getVideoIndex(String userId) {
        return dal_video.GetVideoIndex(userId);
    }

    /**
     * Three list variants exist: by name and category, by classify and category (V2), and by
     * classify alone. They differ only in which filters are sent.
     */
    public static List<EnVideoDemand> getListDemandVideo(String userId, String name, String categoryId, int offset, int limit) {
        return dal_video.GetListDemandVideo(userId, name, categoryId, offset, limit);
    }

    public static List<EnVideoDemand> getListDemandVideov2(String userId, String classifyId, String categoryId, int offset, int limit) {

        return dal_video.GetListDemandVideoV2(userId, classifyId, categoryId, offset,limit);
    }
    public static List<EnVideoDemand> getListDemandVideoByClassify(String userId, String classifyId,int offset, int limit) {

        return dal_video.GetListDemandVideoByClassify(userId, classifyId,offset,limit);
    }
    /**
     * getDemandVideo and getDemandVideo1 take the same arguments. The first returns a CommEntity
     * wrapper, the second the EnVideoDemand itself.
     */
    public static CommEntity getDemandVideo(String userId, String videoDemandId) {
        return dal_video.GetDemandVideo(userId, videoDemandId);

    }
    public static EnVideoDemand getDemandVideo1(String userId, String videoDemandId) {
        return dal_video.GetDemandVideo1(userId, videoDemandId);
    }

    public static CommEntity addPlayRecord(String demandId, String userId, int userType) {
        return dal_video.AddPlayRecord(demandId, userId, userType);
    }

    /**
     * Removing a play record takes no userType, though adding one does.
     */
    public static CommEntity deletePlayRecord(String demandId, String userId) {
        return dal_video.DeletePlayRecord(demandId, userId);
    }

    public static CommEntity addVideoBooking(String demandId, String userId, int userType) {
        return dal_video.AddVideoBooking(demandId, userId, userType);
    }

    public static List<EnVideoDemandComment> getListDemandComment(String userId, String demandId, int offset, int limit) {
        return dal_video.GetListDemandComment(userId, demandId, offset, limit);
    }

    public static CommEntity addDemandComment(String videoDemandId, String userId, int userType, String comment) {
        return dal_video.AddDemandComment(videoDemandId, userId, userType, comment);
    }

    public static CommEntity deleteDemandComment(String videoDemandCommentId) {
        return dal_video.DeleteDemandComment(videoDemandCommentId);
    }

    /**
     * Like and unlike use the same userId and commentId pair, so one pair identifies one like.
     */
    public static CommEntity addDemandCommentLike(String userId, String commentId) {
        return dal_video.AddDemandCommentLike(userId, commentId);
    }

    public static CommEntity deleteDemandCommentLike(String userId, String commentId) {
        return dal_video.DeleteDemandCommentLike(userId, commentId);
    }

    public static List<EnVideoDemandAnswer> getListAnswer(String userId, String commentId, int offset, int limit) {
        return dal_video.GetListAnswer(userId, commentId, offset, limit);
    }

    /**
     * A reply records both sides, sender userId/userType and recipient toUserId/toUserType, along
     * with the demand video and comment it belongs to.
     */
    public static CommEntity addAnswer(String demandId, String commentId, String userId, int userType, String toUserId, int toUserType, String content) {
        return dal_video.AddAnswer(demandId, commentId, userId, userType, toUserId, toUserType, content);
    }

    public static CommEntity deleteAnswer(String answerId) {
        return dal_video.DeleteAnswer(answerId);
    }

    /**
     * Gives the user's live history, while getVideoRecord below gives the on-demand history. Both
     * are paged the same way.
     */
    public static List<EnVideoOnlive> getOnliveRecord(String userId, int offset, int limit) {
        return dal_video.GetOnliveRecord(userId, offset, limit);
    }

    public static List<EnVideoDemand> getVideoRecord(String userId, int offset, int limit) {
        return dal_video.GetVideoRecord(userId, offset, limit);
    }

    /**
     * Returns an EnTencentUser for the given user and user type.
     */
    public static EnTencentUser getUsersig(String userId, int userType) {
        return dal_video.GetUsersig(userId, userType);
    }
}
