/*
 * Part of the backend stand-in (replaces the app's backend server): doctors' circle posts, comments and
 * favourites, gifts, charity, prescriptions and their comments, /Mutual consult records.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class CircleApi implements Backend.Api {

    /** A post as this patient sees it (IsCollection set). */
    static JSONObject post(JSONObject m, String patientId) {
        return ((JSONObject) m.clone()).fluentPut("IsCollection", collection(patientId, m.getString("CircleMessageId")) != null);
    }

    static JSONObject collection(String patientId, String messageId) {
        for (JSONObject c : store().find("Collection", "PatientId", patientId))
            if (c.getString("CircleMessageId").equals(messageId)) return c;
        return null;
    }

    /** Pays a gift from the balance (free gifts cost nothing) and records it; null when refused. */
    static JSONObject giveGift(String patientId, String doctorId, String giftId) {
        JSONObject g = store().get("Gift", "GiftId", giftId), d = store().get("Doctor", "DoctorId", doctorId);
        if (g == null || d == null) return null;
        if (!FinanceApi.charge(patientId, -g.getDoubleValue("Price"), "赠送" + d.getString("NickName") + "医生" + g.getString("FullName"),
                FinanceApi.GIFT, doctorId, d.getString("NickName"))) return null;
        JSONObject s = new JSONObject(true).fluentPut("PatientId", patientId).fluentPut("DoctorId", doctorId).fluentPut("GiftId", giftId)
                .fluentPut("Image", g.get("ImgPath")).fluentPut("DoctorName", d.get("NickName")).fluentPut("Time", Store.now())
                .fluentPut("Points", g.get("Integral"));
        return store().add("GiftSend", "GiftSendId", s);
    }

    public void register() {
        route("/Patient/GetListDoctorCircleMessage", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : Store.newestFirst(store().all("CircleMessage")))
                if (PatientApi.relation(m.getString("UserId"), r.s("patientId")) != null) out.add(post(m, r.s("patientId")));
            return Store.page(out, r.i("offset"), r.i("limit"));
        });
        route("/Patient/GetListCircleComment", r -> store().find("CircleComment", "CircleMessageId", r.s("CircleMessageId")));
        route("/Patient/AddCircleComment", r -> {
            JSONObject p = PatientApi.patient(r.s("UserId"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (store().get("CircleMessage", "CircleMessageId", r.s("CircleMessageId")) == null) return Reply.err("2001", "动态不存在");
            if (r.s("ContentData").isEmpty()) return Reply.err("1602", "内容为空");
            JSONObject c = r.pick("CircleMessageId", "UserId", "ContentData");
            c.put("NickName", PatientApi.name(p));
            c.put("HeadImg", p.getString("HeadImg"));
            store().add("CircleComment", "CircleCommentId", c);
            return "";
        });
        route("/Patient/CollectCircleMessage", r -> {
            if (store().get("CircleMessage", "CircleMessageId", r.s("CircleMessageId")) == null) return Reply.err("2001", "动态不存在");
            if (collection(r.s("PatientId"), r.s("CircleMessageId")) == null)
                store().add("Collection", null, r.pick("PatientId", "CircleMessageId"));
            return "";
        });
        route("/Patient/DelCollectionCircleMessage", r -> {
            JSONObject c = collection(r.s("PatientId"), r.s("CircleMessageId"));
            if (c == null) return Reply.err("2002", "未收藏");
            store().all("Collection").remove(c);
            return "";
        });
        route("/Patient/GetListCollectCircleMessage", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : Store.newestFirst(store().find("Collection", "PatientId", r.s("PatientId"))))
                out.add(post(store().get("CircleMessage", "CircleMessageId", c.get("CircleMessageId")), r.s("PatientId")));
            return Store.page(out, r.i("offset"), r.i("limit"));
        });

        // gifts
        route("/Patient/GetGiftList", r -> store().all("Gift"));
        route("/Patient/GiveGiftToDoctor", r -> {
            JSONObject m = store().get("CircleMessage", "CircleMessageId", r.s("CircleMessageId"));
            if (!r.s("CircleMessageId").isEmpty() && m == null) return Reply.err("2001", "动态不存在");
            JSONObject s = giveGift(r.s("PatientId"), r.s("DoctorId"), r.s("GiftId"));
            if (s == null) return Reply.err("3001", "余额不足或礼物不存在");
            if (m != null) {
                JSONObject g = store().get("Gift", "GiftId", r.s("GiftId")), entry = null;
                JSONArray gifts = m.getJSONArray("GiftList");
                if (gifts == null) m.put("GiftList", gifts = new JSONArray());
                for (Object o : gifts) if (g.getString("FullName").equals(((JSONObject) o).getString("GiftName"))) entry = (JSONObject) o;
                if (entry == null) gifts.add(entry = new JSONObject(true).fluentPut("GiftName", g.get("FullName"))
                        .fluentPut("GiftUrl", g.get("ImgPath")).fluentPut("PatientList", new JSONArray()));
                entry.getJSONArray("PatientList").add(PatientApi.name(PatientApi.patient(r.s("PatientId"))));
            }
            return "";
        });
        route("/Patient/GetListGiftSend", r -> Store.page(Store.newestFirst(store().find("GiftSend", "PatientId", r.s("patientId"))),
                r.i("offset"), r.i("limit")));

        // charity
        route("/Patient/GetListCharityOrganization", r -> store().all("Charity"));
        route("/Patient/AddDonation", r -> {
            JSONObject org = store().get("Charity", "CharityOrganizationId", r.s("CharityOrganizationId"));
            if (org == null) return Reply.err("2101", "机构不存在");
            double money = r.d("Money");
            if (money <= 0) return Reply.err("3002", "金额错误");
            if (!FinanceApi.charge(r.s("DonorId"), -money, "捐赠给" + org.getString("Name"), FinanceApi.DONATION,
                    org.getString("CharityOrganizationId"), org.getString("Name"))) return Reply.err("3001", "余额不足");
            org.put("Amount", org.getDoubleValue("Amount") + money);
            JSONObject d = r.pick("DonorId", "DonorType", "CharityOrganizationId");
            d.put("Money", money);
            d.put("Balance", PatientApi.patient(r.s("DonorId")).get("Amount"));
            store().add("Donation", "DonateId", d);
            return "";
        });
        route("/Patient/GetListDonationByCharity", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : Store.newestFirst(store().find("Donation", "DonorId", r.s("donorId"))))
                if (PatientApi.match(r, d, "CharityOrganizationId")) out.add(d);
            return out;
        });
        route("/Patient/GetListCharityDonation", r -> store().find("CharityDonation", "CharityOrganizationId", r.s("charityOrganizationId")));

        // prescriptions
        route("/Patient/GetListMedicine", r -> store().all("Medicine"));
        route("/Patient/AddPrescription", r -> {
            JSONObject d = store().get("Doctor", "DoctorId", r.s("DoctorId")), p = PatientApi.patient(r.s("PatientId"));
            if (d == null || p == null) return Reply.err("1203", "参数错误");
            JSONArray items = new JSONArray();
            JSONObject pres = r.pick("DoctorId", "PatientId", "Diagnosis");
            pres.put("PrescriptionId", Store.id());
            JSONArray sent = r.json == null ? null : r.json.getJSONArray("MedicineList");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject m = store().get("Medicine", "MedicineId", sent.getJSONObject(i).get("MedicineId"));
                if (m == null) return Reply.err("2201", "药品不存在");
                items.add(new JSONObject(true).fluentPut("PrescriptionId", pres.get("PrescriptionId")).fluentPut("PresMedicineId", Store.id())
                        .fluentPut("MedicineId", m.get("MedicineId")).fluentPut("Name", m.get("Name"))
                        .fluentPut("Count", sent.getJSONObject(i).getString("Count")).fluentPut("Each", m.get("Each")));
            }
            pres.put("QrCode", pres.getString("PrescriptionId").replace("-", ""));
            pres.put("DoctorName", d.get("NickName"));
            pres.put("PatientName", PatientApi.name(p));
            pres.put("Diagnosed", pres.get("Diagnosis"));
            pres.put("Status", 0);
            pres.put("Owner", 1);
            pres.put("IsCommented", false);
            pres.put("MedicineList", items);
            store().add("Prescription", "PrescriptionId", pres);
            return "";
        });
        Backend.Handler presList = r -> Store.page(Store.newestFirst(store().find("Prescription", "PatientId", r.s("patientId"))),
                r.i("offset"), r.i("limit"));
        route("/Patient/GetListPresDoctor", presList);
        route("/Patient/GetListPresPatient", presList);
        route("/Patient/AddPresComment", r -> {
            JSONObject pres = store().get("Prescription", "PrescriptionId", r.s("PrescriptionId"));
            if (pres == null) return Reply.err("1401", "处方不存在");
            if (pres.getBooleanValue("IsCommented")) return Reply.err("2202", "已评价");
            JSONObject c = r.pick("PrescriptionId", "ContentData", "Service", "Effect", "GiftId");
            c.put("GiftImageUrl", null);
            if (!r.s("GiftId").isEmpty()) {
                if (giveGift(pres.getString("PatientId"), pres.getString("DoctorId"), r.s("GiftId")) == null)
                    return Reply.err("3001", "余额不足或礼物不存在");
                JSONObject g = store().get("Gift", "GiftId", r.s("GiftId"));
                c.put("GiftName", g.get("FullName"));
                c.put("GiftImageUrl", g.get("ImgPath"));
            }
            store().add("PresComment", "PresCommentId", c);
            pres.put("IsCommented", true);
            return "";
        });
        route("/Patient/GetPresComment", r -> {
            JSONObject c = store().get("PresComment", "PrescriptionId", r.s("PrescriptionId"));
            // as JSON text that keeps GiftImageUrl null (no gift), which the envelope would leave out
            return c == null ? Reply.err("2203", "暂无评价") : JSON.toJSONString(c, SerializerFeature.WriteMapNullValue);
        });

        route("/Mutual/RecordChatInfo", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            store().add("ChatInfo", "ChatInfoId", r.pick("DoctorId", "PatientId", "ChatType", "Content", "Time", "Pathogeny", "GiftId"));
            return "";
        });
    }
}
