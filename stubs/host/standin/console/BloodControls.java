/*
 * The start console's controls for the blood-pressure area: `cuff <sys> <dia> <pulse>` or `cuff error <1-7>`
 * plays the cuff (standin.device.Cuff); `ship <order number> <carrier code> <tracking number>` is the rental
 * company's back office sending a paid order out (standin.backend.OrderApi.ship).
 */
package standin.console;

import com.alibaba.fastjson.JSONObject;

import standin.backend.Backend;
import standin.backend.OrderApi;

class BloodControls {
    static void register() {
        standin.device.Cuff.register();
        Host.CONTROLS.put("ship", (host, a) -> {
            if (a.length != 3) return "usage: ship <order number> <carrier code> <tracking number>";
            JSONObject o = Backend.store().get("Order", "OrderCode", a[0]);
            if (o == null) return "no order " + a[0];
            return OrderApi.ship(o.getString("OrderId"), a[1], a[2]) ? "order " + a[0] + " shipped" : "order " + a[0] + " is not paid";
        });
    }
}
