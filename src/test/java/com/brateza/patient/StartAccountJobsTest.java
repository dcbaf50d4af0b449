/*
 * Drives the app through Host from its launcher: the first-run guide and carousel, login,
 * registering, resetting a password with SMS codes, the main screen's tabs, settings, the update
 * offer, a forced sign-out, profile edits and the Me tab. Each test gets its account and starting
 * screen from SharedSteps, mostly through toLogin or login. Results are checked through toasts,
 * the top screen's class name, view texts or rows in Backend.store(). Each test uses its own phone
 * number.
 */
package com.brateza.patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brateza.patient.control.tool.LocalDataManager;

import standin.backend.Backend;
import standin.console.Host;

import static com.brateza.patient.SharedSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start, account, main shell, settings, profile, Me tab. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest {

    @Test
    public void launchShowsGuideThenCarouselThenAutoLogin() throws Exception {
        // launch() skips the test through an assumption when MainActivity is absent; on a first
        // run the guide fragment shows.
        Host h = launch();
        assertTrue(h.describe().contains("GuideFragment"));
        // A restart gets past the guide to the carousel fragment.
        h.restart();
        assertTrue(h.describe().contains("Guider1Fragment"));
        // Eight seconds with no taps lets the carousel move on to the login screen by itself.
        h.waitMs(8000);
        showing(h, "LoginActivity");
        // The account is made on the backend directly, so only the login form is exercised here.
        account("13800000101");
        h.type("et_usertel", "13800000101").type("et_password", PWD).click("btn_login");
        h.restart(); // the old run's notice goes with it
        // Having logged in once, the relaunched app goes from btn_toMain to the main screen
        // without the login form; intoMain fails unless MainActivity ends on top.
        intoMain(h.click("btn_toMain"));
    }

    @Test
    public void loginRefusesWrongPasswordAndOpensMainWithRightOne() throws Exception {
        Host h = toLogin();
        account("13800000102");
        // The wrong password 654321 must raise the wrong-password toast and leave LoginActivity
        // showing.
        h.type("et_usertel", "13800000102").type("et_password", "654321").click("btn_login");
        toast(h, "密码错误，请重新输入！");
        showing(h, "LoginActivity");
        // Only the password is retyped; the phone number typed before stays in its field.
        intoMain(h.type("et_password", PWD).click("btn_login"));
    }

    @Test
    public void registerRefusesWrongSmsCodeAndTakesRightOne() throws Exception {
        Host h = toLogin();
        // send_code asks the backend for an SMS code, which Backend.lastSmsCode reads back later.
        h.click("btn_register").type("phone", "13800000103").click("send_code");
        // 000000 is expected to be refused here, with the verification-code error toast.
        h.type("code", "000000").type("psd", PWD).type("psdagain", PWD).click("commit");
        toast(h, "验证码错误");
        // Only the code is retyped, with the one the backend sent; the password fields keep their
        // earlier values.
        h.type("code", Backend.lastSmsCode("13800000103")).click("commit");
        toast(h, "注册成功");
        // After registering, the login fields are showing again, and the new account logs in.
        intoMain(h.type("et_usertel", "13800000103").type("et_password", PWD).click("btn_login"));
    }

    @Test
    public void registerTakesANumberStartingWith19() throws Exception {
        Host h = toLogin();
        // The register form must accept a number with the 199 prefix, not only 138.
        h.click("btn_register").type("phone", "19900000103").click("send_code");
        h.type("code", Backend.lastSmsCode("19900000103")).type("psd", PWD).type("psdagain", PWD).click("commit");
        toast(h, "注册成功");
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Host h = toLogin();
        account("13800000104");
        // tv_wenti opens the forgotten-password flow; as in registering, a wrong code is refused
        // first.
        h.click("tv_wenti").type("phone", "13800000104").click("send_code").type("code", "000000").click("commit");
        toast(h, "验证码错误");
        h.type("code", Backend.lastSmsCode("13800000104")).click("commit");
        // The commit after the code is accepted sets the new password 654321, which the final
        // login uses.
        h.type("psd", "654321").type("psdagain", "654321").click("commit");
        toast(h, "修改成功");
        intoMain(h.type("et_usertel", "13800000104").type("et_password", "654321").click("btn_login"));
    }

    @Test
    public void mainShellSwitchesTabsAndOpensTheAddDoctorPopup() throws Exception {
        Host h = login("13800000105");
        // The main screen opens on the consulting tab, whose title is checked before switching.
        assertEquals("咨询", h.text("tv_title"));
        h.click("re_me");
        assertEquals("我的", h.text("tv_title"));
        assertTrue(h.describe().contains("[FragmentMe]"));
        h.click("re_medicine");
        String tab = h.describe();
        // The device tab must not carry the settings icon that the Me tab shows and the settings
        // test uses.
        assertTrue(tab, tab.contains("[FragmentEquipment]") && !tab.contains("iv_setting_right"));
        h.click("re_circle");
        assertTrue(h.describe().contains("[FragmentCircle]"));
        // Back on the first tab, tv_right opens the add-doctor popup; h.view fails the test with
        // an AssertionError when the view is missing.
        h.click("re_advisory").click("tv_right");
        h.view("directly_add_layout");
    }

    @Test
    public void settingsCheckForUpdateAndLogOut() throws Exception {
        Host h = login("13800000106");
        // Settings is reached from the Me tab's top-right icon; with no newer version on the
        // backend the up-to-date toast shows.
        h.click("re_me").click("iv_setting_right").click("rela_check_update");
        toast(h, "已是最新版本");
        h.click("btn_exit");
        showing(h, "LoginActivity");
    }

    @Test
    public void aNewerVersionIsOfferedAtStart() throws Exception {
        Host h = toLogin();
        // The first AppVersion row is changed in place to VersionCode 50 and name 2.2.26 before
        // logging in, so the version check after login meets it.
        Backend.store().all("AppVersion").get(0).fluentPut("VersionCode", 50).fluentPut("VersionName", "2.2.26");
        account("13800000116");
        h.type("et_usertel", "13800000116").type("et_password", PWD).click("btn_login");
        boolean offered = false;
        // Every shown dialog is checked, not only the latest, since the campaign notice can also
        // be up; |= keeps the result true once any showing AlertDialog has the new-version title.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            offered |= d instanceof android.app.AlertDialog && d.isShowing()
                    && "发现新版本 2.2.26".equals(String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d).getTitle()));
        }
        assertTrue(offered);
    }

    @Test
    public void signInElsewhereShowsTheNoticeThenLogin() throws Exception {
        Host h = login("13800000107");
        // The kick control makes the app act as if the account signed in on another device.
        h.control("kick");
        showing(h, "TerminalLoginDialogActivity");
        // Back must not dismiss the notice; only its confirm button leads to the login screen.
        h.back();
        showing(h, "TerminalLoginDialogActivity");
        h.click("confirm_button");
        showing(h, "LoginActivity");
    }

    @Test
    public void profileFieldsAndPasswordAreChanged() throws Exception {
        Host h = login("13800000108");
        // An empty nickname is refused with a toast and the screen stays, so the same screen then
        // takes 小明.
        h.start("UpdateUserInfoActivity", "title=昵称", "type=name").type("clear_edittext", "").click("tv_right");
        toast(h, "昵称不能为空");
        h.type("clear_edittext", "小明").click("tv_right");
        h.start("UpdateUserInfoActivity", "title=个人说明", "type=remark").type("more_edittext", "高血压").click("tv_right");
        // For sex, marital status and blood type, the first pass picks an option and saves; the
        // second reopens the field and saves with no pick, so the check also covers an unchanged
        // save keeping the earlier choice.
        for (String[] r : new String[][]{{"sex", "女"}, {"marital", "离异"}, {"bloodtype", "O型"}}) {
            h.start("UpdateUserInfoActivity", "title=" + r[0], "type=" + r[0]).dialog(r[1]).click("tv_right");
            h.start("UpdateUserInfoActivity", "title=" + r[0], "type=" + r[0]).click("tv_right");
        }
        com.brateza.patient.model.entity.EnPatient p = LocalDataManager.getInstance().getEnPatient(RuntimeEnvironment.getApplication());
        // The cached patient holds the remark as typed and the three picks as the numbers 1, 2 and
        // 3.
        assertEquals("高血压 1 2 3", p.Remark + " " + p.Sex + " " + p.Marital + " " + p.BloodType);
        h.start("MyQrCodeActivity");
        // The QR code screen shows the nickname just saved.
        assertEquals("小明", h.text("name_tv"));
        // A wrong old password is refused before the right one, PWD, changes it to 654321.
        h.back().start("ModifyPasswordActivity").type("old_psd", "111111").type("psd", "654321").type("psdagain", "654321").click("commit");
        toast(h, "原密码错误");
        h.type("old_psd", PWD).click("commit");
        toast(h, "修改成功");
    }

    @Test
    public void meTabShowsBalanceCountsAndOpensHealthAndMedicine() throws Exception {
        // Two doctors are bound before logging in, so the address book count reads 2; a new
        // account's balance shows as 0.0.
        Host h = login("13800000109", "doc-001", "doc-002");
        h.click("re_me");
        assertEquals("余额：￥0.0元", h.text("balance"));
        assertEquals("2", h.text("tv_address_book_num"));
        h.click("rel_health");
        showing(h, "HealthActivity");
        // Health and medicine screens both open from the Me tab; back returns to it between them.
        h.back().click("rel_drug");
        showing(h, "MedicineActivity");
    }
}
