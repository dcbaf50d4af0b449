package com.brateza.patient.view.diagnostic;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.fragment.FragmentEquipment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.console.Host;

/** Set-up of the ECG jobs' tests: a patient signed in as LoginActivity leaves it, and the main screen's device tab. */
final class Ecg {
    static final String PHONE = "13800000001";

    /** Registers the patient in the backend and stores the sign-in on the phone; returns the patient id. */
    static String signedIn() {
        JSONObject p = Backend.store().add("Patient", "PatientId", new JSONObject(true).fluentPut("UserName", PHONE)
                .fluentPut("Phone", PHONE).fluentPut("NickName", "张三").fluentPut("Pwd", "123456").fluentPut("Amount", 100.0));
        LocalDataManager.saveUserInfo(RuntimeEnvironment.getApplication(), PHONE, "123456", p.getString("PatientId"));
        LocalDataManager.saveLocalEnPatient(RuntimeEnvironment.getApplication(), JSON.parseObject(p.toJSONString(), EnPatient.class), PHONE);
        return p.getString("PatientId");
    }

    /** The device tab (MainActivity's fragments[2]) shown; it signs in to the ECG cloud as it opens. */
    static FragmentEquipment deviceTab(Host host) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentEquipment tab = new FragmentEquipment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.settle();
        return tab;
    }

    static void tap(Host host, FragmentEquipment tab, int id) {
        tab.getView().findViewById(id).performClick();
        host.settle();
    }

    /** The patient's rental order of the ECG recorder, in a state (OrderApi), until the given day. */
    static void order(String patientId, int state, String resetTime) {
        Backend.store().add("Order", "OrderId", new JSONObject().fluentPut("UserId", patientId).fluentPut("DeviceType", "ECG")
                .fluentPut("State", state).fluentPut("ResetTime", resetTime));
    }

    /** Binds the patient to the first ECG doctor, as confirming the doctor's advice does; returns the doctor. */
    static JSONObject bound(String patientId) {
        JSONObject d = Backend.store().all("Doctor").get(0);
        Backend.store().add("EcgBind", null, new JSONObject().fluentPut("PatientId", patientId).fluentPut("DoctorId", d.get("DoctorId")));
        return d;
    }

    /** Records with the ECG device: the check starts, the device streams, the check time passes. */
    static void record(Host host, int bpm, int seconds) throws Exception {
        host.control("ecg", String.valueOf(bpm));
        host.waitMs(1000L * seconds + 2000);
    }

    /** Waits (up to 10 s) for the screen, as work on the xUtils executor is not part of Host.settle. */
    static <T extends android.app.Activity> T shows(Host host, Class<T> screen) {
        for (int i = 0; i < 100 && !screen.isInstance(host.top()); i++) host.waitMs(100);
        return host.top(screen);
    }

    private Ecg() {
    }
}
