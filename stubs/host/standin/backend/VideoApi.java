/*
 * Part of the backend stand-in (replaces the app's backend server): /Video, the seeded on-demand videos
 * (banners, categories, classifies) and live sessions with their slides, and what the users write:
 * bookings, play records, comments, likes and replies.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class VideoApi implements Backend.Api {

    /** A user of the comments: a patient or a doctor, as {name, image}. */
    static String[] person(String id) {
        JSONObject p = PatientApi.patient(id);
        if (p != null) return new String[] { PatientApi.name(p), p.getString("HeadImg") };
        JSONObject d = store().get("Doctor", "DoctorId", id);
        return d != null ? new String[] { d.getString("NickName"), d.getString("HeadImg") } : new String[] { "", "" };
    }

    static boolean has(String table, String field, Object value, String userId) {
        for (JSONObject x : store().find(table, field, value)) if (userId.equals(x.getString("UserId"))) return true;
        return false;
    }

    /** The video as this user sees it (IsBooking). */
    static JSONObject demand(JSONObject v, String userId) {
        return ((JSONObject) v.clone()).fluentPut("IsBooking", has("VideoBooking", "DemandId", v.get("VideoDemandId"), userId) ? 1 : 0);
    }

    static List<JSONObject> demands(List<JSONObject> rows, String userId, Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject v : Store.page(rows, r.i("offset"), r.i("limit"))) out.add(demand(v, userId));
        return out;
    }

    static JSONObject live(JSONObject l, String userId) {
        return ((JSONObject) l.clone()).fluentPut("IsBooking", has("OnliveBooking", "VideoLiveId", l.get("VideoLiveId"), userId) ? 1 : 0);
    }

    static List<JSONObject> lives(List<JSONObject> rows, String userId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : rows) out.add(live(l, userId));
        return out;
    }

    static JSONObject comment(JSONObject c, String userId) {
        return ((JSONObject) c.clone()).fluentPut("IsLike", has("CommentLike", "CommentId", c.get("VideoDemandCommentId"), userId) ? 1 : 0);
    }

    static List<JSONObject> newest(String table, String field, Object value) {
        return Store.newestFirst(value == null ? store().all(table) : store().find(table, field, value));
    }

    public void register() {
        route("/Video/GetVideoIndex", r -> {
            List<JSONObject> enabled = new ArrayList<JSONObject>();
            for (JSONObject c : store().all("VideoCategory")) if (c.getIntValue("IsEnable") == 1) enabled.add(c);
            List<JSONObject> top = new ArrayList<JSONObject>(store().all("VideoDemand"));
            Collections.sort(top, (a, b) -> b.getIntValue("PlayNumber") - a.getIntValue("PlayNumber"));
            JSONObject idx = new JSONObject(true);
            idx.put("Banner", store().find("VideoBanner", "Page", "video"));
            idx.put("Category", enabled);
            idx.put("CategoryAll", store().all("VideoCategory"));
            idx.put("Video", demands(top, r.s("userId"), r));
            return idx;
        });
        route("/Video/GetListDemandVideoByClassify", r -> demands(newest("VideoDemand", "ClassifyId", r.s("classifyId")), r.s("userId"), r));
        route("/Video/GetListDemandVideoV2", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject v : newest("VideoDemand", null, null))
                if (EcgChatApi.like(r.s("classifyId"), v.get("ClassifyId")) && EcgChatApi.like(r.s("typeId"), v.get("CategoryId"))) rows.add(v);
            return demands(rows, r.s("userId"), r);
        });
        // search: every word of the name must occur in the video's name, speaker's name (Speaker is the doctor id) or description
        route("/Video/GetListDemandVideo", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject v : newest("VideoDemand", null, null)) {
                String text = v.getString("Name") + " " + person(v.getString("Speaker"))[0] + " " + v.getString("Description");
                boolean all = EcgChatApi.like(r.s("typeId"), v.get("CategoryId"));
                for (String w : r.s("name").split("\\s+")) all &= text.contains(w);
                if (all) rows.add(v);
            }
            return demands(rows, r.s("userId"), r);
        });
        route("/Video/GetDemandVideo", r -> {
            JSONObject v = store().get("VideoDemand", "VideoDemandId", r.s("videoDemandId"));
            return v == null ? Reply.err("1310", "视频不存在") : demand(v, r.s("userId"));
        });
        // a paid order: the video's price comes off the balance (ledger row), refused when the balance is short
        route("/Video/AddVideoBooking", r -> {
            JSONObject v = store().get("VideoDemand", "VideoDemandId", r.s("DemandId"));
            if (v == null) return Reply.err("1310", "视频不存在");
            if (has("VideoBooking", "DemandId", r.s("DemandId"), r.s("UserId"))) return "";
            if (!FinanceApi.charge(r.s("UserId"), -v.getDoubleValue("Money"), "订购视频" + v.getString("Name"), FinanceApi.VIDEO,
                    v.getString("VideoDemandId"), v.getString("Name"))) return Reply.err("3001", "余额不足");
            store().add("VideoBooking", null, r.pick("DemandId", "UserId", "UserType"));
            return "";
        });
        route("/Video/AddPlayRecord", r -> {
            JSONObject v = store().get("VideoDemand", "VideoDemandId", r.s("DemandId"));
            if (v == null) return Reply.err("1310", "视频不存在");
            v.put("PlayNumber", String.valueOf(v.getIntValue("PlayNumber") + 1));
            for (JSONObject p : store().find("PlayRecord", "DemandId", r.s("DemandId")))
                if (r.s("UserId").equals(p.getString("UserId"))) store().all("PlayRecord").remove(p);
            store().add("PlayRecord", null, r.pick("DemandId", "UserId", "UserType"));
            return "";
        });
        route("/Video/DeletePlayRecord", r -> {
            for (JSONObject p : store().find("PlayRecord", "DemandId", r.s("DemandId")))
                if (r.s("UserId").equals(p.getString("UserId"))) store().all("PlayRecord").remove(p);
            return "";
        });
        route("/Video/GetVideoRecord", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject p : newest("PlayRecord", "UserId", r.s("userId"))) {
                JSONObject v = store().get("VideoDemand", "VideoDemandId", p.get("DemandId"));
                if (v != null) rows.add(v);
            }
            return demands(rows, r.s("userId"), r);
        });

        route("/Video/GetListDemandComment", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : Store.page(newest("DemandComment", "VideoDemandId", r.s("demandId")), r.i("offset"), r.i("limit")))
                out.add(comment(c, r.s("userId")));
            return out;
        });
        route("/Video/AddDemandComment", r -> {
            if (store().get("VideoDemand", "VideoDemandId", r.s("VideoDemandId")) == null) return Reply.err("1310", "视频不存在");
            if (r.s("Comment").isEmpty()) return Reply.err("1312", "评论为空");
            String[] u = person(r.s("UserId"));
            JSONObject c = r.pick("VideoDemandId", "UserId", "UserType", "Comment");
            c.put("UserType", r.i("UserType"));
            c.put("UserName", u[0]);
            c.put("UserImage", u[1]);
            c.put("AnswerNumber", 0);
            c.put("LikeNumber", 0);
            c.put("Remark", "");
            return comment(store().add("DemandComment", "VideoDemandCommentId", c), r.s("UserId"));
        });
        route("/Video/DeleteDemandComment", r -> {
            if (store().remove("DemandComment", "VideoDemandCommentId", r.s("Id")) == 0) return Reply.err("1313", "评论不存在");
            store().remove("DemandAnswer", "CommentId", r.s("Id"));
            store().remove("CommentLike", "CommentId", r.s("Id"));
            return "";
        });
        route("/Video/AddDemandCommentLike", r -> {
            JSONObject c = store().get("DemandComment", "VideoDemandCommentId", r.s("CommentId"));
            if (c == null) return Reply.err("1313", "评论不存在");
            if (has("CommentLike", "CommentId", r.s("CommentId"), r.s("UserId"))) return Reply.err("1314", "已点赞");
            store().add("CommentLike", null, r.pick("CommentId", "UserId"));
            c.put("LikeNumber", c.getIntValue("LikeNumber") + 1);
            return "";
        });
        route("/Video/DeleteDemandCommentLike", r -> {
            JSONObject c = store().get("DemandComment", "VideoDemandCommentId", r.s("CommentId"));
            if (c == null) return Reply.err("1313", "评论不存在");
            for (JSONObject l : store().find("CommentLike", "CommentId", r.s("CommentId")))
                if (r.s("UserId").equals(l.getString("UserId"))) {
                    store().all("CommentLike").remove(l);
                    c.put("LikeNumber", c.getIntValue("LikeNumber") - 1);
                }
            return "";
        });
        route("/Video/GetListAnswer", r -> Store.page(store().find("DemandAnswer", "CommentId", r.s("commentId")), r.i("offset"), r.i("limit")));
        route("/Video/AddAnswer", r -> {
            JSONObject c = store().get("DemandComment", "VideoDemandCommentId", r.s("CommentId"));
            if (c == null) return Reply.err("1313", "评论不存在");
            if (r.s("Comment").isEmpty()) return Reply.err("1312", "回复为空");
            String[] u = person(r.s("UserId")), to = person(r.s("ToUserId"));
            JSONObject a = r.pick("DemandId", "CommentId", "UserId", "ToUserId", "Comment");
            a.put("UserType", r.i("UserType"));
            a.put("ToUserType", r.i("ToUserType"));
            a.put("UserName", u[0]);
            a.put("UserImage", u[1]);
            a.put("ToUserName", to[0]);
            a.put("ToUserImage", to[1]);
            a.put("Remark", "");
            c.put("AnswerNumber", c.getIntValue("AnswerNumber") + 1);
            return store().add("DemandAnswer", "AnswerId", a);
        });
        route("/Video/DeleteAnswer", r -> {
            JSONObject a = store().get("DemandAnswer", "AnswerId", r.s("Id"));
            if (a == null) return Reply.err("1315", "回复不存在");
            store().all("DemandAnswer").remove(a);
            JSONObject c = store().get("DemandComment", "VideoDemandCommentId", a.get("CommentId"));
            if (c != null) c.put("AnswerNumber", c.getIntValue("AnswerNumber") - 1);
            return "";
        });

        route("/Video/GetOnliveIndex", r -> new JSONObject(true).fluentPut("Banner", store().find("VideoBanner", "Page", "onlive"))
                .fluentPut("Onlive", lives(store().all("VideoLive"), r.s("userId"))));
        route("/Video/GetListOnliveVideo", r -> lives(Store.page(store().all("VideoLive"), r.i("offset"), r.i("limit")), r.s("userId")));
        route("/Video/GetOnlive", r -> {
            JSONObject l = store().get("VideoLive", "VideoLiveId", r.s("videoLiveId"));
            return l == null ? Reply.err("1311", "直播不存在") : live(l, r.s("userId"));
        });
        route("/Video/AddOnliveBooking", r -> {
            JSONObject l = store().get("VideoLive", "VideoLiveId", r.s("videoLiveId"));
            if (l == null) return Reply.err("1311", "直播不存在");
            if (has("OnliveBooking", "VideoLiveId", r.s("videoLiveId"), r.s("UserId"))) return Reply.err("1316", "已预约");
            store().add("OnliveBooking", null, r.pick("videoLiveId", "UserId", "UserType")).fluentPut("VideoLiveId", r.s("videoLiveId"));
            l.put("BookingNumber", l.getIntValue("BookingNumber") + 1);
            return "";
        });
        route("/Video/GetListPPT", r -> {
            List<JSONObject> out = store().find("VideoPpt", "VideoLiveId", r.s("videoLiveId"));
            Collections.sort(out, (a, b) -> a.getIntValue("SortCode") - b.getIntValue("SortCode"));
            return out;
        });
        // the lives of the user: those booked that have started
        route("/Video/GetOnliveRecord", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject b : newest("OnliveBooking", "UserId", r.s("userId"))) {
                JSONObject l = store().get("VideoLive", "VideoLiveId", b.get("VideoLiveId"));
                if (l != null && Store.now().compareTo(l.getString("StartTime")) >= 0) rows.add(l);
            }
            return lives(Store.page(rows, r.i("offset"), r.i("limit")), r.s("userId"));
        });
    }
}
