/*
 * Covers the patient's money screens: balance, WeChat recharge, bank card binding, withdrawals,
 * the wallet's top-up choices and the withdraw form. Before each test a Host is launched, and
 * signIn adds a patient with 100 yuan to Backend.store() and saves it locally as the logged-in
 * user, as the login screen would; MyTest reuses signIn. amount reads the stored balance back, so
 * checks see what the backend kept as well as what the screen shows.
 */
package com.brateza.patient.view.activity.my;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertEquals;

/** Balance and charge records, WeChat recharge, the wallet and the withdraw form. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Host host;
    private String patientId;

    @Before
    public void signIn() throws Exception {
        host = Host.launch();
        patientId = signIn("13900000001");
    }

    /** A patient with 100 yuan, signed in as the login screen leaves it (user info and cached profile). */
    static String signIn(String phone) {
        // PatientId is not set here: the store fills the named id column, and it is read back from
        // the returned row, which also supplies the saved user info and the cached EnPatient.
        JSONObject p = Backend.store().add("Patient", "PatientId", new JSONObject(true).fluentPut("UserName", phone)
                .fluentPut("Phone", phone).fluentPut("Pwd", "123456").fluentPut("Amount", 100.0));
        Context c = RuntimeEnvironment.getApplication();
        LocalDataManager.saveUserInfo(c, phone, "123456", p.getString("PatientId"));
        LocalDataManager.saveLocalEnPatient(c, p.toJavaObject(EnPatient.class), phone);
        return p.getString("PatientId");
    }

    private double amount() {
        return Backend.store().get("Patient", "PatientId", patientId).getDoubleValue("Amount");
    }

    private void rechargeTwelve() throws Exception {
        // Picks WeChat, enters 12 and waits three seconds for the payment result screen.
        host.start("BalanceActivity").click("withdrawl").dialog("微信钱包").type("editText", "12").click("next").waitMs(3000);
    }

    @Test
    public void unpaidRechargeLeavesTheBalance() throws Exception {
        rechargeTwelve();
        // Without WXAPIFactory.userPays set, the result screen reports a cancelled payment and the
        // balance stays 100 both on screen and in the store.
        host.top(WXPayEntryActivity.class);
        assertEquals("支付结果：取消支付！", host.text("content_text"));
        host.click("confirm_button").back();
        host.top(BalanceActivity.class);
        assertEquals("￥100.00", host.text("balance"));
        assertEquals(100.0, amount(), 0.001);
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndIsListed() throws Exception {
        // userPays makes the WeChat payment succeed; 12 on top of 100 gives ￥112.00.
        WXAPIFactory.userPays = true;
        rechargeTwelve();
        assertEquals("支付结果：支付成功！", host.text("content_text"));
        host.click("confirm_button").back().back();
        host.top(BalanceActivity.class);
        assertEquals("￥112.00", host.text("balance"));
        // The records screen lists the recharge described as a WeChat top-up.
        host.click("tv_right");
        host.top(FinancialDetailActivity.class);
        assertEquals("微信充值", host.text("describtion"));
    }

    @Test
    public void rechargeChecksMethodAndAmount() throws Exception {
        // Three refusals in order: no method chosen, an empty amount, and 0; the field ends empty
        // after the 0 is refused.
        host.start("RechargeActivity").type("editText", "5").click("next");
        host.dialog("微信钱包").type("editText", "").click("next");
        host.type("editText", "0").click("next");
        assertEquals(Arrays.asList("未选择充值方式", "未填写金额", "请输入大于0的数字"), host.toasts());
        assertEquals("", host.text("editText"));
    }

    @Test
    public void walletBindsACardAndWithdrawsWithinTheBalance() throws Exception {
        host.start("WalletActivity").click("re_bankcard").click("rel_add_bank_card");
        // Card holder, number, region and bank name are saved; the last four digits, 2233, show on
        // the wallet.
        host.type("realname_et", "张三").type("account_et", "6222020200112233").click("address_layout").click("tv_right");
        host.type("bankname_et", "工行").click("save_btn");
        assertEquals("2233", host.text("tv_last_bank_num"));
        // 150 exceeds the 100 balance and is refused; the toast list also holds the card-saved
        // toast from before.
        host.click("re_cash").type("edi_cash", "150").click("btn_apply_money");
        assertEquals(Arrays.asList("更新银行信息成功", "提现金额不能大于账户余额"), host.toasts());
        // 30 passes two confirmations and the stored balance drops 100 - 30 = 70; the first record
        // in details is that withdrawal, under review.
        host.type("edi_cash", "30").click("btn_apply_money").dialog("确定").dialog("确定");
        assertEquals(70.0, amount(), 0.001);
        host.start("WalletActivity").click("re_details").item("zListView", 0);
        host.top(WithdrawalSubsidiaryActivity.class);
        assertEquals("提现审核", host.text("tv_payment_status"));
    }

    @Test
    public void the192ChoiceAfterACustomAmountOrders192() throws Exception {
        // The custom amount gets 5, then the 192 option is picked; the bill written is 19200, the
        // 192 choice in hundredths, not the typed 5.
        host.start("WalletActivity").click("btn_miney6").type("edi_money6", "5").click("btn_miney1").click("btn_replen");
        host.waitMs(3000);
        assertEquals(19200, Backend.store().all("Bill").get(0).getIntValue("Money"));
        host.click("confirm_button");
        // Leaving the payment result without paying keeps the balance at 100.
        assertEquals("￥100.0", host.text("tv_balabce_num"));
    }

    @Test
    public void withdrawFormKeepsBackUntilConfirmed() throws Exception {
        // The form is started directly with a 100 balance and the bank info as extras.
        host.start("CashActivity", "balance:double=100", "enBankInfo:json:com.brateza.patient.model.entity.EnBankInfo="
                + "{\"RealName\":\"张三\",\"Account\":\"6222020200112233\",\"Province\":\"北京市\",\"City\":\"北京市\",\"BankName\":\"工行\"}");
        // The field counts hundredths: 12000 is 120.00, above 100, and is refused, while 2000
        // shows as 20.00.
        host.type("drawmoney_et", "12000").click("confirm_btn");
        assertEquals(Arrays.asList("提现金额不能大于账户余额"), host.toasts());
        host.type("drawmoney_et", "2000");
        assertEquals("20.00", host.text("drawmoney_et"));
        // Back leaves the tips screen on top; only its confirm button finishes, after which the
        // stored balance is 100 - 20 = 80.
        host.click("confirm_btn").dialog("确定").back();
        host.top(CashTipsActivity.class);
        host.click("confirm_button");
        assertEquals(80.0, amount(), 0.001);
    }

    @Test
    public void clearingTheWithdrawAmountShowsZero() throws Exception {
        host.start("CashActivity", "balance:double=100", "enBankInfo:json:com.brateza.patient.model.entity.EnBankInfo={\"RealName\":\"张三\"}");
        // An emptied field shows 0.00 instead of staying blank.
        host.type("drawmoney_et", "");
        assertEquals("0.00", host.text("drawmoney_et"));
    }
}
