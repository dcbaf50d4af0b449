/*
 * Drives the personal-information screen that a fresh ECG-cloud sign-in lands on, then checks what
 * the backend store and the cloud login hold afterwards. Each test signs in with its own phone
 * number so the two never share a Patient row. It picks values on wheels and dialogs, submits, and
 * waits for the main activity before it reads the stored row.
 */
package com.brateza.patient.view.diagnostic;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.EcgSteps;
import com.zalsanor.interfacelib.UserModel;
import com.zalsanor.interfacelib.WECardioData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
    /** A new ECG-cloud account asks for the personal data; birthday and area are needed, then both servers have it
     *  (the device tab's sign-in on return sends the saved name and sex to the cloud again). */
    @Test
    public void personalData() throws Exception {
        Host host = EcgSteps.signIn("13800000008");
        host.top(PersonalInformationActivity.class);
        // Submitting with only a name is expected to be refused with a tips dialog, because
        // birthday and area are still unset.
        host.type("edi_name", "王五").click("btn_into_service");
        assertEquals("为了提供更好的服务，请协助完成信息的填写", host.text("tips_tv"));
        host.dialog("朕知道了");
        // The test expects the female button to store Sex 1 and the first wheel moved 30 back to
        // store Age 30.
        host.click("btn_female").click("rela_birth").control("wheel", "0", "-30");
        host.dialog("OK").click("rela_adress").control("wheel", "0", "3");
        host.control("wheel", "1", "1");
        host.click("tv_right").click("btn_into_service");
        host.top(com.brateza.patient.view.activity.MainActivity.class);
        JSONObject p = Backend.store().get("Patient", "UserName", "13800000008");
        assertEquals("王五", p.getString("NickName"));
        assertEquals(1, p.getIntValue("Sex"));
        assertEquals(30, p.getIntValue("Age"));
        assertEquals("广东省 深圳市 福田区", p.getString("Address"));
        // A fresh cloud login shows that name and sex reached the second server as well, as
        // "<first_name> <sex>".
        UserModel u = WECardioData.gPatientServiceProxy.login("13800000008", "PASSWORD_PLACEHOLDER").getData().getUser();
        assertEquals("王五 1", u.getFirst_name() + " " + u.getSex());
    }

    /** A birthday 30 years ago tomorrow is stored as age 29. */
    @Test
    public void ageBeforeTheBirthday() throws Exception {
        Host host = EcgSteps.signIn("13800000009");
        host.top(PersonalInformationActivity.class);
        host.click("rela_birth").control("wheel", "0", "-30");
        // One step on the third wheel moves the birthday to tomorrow, so the thirtieth birthday
        // has not come yet and the stored age is one less: 30 - 1 = 29.
        host.control("wheel", "2", "1");
        host.dialog("OK").click("rela_adress").control("wheel", "0", "3");
        host.click("tv_right").click("btn_into_service");
        host.top(com.brateza.patient.view.activity.MainActivity.class);
        assertEquals(29, Backend.store().get("Patient", "UserName", "13800000009").getIntValue("Age"));
    }
}
