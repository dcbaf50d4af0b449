/*
 * Part of the backend stand-in (replaces the app's backend server): /ECGChat, the ECG doctor binding,
 * doctor advice, the diagnosis meetings with their chats, the ECG chat sessions and the photo upload
 * (ECGChat/SaveFile, served back at /upload/<name>).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class EcgChatApi implements Backend.Api {

    /** The app sends "%" for "any"; an empty value also matches any. */
    static boolean like(String pattern, Object value) {
        return pattern.isEmpty() || "%".equals(pattern) || pattern.equals(String.valueOf(value));
    }

    /** {"Data":1} when the patient has an ECG order in one of the states (merged into enEcgHas). */
    static JSONObject hasOrder(String patientId, int... states) {
        int n = 0;
        for (JSONObject o : store().find("Order", "UserId", patientId))
            for (int s : states) if ("ECG".equals(o.getString("DeviceType")) && o.getIntValue("State") == s) n = 1;
        return new JSONObject().fluentPut("Data", n);
    }

    /**
     * The doctor answers in the chat of a diagnosis meeting (the doctor app's part; for the console and
     * tests). Type 0 text, 2 voice (filePath, length in s). Returns the row, or null without such meeting.
     */
    public static JSONObject doctorReply(String meetId, int type, String message, String filePath, int length) {
        synchronized (store()) {
            JSONObject m = store().get("DiagnosticMeet", "DiagnosticMeetId", meetId);
            if (m == null) return null;
            JSONObject c = new JSONObject(true);
            for (String k : new String[] { "DoctorId", "PatientId", "MeetCode", "DoctorName", "PatientName", "DoctorImage", "PatientImage" })
                c.put(k, m.get(k));
            c.put("Type", type);
            c.put("Message", message);
            c.put("FilePath", filePath == null ? "" : filePath);
            c.put("Length", length);
            return store().add("DiagnosticChat", "DiagnosticChatId", c);
        }
    }

    public void register() {
        route("/ECGChat/HasUnResetOrder", r -> hasOrder(r.s("patientid"), OrderApi.PAID, OrderApi.TAKEN, OrderApi.SHIPPED));
        route("/ECGChat/HasDeliverOrder", r -> hasOrder(r.s("patientid"), OrderApi.TAKEN));
        route("/ECGChat/CommitBindInfo", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            if (store().get("Doctor", "DoctorId", r.s("DoctorId")) == null) return Reply.err("1201", "医生不存在");
            store().remove("EcgBind", "PatientId", r.s("PatientId"));
            store().add("EcgBind", null, r.pick("PatientId", "DoctorId", "DoctorAdviceId"));
            return "";
        });
        route("/ECGChat/GetBindInfo", r -> {
            JSONObject b = store().get("EcgBind", "PatientId", r.s("patientid"));
            JSONObject d = b == null ? null : store().get("Doctor", "DoctorId", b.get("DoctorId"));
            return d != null ? d : new JSONObject().fluentPut("DoctorId", "");
        });
        route("/ECGChat/GetDoctor", r -> {
            JSONObject d = store().get("Doctor", "DoctorId", r.s("doctorid"));
            return d == null ? Reply.err("1201", "医生不存在") : d;
        });
        // advice a doctor wrote for this phone (the console's `advice`)
        route("/ECGChat/GetDoctorAdvice", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : store().all("DoctorAdvice"))
                if (like(r.s("doctorid"), a.get("DoctorId")) && !r.s("userphone").isEmpty() && r.s("userphone").equals(a.getString("UserPhone"))) out.add(a);
            return out;
        });
        route("/ECGChat/CommitDiagnosticMeet", r -> {
            JSONObject p = PatientApi.patient(r.s("PatientId")), d = store().get("Doctor", "DoctorId", r.s("DoctorId"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (d == null) return Reply.err("1201", "医生不存在");
            JSONObject m = r.pick("Title", "Message", "ImagePath", "DoctorId", "PatientId", "DoctorAdviceId");
            m.put("ImagePath2", "");
            m.put("DoctorName", d.get("NickName"));
            m.put("DoctorImage", d.get("HeadImg"));
            m.put("PatientName", PatientApi.name(p));
            m.put("PatientImage", p.get("HeadImg"));
            m.put("CreateDate", Store.now());
            m.put("MeetCode", Store.now().substring(0, 10));
            store().add("DiagnosticMeet", "DiagnosticMeetId", m);
            return "";
        });
        route("/ECGChat/GetExistsDates", r -> {
            TreeSet<String> days = new TreeSet<String>();
            for (JSONObject m : store().find("DiagnosticMeet", "PatientId", r.s("patientid")))
                if (like(r.s("doctorid"), m.get("DoctorId"))) days.add(m.getString("MeetCode"));
            return days.isEmpty() ? null : new ArrayList<String>(days); // no data: the app reads it as null
        });
        route("/ECGChat/GetDiagnosticMeet", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : store().find("DiagnosticMeet", "PatientId", r.s("patientid")))
                if (like(r.s("doctorid"), m.get("DoctorId")) && m.getString("MeetCode").equals(r.s("date"))) out.add(m);
            return out;
        });
        route("/ECGChat/GetDiagnosticChat", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : store().find("DiagnosticChat", "PatientId", r.s("patientid")))
                if (like(r.s("doctorid"), c.get("DoctorId")) && c.getString("MeetCode").equals(r.s("meetcode"))) out.add(c);
            return out;
        });
        route("/ECGChat/CommitChat", r -> {
            if (PatientApi.patient(r.s("ECG_SendId")) == null) return Reply.err("1101", "用户不存在");
            JSONObject c = null;
            for (JSONObject x : store().find("EcgChat", "ECG_SendId", r.s("ECG_SendId")))
                if (x.getString("ECG_ReceiveId").equals(r.s("ECG_ReceiveId"))) c = x;
            if (c == null) c = store().add("EcgChat", "ECG_ChatId", r.pick("ECG_SendId", "ECG_ReceiveId", "NickName", "IsDoctor"));
            c.put("UpdateDate", Store.now());
            return c;
        });
        route("/ECGChat/GetChat", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : Store.newestFirst(store().find("EcgChat", "ECG_SendId", r.s("sendId")))) {
                JSONObject d = store().get("Doctor", "DoctorId", c.get("ECG_ReceiveId"));
                JSONObject v = (JSONObject) c.clone();
                v.put("ReceiveName", d == null ? "" : d.get("NickName"));
                v.put("ReceiveHeadImage", d == null ? "" : d.get("HeadImg"));
                v.put("Phone", d == null ? "" : d.get("Phone"));
                out.add(v);
            }
            return out;
        });
        // multipart/form-data, one part "file1"; the app later names it http://<host>/upload/<file name>
        route("/ECGChat/SaveFile", r -> {
            byte[] b = r.body;
            String text = new String(b, StandardCharsets.ISO_8859_1);
            int eol = text.indexOf("\r\n");
            if (!text.startsWith("--") || eol < 0) return Reply.err("1601", "没有文件");
            String delim = "\r\n" + text.substring(0, eol);
            int head = text.indexOf("\r\n\r\n", eol), end = text.indexOf(delim, head + 4);
            int fn = text.indexOf("filename=\"", eol);
            if (head < 0 || end < 0 || fn < 0 || fn > head) return Reply.err("1601", "没有文件");
            String name = text.substring(fn + 10, text.indexOf('"', fn + 10));
            name = name.substring(name.lastIndexOf('/') + 1);
            byte[] data = new byte[end - head - 4];
            System.arraycopy(b, head + 4, data, 0, data.length);
            return Backend.keep("upload/" + name, data);
        });
    }
}
