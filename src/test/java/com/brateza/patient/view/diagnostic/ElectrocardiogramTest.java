/*
 * Drives an arrhythmia check at the device level and checks what comes out of the recording. One
 * test shows the live chart's lead label, runs a 30-second recording at 72 bpm, then checks the
 * report screen, the PDF file on external storage and today's date on the check entry. The other
 * turns the device off after a second and checks that the check still reaches the report screen
 * once 31 s have passed.
 */
package com.brateza.patient.view.diagnostic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.brateza.patient.R;
import com.itextpdf.text.pdf.PdfReader;
import com.zalsanor.pdfview.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.brateza.patient.EcgSteps;

import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectrocardiogramTest {
    /** A 30-second arrhythmia check at 72 bpm writes the one-page report and shows it. */
    @Test
    public void recordingWritesTheReport() throws Exception {
        Host host = EcgSteps.deviceTab();
        host.click("star_medical");
        host.click("rela_Heart_rate_check");
        assertEquals("心律失常检查", host.text("tv_title"));
        Canvas canvas = new Canvas();
        host.top(ElectrocardiogramActivity.class).findViewById(R.id.eCGRuningView1).draw(canvas);
        // Full alpha on the first text drawn means the lead label is drawn opaque.
        assertEquals(0xff, Color.alpha(shadowOf(canvas).getDrawnTextEvent(0).paint.getColor())); // the lead label "I" shows
        EcgSteps.record(host, 72, 30);
        PDFView pdf = (PDFView) host.top(PDFActivity.class).findViewById(R.id.pdfView);
        assertEquals(1, pdf.getPageCount());
        // The report file lies at the root of external storage, and PdfReader counts its pages
        // apart from the viewer.
        File report = new File(Environment.getExternalStorageDirectory(), "torvovik.pdf");
        assertEquals(1, new PdfReader(report.getPath()).getNumberOfPages());
        host.back();
        // The date part of the check entry must match today's date in the yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), host.text("tv_heart_rate_check").substring(0, 10));
    }

    /** The device switched off within the first second: the check still ends and opens the report screen. */
    @Test
    public void deviceOffEarlyStillEnds() throws Exception {
        Host host = EcgSteps.deviceTab();
        host.click("star_medical").click("rela_Heart_rate_check");
        host.control("ecg", "72");
        host.waitMs(1000);
        host.control("ecg", "off");
        // 31 s of passing time is past the 30 s check length, so the check ends even without data.
        EcgSteps.pass(host, 31000);
        host.top(PDFActivity.class);
    }
}
