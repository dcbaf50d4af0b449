package com.brateza.patient.wxapi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brateza.patient.activity.rongyun.TYXconversationActivity;
import com.brateza.patient.view.video.VideoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.push.notification.PushMessageReceiver;
import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs X1, X2: WeChat's return after a share, and the push and app-register receivers. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    @Test
    public void shareToWeChatReturnsThroughTheEntryScreen() throws Exception {
        Host host = VideoTest.signedIn();
        host.start("com.brateza.patient.view.activity.MainActivity", "UserName=13800000002").back().back();
        host.click("re_me").click("rel_Rec_friend");
        assertEquals("[分享成功]", host.toasts().toString());
        assertEquals("MainActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void pushShowsTheDefaultNotificationAndItsTapOpensTheChat() throws Exception {
        Host host = VideoTest.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_ARRIVED).setPackage(app.getPackageName())
                .putExtra("targetId", "doc-001").putExtra("pushContent", "王明：记得复诊"));
        host.settle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("王明：记得复诊", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        shown.get(0).contentIntent.send();
        host.settle();
        host.top(TYXconversationActivity.class);
    }
}
