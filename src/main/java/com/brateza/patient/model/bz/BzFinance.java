/*
 * Wraps account money operations: top-up orders, a signed payment request, balance lookup, bank
 * card details, payment result checks and withdrawals. Each static method forwards its arguments
 * unchanged to one shared DaFinance instance and returns that result directly.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnCash;

public class BzFinance {
    /**
     * Created once at class load and used by every method below.
     */
    private static DaFinance dal_finance = new DaFinance();

    /**
     * The amount is an int here but a double in LianLianSign, so each caller must pass money in
     * the unit its own data-layer call expects.
     */
    public static CommEntity WeiXinPayOrder(int money, String userId) {
        return dal_finance.WeiXinPayOrder(money, userId);
    }

    /**
     * Same as WeiXinPayOrder, but with an extra ECG order id so the payment is tied to that order.
     */
    public static CommEntity setWeiXinPayOrderByECGOrder(int money, String userId,String OrderId) {
        return dal_finance.WeiXinPayOrderByECGOrder(money, userId,OrderId);
    }
    public static CommEntity LianLianSign(double money, String userId) {
        return dal_finance.LianLianSign(money, userId);
    }
    public static EnAmount GetUserAmount(String userId) {
        return dal_finance.GetUserAmount(userId);
    }
    public static CommEntity UpdateBankInfo(EnBankInfo enBankInfo) {
        return dal_finance.UpdateBankInfo(enBankInfo);
    }
    public static EnBankInfo GetBankInfo(String UserId) {
        return dal_finance.GetBankInfo(UserId);
    }
    /**
     * Returns a raw String rather than an entity, so callers must read the payment state from that
     * text.
     */
    public static String CheckWxPayResult(String billNumber){
        return dal_finance.CheckWxPayResult(billNumber);
    }
    /**
     * The whole withdrawal request goes through as one EnCash object, just as UpdateBankInfo takes
     * a whole EnBankInfo.
     */
    public static CommEntity UserDrawWith(EnCash enCash) {
        return dal_finance.UserDrawWith(enCash);
    }
}
