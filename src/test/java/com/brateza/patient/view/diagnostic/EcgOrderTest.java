/*
 * Runs the patient app's ECG rental and advice flows end to end against an in-process backend
 * whose shared store each test seeds and reads back. A login step creates one patient in the
 * store, keeps its generated id in pid and signs in through the intro and login screens. Tests
 * then drive the UI through the Host console and check the order, balance, bind and relation rows
 * that the app leaves in the store. The private helpers pick and rent must run in that order
 * inside a rental, because rent calls pick once for the fetch date and once for the return date.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brateza.patient.EcgSteps;

import standin.backend.Backend;
import standin.backend.FinanceApi;
import standin.backend.OrderApi;
import standin.backend.Store;
import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rent an ECG device, pay the order, my orders, advice, check records. */
@RunWith(RobolectricTestRunner.class)
public class EcgOrderTest {
    /**
     * The login name and phone of the seeded patient. It must match what is typed at sign-in and
     * what order() and balance() look up.
     */
    private static final String PHONE = "13800000042";
    /**
     * Console over the launched app. Every step and helper in a test works through this one
     * instance.
     */
    private Host h;
    /**
     * Patient id read back from the store after the row is added. Orders are keyed to it through
     * UserId, and balance through PatientId.
     */
    private String pid;

    @Before
    public void login() throws Exception {
        // A fresh app per test, so screens left open by an earlier test do not carry over.
        h = Host.launch();
        // The seeding holds the store's lock, as the other direct store writes in this class do.
        synchronized (Backend.store()) {
            Backend.store().add("Patient", "PatientId", new JSONObject(true).fluentPut("UserName", PHONE).fluentPut("Phone", PHONE)
                    .fluentPut("NickName", "李雷").fluentPut("Pwd", "pw123456").fluentPut("HeadImg", "").fluentPut("Amount", 0.0)
                    .fluentPut("HotLine", "400-800-1200"));
            pid = Backend.store().get("Patient", "UserName", PHONE).getString("PatientId");
        }
        // Moves the intro pager to index 3, the fourth page, where the enter button is tapped.
        h.item("viewPager", 3).click("btn_into_app");
        // The 500 ms wait lets the sign-in reply arrive before the next step.
        h.type("et_usertel", PHONE).type("et_password", "pw123456").click("btn_login").waitMs(500);
        // Dismisses the dialog that shows after sign-in with its cancel button, so each test
        // starts on the main screen.
        h.dialog("取消");
    }

    /**
     * Returns the order that the store finds for this patient, or null where none was stored (as
     * orderWithoutAFetchDateIsRefused expects).
     */
    private JSONObject order() {
        return Backend.store().get("Order", "UserId", pid);
    }

    private double balance() {
        return Backend.store().get("Patient", "PatientId", pid).getDoubleValue("Amount");
    }

    /** The user turns the showing date picker from today to days on (year, month, day wheels), then confirms. */
    private void pick(int days) throws Exception {
        // Each wheel is turned by the signed difference of one calendar field, not by a day count.
        // From Dec 30 with days = 5 the target is Jan 4, so the wheels move +1 year, −11 months
        // and −26 days.
        java.util.Calendar now = java.util.Calendar.getInstance(), to = (java.util.Calendar) now.clone();
        to.add(java.util.Calendar.DAY_OF_MONTH, days);
        int[] f = {java.util.Calendar.YEAR, java.util.Calendar.MONTH, java.util.Calendar.DAY_OF_MONTH};
        for (int i = 0; i < 3; i++) h.control("wheel", "" + i, "" + (to.get(f[i]) - now.get(f[i])));
        h.dialog("确定");
    }

    /** Device page, then an order from today to days on; ends on the payment page. */
    private void rent(int days) throws Exception {
        h.start("Rental_EquipmentActivity");
        // The deposit text is checked before any order exists.
        assertEquals("押金：￥500.00", h.text("tv_deposit"));
        h.click("btn_immediate_use").click("lay_fetchTime");
        // A 0-day pick confirms today as the fetch date.
        pick(0);
        h.click("lay_ResetTime");
        pick(days);
        h.click("btn_submit");
        h.top(PaymentActivity.class);
        // State 0 is the unpaid order that the payment tests start from.
        assertEquals(0, order().getIntValue("State"));
    }

    @Test
    public void paidFromASufficientBalance() throws Exception {
        FinanceApi.charge(pid, 5000, "充值", FinanceApi.RECHARGE, "", "");
        rent(365);
        // The cost is read before paying, so the balance check that follows does not depend on how
        // the cost is priced.
        double cost = order().getDoubleValue("PayCountCost");
        h.click("btn_payment");
        assertTrue(h.describe(), h.describe().contains("支付结果：支付成功！"));
        assertEquals(1, order().getIntValue("State"));
        assertEquals(5000 - cost, balance(), 0.001);
        h.dialog("朕知道了");
        h.top(OrderManagementActivity.class);
        // The order list is expected to show three items after one payment.
        assertTrue(h.describe(), h.describe().contains("list_orde ZrcListView (3 items)"));
        assertEquals("已支付", h.text("tv_payment_status").trim());
        h.item("list_orde", 1);
        assertEquals("设备已支付", h.text("tv_state"));
    }

    @Test
    public void tooLittleBalanceGoesToWeChatAndIsPaidMixedOnlyWhenWeChatPays() throws Exception {
        // A balance of 100 is below the order cost, so payment is split with WeChat.
        FinanceApi.charge(pid, 100, "充值", FinanceApi.RECHARGE, "", "");
        rent(365);
        h.click("btn_payment");
        assertTrue(h.describe().contains("不足以支付，超出部分由微信完成支付"));
        h.dialog("确定");
        // 3.5 s lets the WeChat round trip finish. With userPays false it returns cancelled, and
        // the order state and balance must stay as they were.
        h.waitMs(3500);
        assertTrue(h.describe(), h.describe().contains("支付结果：取消支付！"));
        h.click("confirm_button");
        h.top(PaymentActivity.class);
        assertEquals(0, order().getIntValue("State"));
        assertEquals(100, balance(), 0.001);
        // userPays is static and shared, so the finally block resets it to false, keeping later
        // tests on the cancelling path.
        WXAPIFactory.userPays = true;
        try {
            h.click("rela_balance").click("btn_payment").dialog("确定").waitMs(3500);
        } finally {
            WXAPIFactory.userPays = false;
        }
        assertTrue(h.describe(), h.describe().contains("支付结果：支付成功！"));
        assertEquals(1, order().getIntValue("State"));
        // A balance of 0 shows that the whole balance went into the mixed payment.
        assertEquals(0, balance(), 0.001);
    }

    @Test
    public void returnAndResetDatesCloserThanThreeDaysAreRefused() throws Exception {
        h.start("Rental_EquipmentActivity").click("btn_immediate_use").click("lay_fetchTime");
        pick(0);
        h.click("lay_ResetTime");
        // A 1-day gap is below the three-day minimum in the prompt. The submit that follows only
        // toasts for a fetch date and stays on the order screen.
        pick(1);
        assertTrue(h.describe().contains("日期间隔不能少于三天"));
        h.dialog("朕知道了").click("btn_submit");
        assertEquals("[请选择取机日期]", h.toasts().toString());
        h.top(SubmitOrderActivity.class);
    }

    @Test
    public void orderWithoutAFetchDateIsRefused() throws Exception {
        h.start("Rental_EquipmentActivity").click("btn_immediate_use").click("lay_ResetTime");
        pick(5);
        h.click("btn_submit");
        assertTrue(h.toasts().contains("请选择取机日期"));
        // A refused submit must leave no order row.
        assertEquals(null, order());
    }

    @Test
    public void weChatPaysTheCentsABalanceLeavesOpen() throws Exception {
        // A balance of 100.5 leaves a fractional remainder for WeChat to cover.
        FinanceApi.charge(pid, 100.5, "充值", FinanceApi.RECHARGE, "", "");
        rent(365);
        WXAPIFactory.userPays = true;
        try {
            h.click("btn_payment").dialog("确定").waitMs(3500);
        } finally {
            WXAPIFactory.userPays = false;
        }
        assertTrue(h.describe(), h.describe().contains("支付结果：支付成功！"));
        assertEquals(1, order().getIntValue("State"));
    }

    @Test
    public void unpaidOrderIsCancelledWhenTheHourRunsOut() throws Exception {
        rent(365);
        // The creation time is set 3700 s back, 100 s past an hour, so the order counts as timed
        // out when the order screen checks it.
        order().put("CreateDate", Store.fmt(new java.util.Date(System.currentTimeMillis() - 3700 * 1000)));
        h.start("OrderManagementActivity").click("tv_State");
        assertTrue(h.describe().contains("订单超时，已自动取消"));
        h.dialog("朕知道了");
        h.top(OrderManagementActivity.class);
        // State 4 is the cancelled state, used here and after the refund below.
        assertEquals(4, order().getIntValue("State"));
    }

    @Test
    public void cancellingAPaidOrderRefundsTheBalance() throws Exception {
        FinanceApi.charge(pid, 5000, "充值", FinanceApi.RECHARGE, "", "");
        rent(365);
        h.click("btn_payment").dialog("朕知道了");
        h.click("tv_State");
        h.dialog("确定");
        assertTrue(h.describe().contains("相应费用已退回至您的天医心账户"));
        assertEquals(4, order().getIntValue("State"));
        // The full 5000 is back, so the paid cost was returned to the balance.
        assertEquals(5000, balance(), 0.001);
    }

    /** A new patient has no advice; the doctor's advice, confirmed with a paid order, binds the doctor. */
    @Test
    public void confirmingAdviceBindsTheDoctor() throws Exception {
        // Seeds an already paid order that ends far in the future. The screen it leaves on may be
        // the personal information page, which is closed first.
        EcgSteps.order(OrderApi.PAID, "2099-01-01");
        if (h.top() instanceof PersonalInformationActivity) h.back();
        h.click("re_medicine").click("doctor_advice");
        EcgSteps.shows(h, NoAdviceActivity.class);
        // Sends a doctor's advice through the console after the no-advice screen was seen. The
        // three strings are passed exactly as the other advice tests pass them.
        h.back().control("advice", "doc-001", "110001000#010000100#000000000", "000000000#000000000#000000000", "100001000#000000000#000000000");
        h.click("doctor_advice");
        EcgSteps.shows(h, CheckAdviceActivity.class);
        assertEquals("王明", h.text("tv_advice_docto_name"));
        h.click("btn_confirm").dialog("朕知道了");
        assertEquals("doc-001", Backend.store().get("EcgBind", "PatientId", pid).getString("DoctorId"));
    }

    /** Confirmed offline, the advice binds no doctor: the screen stays and the patient is not taken as bound. */
    @Test
    public void adviceConfirmedOfflineLeavesTheDoctorUnbound() throws Exception {
        EcgSteps.order(OrderApi.PAID, "2099-01-01");
        if (h.top() instanceof PersonalInformationActivity) h.back();
        h.control("advice", "doc-001", "110001000#010000100#000000000", "000000000#000000000#000000000", "100001000#000000000#000000000");
        h.click("re_medicine").click("doctor_advice");
        EcgSteps.shows(h, CheckAdviceActivity.class);
        // Clearing the active network makes the app see itself offline before it confirms.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        h.click("btn_confirm").dialog("朕知道了");
        h.top(CheckAdviceActivity.class);
        // The local bind flag must stay false when the confirm could not reach the backend.
        assertFalse(PrefUitls.isBindDoctor(RuntimeEnvironment.getApplication()));
    }

    /** An advice opened while the backend is unreachable shows without its order state. */
    @Test
    public void adviceOpensWhileTheBackendIsDown() throws Exception {
        EcgSteps.order(OrderApi.PAID, "2099-01-01");
        if (h.top() instanceof PersonalInformationActivity) h.back();
        // Two advices make the advice entry open the list screen rather than a single advice.
        for (String id : new String[]{"doc-001", "doc-003"})
            h.control("advice", id, "000000000#000000000#000000000", "000000000#000000000#000000000", "000000000#000000000#000000000");
        h.click("re_medicine").click("doctor_advice");
        EcgSteps.shows(h, LookDoctorAdviceActivity.class);
        // The backend is stopped only after the list has loaded, so just opening an item runs
        // without it.
        Backend.stop();
        h.item("list_doctor_advice", 1);
        EcgSteps.shows(h, CheckAdviceActivity.class);
    }

    /** Paid for one ECG device, the patient goes back to the order screen and submits again: it is refused. */
    @Test
    public void aSecondDeviceIsRefusedWhileOneIsRented() throws Exception {
        FinanceApi.charge(pid, 5000, "充值", FinanceApi.RECHARGE, "", "");
        rent(365);
        h.click("btn_payment").dialog("朕知道了");
        // Going back twice from payment returns to the order form for a second submit.
        h.back().back().click("btn_submit");
        assertTrue(h.describe(), h.describe().contains("您已有一台远程心电监测设备正在使用中，不能重复申请"));
        // The second submit must not add an order row.
        assertEquals(1, Backend.store().find("Order", "UserId", pid).size());
    }

    @Test
    public void checkRecordsOfADateWithTheDoctorsAnswer() throws Exception {
        if (h.top() instanceof PersonalInformationActivity) h.back();
        // With no records yet, the record entry opens the no-date screen.
        h.click("re_medicine").click("check_the_record").top(NoDateActivity.class);
        h.back();
        // The first ten characters of the store's current time become the MeetCode of the seeded
        // record.
        String day = Store.now().substring(0, 10);
        synchronized (Backend.store()) {
            Backend.store().add("DiagnosticMeet", "DiagnosticMeetId", new JSONObject(true).fluentPut("Title", "心律失常检查")
                    .fluentPut("Message", "心悸").fluentPut("ImagePath", "").fluentPut("ImagePath2", "").fluentPut("DoctorId", "doc-001")
                    .fluentPut("PatientId", pid).fluentPut("DoctorName", "王明").fluentPut("CreateDate", Store.now()).fluentPut("MeetCode", day));
        }
        // Seeds the doctor's answer that the report screen must show.
        h.control("answer", "窦性心律，无需处理");
        h.click("check_the_record");
        assertEquals("心律失常检查", h.text("tv_diagnostic_title"));
        h.click("btn_writing_report");
        assertEquals("窦性心律，无需处理", h.text("tv_chat_message"));
    }

    @Test
    public void doctorPickedFromTheEcgDoctorsBecomesOnesDoctor() throws Exception {
        h.start("DoctorActivity");
        // The 1 s wait lets the doctor list load before its first row is tapped.
        h.waitMs(1000);
        h.item("country_lvcountry", 0);
        // Exactly one Relation row links the patient to the tapped doctor.
        assertEquals(1, Backend.store().find("Relation", "PatientId", pid).size());
    }

    @Test
    public void ecgChatListShowsTheDoctorsTalkedTo() throws Exception {
        synchronized (Backend.store()) {
            // A chat row sent by the patient to a doctor, marked IsDoctor 1, is what the list
            // screen is expected to show.
            Backend.store().add("EcgChat", "ECG_ChatId", new JSONObject(true).fluentPut("ECG_SendId", pid)
                    .fluentPut("ECG_ReceiveId", "doc-001").fluentPut("NickName", "王明").fluentPut("IsDoctor", 1));
        }
        h.start("ECG_CheckRecordActivity");
        assertEquals("王明", h.text("tv_doctor_name"));
    }

    @Test
    public void deviceTestOpensOneRecordingOnTheFirstPackets() throws Exception {
        h.start("EcgExaminationActivity");
        // Starts device packets at 72 bpm, and the wait gives the first ones time to arrive.
        h.control("ecg", "72");
        h.waitMs(1000);
        h.top(ElectrocardiogramActivity.class);
        // One back press returns to the test screen, so only one recording screen was opened.
        h.back();
        h.top(EcgExaminationActivity.class);
    }

    @Test
    public void receivedDeviceIsRenewedUpToTheRentalLimit() throws Exception {
        FinanceApi.charge(pid, 5000, "充值", FinanceApi.RECHARGE, "", "");
        // A 6-day rental. The renew prompt then offers 24 more days, which makes 30 with the 6.
        rent(6);
        h.click("btn_payment").dialog("朕知道了");
        // Ships the paid order so that it can be confirmed as received.
        assertTrue(standin.backend.OrderApi.ship(order().getString("OrderId"), "SF", "SF1001"));
        h.start("OrderManagementActivity").click("tv_State").dialog("确定");
        // State 2 follows the confirmed receipt.
        assertEquals(2, order().getIntValue("State"));
        h.click("tv_State").dialog("取消");
        h.click("tv_isRenew");
        assertTrue(h.describe(), h.describe().contains("可延期24天，是否续订"));
        h.dialog("确定");
        assertEquals(order().getString("SalesmanId"), order().getString("ResetTime"));
    }
}
