/*
 * Part of the backend stand-in (replaces the app's backend server): /Patient account, profile, doctors,
 * calls and line-up, shipping addresses and bank card.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class PatientApi implements Backend.Api {

    static final String[] PROFILE = { "UserName", "NickName", "Age", "Sex", "Phone", "Address", "Marital",
            "BloodType", "Occupation", "MedicalHistory", "AllergicHistory", "GeneticHistory" };
    static final String[] ADDRESS = { "PatientId", "Consignee", "ConsigneePhone", "ProvinceId", "CityId",
            "DistrictId", "Detail", "PostCode", "IsDefault" };

    /** The stored patient with this id (also used by the other areas), or null. */
    static JSONObject patient(String id) { return store().get("Patient", "PatientId", id); }

    /** The patient as the app sees it (without the password). */
    static JSONObject view(JSONObject p) {
        JSONObject v = (JSONObject) p.clone();
        v.remove("Pwd");
        return v;
    }

    static String name(JSONObject p) {
        return p == null ? "" : !Store.blank(p.getString("NickName")) ? p.getString("NickName") : p.getString("UserName");
    }

    /** Checks the code GetSmscode issued last for this phone. */
    static boolean smsOk(String phone, String code) {
        JSONObject sms = store().get("SmsCode", "Phone", phone);
        return sms != null && !code.isEmpty() && code.equals(sms.getString("Code"));
    }

    /** Decodes a Base64 image (Base64.DEFAULT with line breaks) and serves it; returns its URL. */
    static String saveImage(String base64) {
        if (base64.isEmpty()) return "";
        return Backend.saveFile(Base64.getMimeDecoder().decode(base64), "jpg");
    }

    public void register() {
        route("/Common/GetSmscode", r -> {
            String phone = r.s("phone");
            if (phone.isEmpty()) return Reply.err("1002", "手机号为空");
            String code = String.format("%06d", new Random().nextInt(1000000));
            store().remove("SmsCode", "Phone", phone);
            store().add("SmsCode", null, r.pick("Phone")).fluentPut("Code", code);
            return "";
        });
        route("/Patient/UserRegisterV2", r -> {
            String phone = r.s("name");
            if (!phone.matches("1\\d{10}")) return Reply.err("1003", "手机号格式不正确");
            if (store().get("Patient", "UserName", phone) != null) return Reply.err("1005", "该手机号已注册");
            if (!smsOk(phone, r.s("smscode"))) return Reply.err("1004", "验证码错误");
            if (r.s("passwd").isEmpty()) return Reply.err("1006", "密码为空");
            JSONObject p = new JSONObject(true);
            p.put("UserName", phone);
            p.put("Phone", phone);
            p.put("NickName", r.s("nickName"));
            p.put("Pwd", r.s("passwd"));
            p.put("HeadImg", "");
            p.put("Amount", 0.0);
            p.put("HotLine", store().all("Settings").get(0).getString("HotLine"));
            store().add("Patient", "PatientId", p);
            store().remove("SmsCode", "Phone", phone);
            return Reply.ok("");
        });
        route("/Patient/UserLogin", r -> {
            JSONObject p = store().get("Patient", "UserName", r.s("name"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (!p.getString("Pwd").equals(r.s("pwd"))) return Reply.err("1102", "密码错误");
            return view(p);
        });
        route("/Patient/UserForgotPwd", r -> {
            if (store().get("Patient", "UserName", r.s("name")) == null) return Reply.err("1101", "用户不存在");
            return smsOk(r.s("name"), r.s("smscode")) ? "" : Reply.err("1004", "验证码错误");
        });
        route("/Patient/UserResetPwd", r -> {
            JSONObject p = store().get("Patient", "UserName", r.s("name"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (r.s("pwd").isEmpty()) return Reply.err("1006", "密码为空");
            p.put("Pwd", r.s("pwd"));
            store().remove("SmsCode", "Phone", r.s("name"));
            return "";
        });
        route("/Patient/UserChangePwd", r -> {
            JSONObject p = store().get("Patient", "UserName", r.s("name"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (!p.getString("Pwd").equals(r.s("oldPwd"))) return Reply.err("1102", "原密码错误");
            if (r.s("newPwd").isEmpty()) return Reply.err("1006", "密码为空");
            p.put("Pwd", r.s("newPwd"));
            return "";
        });
        route("/Patient/UserChangeInfo", r -> {
            JSONObject p = patient(r.s("PatientId"));
            if (p == null) p = store().get("Patient", "UserName", r.s("UserName"));
            if (p == null) return Reply.err("1101", "用户不存在");
            for (String k : PROFILE) if (!k.equals("UserName") && r.params.containsKey(k)) p.put(k, r.s(k));
            return "";
        });
        route("/Patient/UserChangePhoto", r -> {
            JSONObject p = patient(r.s("PatientId"));
            if (p == null) return Reply.err("1101", "用户不存在");
            p.put("HeadImg", saveImage(r.s("HeadImg")));
            return new JSONObject().fluentPut("HeadImg", p.getString("HeadImg"));
        });
        route("/Patient/GetStatisticsInfo", r -> {
            String id = r.s("userId");
            return new JSONObject(true).fluentPut("OrderCount", store().find("Order", "UserId", id).size())
                    .fluentPut("FamilCount", store().find("FamilInfo", "PatientId", id).size())
                    .fluentPut("ChatCount", store().find("Relation", "PatientId", id).size());
        });

        // doctors and hospitals
        route("/Patient/GetListHospital", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject h : store().all("Hospital"))
                if (match(r, h, "ProvinceId", "CityId", "DistrictId")) out.add(h);
            return out;
        });
        route("/Patient/BaseGetDepartment", r -> store().all("Department"));
        route("/Patient/GetListDoctorEx", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : store().all("Doctor")) {
                JSONObject h = store().get("Hospital", "HospitalId", d.get("HospitalId"));
                if (h != null && match(r, h, "ProvinceId", "CityId", "DistrictId") && match(r, d, "HospitalId", "DepartmentId"))
                    out.add(d);
            }
            return out;
        });
        route("/Patient/GetListDoctor", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject rel : store().find("Relation", "PatientId", r.s("patientId"))) {
                JSONObject d = store().get("Doctor", "DoctorId", rel.get("DoctorId"));
                if (d != null) out.add(d);
            }
            return out;
        });
        route("/Patient/GetDoctorInfo", r -> {
            JSONObject d = store().get("Doctor", "DoctorId", r.s("doctorId"));
            return d == null ? Reply.err("1201", "医生不存在") : d;
        });
        route("/Patient/SetUserRelationship", r -> {
            JSONObject p = store().get("Patient", "UserName", r.s("patientPhone"));
            if (p == null) p = store().get("Patient", "Phone", r.s("patientPhone"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (store().get("Doctor", "DoctorId", r.s("doctorId")) == null) return Reply.err("1201", "医生不存在");
            if (relation(r.s("doctorId"), p.getString("PatientId")) == null)
                store().add("Relation", null, new JSONObject(true).fluentPut("DoctorId", r.s("doctorId"))
                        .fluentPut("PatientId", p.getString("PatientId")));
            return "";
        });
        route("/Patient/DelUserRelationship", r -> {
            JSONObject rel = relation(r.s("doctorId"), r.s("patientId"));
            if (rel == null) return Reply.err("1202", "未关联该医生");
            store().all("Relation").remove(rel);
            return "";
        });
        route("/Doctor/CheckRelationship", r -> relation(r.s("doctorId"), r.s("patientId")) != null ? ""
                : Reply.err("1202", "未关联该医生"));
        route("/Patient/GetListDrugstore", r -> store().all("Drugstore"));

        // calls: records, billing and the doctor's queue
        route("/Patient/StartVideoChat", r -> {
            if (patient(r.s("PatientId")) == null || store().get("Doctor", "DoctorId", r.s("DoctorId")) == null)
                return Reply.err("1203", "参数错误");
            JSONObject c = store().add("VideoChat", "Id", r.pick("DoctorId", "PatientId"));
            c.put("StartTime", System.currentTimeMillis());
            return new JSONObject().fluentPut("Id", c.getString("Id"));
        });
        route("/Patient/EndVideoChat", r -> {
            JSONObject c = endCall(r.s("Id"));
            return c == null ? Reply.err("1204", "通话不存在")
                    : new JSONObject(true).fluentPut("money", c.get("Money")).fluentPut("time", c.get("Minutes"));
        });
        route("/Patient/PayForVideoChat", r -> {
            JSONObject c = endCall(r.s("Id"));
            if (c == null) return Reply.err("1204", "通话不存在");
            if (!c.getBooleanValue("Paid")) {
                JSONObject d = store().get("Doctor", "DoctorId", c.get("DoctorId"));
                if (!FinanceApi.charge(c.getString("PatientId"), -c.getDoubleValue("Money"), "与" + d.getString("NickName")
                        + "医生通话" + c.get("Minutes") + "分钟", FinanceApi.CALL, d.getString("DoctorId"), d.getString("NickName")))
                    return Reply.err("3001", "余额不足");
                c.put("Paid", true);
            }
            return new JSONObject().fluentPut("money", c.get("Money"));
        });
        route("/Patient/AddHangUpRecord", r -> {
            store().add("HangUp", "HangUpId", r.pick("DoctorId", "PatientId", "CallType", "Status"));
            if (r.i("Status") == 1 && lineUp(r) == null)
                store().add("LineUp", null, r.pick("DoctorId", "PatientId", "CallType"));
            return "";
        });
        route("/Patient/CancelLineUp", r -> {
            JSONObject l = lineUp(r);
            if (l != null) store().all("LineUp").remove(l);
            return "";
        });
        route("/Patient/GetLineUp", r -> new JSONObject().fluentPut("IsLineUp", lineUp(r) != null));

        // shipping addresses
        route("/Patient/GetListShippingAddress", r -> store().find("ShippingAddress", "PatientId", r.s("patientId")));
        route("/Patient/AddShippingAddress", r -> {
            if (patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            JSONObject a = store().add("ShippingAddress", "ShippingAddressId", r.pick(ADDRESS));
            a.put("Address", r.s("Detail"));
            if (r.i("IsDefault") == 1) setDefault(a);
            return "";
        });
        route("/Patient/UpdateShippingAddress", r -> {
            JSONObject a = store().get("ShippingAddress", "ShippingAddressId", r.s("ShippingAddressId"));
            if (a == null) return Reply.err("1301", "地址不存在");
            r.update(a, ADDRESS);
            a.put("IsDefault", r.i("IsDefault"));
            a.put("Address", a.getString("Detail"));
            if (r.i("IsDefault") == 1) setDefault(a);
            return "";
        });
        route("/Patient/DeleteShippingAddress", r -> store().remove("ShippingAddress", "ShippingAddressId",
                r.s("shippingAddressId")) > 0 ? "" : Reply.err("1301", "地址不存在"));
        route("/Patient/SetDefalutShippingAddress", r -> {
            JSONObject a = store().get("ShippingAddress", "ShippingAddressId", r.s("shippingAddressId"));
            if (a == null || !a.getString("PatientId").equals(r.s("patientId"))) return Reply.err("1301", "地址不存在");
            setDefault(a);
            return "";
        });
        route("/Patient/ApplyDeliverDoorstep", r -> {
            JSONObject pres = store().get("Prescription", "PrescriptionId", r.s("PrescriptionId"));
            if (pres == null) return Reply.err("1401", "处方不存在");
            JSONObject d = store().add("Deliver", "DeliverId", r.pick("PaitientId", "PrescriptionId", "ProvinceId",
                    "CityId", "DistrictId", "Detail", "Postalcode", "Consignee", "ConsigneePhone", "Longitude", "Latitude"));
            d.put("DeliverType", 1);
            pres.put("DeliverId", d.getString("DeliverId"));
            return new JSONObject(true).fluentPut("DeliverId", d.getString("DeliverId")).fluentPut("DeliverType", 1);
        });

        // bank card
        route("/Patient/UpdateBankInfo", r -> {
            if (patient(r.s("UserId")) == null) return Reply.err("1101", "用户不存在");
            if (r.s("Account").isEmpty() || r.s("RealName").isEmpty()) return Reply.err("1501", "银行卡信息不完整");
            store().remove("BankInfo", "UserId", r.s("UserId"));
            store().add("BankInfo", null, r.pick("UserId", "RealName", "Account", "Province", "City", "BankName"));
            return "";
        });
        route("/Patient/GetBankInfo", r -> {
            JSONObject b = store().get("BankInfo", "UserId", r.s("UserId"));
            return b == null ? Reply.err("1502", "未绑定银行卡") : b;
        });
    }

    /** Each filter sent (non-empty) must equal the record's field. */
    static boolean match(Req r, JSONObject row, String... keys) {
        for (String k : keys) if (!r.s(k).isEmpty() && !r.s(k).equals(row.getString(k))) return false;
        return true;
    }

    static JSONObject relation(String doctorId, String patientId) {
        for (JSONObject rel : store().find("Relation", "PatientId", patientId))
            if (doctorId.equals(rel.getString("DoctorId"))) return rel;
        return null;
    }

    private static JSONObject lineUp(Req r) {
        for (JSONObject l : store().find("LineUp", "PatientId", r.s("PatientId")))
            if (r.s("DoctorId").equals(l.getString("DoctorId"))) return l;
        return null;
    }

    /** Closes a call once: whole minutes begun times the doctor's CallCharge, as DoctorDetailActivity tells the
     *  patient: the first 15 seconds free, nothing beyond 10 minutes. */
    private static JSONObject endCall(String id) {
        JSONObject c = store().get("VideoChat", "Id", id);
        if (c == null || c.containsKey("Minutes")) return c;
        long ms = System.currentTimeMillis() - c.getLongValue("StartTime");
        int minutes = (int) Math.max(1, (ms + 59999) / 60000);
        double charge = store().get("Doctor", "DoctorId", c.get("DoctorId")).getDoubleValue("CallCharge");
        c.put("EndTime", Store.now());
        c.put("Minutes", minutes);
        c.put("Money", ms <= 15000 ? 0 : Math.min(minutes, 10) * charge);
        return c;
    }

    private static void setDefault(JSONObject a) {
        for (JSONObject o : store().find("ShippingAddress", "PatientId", a.get("PatientId"))) o.put("IsDefault", o == a ? 1 : 0);
    }
}
