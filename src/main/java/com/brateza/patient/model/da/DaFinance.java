/*
 * Wraps the finance and bank-card requests of the patient app. Each method builds a fresh
 * HttpParams set with a fixed appversion and the session token from SysContext, posts it to a path
 * under SysContext.getServerURL(), and returns what BizJSONRequest parses into the requested type.
 * A thrown exception is logged or printed and then swallowed, so the caller receives null instead.
 * The only shared state is userType, and the methods never call one another, so they can be used
 * in any order.
 */
package com.brateza.patient.model.da;

import android.util.Log;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnCash;

/**
 * 支付接口
 *
 */
public class DaFinance {

    /**
     * Fixed at 2 and never reassigned in this class. The two WeChat calls, LianLianSign and
     * GetUserAmount send it as userType, and UserDrawWith sends it as UserType. The bank-info and
     * pay-check requests leave it out.
     */
    private int userType = 2;

    /**
     * 获取微信支付订单信息
     *
     * @param money  支付金额
     * @param userId 登录用户ID
     * @return
     */
    public CommEntity WeiXinPayOrder(int money, String userId) {
        String url = SysContext.getServerURL() + "/Finance/WeiXinPayOrder";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        // money + "" turns the int into its decimal text, so 100 becomes "100". No range or sign
        // check is made here.
        params.add("money", money + "");
        // Concatenating with an empty string sends a null userId as the text "null" rather than
        // failing.
        params.add("userId", userId + "");
        params.add("userType", userType + "");
        params.add("token", SysContext.getToken());
        Log.e("微信付钱", "money: " + money);
        // Stays null when sendForEntity throws, so callers must null-check the returned CommEntity
        // before reading it.
        CommEntity result = null;
        try {
            // This uses the four-argument overload with null as its third argument. GetUserAmount,
            // GetBankInfo and CheckWxPayResult1 use the three-argument form.
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[WeiXinPayOrder]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取心电图订单的微信支付订单信息
     *
     * @param money   支付金额
     * @param userId  登录用户ID
     * @param OrderId 心电图订单号
     * @return
     */
    public CommEntity WeiXinPayOrderByECGOrder(int money, String userId, String OrderId) {
        // Takes the same request shape as WeiXinPayOrder plus OrderId, posted to its own endpoint.
        // A null OrderId also goes out as "null" because of the concatenation.
        String url = SysContext.getServerURL() + "/Finance/WeiXinPayOrderByECGOrder";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("money", money + "");
        params.add("userId", userId + "");
        params.add("OrderId", OrderId + "");
        params.add("userType", userType + "");
        params.add("token", SysContext.getToken());
        Log.e("微信付钱", "money: " + money);
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[WeiXinPayOrder]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 连连支付签名
     *
     * @return
     */
    public CommEntity LianLianSign(double money, String userId) {
        String url = SysContext.getServerURL() + "/Finance/LianLianSign";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        // money is a double here, so 100 is sent as "100.0", while the WeChat calls send an int
        // such as "100".
        params.add("money", money + "");
        params.add("userId", userId + "");
        params.add("userType", userType + "");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[LianLianSign]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取用户余额信息
     *
     * @param userId 登录用户ID
     * @return
     */
    public EnAmount GetUserAmount(String userId) {
        String url = SysContext.getServerURL() + "/Finance/GetUserAmount";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        // userId is added directly rather than concatenated, so it reaches HttpParams exactly as
        // passed, null included.
        params.add("userId", userId);
        params.add("userType", userType + "");
        params.add("token", SysContext.getToken());
        EnAmount result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, EnAmount.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[GetUserAmount]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存银行信息
     *
     * @return
     */
    public CommEntity UpdateBankInfo(EnBankInfo enBankInfo) {
        // Bank details go to a /Patient path, unlike the /Finance calls, and carry no userType.
        String url = SysContext.getServerURL() + "/Patient/UpdateBankInfo";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // These fields are read outside the try block, so a null enBankInfo throws
        // NullPointerException to the caller instead of yielding null.
        params.add("RealName", enBankInfo.RealName);
        params.add("Account", enBankInfo.Account);
        params.add("Province", enBankInfo.Province);
        params.add("City", enBankInfo.City);
        params.add("BankName", enBankInfo.BankName);
        params.add("UserId", enBankInfo.UserId);


        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[UpdateBankInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the saved bank details for UserId as an EnBankInfo, or returns null when the request
     * throws.
     */
    public EnBankInfo GetBankInfo(String UserId) {
        String url = SysContext.getServerURL() + "/Patient/GetBankInfo";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        params.add("UserId", UserId);

        EnBankInfo result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, EnBankInfo.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[GetBankInfo]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Asks the server for the state of the WeChat bill billNumber and returns the raw reply text
     * from sendForEntity11, not a parsed entity. On an exception it returns null and, unlike the
     * other calls, writes nothing to MyLog.
     */
    public String CheckWxPayResult(String billNumber) {
        String url = SysContext.getServerURL() + "/Finance/CheckWxPayResult";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        params.add("billNumber", billNumber);
        String result = null;
        try {
            result = BizJSONRequest.sendForEntity11(url, params);
            MyLog.e(DaFinance.class.getSimpleName(), "Boolean" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A static twin of CheckWxPayResult that hits the same endpoint with the same parameters but
     * parses the reply into a CommEntity. It can be called without a DaFinance instance.
     */
    public static CommEntity CheckWxPayResult1(String billNumber) {
        String url = SysContext.getServerURL() + "/Finance/CheckWxPayResult";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        params.add("billNumber", billNumber);
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, CommEntity.class);
            MyLog.e(DaFinance.class.getSimpleName(), "Boolean" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 用户提现
     *
     * @return
     */
    public CommEntity UserDrawWith(EnCash enCash) {

        // Requests a withdrawal of DrawMoney to the bank account described by enCash, under the
        // fixed userType.
        String url = SysContext.getServerURL() + "/Finance/UserDrawWith";

        HttpParams params = new HttpParams();
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // enCash is dereferenced before the try block, so a null enCash throws
        // NullPointerException to the caller.
        params.add("RealName", enCash.RealName);
        params.add("Account", enCash.Account);
        params.add("BankProvince", enCash.BankProvince);
        params.add("BankCity", enCash.BankCity);
        params.add("BankName", enCash.BankName);
        params.add("DrawMoney", enCash.DrawMoney + "");
        params.add("UserId", enCash.UserId);
        params.add("UserType", userType + "");

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(DaFinance.class.getSimpleName(), "[UserDrawWith]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
