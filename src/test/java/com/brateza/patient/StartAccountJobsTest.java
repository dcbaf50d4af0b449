package com.brateza.patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.console.Host;

import static com.brateza.patient.SdSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs S1-S9: start, account, main shell, settings, profile, Me tab. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest {

    @Test
    public void s1LaunchShowsGuideThenCarouselThenAutoLogin() throws Exception {
        Host h = launch();
        assertTrue(h.describe().contains("GuideFragment"));
        h.restart();
        assertTrue(h.describe().contains("Guider1Fragment"));
        h.waitMs(8000);
        showing(h, "LoginActivity");
        account("13800000101");
        h.type("et_usertel", "13800000101").type("et_password", PWD).click("btn_login");
        h.restart();
        h.waitMs(8000);
        showing(h, "MainActivity");
    }

    @Test
    public void s2LoginRefusesWrongPasswordAndOpensMainWithRightOne() throws Exception {
        Host h = toLogin();
        account("13800000102");
        h.type("et_usertel", "13800000102").type("et_password", "654321").click("btn_login");
        assertTrue(h.toasts().contains("密码错误，请重新输入！"));
        showing(h, "LoginActivity");
        h.type("et_password", PWD).click("btn_login");
        showing(h, "MainActivity");
    }

    @Test
    public void s3RegisterRefusesWrongSmsCodeAndTakesRightOne() throws Exception {
        Host h = toLogin();
        h.click("btn_register").type("phone", "13800000103").click("send_code");
        h.type("code", "000000").type("psd", PWD).type("psdagain", PWD).click("commit");
        assertTrue(h.toasts().contains("验证码错误"));
        h.type("code", Backend.lastSmsCode("13800000103")).click("commit");
        assertTrue(h.toasts().contains("注册成功"));
        h.type("et_usertel", "13800000103").type("et_password", PWD).click("btn_login");
        showing(h, "MainActivity");
    }

    @Test
    public void s4ForgottenPasswordIsReset() throws Exception {
        Host h = toLogin();
        account("13800000104");
        h.click("tv_wenti").type("phone", "13800000104").click("send_code").type("code", "000000").click("commit");
        assertTrue(h.toasts().contains("验证码错误"));
        h.type("code", Backend.lastSmsCode("13800000104")).click("commit");
        h.type("psd", "654321").type("psdagain", "654321").click("commit");
        assertTrue(h.toasts().contains("修改成功"));
        h.type("et_usertel", "13800000104").type("et_password", "654321").click("btn_login");
        showing(h, "MainActivity");
    }

    @Test
    public void s5MainShellSwitchesTabsAndOpensTheAddDoctorPopup() throws Exception {
        Host h = login("13800000105");
        assertEquals("咨询", h.text("tv_title"));
        h.click("re_me");
        assertEquals("我的", h.text("tv_title"));
        assertTrue(h.describe().contains("[FragmentMe]"));
        h.click("re_circle");
        assertTrue(h.describe().contains("[FragmentCircle]"));
        h.click("re_medicine");
        assertTrue(h.describe().contains("[FragmentEquipment]"));
        h.click("re_advisory").click("tv_right");
        h.view("directly_add_layout");
    }
}
