/*
 * Part of the backend stand-in (replaces the app's backend server): /Finance balance, WeChat bills and
 * withdrawal, and the ledger (/Patient/GetListChargeSchedule[New]) that every balance change writes.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class FinanceApi implements Backend.Api {
    /** PayProjectName codes of the ledger: 12, 13, 18 are the ones the wallet screens name. */
    public static final int CALL = 1, GIFT = 2, DONATION = 3, ORDER = 4, VIDEO = 5, WITHDRAW = 12, RECHARGE = 13, REFUND = 18;
    /** PaymentType of the ledger: 0 mixed, 1 balance, 2 WeChat. */
    public static final int BALANCE = 1, WECHAT = 2;

    /**
     * What the WeChat stand-in reported for a prepay id: 0 paid, -2 cancelled, null nothing. It lives in
     * stubs/sdk (main code), read here by name so this file does not depend on its build.
     */
    static final String WX_RESULTS_CLASS = "com.tencent.mm.sdk.openapi.WXAPIFactory", WX_RESULTS_FIELD = "payResults";

    static Integer wxResult(String prepayId) {
        try {
            Map<?, ?> m = (Map<?, ?>) Class.forName(WX_RESULTS_CLASS).getField(WX_RESULTS_FIELD).get(null);
            Object v = m.get(prepayId);
            return v == null ? null : Integer.valueOf(String.valueOf(v));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes a patient's balance by delta (yuan; negative = spend) and writes the ledger row. A spend
     * larger than the balance is refused (false).
     */
    public static boolean charge(String patientId, double delta, String description, int project, String objectId,
                                 String objectName) {
        return charge(patientId, delta, description, project, objectId, objectName, BALANCE, 1);
    }

    public static boolean charge(String patientId, double delta, String description, int project, String objectId,
                                 String objectName, int paymentType, int paymentState) {
        JSONObject p = PatientApi.patient(patientId);
        if (p == null) return false;
        double amount = p.getDoubleValue("Amount") + delta;
        if (amount < -0.001) return false;
        p.put("Amount", Math.round(amount * 100) / 100.0);
        JSONObject row = new JSONObject(true);
        row.put("UserId", patientId);
        row.put("UserType", 2);
        row.put("Money", delta);
        row.put("Description", description);
        row.put("ObjectId", objectId);
        row.put("ObjectName", objectName);
        row.put("Blance", p.get("Amount"));
        row.put("PaymentType", paymentType);
        row.put("PaymentState", paymentState);
        row.put("PayProjectName", project);
        row.put("ReturnBalance", 0);
        store().add("ChargeSchedule", "ChargeScheduleId", row);
        return true;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** A WeChat bill of money fen, for a recharge or (orderId set) a rental order, with its pay parameters. */
    static Object bill(Req r, String orderId) throws Exception {
        if (PatientApi.patient(r.s("userId")) == null) return Reply.err("1101", "用户不存在");
        if (r.i("money") <= 0) return Reply.err("3002", "金额错误");
        JSONObject wx = store().all("Settings").get(0);
        JSONObject b = new JSONObject(true);
        b.put("BillNum", String.valueOf(System.currentTimeMillis()) + (store().all("Bill").size() + 1));
        b.put("PrepayId", "wx" + Store.id().replace("-", ""));
        b.put("UserId", r.s("userId"));
        b.put("Money", r.i("money"));
        b.put("OrderId", orderId);
        b.put("Paid", false);
        store().add("Bill", null, b);
        JSONObject out = new JSONObject(true);
        out.put("appId", wx.getString("WxAppId"));
        out.put("partnerId", wx.getString("WxPartnerId"));
        out.put("prepayId", b.getString("PrepayId"));
        out.put("packageValue", "Sign=WXPay");
        out.put("nonceStr", Store.id().replace("-", "").substring(0, 16));
        out.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.put("sign", md5("appid=" + out.get("appId") + "&noncestr=" + out.get("nonceStr") + "&package=Sign=WXPay&partnerid="
                + out.get("partnerId") + "&prepayid=" + out.get("prepayId") + "&timestamp=" + out.get("timeStamp")).toUpperCase());
        out.put("billNum", b.getString("BillNum"));
        return out;
    }

    /** Settles a bill once the WeChat stand-in reported it paid; a recharge credits money/100 yuan. */
    static boolean paid(JSONObject b) {
        if (b == null) return false;
        if (b.getBooleanValue("Paid")) return true;
        Integer res = wxResult(b.getString("PrepayId"));
        if (res == null || res != 0) return false;
        b.put("Paid", true);
        if (Store.blank(b.getString("OrderId")))
            charge(b.getString("UserId"), b.getIntValue("Money") / 100.0, "微信充值", RECHARGE, b.getString("BillNum"), "", WECHAT, 1);
        return true;
    }

    /** Settles the user's bills WeChat reported paid, as its payment notice would have (before any reply). */
    static void settle(String userId) {
        for (JSONObject b : store().find("Bill", "UserId", userId)) paid(b);
    }

    public void register() {
        route("/Finance/GetUserAmount", r -> {
            settle(r.s("userId"));
            JSONObject p = PatientApi.patient(r.s("userId"));
            return p == null ? Reply.err("1101", "用户不存在") : new JSONObject().fluentPut("Amount", p.get("Amount"));
        });
        route("/Finance/WeiXinPayOrder", r -> bill(r, ""));
        route("/Finance/WeiXinPayOrderByECGOrder", r -> {
            JSONObject o = store().get("Order", "OrderId", r.s("OrderId"));
            return o == null ? Reply.err("4001", "订单不存在") : bill(r, o.getString("OrderId"));
        });
        route("/Finance/CheckWxPayResult", r -> paid(store().get("Bill", "BillNum", r.s("billNumber"))) ? ""
                : Reply.err("5003", "未支付"));
        route("/Finance/UserDrawWith", r -> {
            double money = r.d("DrawMoney");
            if (money <= 0) return Reply.err("3002", "金额错误");
            if (r.s("Account").isEmpty()) return Reply.err("1501", "银行卡信息不完整");
            return charge(r.s("UserId"), -money, "提现到" + r.s("BankName") + r.s("Account"), WITHDRAW, r.s("Account"),
                    r.s("RealName"), BALANCE, 5) ? "" : Reply.err("3001", "余额不足");
        });
        route("/Patient/GetListChargeSchedule", r -> {
            settle(r.s("userId"));
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : store().find("ChargeSchedule", "UserId", r.s("userId")))
                out.add(0, ((JSONObject) c.clone()).fluentPut("DateString", c.getString("CreateDate").substring(0, 10)));
            return out;
        });
        route("/Patient/GetListChargeScheduleNew", r -> {
            settle(r.s("userId"));
            Map<String, List<JSONObject>> months = new LinkedHashMap<String, List<JSONObject>>();
            List<JSONObject> rows = store().find("ChargeSchedule", "UserId", r.s("userId"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                String m = rows.get(i).getString("CreateDate").substring(0, 7);
                if (!months.containsKey(m)) months.put(m, new ArrayList<JSONObject>());
                months.get(m).add(rows.get(i));
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<JSONObject>> e : months.entrySet())
                out.add(new JSONObject(true).fluentPut("DateString", e.getKey()).fluentPut("DataArray", e.getValue()));
            return out;
        });
    }
}
