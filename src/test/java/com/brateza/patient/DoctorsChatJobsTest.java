/*
 * Robolectric tests of the doctor jobs on the patient side: the address book, adding a doctor by
 * area and hospital or by QR code, and the doctor's profile with a video call. Each logs in its
 * own phone number, drives screens by view id through the Host, and checks texts, toasts, the
 * active call session and the records in Backend.store(). The call test changes a stored record's
 * start time to check the money charged.
 */
package com.brateza.patient;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.console.Host;

import static com.brateza.patient.SharedSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Doctors (the feed, chat and prescription jobs are in DoctorFeedChatJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class DoctorsChatJobsTest {

    @Test
    public void addressBookSortsByPinyinAndFilters() throws Exception {
        // The stored patient stays readable through each save (the login's, the Me tab's on resume).
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("enPatient_13800000201", 0);
        // Collects the stored PatientEntity after each change to the patient's preferences, from
        // login until the address book opens.
        List<String> seen = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener l = (sp, k) -> seen.add(sp.getString("PatientEntity", ""));
        p.registerOnSharedPreferenceChangeListener(l);
        Host h = login("13800000201", "doc-001", "doc-002", "doc-003");
        h.click("re_me").click("rel_address_book");
        p.unregisterOnSharedPreferenceChangeListener(l);
        // At least one save took place and none left the entity empty.
        assertTrue(!seen.isEmpty() && !seen.contains(""));
        showing(h, "ContactsDoctorActivity");
        await(h, "title");
        assertEquals("李静", h.text("title#0"));
        assertEquals("王明", h.text("title#1"));
        // The filter matches pinyin, so the Latin query puts the matching doctor in row 0.
        h.type("filter_edit", "wang");
        assertEquals("王明", h.text("title#0"));
    }

    @Test
    public void addDoctorByAreaAndHospital() throws Exception {
        Host h = login("13800000202");
        h.click("tv_right").click("directly_add_layout");
        showing(h, "AddDoctorActivity");
        // The two dialogs accept the area and hospital shown, and tv_right runs the search.
        h.click("address_layout").dialog("确定").click("hospital_layout").dialog("确定").click("tv_right");
        assertEquals("王明", h.text("title#0"));
        h.item("my_listview", 0).dialog("确定");
        toast(h, "添加医生成功");
        showing(h, "MainActivity");
        // Exactly one Relation for the added doctor, so the add was not stored twice.
        assertEquals(1, Backend.store().find("Relation", "DoctorId", "doc-001").size());
    }

    @Test
    public void scanDoctorQrCode() throws Exception {
        Host h = login("13800000203");
        h.click("tv_right").click("sweep_layout");
        showing(h, "CaptureActivity");
        // An unknown id only gives the not-found toast and stays on the scan screen, so a second
        // scan can follow.
        h.control("qr", "no-such-doctor");
        toast(h, "医生不存在");
        h.control("qr", "doc-003");
        toast(h, "添加医生成功");
        showing(h, "MainActivity");
    }

    @Test
    public void doctorProfileVideoCallIsBilled() throws Exception {
        Host h = login("13800000204", "doc-001");
        h.click("re_me").click("rel_address_book");
        await(h, "title").item("country_lvcountry", 0);
        showing(h, "DoctorDetailActivity");
        assertEquals("王明", h.text("nickname_tv"));
        assertEquals("男", h.text("sex_tv"));
        assertEquals("2.00元/分钟", h.text("total_charge_tv"));
        h.click("video_btn");
        showing(h, "SingleCallActivity");
        // A call session exists while the call screen shows; back ends it and opens the
        // conversation.
        assertTrue(io.rong.calllib.RongCallClient.getInstance().getCallSession() != null);
        h.back();
        showing(h, "TYXconversationActivity");
        assertTrue(io.rong.calllib.RongCallClient.getInstance().getCallSession() == null);
        com.alibaba.fastjson.JSONObject chat = Backend.store().all("VideoChat").get(0);
        assertEquals("doc-001", chat.getString("DoctorId"));
        assertEquals(0.0, chat.getDoubleValue("Money"), 0); // 前15秒免费
        h.back().click("video_btn");
        chat = Backend.store().all("VideoChat").get(1);
        chat.put("StartTime", chat.getLongValue("StartTime") - 11 * 60000); // the call goes on for 11 minutes
        // Back ends the call and updates the same stored record; 11 minutes at 2.00 a minute, with
        // billing stopped after 10 minutes, gives 10 × 2.00 = 20.0.
        h.back();
        assertEquals(20.0, chat.getDoubleValue("Money"), 0); // 10分钟后免费
    }

    @Test
    public void doctorWithoutAvatarWhoRemovedThePatientIsShownButNotCalled() throws Exception {
        Host h = login("13800000205", "doc-001");
        h.click("re_me").click("rel_address_book");
        await(h, "title");
        // The avatar and every relation are removed after the list has loaded, so the profile
        // still opens and shows the name.
        Backend.store().get("Doctor", "DoctorId", "doc-001").remove("HeadImg");
        Backend.store().all("Relation").clear();
        h.item("country_lvcountry", 0);
        assertEquals("王明", h.text("nickname_tv"));
        h.click("video_btn");
        // Without a relation the video button leaves the screen as it is and starts no call.
        showing(h, "DoctorDetailActivity");
        assertTrue(io.rong.calllib.RongCallClient.getInstance().getCallSession() == null);
    }
}
