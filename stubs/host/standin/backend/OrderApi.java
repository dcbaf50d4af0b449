/*
 * Part of the backend stand-in (replaces the app's backend server): /ECGOrder rental orders of the ECG
 * and blood-pressure devices (table "Order"), their payment, renewal and expiry, and the /Activity
 * promotion. Order states: 0 unpaid, 1 paid, 2 picked up, 3 returned, 4 cancelled, 5 shipped, 6 sent back.
 * An order's days (FetchTime, ResetTime, SalesmanId) are kept as "yyyy-MM-dd 00:00:00", as the app parses them.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class OrderApi implements Backend.Api {
    public static final int UNPAID = 0, PAID = 1, TAKEN = 2, RETURNED = 3, CANCELLED = 4, SHIPPED = 5, SENT_BACK = 6;
    static final long DAY = 24L * 3600 * 1000;

    static JSONObject order(String id) { return store().get("Order", "OrderId", id); }

    /**
     * The rental company ships a paid order (what its back office does; for the console and tests):
     * state 5 and the delivery fields of its "OrderLogistics" row. False when the order is not paid.
     */
    public static boolean ship(String orderId, String shipperCode, String logisticsCode) {
        synchronized (store()) {
            JSONObject o = order(orderId);
            if (o == null || o.getIntValue("State") != PAID) return false;
            JSONObject l = store().get("OrderLogistics", "OrderId", orderId);
            if (l == null) l = store().add("OrderLogistics", "OrderLogisticsId", new JSONObject(true).fluentPut("OrderId", orderId));
            l.put("DeliveTime", Store.now());
            l.put("DeliverShipperCode", shipperCode);
            l.put("DeliverLogisticsCode", logisticsCode);
            l.put("DeliverState", 1);
            l.put("DeliveRemark", "");
            o.put("State", SHIPPED);
            return true;
        }
    }

    static String day(Date d) { return Store.fmt(d).substring(0, 10); }

    /** Whole days from a to b (dates as text), or 0. */
    static int days(String a, String b) {
        Date x = Store.date(a), y = Store.date(b);
        return x == null || y == null ? 0 : (int) Math.round((y.getTime() - x.getTime()) / (double) DAY);
    }

    /** The running promotion for a device (by its dates), or null. */
    static JSONObject activity(String deviceId) {
        String now = Store.now();
        for (JSONObject a : store().all("Activity"))
            if ((deviceId == null || deviceId.equals(a.getString("DeviceId"))) && now.compareTo(a.getString("StartDate")) >= 0
                    && now.compareTo(a.getString("EndDate")) <= 0) return a;
        return null;
    }

    /** True when the patient holds a paid, not yet returned order of this kind whose rental covers today. */
    static boolean current(String patientId, String type) {
        String today = day(new Date());
        for (JSONObject o : store().find("Order", "UserId", patientId)) {
            int s = o.getIntValue("State");
            if ((s == PAID || s == TAKEN || s == SHIPPED) && type.equals(o.getString("DeviceType"))
                    && today.compareTo(o.getString("ResetTime")) <= 0) return true;
        }
        return false;
    }

    public void register() {
        route("/ECGOrder/DeviceInfo", r -> store().get("Device", "Type", "ECG"));
        route("/ECGOrder/CommitOrder", r -> {
            JSONObject p = PatientApi.patient(r.s("UserId")), dev = store().get("Device", "DeviceId", r.s("DeviceId"));
            if (p == null) return Reply.err("1101", "用户不存在");
            if (dev == null || dev.getIntValue("IsEnabled") != 1) return Reply.err("4002", "设备不存在");
            int count = r.i("DeviceCount");
            String a = r.s("FetchTime"), b = r.s("ResetTime");
            if (Store.date(a) == null || Store.date(b) == null) return Reply.err("4003", "请选择取机和还机日期");
            a = day(Store.date(a)) + " 00:00:00";
            b = day(Store.date(b)) + " 00:00:00";
            if (a.compareTo(b) > 0) { String t = a; a = b; b = t; }
            JSONObject act = activity(dev.getString("DeviceId"));
            boolean promo = act != null && r.d("Deposit") == act.getDoubleValue("Pirce") && r.d("Deposit") != dev.getDoubleValue("Deposit");
            if (count < 1 || r.d("Deposit") != dev.getDoubleValue("Deposit") && !promo) return Reply.err("4004", "押金错误");
            if (Math.abs(r.d("PayCountCost") - (r.d("PayServerCost") + r.d("Deposit")) * count) > 0.001) return Reply.err("4005", "金额错误");
            JSONObject o = r.pick("DeviceId", "ContactName", "ContactPhone", "ContactAddress", "UserId", "OldId");
            o.put("OrderCode", "R" + System.currentTimeMillis() % 10000000000L + store().all("Order").size());
            o.put("DeviceName", dev.get("DeviceName"));
            o.put("DeviceType", dev.get("Type"));
            o.put("UserName", PatientApi.name(p));
            o.put("UserPhone", p.get("Phone"));
            o.put("DeviceCount", count);
            o.put("Deposit", r.d("Deposit"));
            o.put("PayServerCost", r.d("PayServerCost"));
            o.put("PayCountCost", r.d("PayCountCost"));
            o.put("FetchTime", a);
            o.put("ResetTime", b);
            o.put("StartTime", a);
            o.put("EndTime", b);
            o.put("OrderUseDay", r.i("OrderUseDay"));
            o.put("ReayUseDay", 0);
            o.put("State", UNPAID);
            o.put("IsRenew", r.i("IsRenew"));
            o.put("IsEnabled", 1);
            o.put("Damages", 0);
            o.put("ExcessCast", 0);
            o.put("ActivityId", promo ? act.getString("ActivityId") : "");
            // the last day a renewal chain may reach: the first order's pick-up plus the seeded limit
            JSONObject first = order(r.s("OldId"));
            String start = first != null ? first.getString("SalesmanId") : null;
            o.put("SalesmanId", start != null ? start : day(new Date(Store.date(a).getTime()
                    + CommonApi.settings().getIntValue("RenewLimitDays") * DAY)) + " 00:00:00");
            return store().add("Order", "OrderId", o);
        });
        route("/ECGOrder/GetListByUserId", r -> Store.page(Store.newestFirst(store().find("Order", "UserId", r.s("userid"))),
                r.i("pageIndex") * r.i("pageSize"), r.i("pageSize")));
        route("/ECGOrder/GetModel", r -> {
            JSONObject o = order(r.s("orderid"));
            return o == null ? Reply.err("4001", "订单不存在") : o;
        });
        route("/ECGOrder/ChangeState", r -> {
            JSONObject o = order(r.s("orderid"));
            if (o == null) return Reply.err("4001", "订单不存在");
            int from = o.getIntValue("State"), to = r.i("State");
            if (to == from) return o;
            if (to == UNPAID) return Reply.err("4006", "订单状态不能回退");
            if (to == PAID) {
                JSONObject bill = store().get("Bill", "BillNum", r.s("BillNum"));
                if (from != UNPAID || bill == null || !o.getString("OrderId").equals(bill.getString("OrderId"))
                        || !FinanceApi.paid(bill) || bill.getIntValue("Money") / 100.0 < o.getDoubleValue("PayCountCost") - 0.001)
                    return Reply.err("5003", "未支付");
                o.put("PayDate", Store.now());
                o.put("PayType", FinanceApi.WECHAT);
                o.put("BillNum", bill.getString("BillNum"));
                usePromotion(o);
            }
            if (to == CANCELLED && from != UNPAID && from != PAID) return Reply.err("4006", "订单不能取消");
            if (to == CANCELLED && from == PAID) refund(o, o.getDoubleValue("PayCountCost"), "订单取消退款");
            if (to == RETURNED && from != RETURNED) {
                o.put("Damages", r.d("damages"));
                o.put("RealRestTime", r.s("realresettime"));
                refund(o, Math.max(0, o.getDoubleValue("Deposit") * o.getIntValue("DeviceCount") - r.d("damages")), "押金退还");
            }
            if (!r.s("remark").isEmpty()) o.put("DamagesRemark", r.s("remark"));
            o.put("State", to);
            return o;
        });
        route("/ECGOrder/PaySuccessChangeState", r -> {
            JSONObject o = order(r.s("orderid"));
            if (o == null) return Reply.err("4001", "订单不存在");
            if (o.getIntValue("State") != UNPAID) return Reply.err("4007", "订单已支付或已取消");
            int type = r.i("paytype");
            double total = o.getDoubleValue("PayCountCost"), fromBalance = type == FinanceApi.WECHAT ? 0 : r.d("payBalanceCost");
            JSONObject bill = store().get("Bill", "BillNum", r.s("billNum"));
            double fromWx = 0;
            if (type != FinanceApi.BALANCE) {
                if (bill == null || !r.s("orderid").equals(bill.getString("OrderId")) || !FinanceApi.paid(bill))
                    return Reply.err("5003", "微信未支付");
                fromWx = bill.getIntValue("Money") / 100.0;
            }
            if (fromBalance + fromWx < total - 0.001) return Reply.err("3003", "支付金额不足");
            fromBalance = Math.max(0, total - fromWx);
            if (fromBalance > 0 && !FinanceApi.charge(o.getString("UserId"), -fromBalance, "租赁" + o.getString("DeviceName"),
                    FinanceApi.ORDER, o.getString("OrderId"), o.getString("DeviceName"), type, 1)) return Reply.err("3001", "余额不足");
            usePromotion(o);
            o.put("State", PAID);
            o.put("PayDate", Store.now());
            o.put("PayType", type);
            o.put("PayBalanceCost", fromBalance);
            o.put("BillNum", bill == null ? "" : bill.getString("BillNum"));
            return o;
        });
        route("/ECGOrder/GetSurplusDay", r -> {
            JSONObject o = order(r.s("orderid"));
            return o == null ? Reply.err("4001", "订单不存在") : String.valueOf(Math.max(0, days(o.getString("ResetTime"), o.getString("SalesmanId"))));
        });
        route("/ECGOrder/OrderRenew", r -> {
            JSONObject o = order(r.s("orderid"));
            if (o == null) return Reply.err("4001", "订单不存在");
            int left = days(o.getString("ResetTime"), o.getString("SalesmanId"));
            if (left <= 0) return Reply.err("4008", "无可续订天数");
            o.put("ResetTime", o.getString("SalesmanId"));
            o.put("EndTime", o.getString("SalesmanId"));
            o.put("OrderUseDay", o.getIntValue("OrderUseDay") + left);
            o.put("IsRenew", 1);
            return o;
        });
        route("/ECGOrder/OrderIsExpire", r -> new JSONObject().fluentPut("Data", current(r.s("patientid"), "ECG") ? 0 : 1));
        route("/ECGOrder/CommitDiagnose", r -> {
            if (PatientApi.patient(r.s("UserId")) == null) return Reply.err("1101", "用户不存在");
            store().add("Diagnose", "DiagnoseId", r.pick("UserId", "DoctorId", "Description", "Content", "CommitTime", "IsEnabled"));
            return "";
        });
        route("/ECGOrder/GetBindDoctorList", r -> store().find("Doctor", "IsEcgDoctor", 1));

        // the promotion
        route("/Activity/GetEnjoyActivity", r -> {
            JSONObject a = activity(null);
            return a == null ? "" : new JSONObject(true).fluentPut("ActivityId", a.get("ActivityId"))
                    .fluentPut("EndDate", a.get("EndDate")).fluentPut("Pirce", a.get("Pirce"));
        });
        route("/Activity/IsShared", r -> share(r) == null ? "0" : "1");
        route("/Activity/CallEnjoySuccessBack", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            if (store().get("Activity", "ActivityId", r.s("ActivityId")) == null) return Reply.err("NonExistent", "活动不存在");
            JSONObject s = share(r);
            if (s == null) s = store().add("Share", "ActivityBindPatientId", r.pick("ActivityId", "PatientId").fluentPut("IsEnjoy", 0));
            return s;
        });
        route("/Activity/PayBeforeByActivity", r -> {
            JSONObject o = order(r.s("orderid"));
            JSONObject a = o == null ? null : store().get("Activity", "DeviceId", o.get("DeviceId"));
            if (a == null) return Reply.err("NonExistent", "活动不存在");
            if (Store.now().compareTo(a.getString("EndDate")) > 0 || Store.now().compareTo(a.getString("StartDate")) < 0)
                return Reply.err("Expire", "活动已结束");
            if (a.getIntValue("Inventory") <= 0) return Reply.err("InventoryZero", "库存为零");
            for (JSONObject u : store().find("ActivityUse", "PatientId", o.get("UserId")))
                if (a.getString("ActivityId").equals(u.getString("ActivityId"))) return Reply.err("Enjoyed", "您已享受过优惠");
            return new Reply("Success", "可参加活动", "");
        });
    }

    /** A paid promotion order takes one from the inventory and uses up the patient's promotion. */
    private static void usePromotion(JSONObject o) {
        JSONObject act = store().get("Activity", "ActivityId", o.get("ActivityId"));
        if (act == null) return;
        act.put("Inventory", act.getIntValue("Inventory") - 1);
        store().add("ActivityUse", null, new JSONObject(true).fluentPut("ActivityId", act.get("ActivityId"))
                .fluentPut("PatientId", o.get("UserId")));
    }

    private static JSONObject share(Req r) {
        for (JSONObject s : store().find("Share", "PatientId", r.s("PatientId")))
            if (r.s("ActivityId").equals(s.getString("ActivityId"))) return s;
        return null;
    }

    /** Pays money back to the balance (ledger: refund, full or partial). */
    private static void refund(JSONObject o, double money, String what) {
        if (money <= 0) return;
        FinanceApi.charge(o.getString("UserId"), money, what, FinanceApi.REFUND, o.getString("OrderId"), o.getString("DeviceName"),
                FinanceApi.BALANCE, money >= o.getDoubleValue("PayCountCost") ? 3 : 4);
    }
}
