package com.brateza.patient;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.view.diagnostic.PersonalInformationActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.backend.Backend;
import standin.console.Host;

import static org.robolectric.Shadows.shadowOf;

/** Steps the ECG job tests share: signed in on the device tab, the rental order, the bound doctor, a recording. */
public class EcgSteps {
    public static final String PHONE = "13800000001";

    /**
     * Signed in from the launcher. The device tab signs in to the ECG cloud as the main screen opens; a new cloud
     * Account (the cloud stand-in keeps its accounts for the whole run) opens the personal information screen.
     */
    public static Host signIn(String phone) throws Exception {
        Host h = SharedSteps.toLogin();
        SharedSteps.account(phone);
        h.type("et_usertel", phone).type("et_password", SharedSteps.PWD).click("btn_login");
        h.dialog("取消");
        return h;
    }

    /** Signed in, the personal information left for later, on the device tab. */
    public static Host deviceTab() throws Exception {
        Host h = signIn(PHONE);
        if (h.top() instanceof PersonalInformationActivity) h.back();
        h.click("re_medicine");
        return h;
    }

    public static String patientId() {
        return LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
    }

    /** The patient's rental order of the ECG recorder, in a state (OrderApi), until the given day. */
    public static void order(int state, String resetTime) {
        Backend.store().add("Order", "OrderId", new JSONObject().fluentPut("UserId", patientId()).fluentPut("DeviceType", "ECG")
                .fluentPut("State", state).fluentPut("ResetTime", resetTime));
    }

    /** Binds the patient to the first ECG doctor, as confirming the doctor's advice does; returns the doctor. */
    public static JSONObject bound() {
        JSONObject d = Backend.store().all("Doctor").get(0);
        Backend.store().add("EcgBind", null, new JSONObject().fluentPut("PatientId", patientId()).fluentPut("DoctorId", d.get("DoctorId")));
        return d;
    }

    /** The ECG device switched on at bpm while a check waits for it, and the check time passing. */
    public static void record(Host host, int bpm, int seconds) throws Exception {
        host.control("ecg", String.valueOf(bpm));
        host.waitMs(1500);
        pass(host, 1000L * seconds);
    }

    /** Lets ms of the app's clock pass at once (the device and the app's timers run on the main looper), then settles. */
    public static void pass(Host host, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        host.settle();
    }

    /** Waits (up to 10 s) for the screen, as work on the xUtils executor is not part of Host.settle. */
    public static <T extends android.app.Activity> T shows(Host host, Class<T> screen) {
        for (int i = 0; i < 100 && !screen.isInstance(host.top()); i++) host.waitMs(100);
        return host.top(screen);
    }
}
