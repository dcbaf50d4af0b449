/*
 * Walks the report's send button through each refusal in the order the gate checks them: no order,
 * an expired order, no doctor advice, then an order not yet picked up. Between stages the test
 * goes back and changes only the fact that the next stage needs. Before a new Order is added, the
 * old row is removed so the patient has just one.
 */
package com.brateza.patient.view.diagnostic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.backend.OrderApi;
import com.brateza.patient.EcgSteps;

import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendGateTest {
    /** "send" on the report checks the rental order, its expiry, the bound doctor and the delivery in turn. */
    @Test
    public void sendGate() throws Exception {
        Host host = EcgSteps.deviceTab();
        String pid = EcgSteps.patientId();
        // Opening the report directly with type 1 reaches the send button without recording
        // anything.
        host.start("PDFActivity", "type:int=1");
        host.click("rightbtn");
        EcgSteps.shows(host, NoOrderActivity.class);
        host.back();

        // An order dated in the past counts as expired and leads to the balance screen, whose
        // contact button shows the service number and then dials it as a tel: URI.
        EcgSteps.order(OrderApi.TAKEN, "2000-01-01");
        host.click("rightbtn");
        EcgSteps.shows(host, UnderbalanceActivity.class).findViewById(com.brateza.patient.R.id.btn_contact).performClick();
        host.settle();
        assertEquals("0000-5550101", host.text("tips_tv"));
        host.view("confirm_button").performClick();
        assertEquals("tel:0000-5550101", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        host.back();

        Backend.store().remove("Order", "UserId", pid);
        EcgSteps.order(OrderApi.TAKEN, "2099-01-01");
        host.click("rightbtn");
        EcgSteps.shows(host, NoAdviceActivity.class);
        host.back();

        // Two advice records, each from a different doctor, make the advice list appear; tapping
        // item 1 opens that advice.
        for (String id : new String[]{"doc-001", "doc-003"})
            host.control("advice", id, "000000000#000000000#000000000", "000000000#000000000#000000000", "000000000#000000000#000000000");
        host.click("rightbtn");
        EcgSteps.shows(host, LookDoctorAdviceActivity.class);
        host.item("list_doctor_advice", 1);
        EcgSteps.shows(host, CheckAdviceActivity.class);
        host.back();

        Backend.store().remove("Order", "UserId", pid);
        EcgSteps.order(OrderApi.SHIPPED, "2099-01-01");
        // With a doctor bound and the order still shipped but not taken, only the pick-up check is
        // left to refuse the send.
        EcgSteps.bound();
        host.click("rightbtn");
        host.waitMs(1000);
        assertEquals("您还未取机，请联系客服取机", host.text("tips_tv"));
    }
}
