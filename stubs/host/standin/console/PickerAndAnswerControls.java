/*
 * The start console's controls for the pickers (part of the Android host stand-in): `wheel <n> <steps>` turns the
 * n-th showing wheel of the front window by steps rows, as a drag on the phone's screen does: a date picker's wheels
 * are from 0 year, month, day (also on Android's DatePicker), the area popup's province, city, district;
 * `dialog 确定` (OK on Android's DatePicker) or the popup's button then takes the choice.
 * `answer <text>`: the doctor answers the signed-in patient's latest diagnosis meeting with a text (the doctor
 * app's part, standin.backend.EcgChatApi.doctorReply), as the record's chat popup lists it.
 */
package standin.console;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.view.widget.wheelview.WheelView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import standin.backend.Backend;
import standin.backend.EcgChatApi;
import standin.backend.Store;

class PickerAndAnswerControls {
    static void register() {
        Host.CONTROLS.put("answer", (host, a) -> {
            String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
            List<JSONObject> meets = Store.newestFirst(Backend.store().find("DiagnosticMeet", "PatientId", patientId));
            if (a.length == 0 || meets.isEmpty()) return "usage: answer <text>, once the signed-in patient has sent a check to a doctor";
            EcgChatApi.doctorReply(meets.get(0).getString("DiagnosticMeetId"), 0, String.join(" ", a), null, 0);
            return meets.get(0).getString("DoctorName") + " answered " + meets.get(0).getString("MeetCode");
        });
        Host.CONTROLS.put("wheel", (host, a) -> {
            List<View> wheels = new ArrayList<>();
            wheels(host.window(), wheels);
            if (a.length != 2 || wheels.size() <= Integer.parseInt(a[0])) return "usage: wheel <n> <steps> on a showing date or area picker";
            int n = Integer.parseInt(a[0]);
            if (wheels.get(n) instanceof DatePicker) {
                DatePicker p = (DatePicker) wheels.get(n);
                Calendar c = new GregorianCalendar(p.getYear(), p.getMonth(), p.getDayOfMonth());
                c.add(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH}[n - wheels.indexOf(p)], Integer.parseInt(a[1]));
                p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                return "date: " + p.getYear() + "-" + (p.getMonth() + 1) + "-" + p.getDayOfMonth();
            }
            WheelView w = (WheelView) wheels.get(n);
            w.setCurrentItem(w.getCurrentItem() + Integer.parseInt(a[1]));
            View v = w.getChildAt(w.getChildCount() / 2);
            return v instanceof TextView ? "wheel " + a[0] + ": " + ((TextView) v).getText() : "";
        });
    }

    private static void wheels(View v, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof WheelView) out.add(v);
        else if (v instanceof DatePicker) out.addAll(Collections.nCopies(3, v)); // its year, month and day wheels
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }
}
