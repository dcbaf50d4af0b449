/*
 * The start console's control for the backend stand-in's prescriptions: `prescription` shows the signed-in
 * patient's latest prescription as the extras the rating screens are started with (nothing in the app lists them).
 */
package standin.console;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Backend;
import standin.backend.Store;

class DControls {
    static void register() {
        Host.CONTROLS.put("prescription", (host, a) -> {
            String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
            List<JSONObject> list = Store.newestFirst(Backend.store().find("Prescription", "PatientId", patientId));
            if (list.isEmpty()) return "no prescription for patient " + patientId;
            JSONObject p = list.get(0);
            return "PrescriptionId=" + p.getString("PrescriptionId") + " DoctorName=" + p.getString("DoctorName")
                    + " CreateDate=" + p.getString("CreateDate").substring(0, 10);
        });
    }
}
