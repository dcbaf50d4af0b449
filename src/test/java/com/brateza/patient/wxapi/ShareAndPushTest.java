/*
 * Checks two ways back into the app from outside: WeChat returning after a share, and a push
 * message. Both start from VideoTest.signedIn, so a patient and a chat connection are already in
 * place.
 */
package com.brateza.patient.wxapi;

import com.brateza.patient.activity.rongyun.TYXconversationActivity;
import com.brateza.patient.view.video.VideoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.console.Host;

import static org.junit.Assert.assertEquals;

/** WeChat's return after a share, and the push and app-register receivers. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    @Test
    public void shareToWeChatReturnsThroughTheEntryScreen() throws Exception {
        Host host = VideoTest.signedIn();
        host.start("com.brateza.patient.view.activity.MainActivity", "UserName=13800000002").back().back();
        host.click("re_me").click("rel_Rec_friend");
        assertEquals("[分享成功]", host.toasts().toString());
        // The simple name MainActivity matches any class of that name; it shows that the share's
        // entry screen has closed again, leaving the main screen on top.
        assertEquals("MainActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void pushShowsTheDefaultNotificationAndItsTapOpensTheChat() throws Exception {
        Host host = VideoTest.signedIn();
        // The push from doc-001 must show the default notification; tapping it opens the
        // conversation, where the message text appears after the sender id.
        host.control("push", "doc-001", "王明：记得复诊");
        assertEquals("tapped: 王明：记得复诊", host.control("notification"));
        host.top(TYXconversationActivity.class);
        assertEquals("doc-001: 王明：记得复诊", host.text("rc_content"));
    }
}
