/*
 * The start console's controls for the backend stand-in's doctors: `prescription` shows the signed-in patient's
 * latest prescription as the extras the rating screens are started with (nothing in the app lists them);
 * `advice <doctorId> <heart rhythm> <myocardium> <cardiac load>` is that doctor writing ECG advice for the signed-in
 * patient (the doctor app's part), each part three '#'-joined groups of nine 0/1 flags (5 time slots, 4 scenes).
 */
package standin.console;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Backend;
import standin.backend.Store;

class DoctorControls {
    static void register() {
        Host.CONTROLS.put("prescription", (host, a) -> {
            String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
            List<JSONObject> list = Store.newestFirst(Backend.store().find("Prescription", "PatientId", patientId));
            if (list.isEmpty()) return "no prescription for patient " + patientId;
            JSONObject p = list.get(0);
            return "PrescriptionId=" + p.getString("PrescriptionId") + " DoctorName=" + p.getString("DoctorName")
                    + " CreateDate=" + p.getString("CreateDate").substring(0, 10);
        });
        Host.CONTROLS.put("advice", (host, a) -> {
            if (!String.join(" ", a).matches("\\S+( [01]{9}#[01]{9}#[01]{9}){3}"))
                return "usage: advice <doctorId> <heart rhythm> <myocardium> <cardiac load>, each like 110001000#010000100#000000000";
            JSONObject d = Backend.store().get("Doctor", "DoctorId", a[0]);
            JSONObject p = Backend.store().get("Patient", "PatientId", LocalDataManager.getPatientId(RuntimeEnvironment.getApplication()));
            if (d == null || p == null) return d == null ? "no doctor " + a[0] : "no patient signed in";
            synchronized (Backend.store()) {
                Backend.store().add("DoctorAdvice", "ECG_DoctorAdviceId", new JSONObject(true).fluentPut("DoctorId", a[0])
                        .fluentPut("DoctorName", d.get("NickName")).fluentPut("DoctorImage", d.get("HeadImg"))
                        .fluentPut("DoctorSection", d.get("DepartmentName")).fluentPut("HospitalName", d.get("HospitalName"))
                        .fluentPut("HeartRhythm", a[1]).fluentPut("Myocardium", a[2]).fluentPut("CardiacLoad", a[3])
                        .fluentPut("UserPhone", p.get("Phone")));
            }
            return d.getString("NickName") + "'s advice for " + p.getString("Phone");
        });
    }
}
