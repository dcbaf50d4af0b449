package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brateza.patient.EcgSteps;
import com.brateza.patient.R;
import com.zalsanor.interfacelib.WECardioData;
import com.zalsanor.pdfview.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.console.Host;
import standin.device.EcgDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckRecordTest {
    /** The cloud's records of the three checks, newest first with their names, open the cloud's report. */
    @Test
    public void recordsOpenTheirReport() throws Exception {
        Host host = EcgSteps.deviceTab();
        byte[] ecg = new byte[2 * 200 * 20];
        for (int i = 0; i < ecg.length / 2; i++) {
            int v = EcgDevice.level(i, 72);
            ecg[2 * i] = (byte) v;
            ecg[2 * i + 1] = (byte) (v >> 8);
        }
        for (int type : new int[]{1, 3, 5}) {
            String fileNo = WECardioData.gPatientServiceProxy.fileUpload(new ByteArrayInputStream(ecg)).getData().getFile_no();
            WECardioData.gPatientServiceProxy.recordAdd(fileNo, type, (int) (System.currentTimeMillis() / 1000), "胸闷");
        }
        host.start("CheckRecordActivity");
        assertEquals("心脏负荷检查", host.text("tv_type#0"));
        assertEquals("心肌缺血评估", host.text("tv_type#1"));
        assertEquals("心律失常检查", host.text("tv_type#2"));
        ((ListView) host.view("list_check_record")).performItemClick(null, 2, 0);
        host.item("list_check_record", 1); // tapped before the first record's report has come
        PDFView report = (PDFView) EcgSteps.shows(host, PDFReportActivity.class).findViewById(R.id.pdfView);
        assertTrue(report.getPageCount() > 0);
        host.back().top(CheckRecordActivity.class); // one report opened, the last tapped
    }

    /** A call whose sign the cloud rejects (here: the sign-in's token gone stale) leaves the list empty. */
    @Test
    public void badSignShowsNoRecords() throws Exception {
        Host host = EcgSteps.deviceTab();
        WECardioData.gPatientServiceProxy.setToken("stale");
        host.start("CheckRecordActivity");
        assertTrue(host.view("layout_empty").isShown());
    }

    /** No check days (the day list not fetched): the record screen shows its empty image, and paging does nothing. */
    @Test
    public void noDaysShowsTheEmptyImage() throws Exception {
        Host host = EcgSteps.deviceTab();
        host.start("Ecg_Check_RecordActivity");
        host.click("rel_previous_day").click("rel_next_day");
        assertTrue(host.view("img_no_date").isShown());
    }

    /** A day's page that Android rebuilds from its saved state, after it killed the app in the background, loads its day. */
    @Test
    public void dayRebuiltAfterTheAppWasKilledLoads() throws Exception {
        Host host = EcgSteps.deviceTab();
        Intent days = new Intent(RuntimeEnvironment.getApplication(), Ecg_Check_RecordActivity.class)
                .putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList("2026-12-18")));
        Bundle saved = new Bundle();
        Robolectric.buildActivity(Ecg_Check_RecordActivity.class, days).setup().saveInstanceState(saved);
        Ecg_Check_RecordActivity rebuilt = Robolectric.buildActivity(Ecg_Check_RecordActivity.class, days).setup(saved).get();
        host.settle();
        assertTrue(((ListView) rebuilt.findViewById(R.id.list_diagnostic)).getAdapter() != null);
    }

    /** Load-more goes on after the rows shown: with 15 more records, two load-mores show every record once. */
    @Test
    public void loadMoreShowsEachRecordOnce() throws Exception {
        Host host = EcgSteps.deviceTab();
        byte[] ecg = new byte[2 * 200 * 20];
        for (int i = 0; i < ecg.length / 2; i++) ecg[2 * i] = (byte) EcgDevice.level(i, 72);
        String fileNo = WECardioData.gPatientServiceProxy.fileUpload(new ByteArrayInputStream(ecg)).getData().getFile_no();
        for (int i = 0; i < 15; i++) WECardioData.gPatientServiceProxy.recordAdd(fileNo, 1, (int) (System.currentTimeMillis() / 1000), "胸闷");
        host.start("CheckRecordActivity");
        ListView list = (ListView) host.view("list_check_record");
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // the footer
            host.settle();
        }
        assertEquals(WECardioData.gPatientServiceProxy.recordList(0, 100).getData().getRecords().size(),
                list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
