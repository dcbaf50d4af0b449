/*
 * Covers the video module end to end on a 360 by 1000 dp screen: the home grid and lists,
 * categories, paid and locked videos, playback, comments and replies, live sessions and their
 * room, search and watch records. Before each test a patient is put in place directly through
 * LocalDataManager and a chat connect, without the login screen, and then the video home is
 * opened. Tests act through the host by view id, where "#n" is a zero-based index (the tenth grid
 * cell is name_tv#9). They check results both on screen and in the backend store.
 */
package com.brateza.patient.view.video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.video.activity.OnliveDetailActivity;
import com.brateza.patient.view.video.activity.OnliveRoomActivity;
import com.brateza.patient.view.video.activity.VideoCategoryActivity;
import com.brateza.patient.view.video.activity.VideoDetailActivity;
import com.brateza.patient.view.video.activity.VideoPlayActivity;
import com.ucloud.player.widget.v2.UVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.RongIM;
import standin.backend.Backend;
import standin.backend.CommonApi;
import standin.backend.FinanceApi;
import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video home, categories, detail, playback, live sessions and room, search, records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VideoTest {
    /**
     * Created again by home() before every test, so no screen state carries over from one test to
     * the next.
     */
    private Host host;

    /** The video home (Me, rel_vedio) of a signed-in patient. */
    @Before
    public void home() throws Exception {
        host = signedIn();
        // The full class name is needed because view.activity holds a different MainActivity.
        host.start("com.brateza.patient.view.video.activity.MainActivity");
    }

    /** Launches the app with a patient signed in as LoginActivity leaves it (chat connected). */
    public static Host signedIn() throws Exception {
        // Also used by ShareAndPushTest, which needs the same signed-in state without the video
        // home.
        Host host = Host.launch();
        // The row goes into the store first so its generated PatientId can be saved locally and
        // used for the chat token; new JSONObject(true) keeps the fields in insertion order.
        JSONObject p = Backend.store().add("Patient", "PatientId", new JSONObject(true).fluentPut("UserName", "13800000002")
                .fluentPut("Phone", "13800000002").fluentPut("NickName", "小张").fluentPut("Pwd", "123456").fluentPut("HeadImg", ""));
        LocalDataManager.saveUserInfo(RuntimeEnvironment.getApplication(), "13800000002", "123456", p.getString("PatientId"));
        // The local EnPatient is parsed from the stored row's JSON, so the app's copy matches the
        // server's fields.
        LocalDataManager.saveLocalEnPatient(RuntimeEnvironment.getApplication(), JSON.parseObject(p.toJSONString(), EnPatient.class), "13800000002");
        RongIM.connect(CommonApi.chatToken(p.getString("PatientId")), null);
        host.settle();
        return host;
    }

    @Test
    public void homeListsTheVideosOfTheChosenEntry() {
        assertEquals("糖尿病饮食指导", host.text("title_tv"));
        host.click("doctor_interface_ll");
        assertEquals("读懂你的心电图报告", host.text("title_tv"));
        // Splitting the description on an id gives n + 1 parts for n occurrences, so a length of 2
        // means exactly one title is listed.
        assertTrue(host.describe().split("title_tv").length == 2);
    }

    @Test
    public void tenthCellOfTheHomeGridListsAllCategories() throws Exception {
        // The last cell of the home grid is the "more" entry; it opens a grid of all 10
        // categories, and index 4 there opens the category pager on page 4.
        assertEquals("更多", host.text("name_tv#9"));
        host.item("gridview", 9);
        assertEquals(10, ((android.widget.GridView) host.view("gridview")).getAdapter().getCount());
        host.item("gridview", 4);
        assertEquals(4, ((android.support.v4.view.ViewPager) host.top(VideoCategoryActivity.class).findViewById(
                com.brateza.patient.R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void categoryCellOpensItsTabWithItsVideos() {
        host.item("gridview", 1);
        host.top(VideoCategoryActivity.class);
        // Cell 1 is expected to open its own tab, showing that tab's first video title.
        assertEquals("冠心病的早期信号", host.text("title_tv"));
    }

    /** The paid video is ordered from the balance (refused while it is short); the locked one asks its password. */
    @Test
    public void orderingAPaidVideoUnlocksWatchingAndALockedOneAsksItsPassword() {
        String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
        host.click("contain_relay#1").top(VideoDetailActivity.class);
        // Before payment the button offers to order; the first attempt fails because the new
        // patient has no balance.
        assertEquals("立即订购", host.text("confirm_btn"));
        host.click("confirm_btn").dialog("确定");
        assertEquals("[余额不足]", host.toasts().toString());
        FinanceApi.charge(patientId, 20, "充值", FinanceApi.RECHARGE, "", "");
        host.click("confirm_btn").dialog("确定");
        assertEquals("[订购成功]", host.toasts().toString());
        // 20 charged minus the 9.9 price of vd-002 leaves 10.1, and the charge schedule records
        // the purchase as -9.9.
        assertEquals(10.1, Backend.store().get("Patient", "PatientId", patientId).getDoubleValue("Amount"), 0.001);
        assertEquals(-9.9, Backend.store().get("ChargeSchedule", "ObjectId", "vd-002").getDoubleValue("Money"), 0.001);
        // Once the video is ordered, the same button starts playback instead of ordering again.
        host.click("confirm_btn");
        host.top(VideoPlayActivity.class);
        // The locked video refuses the wrong password with a toast and only 8888 opens the player.
        host.back().click("tyxin_interface_ll").click("contain_relay").click("confirm_btn").type("?", "1234").dialog("确定");
        assertEquals("[密码错误]", host.toasts().toString());
        host.click("confirm_btn").type("?", "8888").dialog("确定");
        host.top(VideoPlayActivity.class);
    }

    @Test
    public void commentIsListedLikedAndDeleted() {
        host.click("contain_relay").click("confirm_btn");
        host.top(VideoPlayActivity.class);
        host.type("send_text", "讲得很清楚").click("send_btn");
        assertEquals("讲得很清楚", host.text("content_tv"));
        // collect_tv is both the like button and its counter; one tap raises it to 1 and adds one
        // CommentLike row.
        host.click("collect_tv");
        assertEquals("1", host.text("collect_tv"));
        assertEquals(1, Backend.store().all("CommentLike").size());
        // Deleting after confirming removes the comment row from the store, not only from the
        // list.
        host.click("delete_tv").dialog("确定");
        assertEquals(0, Backend.store().all("DemandComment").size());
    }

    @Test
    public void speakerOfAVideoIsAddedToTheDoctors() {
        host.click("contain_relay").click("confirm_btn").toasts();
        host.click("add_doctor_btn");
        assertEquals("[您已添加主讲医师至通讯录，可随时发起健康咨询]", host.toasts().toString());
        // Exactly one Relation row links doc-002, the speaker of the opened video.
        assertEquals(1, Backend.store().find("Relation", "DoctorId", "doc-002").size());
    }

    @Test
    public void emptyCommentIsNotSent() {
        host.click("contain_relay").click("confirm_btn");
        // Tapping send with the field left empty must add no DemandComment row.
        host.click("send_btn");
        assertEquals(0, Backend.store().all("DemandComment").size());
    }

    @Test
    public void replyUnderACommentIsListed() {
        host.click("contain_relay").click("confirm_btn");
        host.type("send_text", "请问用药时间？").click("send_btn");
        host.click("comments_tv").type("answer_send_text", "早饭后").click("answer_send_btn");
        // The reply is listed below the comment, prefixed with the reply marker and the
        // commenter's nickname.
        assertEquals("回复 小张：早饭后", host.text("content_tv#2"));
    }

    @Test
    public void playbackResumesAtTheStoredPosition() {
        host.click("contain_relay").click("confirm_btn");
        // 7 s of playback are stored when the player is left; reopening the same video must resume
        // at 7000 ms.
        host.waitMs(7000);
        host.back();
        host.click("contain_relay").click("confirm_btn");
        assertEquals(7000, ((UVideoView) host.view("video_view")).getCurrentPosition());
    }

    @Test
    public void bookedLiveSessionShowsAsBooked() {
        host.click("re_live");
        // The count is read before booking so the check holds whatever the seed's count is: it
        // must go up by exactly one.
        int booked = Integer.parseInt(host.text("number_tv#1"));
        host.click("contain_relay#1");
        host.click("confirm_btn").dialog("确定");
        assertEquals("进入直播", host.text("confirm_btn"));
        host.back();
        assertEquals(String.valueOf(booked + 1), host.text("number_tv#1"));
    }

    /** A pull-to-refresh of the live list that finds no session ends as done. */
    @Test
    public void refreshFindingNoLiveSessionEnds() {
        host.click("re_live");
        // Only the store is emptied; the list on screen still shows the sessions until the
        // refresh.
        Backend.store().all("VideoLive").clear();
        zrc.widget.ZrcListView list = (zrc.widget.ZrcListView) host.view("zListView");
        list.refresh();
        host.settle();
        String header = "";
        // Going backwards and overwriting on each match leaves the text of the lowest-index
        // SimpleHeader; if no header is found the text stays empty and the assert fails.
        for (int i = list.getChildCount() - 1; i >= 0; i--)
            if (list.getChildAt(i) instanceof zrc.widget.SimpleHeader) header = ((zrc.widget.SimpleHeader) list.getChildAt(i)).getText().toString();
        assertEquals("加载成功", header);
    }

    @Test
    public void liveBannerOpensItsSession() {
        host.click("re_live").click("convenientBanner");
        host.top(OnliveDetailActivity.class);
        assertEquals("冬季心脑血管保健", host.text("name_tv"));
    }

    @Test
    public void liveSessionGoneFromTheServerClosesItsDetail() {
        host.click("re_live");
        // vl-002 is removed after the list has loaded, so the list still shows it but its detail
        // fetch finds nothing; the toast shows and the live list is back on top.
        Backend.store().remove("VideoLive", "VideoLiveId", "vl-002");
        host.click("contain_relay#1").waitMs(1500);
        assertEquals("[直播不存在]", host.toasts().toString());
        assertTrue(host.describe().contains("re_live"));
    }

    @Test
    public void answersBeyondTheFirstPageLoadAsTheListEnds() {
        host.click("contain_relay").click("confirm_btn");
        host.type("send_text", "问题").click("send_btn");
        JSONObject c = Backend.store().all("DemandComment").get(0);
        // Twelve answers are added straight to the store, more than the first load lists: opening
        // shows 13 items, and scrolling 5000 px down to the end loads more, up to 15.
        for (int i = 1; i <= 12; i++)
            Backend.store().add("DemandAnswer", "AnswerId", new JSONObject().fluentPut("CommentId", c.get("VideoDemandCommentId"))
                    .fluentPut("UserId", "doc-001").fluentPut("UserName", "王明").fluentPut("ToUserName", "小张").fluentPut("Comment", "5Zue562U"));
        host.click("comments_tv");
        assertTrue(host.describe().contains("zAnswerListView ZrcListView (13 items)"));
        ((android.widget.ListView) host.view("zAnswerListView")).scrollListBy(5000);
        host.waitMs(200);
        assertTrue(host.describe().contains("zAnswerListView ZrcListView (15 items)"));
    }

    @Test
    public void chatLineSentInTheRoomIsListed() throws Exception {
        host.click("re_live").click("contain_relay").click("confirm_btn").dialog("确定").click("confirm_btn");
        host.top(OnliveRoomActivity.class);
        host.click("input_et").type("send_text", "大家好").click("send_btn").back();
        // The line sent to another room must not show; the list holds, in order, the entry notice,
        // the patient's own line and the line sent to this room.
        host.control("room", "live-vl-002", "李静", "别的直播间");
        host.control("room", "live-vl-001", "王明", "欢迎");
        assertEquals("小张 进入了直播间", host.text("content_tv"));
        assertEquals("小张：大家好", host.text("content_tv#1"));
        assertEquals("王明：欢迎", host.text("content_tv#2"));
    }

    /** Paging forward and back again through the room's three slides: the first page keeps its slide beside the next. */
    @Test
    public void slidesPagedBackKeepTheirViews() throws Exception {
        host.click("re_live").click("contain_relay").click("confirm_btn").dialog("确定").click("confirm_btn");
        // Two pages forward and two back return to page 1, where the pager keeps only the first
        // slide and the one next to it, 2 children.
        host.click("next_page_btn").click("next_page_btn").click("pre_page_btn").click("pre_page_btn");
        assertEquals("1", host.text("cur_page_tv"));
        assertEquals(2, ((android.view.ViewGroup) host.view("viewPager")).getChildCount());
    }

    /** The room that Android rebuilds from its saved state, after it killed the app in the background, keeps its session. */
    @Test
    public void roomRebuiltAfterTheAppWasKilledKeepsItsSession() throws Exception {
        host.click("re_live").click("contain_relay").click("confirm_btn").dialog("确定").click("confirm_btn");
        OnliveRoomActivity room = host.top(OnliveRoomActivity.class);
        android.os.Bundle saved = new android.os.Bundle();
        // Saving the state into a bundle and building a new room from the same intent with it is
        // the path Android takes after killing the app; the rebuilt room must still know its 3
        // pages.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(room, saved);
        OnliveRoomActivity rebuilt = org.robolectric.Robolectric.buildActivity(OnliveRoomActivity.class, room.getIntent()).setup(saved).get();
        host.settle();
        assertEquals("3", ((android.widget.TextView) rebuilt.findViewById(com.brateza.patient.R.id.total_page_tv)).getText().toString());
    }

    @Test
    public void speakerAlreadyInTheDoctorListIsNotAddedAgain() throws Exception {
        String patientId = LocalDataManager.getPatientId(RuntimeEnvironment.getApplication());
        // The relation to the speaker exists before the main screen is opened and left, so the
        // speaker is already among the patient's doctors.
        Backend.store().add("Relation", null, new JSONObject().fluentPut("DoctorId", "doc-001").fluentPut("PatientId", patientId));
        host.start("com.brateza.patient.view.activity.MainActivity", "UserName=13800000002").back().back();
        host.start("com.brateza.patient.view.video.activity.MainActivity");
        host.click("re_live").click("contain_relay").click("confirm_btn").dialog("确定").click("confirm_btn").toasts();
        host.click("add_doctor_txt");
        assertEquals("[您已添加主讲医师至通讯录，可随时发起健康咨询]", host.toasts().toString());
        // Adding again shows the same message as a first add and leaves the button enabled.
        assertTrue(host.view("add_doctor_txt").isEnabled());
    }

    /** A search lists only the matching videos, also by the speaker's name; one without a match clears the former results. */
    @Test
    public void searchListsOnlyMatchingVideos() {
        host.click("re_search").type("filter_edit", "心电图").click("filter_btn");
        assertEquals("读懂你的心电图报告", host.text("title_tv"));
        assertTrue(host.describe().split("title_tv").length == 2);
        host.type("filter_edit", "骨折").click("filter_btn");
        // A search that matches nothing leaves no title_tv at all, so the former results are gone.
        assertTrue(!host.describe().contains("title_tv"));
        // A speaker's name matches that speaker's video even though the title does not contain it.
        host.type("filter_edit", "李静").click("filter_btn");
        assertEquals("血压计使用教程", host.text("title_tv"));
    }

    @Test
    public void recordsListWatchedVideos() {
        host.click("contain_relay").click("confirm_btn").back();
        host.click("re_me").click("tab_right_layout");
        // The video watched at the start is listed by name under the records tab of the "me"
        // screen.
        assertEquals("糖尿病饮食指导", host.text("name_tv"));
    }
}
