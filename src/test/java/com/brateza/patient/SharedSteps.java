package com.brateza.patient;

import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.da.DaRegeister;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/** Steps the start/account and doctor job tests share: an account on the backend, the launcher to the login. */
class SharedSteps {
    static final String PWD = "123456";

    /** An account registered on the backend stand-in (fresh at each launch) as the register screen does it. */
    static void account(String phone) {
        BzCommon.getSmscode(phone);
        DaRegeister.UserRegisterV2(phone, Backend.lastSmsCode(phone), PWD, "");
    }

    static void toast(Host h, String text) {
        java.util.List<String> shown = h.toasts();
        assertTrue(shown.toString(), shown.contains(text));
    }

    /** Waits for a view the app fills from a background task the host does not watch (xUtils tasks). */
    static Host await(Host h, String id) {
        for (int i = 0; i < 30; i++) {
            try {
                h.view(id);
                return h;
            } catch (AssertionError notYet) {
                h.waitMs(100);
            }
        }
        h.view(id);
        return h;
    }

    static boolean on(Host h, String screen) {
        return h.top() != null && h.top().getClass().getSimpleName().equals(screen);
    }

    static void showing(Host h, String screen) {
        if (!on(h, screen)) assertTrue(h.describe(), false);
    }

    /** The app at its launcher; skipped while the main screen's cluster is still out of the build. */
    static Host launch() throws Exception {
        try {
            Class.forName("com.brateza.patient.view.activity.MainActivity");
        } catch (ClassNotFoundException e) {
            assumeTrue("MainActivity is not built yet", false);
        }
        return Host.launch();
    }

    /** Past the first-run guide, the carousel skipped to the login screen. */
    static Host toLogin() throws Exception {
        Host h = launch();
        h.restart();
        h.click("btn_toMain");
        showing(h, "LoginActivity");
        return h;
    }

    /** Logged in on the main screen, with these doctors bound first. */
    static Host login(String phone, String... doctorIds) throws Exception {
        Host h = toLogin();
        account(phone);
        bind(phone, doctorIds);
        h.type("et_usertel", phone).type("et_password", PWD).click("btn_login");
        return intoMain(h);
    }

    /** On the main screen after logging in: the ECG cloud's first-time personal data screen and the campaign
     *  notice closed. */
    static Host intoMain(Host h) {
        for (int i = 0; i < 3; i++) {
            h.waitMs(500);
            while (on(h, "PersonalInformationActivity")) h.back();
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) h.dialog("取消");
        }
        showing(h, "MainActivity");
        return h;
    }

    /** The patient's doctors, bound as adding one on any screen does. */
    static void bind(String phone, String... doctorIds) {
        for (String id : doctorIds) BzPatient.SetUserRelationship(id, phone);
    }
}
