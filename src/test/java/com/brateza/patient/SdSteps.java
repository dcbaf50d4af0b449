package com.brateza.patient;

import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.da.DaRegeister;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/** Steps the start/account and doctor job tests share: an account on the backend, the launcher to the login. */
class SdSteps {
    static final String PWD = "123456";

    /** An account registered on the backend stand-in (fresh at each launch) as the register screen does it. */
    static void account(String phone) {
        BzCommon.getSmscode(phone);
        DaRegeister.UserRegisterV2(phone, Backend.lastSmsCode(phone), PWD, "");
    }

    static void showing(Host h, String screen) {
        String d = h.describe();
        assertTrue(d, d.startsWith("== " + screen));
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

    static Host login(String phone) throws Exception {
        Host h = toLogin();
        account(phone);
        h.type("et_usertel", phone).type("et_password", PWD).click("btn_login");
        showing(h, "MainActivity");
        h.dialog("取消");
        return h;
    }

    /** The patient's doctors, bound as adding one on any screen does. */
    static void bind(String phone, String... doctorIds) {
        for (String id : doctorIds) BzPatient.SetUserRelationship(id, phone);
    }
}
