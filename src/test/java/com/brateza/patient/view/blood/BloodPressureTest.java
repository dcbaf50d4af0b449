/*
 * Exercises blood pressure measuring through Host controls that play the cuff: results, stored
 * readings, error frames, the history, the analysis and week chart, family members, renting and
 * returning a monitor, and device settings. Before each test a fresh Host is launched, and a
 * patient with 500 yuan and nickname 张三 is added to Backend.store() and saved locally as the
 * signed-in user, with its own phone number. openMeasuring opens the measuring screen and waits
 * for its Bluetooth service to connect; most tests call it first. readings returns the patient's
 * stored BloodPressureData rows, so checks see what reached the backend.
 */
package com.brateza.patient.view.blood;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnPatient;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lwz.chart.hellocharts.model.PointValue;
import com.lwz.chart.hellocharts.view.LineChartView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Measuring with the cuff stand-in, the result, history, analysis and family members. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {
    /**
     * Counts sign-ins across this class's tests so each builds a new phone number.
     */
    private static int users;
    private Host host;
    private String patientId, phone;

    /** A patient signed in as the login screen leaves it: the user info and the cached profile. */
    @Before
    public void signIn() throws Exception {
        host = Host.launch();
        // %04d pads the count: the first sign-in gets 1390000 + 0001 = 13900000001.
        phone = "1390000" + String.format("%04d", ++users);
        // The store fills PatientId, which is read back from the returned row.
        JSONObject p = Backend.store().add("Patient", "PatientId", new JSONObject(true).fluentPut("UserName", phone)
                .fluentPut("Phone", phone).fluentPut("NickName", "张三").fluentPut("Pwd", "123456").fluentPut("Amount", 500.0));
        patientId = p.getString("PatientId");
        Context c = RuntimeEnvironment.getApplication();
        LocalDataManager.saveUserInfo(c, phone, "123456", patientId);
        LocalDataManager.saveLocalEnPatient(c, p.toJavaObject(EnPatient.class), phone);
    }

    private void openMeasuring() throws Exception {
        host.start("StartMeasuringBloodActivity");
        host.waitMs(200); // the service connects 100 ms after its scan finds the cuff
    }

    private List<JSONObject> readings() {
        return Backend.store().find("BloodPressureData", "PatientId", patientId);
    }

    @Test
    public void measurementIsCommittedAndShown() throws Exception {
        openMeasuring();
        // The button's label switches to measuring before the cuff reports.
        host.click("btn_begin_check");
        assertEquals("正在测量...", host.text("btn_begin_check"));
        // The cuff control reports systolic 128, diastolic 82 and pulse 70; the result screen
        // opens by itself, with a dialog to cancel first.
        host.control("cuff", "128", "82", "70");
        host.top(MeasuringResultActivity.class);
        host.dialog("取消");
        assertEquals("128/82", host.text("tv_blood"));
        // 128/82 gets the normal grade, and the three values are stored as sent.
        assertEquals("正常血压", host.text("tv_blood_pressure_state"));
        JSONObject d = readings().get(0);
        assertEquals(128, d.getIntValue("HeightPressure"));
        assertEquals(82, d.getIntValue("LowPressure"));
        assertEquals(70, d.getIntValue("HeartRate"));
    }

    /** A reading the backend does not take (here it is down) closes the progress dialog and says so. */
    @Test
    public void readingNotCommittedIsReported() throws Exception {
        openMeasuring();
        host.click("btn_begin_check");
        // Stopping the backend before the cuff reports makes the upload fail.
        Backend.stop();
        host.control("cuff", "128", "82", "70");
        // The progress dialog must be gone or hidden, the upload-failed toast shown, and the
        // measuring screen still on top.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());
        assertTrue(host.toasts().contains("测量数据上传失败"));
        host.top(StartMeasuringBloodActivity.class);
    }

    /** Leaving the measuring screen before its Bluetooth service has connected. */
    @Test
    public void measuringLeftBeforeTheServiceConnects() {
        // Runs the lifecycle from create to stop without idling for the service to connect; the
        // test passes if nothing throws along the way.
        org.robolectric.Robolectric.buildActivity(StartMeasuringBloodActivity.class).create().start().resume().pause().stop();
    }

    @Test
    public void errorFramesShowTheirCause() throws Exception {
        // causes[code - 1] holds the screen's message for error codes 1 to 7.
        String[] causes = {"7S内打气不上30mmHg(气袋没绑好)", "气袋压力超过295mmHg超压保护", "测量不到有效的脉搏",
                "干预过多（测量中移动、说话等）", "测量结果数值有误", "電池低電壓", "EEPROM有误"};
        openMeasuring();
        for (int code = 1; code <= 7; code++) {
            // The error is queued on the cuff before each start; the screen must show its cause
            // and restore the start label so the next round can begin.
            host.control("cuff", "error", "" + code);
            host.click("btn_begin_check");
            assertEquals("测量错误:" + causes[code - 1], host.text("tv_situation"));
            assertEquals("开始测量", host.text("btn_begin_check"));
        }
        // No error round stores a reading.
        assertTrue(readings().isEmpty());
    }

    /** The screen tells the cuff's frames apart by their hex length: 7 bytes are the cuff pressure, others are ignored. */
    @Test
    public void framesAreToldApartByLength() throws Exception {
        openMeasuring();
        String data = "com.example.bluetooth.le.EXTRA_DATA";
        Context app = RuntimeEnvironment.getApplication();
        // A 14-hex-digit frame is 7 bytes, the pressure frame: it shows 180 in tv_low_blood and
        // puts the button into measuring.
        app.sendBroadcast(new Intent(data).putExtra(data, "000000000000b4"));
        host.settle();
        assertEquals("180", host.text("tv_low_blood"));
        assertEquals("正在测量...", host.text("btn_begin_check"));
        // An 18-hex-digit, 9-byte frame is ignored: the value stays 180 and nothing is stored.
        app.sendBroadcast(new Intent(data).putExtra(data, "00000000000000005a"));
        host.settle();
        assertEquals("180", host.text("tv_low_blood"));
        assertTrue(readings().isEmpty());
    }

    @Test
    public void moodAndMedicationAreStoredAndShownInTheHistory() throws Exception {
        openMeasuring();
        // The first reading is queued before the button is pressed; back returns from its result
        // to measure again.
        host.control("cuff", "118", "76", "60");
        host.click("btn_begin_check");
        host.dialog("取消").back();
        host.control("cuff", "150", "95", "88");
        host.click("btn_begin_check");
        // On the second result, the rela_good and rela_without options are picked before opening
        // the history.
        host.dialog("取消").click("rela_good").click("rela_without").click("btn_histary");
        host.top(BloodAllDateActivity.class);
        // The newest reading, 150/95, is listed first and 118/76 second.
        assertEquals("150/95", host.text("tv_blood_pressure"));
        assertEquals("118/76", host.text("tv_blood_pressure#1"));
        // The date header is today's date, the first ten characters of Store.now().
        assertEquals(standin.backend.Store.now().substring(0, 10), host.text("tv_DateString"));
        assertEquals(2, host.describe().split("tv_DateString").length); // the day's date once, above its first reading
        // Opening the first entry shows the 150/95 record, graded 轻度高血压, with both picked options
        // in their highlight colors.
        host.item("list_all_date", 0);
        SingleTestRecordActivity record = host.top(SingleTestRecordActivity.class);
        assertEquals("轻度高血压", host.text("tv_blood_pressure_state"));
        int picked = record.getResources().getColor(R.color.Blood_chart_yellow);
        assertEquals(picked, ((android.widget.TextView) host.view("tv_good")).getCurrentTextColor());
        assertEquals(record.getResources().getColor(R.color.Blood_high_red),
                ((android.widget.TextView) host.view("tv_without")).getCurrentTextColor());
    }

    @Test
    public void analysisAndWeekChartShowTheStoredReadings() throws Exception {
        // An earlier stored reading of 150/95 with pulse 80 joins the one measured below, 118/76
        // with pulse 60.
        Backend.store().add("BloodPressureData", "BloodPressureDataId", new JSONObject(true).fluentPut("PatientId", patientId)
                .fluentPut("HeightPressure", 150).fluentPut("LowPressure", 95).fluentPut("HeartRate", 80));
        openMeasuring();
        host.control("cuff", "118", "76", "60");
        host.click("btn_begin_check");
        host.dialog("取消").click("btn_annlysis");
        FragmentActivity analysis = host.top(AnalysisResultActivity.class);
        // One normal and one high reading; the mean is 134/85.5, shown as 134/86, and the mean
        // pulse (80 + 60) / 2 = 70 is marked 偏低.
        assertEquals("1", host.text("tv_normal_num"));
        assertEquals("1", host.text("tv_high_num"));
        assertEquals("偏高", host.text("tv_high_highest"));
        assertEquals("正常", host.text("tv_high_lowest_high"));
        assertEquals("偏低", host.text("tv_average_pulse_high"));
        assertEquals("134/86", host.text("tv_average"));
        // The week chart's first line holds both readings; its second point, the measured one,
        // sits at x 6 with y 118.
        host.click("tv_week");
        LineChartView chart = (LineChartView) analysis.findViewById(R.id.chart);
        List<PointValue> high = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(2, high.size());
        assertEquals(6f, high.get(1).getX(), 0);
        assertEquals(118f, high.get(1).getY(), 0);
    }

    @Test
    public void highAverageIsMarkedHigh() throws Exception {
        openMeasuring();
        // With one reading the average equals it, 150/95, marked 偏高.
        host.control("cuff", "150", "95", "60");
        host.click("btn_begin_check");
        host.dialog("取消").click("btn_annlysis");
        host.top(AnalysisResultActivity.class);
        assertEquals("150/95", host.text("tv_average"));
        assertEquals("偏高", host.text("tv_high_average"));
    }

    @Test
    public void familyMemberAddedIsListedAndMeasured() throws Exception {
        // A member 王五 is seeded; it is swiped away later, leaving only the member added here.
        Backend.store().add("FamilInfo", "FamilInfoId", new JSONObject().fluentPut("PatientId", patientId).fluentPut("Name", "王五"));
        host.start("FamilyMemberActivity");
        host.click("btn_add_family").type("nick_relation_tv", "母亲").click("tv_right");
        host.top(com.brateza.patient.view.family.FamilyPersonalInformationActivity.class);
        // The new member is named 李四, set female and aged through the wheel control, which ends at
        // age 40.
        host.dialog("朕知道了").type("edi_nick_name", "李四").click("rela_sex").dialog("女").click("rela_age_layout");
        host.control("wheel", "0", "-40");
        host.dialog("OK");
        // The active network is saved, cleared so the app sees no network, then restored, so the
        // first save only toasts and keeps the screen and its edits.
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
        host.click("tv_right"); // offline: the screen and its edits stay
        assertEquals("[请检查网络！]", host.toasts().toString());
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
        host.top(com.brateza.patient.view.family.FamilyPersonalInformationActivity.class);
        // Online again, the second save stores the member.
        host.click("tv_right");
        // Swiping row 0 and deleting removes 王五, leaving 李四 aged 40.
        host.swipe("list_family", 0, true).dialog("删除").dialog("确定");
        assertEquals("李四", host.text("tv_name"));
        assertEquals("40", host.text("tv_age"));
        host.back();
        openMeasuring();
        // The person measured is picked from the family list, and the reading must be stored
        // against that member's FamilInfoId.
        host.click("tv_choose_people").item("list_family", 0);
        assertEquals("当前检测人：李四", host.text("tv_current_testing"));
        host.control("cuff", "120", "80", "75");
        host.click("btn_begin_check");
        // find returns the one member left for this patient.
        String member = Backend.store().find("FamilInfo", "PatientId", patientId).get(0).getString("FamilInfoId");
        assertEquals(member, readings().get(0).getString("FamilInfoId"));
    }

    @Test
    public void rentedMonitorIsPaidShippedTrackedAndReceived() throws Exception {
        host.start("EquipmentChooseActivity");
        // Renting the monitor: apply at the normal price, give an address, then pay from the 500
        // balance.
        host.click("rela_blood").click("btn_immediate_use").dialog("按原价申请");
        host.type("edi_linkadress", "北京路1号").click("btn_submit");
        host.click("rela_balance").click("btn_payment").dialog("朕知道了");
        JSONObject order = Backend.store().find("Order", "UserId", patientId).get(0);
        // The ship control marks the order shipped with carrier SF and tracking number SF123456.
        host.control("ship", order.getString("OrderCode"), "SF", "SF123456");
        host.start("OrderManagementActivity");
        // The order is opened from row 1 of the list; a shipped order shows no btn_test.
        host.item("list_orde", 1);
        assertEquals("设备已发货", host.text("tv_state"));
        assertTrue(!host.describe().contains("btn_test"));
        // The logistics page loads a URL carrying the carrier and the tracking number.
        host.click("rel_show_result");
        android.webkit.WebView page = (android.webkit.WebView) host.view("web_logistics");
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().contains("type=SF&postid=SF123456"));
        host.back();
        host.click("btn_contact_service").dialog("取消");
        // Confirming the dialog after btn_linkcommon leaves the order object's State at 2.
        host.click("btn_linkcommon").dialog("确定");
        assertEquals(2, order.getIntValue("State"));
        // The return form: a carrier from the list, tracking SF999 and an album photo; submitting
        // writes the return shipment to OrderLogistics with the photo under the backend's upload
        // path, and State becomes 6.
        host.click("tv_State").click("rela_company").item("list_companyinfo", 0).type("edi_tracking_number", "SF999");
        host.item("grid_list", 0).dialog("从手机相册选择").click("btn_return").dialog("确定").dialog("朕知道了");
        JSONObject back = Backend.store().get("OrderLogistics", "OrderId", order.getString("OrderId"));
        assertEquals("SF", back.getString("BackShipperCode"));
        assertTrue(back.getString("BackImage1").startsWith(Backend.url().replace("/api", "/upload/")));
        assertEquals(6, order.getIntValue("State"));
    }

    @Test
    public void deviceSettingsKeepVoiceAndRecordTime() throws Exception {
        host.start("EquipmentChooseActivity").click("rela_blood"); // the campaign runs
        host.start("EquipmenSettingtActivity");
        // Ticking the box turns on the voice preference that PrefUitls reads.
        host.click("ch_box_isSend");
        assertTrue(com.brateza.patient.control.adapter.chat.PrefUitls.isVioce(RuntimeEnvironment.getApplication()));
        // The record time is set to 10 seconds here and to 20 seconds from the management screen,
        // each shown back.
        host.click("rela_change_time").dialog("10秒");
        assertEquals("10秒", host.text("tv_time_long"));
        host.click("rela_management").click("rela_change_time").dialog("20秒");
        assertEquals("20秒", host.text("tv_time_long"));
        // The help center opens from settings on its ECG topic.
        host.back().click("rela_help_center").click("rela_ecg");
        host.top(com.brateza.patient.view.diagnostic.HelpCenterActivity.class);
        host.back().back().click("rela_weiChat").waitMs(1000);
        String url = null; // the QR code image the screen loaded: it reads as the phone number
        // Universal Image Loader keys its memory cache as the URI plus _ and the size, so cutting
        // at the last _ gives the URI the disk cache uses; the prefix is the QR code base URL from
        // the patient.qrcode system property.
        for (String k : ImageLoader.getInstance().getMemoryCache().keys())
            if (k.startsWith(System.getProperty("patient.qrcode") + "/")) url = k.substring(0, k.lastIndexOf('_'));
        BufferedImage qr = ImageIO.read(ImageLoader.getInstance().getDiskCache().get(url));
        int[] px = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // PURE_BARCODE tells ZXing the image holds only the code; the decoded text must be this
        // test's phone number.
        assertEquals(phone, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
                qr.getHeight(), px))), java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }
}
