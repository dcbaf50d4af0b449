/*
 * Robolectric tests that drive the patient app's screens through a Host by view id: clicks,
 * typing, list items, dialog buttons, swipes and control messages that stand for the doctor's
 * side. Each test logs in its own phone number with the doctors bound to it, then checks screen
 * texts, toasts and the records kept in Backend.store(). Test order does not matter, because each
 * test's account and records are separate from the others'.
 */
package com.brateza.patient;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import standin.backend.Backend;
import standin.console.Host;

import static com.brateza.patient.SharedSteps.*;
import static org.junit.Assert.assertEquals;

/** Doctor feed, gifts, consultations, chat, prescriptions, ratings, image viewers. */
@RunWith(RobolectricTestRunner.class)
public class DoctorFeedChatJobsTest {
    /**
     * Counts the adapter items of the ListView with that id, not the rows on screen.
     */
    private static int rows(Host h, String list) {
        return ((ListView) h.view(list)).getCount();
    }

    @Test
    public void feedPostIsCollectedAndCommented() throws Exception {
        Host h = login("13800000601", "doc-001");
        h.click("re_circle");
        assertEquals("王明", h.text("un_tv"));
        h.click("collect_layout");
        toast(h, "收藏成功");
        // The first send_btn click goes with empty text; only the typed comment is stored, as the
        // single CircleComment found below shows.
        h.click("comments_layout").click("send_btn");
        h.type("send_text", "谢谢王医生").click("send_btn");
        toast(h, "评论成功");
        assertEquals(2, rows(h, "my_listview"));
        assertEquals("谢谢王医生", h.text("comment_tv"));
        assertEquals(1, Backend.store().find("CircleComment", "CircleMessageId", "cm-001").size());
    }

    @Test
    public void giftIsRefusedWithoutBalanceAndAFreeOneIsGiven() throws Exception {
        Host h = login("13800000701", "doc-001");
        // The gift at index 1 is refused with the balance-or-missing-gift toast, the one at index
        // 0 goes through, so the test depends on the seeded order and balance.
        h.click("re_circle").click("thank_layout").item("listview", 1).dialog("确定");
        toast(h, "余额不足或礼物不存在");
        h.item("listview", 0).dialog("确定");
        toast(h, "赠送礼物成功");
        showing(h, "MainActivity");
        // After a gift the app goes back to the main screen, where item_name shows the patient's
        // phone number.
        assertEquals("13800000701", h.text("item_name"));
    }

    @Test
    public void consultationListOpensTheDoctorsChat() throws Exception {
        Host h = login("13800000801", "doc-001");
        // The control call makes the doctor's message arrive before the list opens, so the list
        // has exactly one conversation.
        h.control("chat", "doc-001", "您好");
        h.start("TYXconversationListActivity");
        // rc_content joins the doctor's name and the last message with a newline.
        assertEquals("王明\n您好", h.text("rc_content"));
        h.item("conversationlist", 0);
        showing(h, "TYXconversationActivity");
        assertEquals("王明", h.text("title_tv"));
    }

    @Test
    public void aConversationWithAnUnboundDoctorOpensItsChat() throws Exception {
        Host h = login("13800000802", "doc-001");
        // doc-002 is not among the login's bound doctors, yet its message still makes a
        // conversation that opens.
        h.control("chat", "doc-002", "您好");
        h.start("TYXconversationListActivity").item("conversationlist", 0);
        showing(h, "TYXconversationActivity");
        // The targetId query parameter of the opened screen's intent shows which conversation
        // opened.
        assertEquals("doc-002", h.top().getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void chatSendsTextAndImageReceivesAndGivesAGift() throws Exception {
        Host h = login("13800000901", "doc-001");
        h.control("chat", "doc-001", "血压多少？");
        // Tapping the received message and sending with an empty edit box adds nothing, so the
        // list holds 1 item.
        h.item("rc_list", 0).click("rc_send");
        assertEquals(1, rows(h, "rc_list"));
        h.type("rc_edit_text", "130/85").click("rc_send").dialog("图片");
        h.control("chat", "doc-001", "收到");
        ListView list = (ListView) h.view("rc_list");
        // Items by index: 0 the doctor's question, 1 the typed text, 2 the picked image, 3 the
        // doctor's reply sent after both.
        assertEquals("我: 130/85", list.getAdapter().getItem(1));
        assertEquals("我: [图片]", list.getAdapter().getItem(2));
        assertEquals("王明: 收到", list.getAdapter().getItem(3));
        h.dialog("感谢").item("listview", 0).dialog("确定");
        toast(h, "赠送礼物成功");
        showing(h, "TYXconversationActivity");
        // A gift from the chat is stored with the conversation's doctor id.
        assertEquals("doc-001", Backend.store().all("GiftSend").get(0).getString("DoctorId"));
    }

    @Test
    public void chatWhileDisconnectedWithoutATokenGoesToLogin() throws Exception {
        Host h = login("13800000902", "doc-001");
        // An empty saved token and a disconnected client together make the conversation link fall
        // back to the login screen.
        LocalDataManager.saveRongCloudToken(h.top(), "");
        RongIM.getInstance().disconnect();
        // The VIEW intent is limited to the app's package, so only the app's own conversation
        // handler can take it.
        h.top().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.brateza.patient/conversation/private?targetId=doc-001&title=王明")).setPackage("com.brateza.patient"));
        // settle runs the queued work before the screen check.
        h.settle();
        showing(h, "LoginActivity");
    }

    @Test
    public void prescriptionNeedsDoctorDiagnosisAndMedicine() throws Exception {
        Host h = login("13800001001", "doc-001");
        // The checks run in order: doctor, then diagnosis, then medicine; each empty one gives its
        // own toast and nothing is stored.
        h.start("AddPrescriptionActivity").click("confirm_btn");
        toast(h, "医生不能为空");
        h.click("doctor_layout").item("listview", 0);
        assertEquals("王明", h.text("doctor_name_tv"));
        h.click("confirm_btn");
        toast(h, "诊断结果不能为空");
        h.type("description_et", "高血压").click("confirm_btn");
        toast(h, "药品不能为空");
        h.click("choose_medicine_layout").item("listview", 0).click("name_tv");
        assertEquals("国药准字H10000001", h.text("id_tv"));
        // back leaves the medicine screen and returns to the form, with the picked medicine kept.
        h.back().click("confirm_btn");
        toast(h, "申请处方成功");
        JSONObject p = Backend.store().all("Prescription").get(0);
        assertEquals("高血压", p.getString("Diagnosis"));
        assertEquals("m-01", p.getJSONArray("MedicineList").getJSONObject(0).getString("MedicineId"));
    }

    @Test
    public void ratingNeedsTextSendsTheLastPickedGiftAndIsShown() throws Exception {
        Host h = login("13800001101", "doc-001");
        // Prescriptions are put straight into the store for this patient and doctor, so the rating
        // screens have one to rate.
        String patientId = Backend.store().get("Patient", "UserName", "13800001101").getString("PatientId");
        Backend.store().add("Prescription", null, new JSONObject().fluentPut("PrescriptionId", "pres-1")
                .fluentPut("PatientId", patientId).fluentPut("DoctorId", "doc-001"));
        // Extras are key=value strings; the same array is used again below, with only the
        // prescription id changed.
        String[] extras = {"PrescriptionId=pres-1", "DoctorName=王明", "CreateDate=2026-12-17"};
        h.start("EvaluationDoctorActivity", extras).click("confirm_btn");
        toast(h, "请输入处方评论内容");
        // Picking gift 1 is refused like the gift test above; gift 0 is then picked, and the info
        // screen shows the last gift picked.
        h.type("et_contentdata", "效果很好").click("iv_select#1").click("confirm_btn").dialog("确定");
        toast(h, "余额不足或礼物不存在");
        h.click("iv_select#0").click("confirm_btn").dialog("确定");
        toast(h, "评价处方成功");
        h.start("EvaluationInfoActivity", extras);
        assertEquals("效果很好", h.text("tv_contentdata"));
        assertEquals("鲜花", h.text("tv_gift_name"));
        Backend.store().add("Prescription", null, new JSONObject().fluentPut("PrescriptionId", "pres-2")
                .fluentPut("PatientId", patientId).fluentPut("DoctorId", "doc-001"));
        extras[0] = "PrescriptionId=pres-2";
        // No gift is picked, so no dialog comes up, and the info screen shows the no-gift text.
        h.start("EvaluationDoctorActivity", extras).type("et_contentdata", "还行").click("confirm_btn");
        h.start("EvaluationInfoActivity", extras);
        assertEquals("没有送礼物", h.text("tv_gift_name"));
    }

    @Test
    public void imagesAreBrowsedAndPagesTurned() throws Exception {
        Host h = login("13800001201", "doc-001");
        // photo_iv#1 is the second of three photos, hence "2/3"; a swipe with true moves one page
        // forward.
        h.click("re_circle").click("photo_iv#1");
        assertEquals("2/3", h.text("image_index"));
        h.swipe("image_pager", true);
        assertEquals("3/3", h.text("image_index"));
        // The image URLs are built from the backend's URL, with /api replaced by the seeded files
        // path.
        String files = Backend.url().replace("/api", "/files/seed/");
        h.back().start("PageBrowserActivity", "images:json:java.util.ArrayList=[\"" + files + "p1.png\",\"" + files + "p2.png\"]");
        // Swiping back on the first page leaves it on "1/2".
        h.swipe("layout_main", false);
        assertEquals("1/2", h.text("tv_title"));
        h.swipe("layout_main", true);
        assertEquals("2/2", h.text("tv_title"));
        h.click("tv_right");
        showing(h, "ImageBrowserActivity");
    }
}
