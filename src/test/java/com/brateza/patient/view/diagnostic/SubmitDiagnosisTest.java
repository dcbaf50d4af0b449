package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.R;
import com.zalsanor.interfacelib.WECardioData;
import com.zalsanor.pdfview.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.backend.Backend;
import standin.backend.OrderApi;
import standin.cloud.EcgCloud;
import com.brateza.patient.EcgSteps;

import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitDiagnosisTest {
    /**
     * The recording goes to the ECG cloud, its report comes back and is sent to the bound doctor. The first
     * submit finds the cloud down and fails; the retry sends the symptoms once.
     */
    @Test
    public void submitAndSend() throws Exception {
        Host host = EcgSteps.deviceTab();
        String pid = EcgSteps.patientId();
        EcgSteps.order(OrderApi.TAKEN, "2099-01-01");
        JSONObject doctor = EcgSteps.bound();
        host.click("star_medical");
        host.click("rela_Heart_rate_check");
        EcgSteps.record(host, 72, 30);
        host.click("rightbtn");
        host.waitMs(1000);
        host.dialog("确定");
        assertEquals(doctor.getString("NickName"), host.text("tv_doctor_name"));
        host.click("checkBox1").type("edi_symptom", "头晕");
        EcgCloud.stop();
        host.click("btn_submit_report");
        EcgSteps.pass(host, 21000);
        assertEquals("提交失败", host.text("tv_title"));

        EcgCloud.start();
        host.click("btn_reSnbmit");
        host.waitMs(3000);
        PDFView report = (PDFView) EcgSteps.shows(host, PDFReportActivity.class).findViewById(R.id.pdfView);
        assertTrue(report.getPageCount() > 0);
        host.click("rightbtn").dialog("确定");
        EcgSteps.shows(host, Ecg_Check_RecordActivity.class);
        JSONObject meet = Backend.store().get("DiagnosticMeet", "PatientId", pid);
        assertEquals("心律失常检查", meet.getString("Title"));
        assertEquals("头痛头晕", meet.getString("Message"));
        assertEquals(doctor.getString("DoctorId"), meet.getString("DoctorId"));
        host.start("CheckRecordActivity");
        assertTrue(host.text("tv_ext"), host.text("tv_ext").matches("Heart rate 72 bpm .* in 28\\.\\d s")); // as recorded
    }

    /** Offline, the submit shows the failure at once and leaves no progress dialog up. */
    @Test
    public void offlineSubmitLeavesNoDialog() throws Exception {
        Host host = toGate();
        host.dialog("确定");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        host.click("btn_submit_report");
        assertEquals("提交失败", host.text("tv_title"));
        assertFalse(host.describe(), host.describe().contains("dialog:"));
    }

    /** An upload slower than the 20-second wait goes on; a retry tapped meanwhile adds no second record. */
    @Test
    public void retryDuringASlowUploadSendsOneRecord() throws Exception {
        Host host = toGate();
        host.dialog("确定");
        host.view("btn_submit_report").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(21000, TimeUnit.MILLISECONDS); // the app's clock outruns the upload
        assertEquals("提交失败", host.text("tv_title"));
        host.click("btn_reSnbmit");
        host.waitMs(3000);
        EcgSteps.shows(host, PDFReportActivity.class);
        assertEquals(1, WECardioData.gPatientServiceProxy.recordList(0, 100).getData().getRecords().size());
    }

    /** The backend unreachable from the send on: no doctor is shown, yet the submit opens the cloud's report. */
    @Test
    public void backendDownStillOpensTheReport() throws Exception {
        Host host = toGate();
        Backend.stop();
        host.dialog("确定");
        host.top(CheckDiagActivity.class);
        host.click("btn_submit_report");
        host.waitMs(3000);
        EcgSteps.shows(host, PDFReportActivity.class);
    }

    /** Signed in with a taken order and a bound doctor, a heart rhythm check recorded and sent: its confirm dialog up. */
    private static Host toGate() throws Exception {
        Host host = EcgSteps.deviceTab();
        EcgSteps.order(OrderApi.TAKEN, "2099-01-01");
        EcgSteps.bound();
        host.click("star_medical");
        host.click("rela_Heart_rate_check");
        EcgSteps.record(host, 72, 30);
        host.click("rightbtn");
        host.waitMs(1000);
        return host;
    }
}
