/*
 * Part of the backend stand-in (replaces the app's backend server): /BloodPressure, the blood-pressure
 * device and its rental (delivery, return), the family members and the measurements with the charts
 * and statistics computed from them.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class BloodApi implements Backend.Api {
    static final String[] FAMILY = { "PatientId", "Appellation", "Name", "Age", "Sex", "MedicalHistory", "Allergy", "Heredopathia" };
    /** Systolic / diastolic from which a reading counts as high. */
    static final int HIGH_SYS = 140, HIGH_DIA = 90;

    /** The patient's readings of one person: "myself" (or empty) = the patient, else a family member id. */
    static List<JSONObject> readings(String patientId, String familId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        boolean self = familId.isEmpty() || "myself".equals(familId);
        for (JSONObject d : store().find("BloodPressureData", "PatientId", patientId)) {
            String f = d.getString("FamilInfoId");
            if (self ? Store.blank(f) || "myself".equals(f) : familId.equals(f)) out.add(d);
        }
        return out;
    }

    /** 1 when the patient may order a blood-pressure device: no order of it paid and not yet ended. */
    static int canOrder(String patientId) {
        for (JSONObject o : store().find("Order", "UserId", patientId)) {
            int s = o.getIntValue("State");
            if ("BP".equals(o.getString("DeviceType")) && (s == OrderApi.PAID || s == OrderApi.TAKEN
                    || s == OrderApi.SHIPPED || s == OrderApi.SENT_BACK)) return 0;
        }
        return 1;
    }

    static JSONObject logistics(String orderId) {
        JSONObject l = store().get("OrderLogistics", "OrderId", orderId);
        if (l == null) l = store().add("OrderLogistics", "OrderLogisticsId", new JSONObject(true).fluentPut("OrderId", orderId)
                .fluentPut("DeliverState", 0).fluentPut("BackState", 0));
        return l;
    }

    public void register() {
        route("/BloodPressure/DeviceInfo", r -> store().get("Device", "Type", "BP"));
        // a free (promotion) rental: the promotion for the device runs, has stock and the patient has not had it
        route("/BloodPressure/IsRentFree", r -> {
            JSONObject dev = store().get("Device", "Type", "BP");
            JSONObject a = dev == null ? null : OrderApi.activity(dev.getString("DeviceId"));
            if (a == null || a.getIntValue("Inventory") <= 0) return "0";
            for (JSONObject u : store().find("ActivityUse", "PatientId", r.s("userid")))
                if (a.getString("ActivityId").equals(u.getString("ActivityId"))) return "0";
            return "1";
        });
        route("/BloodPressure/CanPlaceAnOrderByBloodPressure", r -> String.valueOf(canOrder(r.s("userid"))));
        route("/BloodPressure/GetOrderLogistics", r -> {
            if (OrderApi.order(r.s("orderid")) == null) return Reply.err("4001", "订单不存在");
            JSONObject l = store().get("OrderLogistics", "OrderId", r.s("orderid"));
            return l != null ? l : new JSONObject(true).fluentPut("OrderId", r.s("orderid")).fluentPut("DeliverState", 0).fluentPut("BackState", 0);
        });
        route("/BloodPressure/SureDeliveryGoods", r -> {
            JSONObject o = OrderApi.order(r.s("orderid"));
            if (o == null) return Reply.err("4001", "订单不存在");
            if (o.getIntValue("State") != OrderApi.SHIPPED) return Reply.err("4010", "订单未发货");
            o.put("State", OrderApi.TAKEN);
            logistics(r.s("orderid")).put("DeliverState", 2);
            return o;
        });
        route("/BloodPressure/SureResetBloodPressure", r -> {
            JSONObject o = OrderApi.order(r.s("OrderId"));
            if (o == null) return Reply.err("4001", "订单不存在");
            int s = o.getIntValue("State");
            if (s != OrderApi.TAKEN && s != OrderApi.SHIPPED) return Reply.err("4011", "订单不能寄回");
            if (r.s("BackLogisticsCode").isEmpty()) return Reply.err("4012", "请填写快递单号");
            JSONObject l = r.update(logistics(r.s("OrderId")), "BackLogisticsCode", "BackShipperCode", "BackImage1", "BackImage2");
            l.put("BackDate", Store.now());
            l.put("BackRemark", "");
            l.put("BackState", 1);
            o.put("State", OrderApi.SENT_BACK);
            return "";
        });

        route("/BloodPressure/CommitBloodPressureData", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            if (r.i("HeightPressure") <= 0 || r.i("LowPressure") <= 0) return Reply.err("5101", "血压数据错误");
            JSONObject d = r.pick("PatientId", "FamilInfoId", "Remark");
            for (String k : new String[] { "HeightPressure", "LowPressure", "HeartRate", "State", "TakeMedicine" }) d.put(k, r.i(k));
            d.put("Mood", 0);
            d.put("CreateDate", Store.now());
            return store().add("BloodPressureData", "BloodPressureDataId", d);
        });
        route("/BloodPressure/UpdateBloodPressureData", r -> {
            JSONObject d = store().get("BloodPressureData", "BloodPressureDataId", r.s("BloodPressureDataId"));
            if (d == null) return Reply.err("5102", "记录不存在");
            d.put("Mood", r.i("Mood"));
            d.put("TakeMedicine", r.i("TakeMedicine"));
            return d;
        });
        // grouped by day, newest first; the day's date is on the group only (the app puts it on its first reading)
        route("/BloodPressure/GetBloodPressureData", r -> {
            Map<String, List<JSONObject>> days = new LinkedHashMap<String, List<JSONObject>>();
            for (JSONObject d : Store.newestFirst(store().find("BloodPressureData", "PatientId", r.s("patientid")))) {
                String day = d.getString("CreateDate").substring(0, 10);
                if (!days.containsKey(day)) days.put(day, new ArrayList<JSONObject>());
                days.get(day).add(d);
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<JSONObject>> e : days.entrySet())
                out.add(new JSONObject(true).fluentPut("DateString", e.getKey()).fluentPut("DataArray", e.getValue()));
            return out;
        });
        // chart points of today (x = hour), the last 7 days (x = 0..6), this month (x = day of month), this year (x = month - 1)
        route("/BloodPressure/GetLocationArray", r -> {
            int type = r.i("type");
            Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
            List<JSONObject> high = new ArrayList<JSONObject>(), low = new ArrayList<JSONObject>();
            for (JSONObject d : readings(r.s("patientid"), r.s("familid"))) {
                c.setTime(Store.date(d.getString("CreateDate")));
                int days = (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / OrderApi.DAY);
                boolean sameYear = c.get(Calendar.YEAR) == now.get(Calendar.YEAR);
                int x;
                if (type == 0 && sameYear && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) x = c.get(Calendar.HOUR_OF_DAY);
                else if (type == 1 && days < 7) x = 6 - days;
                else if (type == 2 && sameYear && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) x = c.get(Calendar.DAY_OF_MONTH);
                else if (type == 3 && sameYear) x = c.get(Calendar.MONTH);
                else continue;
                high.add(new JSONObject(true).fluentPut("X", x).fluentPut("Y", d.getIntValue("HeightPressure")));
                low.add(new JSONObject(true).fluentPut("X", x).fluentPut("Y", d.getIntValue("LowPressure")));
            }
            return new JSONObject(true).fluentPut("HeightLocation", high).fluentPut("LowLocation", low);
        });
        route("/BloodPressure/GetDataResult", r -> {
            List<JSONObject> all = readings(r.s("patientid"), r.s("familid"));
            JSONObject a = new JSONObject(true);
            if (all.isEmpty()) return a.fluentPut("AvgPressure", "").fluentPut("NormalPressure", 0).fluentPut("HeightPressure", 0);
            int sys = 0, dia = 0, pulse = 0, high = 0, maxSys = 0, minDia = Integer.MAX_VALUE;
            for (JSONObject d : all) {
                int s = d.getIntValue("HeightPressure"), l = d.getIntValue("LowPressure");
                sys += s;
                dia += l;
                pulse += d.getIntValue("HeartRate");
                if (s >= HIGH_SYS || l >= HIGH_DIA) high++;
                maxSys = Math.max(maxSys, s);
                minDia = Math.min(minDia, l);
            }
            int n = all.size();
            a.put("AvgPressure", Math.round(sys / (double) n) + "/" + Math.round(dia / (double) n));
            a.put("NormalPressure", n - high);
            a.put("HeightPressure", high);
            a.put("MaxHeight", maxSys);
            a.put("MinLow", minDia);
            a.put("PulsePressure", Math.round(pulse / (double) n));
            return a;
        });

        route("/BloodPressure/GetFamilInfo", r -> store().find("FamilInfo", "PatientId", r.s("patientid")));
        route("/BloodPressure/CommitFamilInfo", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            if (r.s("Name").isEmpty()) return Reply.err("5201", "请填写姓名");
            return store().add("FamilInfo", "FamilInfoId", r.pick(FAMILY));
        });
        route("/BloodPressure/UpdateFamilInfo", r -> {
            JSONObject f = store().get("FamilInfo", "FamilInfoId", r.s("FamilInfoId"));
            return f == null ? Reply.err("5202", "家庭成员不存在") : r.update(f, FAMILY);
        });
        route("/BloodPressure/DelFamilInfo", r -> store().remove("FamilInfo", "FamilInfoId", r.s("key")) == 0
                ? Reply.err("5202", "家庭成员不存在") : "");
    }
}
