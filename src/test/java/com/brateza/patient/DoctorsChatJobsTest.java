package com.brateza.patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.console.Host;

import static com.brateza.patient.SdSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs D1-D12: doctors, doctor feed, chat, prescriptions. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsChatJobsTest {

    @Test
    public void d1AddressBookSortsByPinyinAndFilters() throws Exception {
        Host h = login("13800000201", "doc-001", "doc-002", "doc-003");
        h.click("re_me").click("rel_address_book");
        showing(h, "ContactsDoctorActivity");
        await(h, "title");
        assertEquals("李静", h.text("title#0"));
        assertEquals("王明", h.text("title#1"));
        h.type("filter_edit", "zw");
        assertEquals("张伟", h.text("title#0"));
    }

    @Test
    public void d2AddDoctorByAreaAndHospital() throws Exception {
        Host h = login("13800000202");
        h.click("tv_right").click("directly_add_layout");
        showing(h, "AddDoctorActivity");
        h.click("address_layout").dialog("确定").click("hospital_layout").dialog("确定").click("tv_right");
        assertEquals("王明", h.text("title#0"));
        h.item("my_listview", 0).dialog("确定");
        toast(h, "添加医生成功");
        showing(h, "MainActivity");
        assertEquals(1, Backend.store().find("Relation", "DoctorId", "doc-001").size());
    }

    @Test
    public void d3ScanDoctorQrCode() throws Exception {
        Host h = login("13800000203");
        h.click("tv_right").click("sweep_layout");
        showing(h, "CaptureActivity");
        h.control("qr", "no-such-doctor");
        toast(h, "医生不存在");
        h.control("qr", "doc-003");
        toast(h, "添加医生成功");
        showing(h, "MainActivity");
    }

    @Test
    public void d4DoctorProfileStartsAVideoCall() throws Exception {
        Host h = login("13800000204", "doc-001");
        h.click("re_me").click("rel_address_book");
        await(h, "title").item("country_lvcountry", 0);
        showing(h, "DoctorDetailActivity");
        assertEquals("王明", h.text("nickname_tv"));
        assertEquals("2.00元/分钟", h.text("total_charge_tv"));
        h.click("video_btn");
        showing(h, "TYXconversationActivity");
        assertTrue(io.rong.calllib.RongCallClient.getInstance().getCallSession() != null);
        h.back().dialog("确定");
        assertTrue(io.rong.calllib.RongCallClient.getInstance().getCallSession() == null);
    }

    @Test
    public void d6d7FeedPostCommentAndGift() throws Exception {
        Host h = login("13800000206", "doc-001");
        h.click("re_circle");
        assertTrue(h.text("circle_content_tv").startsWith("冬季注意保暖"));
        h.click("comments_layout");
        showing(h, "CircleDetailsActivity");
        h.type("send_text", "谢谢王医生").click("send_btn");
        toast(h, "评论成功");
        assertEquals("谢谢王医生", h.text("comment_tv"));
        h.click("thank_layout");
        showing(h, "GiftChooseActivity");
        h.item("listview", 0).dialog("确定");
        toast(h, "赠送礼物成功");
    }

    @Test
    public void d8d9ChatReceivesAndSends() throws Exception {
        Host h = login("13800000208", "doc-001");
        h.control("chat", "doc-001", "血压怎么样了");
        String d = h.describe();
        assertTrue(d, d.contains("血压怎么样了"));
        h.item("rc_list", 0);
        showing(h, "TYXconversationActivity");
        assertEquals("王明", h.text("title_tv"));
        h.type("rc_edit_text", "好多了").click("rc_send");
        assertTrue(h.text("rc_content#1").contains("好多了"));
    }

    @Test
    public void d10d11PrescriptionRequestAndRating() throws Exception {
        Host h = login("13800000210", "doc-002");
        h.start("AddPrescriptionActivity").click("confirm_btn");
        toast(h, "医生不能为空");
        h.click("doctor_layout").item("listview", 0).click("choose_medicine_layout").item("listview", 0);
        h.type("description_et", "头晕").click("confirm_btn");
        toast(h, "申请处方成功");
        String id = Backend.store().all("Prescription").get(0).getString("PrescriptionId");
        h.start("EvaluationDoctorActivity", "PrescriptionId=" + id, "DoctorName=李静", "CreateDate=2026-12-01");
        await(h, "iv_select").type("et_contentdata", "很好").click("iv_select#0").click("confirm_btn").dialog("确定");
        toast(h, "评价处方成功");
        h.start("EvaluationInfoActivity", "PrescriptionId=" + id, "DoctorName=李静", "CreateDate=2026-12-01");
        assertEquals("很好", h.text("tv_contentdata"));
        assertEquals("鲜花", h.text("tv_gift_name"));
    }

    @Test
    public void d12PageBrowserOpensTheImageViewer() throws Exception {
        Host h = login("13800000212");
        String img = Backend.url().replace("/api", "/files/seed/case1.png");
        h.start("PageBrowserActivity", "images:json:java.util.ArrayList=[\"" + img + "\",\"" + img + "\"]");
        assertEquals("1/2", h.text("tv_title"));
        h.click("tv_right");
        showing(h, "ImageBrowserActivity");
    }
}
