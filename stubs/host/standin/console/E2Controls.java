/*
 * The start console's controls for the ECG order screens (part of the Android host stand-in): `wheel <n> <steps>`
 * turns the n-th wheel (from 0: year, month, day) of the showing date picker by steps rows, as a drag on the
 * phone's screen does; `dialog 确定` then takes the date.
 * `answer <text>`: the doctor answers the signed-in patient's latest diagnosis meeting with a text (the doctor
 * app's part, standin.backend.EcgChatApi.doctorReply), as the record's chat popup lists it.
 */
package standin.console;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.view.widget.wheelview.WheelView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.EcgChatApi;
import standin.backend.Store;

class E2Controls {
    static void register() {
        Host.CONTROLS.put("answer", (host, a) -> {
            String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
            List<JSONObject> meets = Store.newestFirst(Backend.store().find("DiagnosticMeet", "PatientId", patientId));
            if (a.length == 0 || meets.isEmpty()) return "usage: answer <text>, once the signed-in patient has sent a check to a doctor";
            EcgChatApi.doctorReply(meets.get(0).getString("DiagnosticMeetId"), 0, String.join(" ", a), null, 0);
            return meets.get(0).getString("DoctorName") + " answered " + meets.get(0).getString("MeetCode");
        });
        Host.CONTROLS.put("wheel", (host, a) -> {
            Dialog d = ShadowDialog.getLatestDialog();
            List<WheelView> wheels = new ArrayList<>();
            if (d != null && d.isShowing()) wheels(d.getWindow().getDecorView(), wheels);
            if (a.length != 2 || wheels.size() <= Integer.parseInt(a[0])) return "usage: wheel <n> <steps> on a showing date picker";
            WheelView w = wheels.get(Integer.parseInt(a[0]));
            w.setCurrentItem(w.getCurrentItem() + Integer.parseInt(a[1]));
            View v = w.getChildAt(w.getChildCount() / 2);
            return v instanceof TextView ? "wheel " + a[0] + ": " + ((TextView) v).getText() : "";
        });
    }

    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }
}
