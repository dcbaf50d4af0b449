package com.brateza.patient.view.diagnostic;

import com.brateza.patient.EcgSteps;
import com.brateza.patient.R;
import com.zalsanor.pdfview.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyocardialTest {
    /**
     * Without the device the check gives up after 30 s; with it, six 15-second windows with a prompt
     * between them make a 14 400-sample report at 160 samples/s, one page (a page holds 12 rows of 1 400 samples).
     */
    @Test
    public void sixWindows() throws Exception {
        Host host = EcgSteps.deviceTab();
        host.click("star_medical").click("rela_myocardial_ischemia");
        EcgSteps.pass(host, 31000);
        host.top(MedicalActivity.class);

        host.click("rela_myocardial_ischemia");
        EcgSteps.record(host, 72, 16);
        String[] notes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tv_note);
        for (String note : notes) {
            assertEquals(note, host.text("tv_note"));
            host.click("btn_continul_check");
            host.waitMs(1500);
            EcgSteps.pass(host, 16000);
        }
        PDFActivity report = host.top(PDFActivity.class);
        assertEquals(3, report.getIntent().getIntExtra("type", 0));
        assertEquals(1, ((PDFView) report.findViewById(R.id.pdfView)).getPageCount());
    }
}
