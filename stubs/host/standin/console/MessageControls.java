/*
 * The start console's controls for the live room's chat and the push service (the chat and push stand-ins):
 * `room <room> <name> <text>` posts a line, as the room's other members send it (a chat-line JSON text in a
 * TextMessage), to chat room <room>; `push <from> <text>` delivers a chat message from <from> and its push, as
 * the system broadcasts it; `notification` taps the latest notification shown.
 */
package standin.console;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;

class MessageControls {
    static void register() {
        Host.CONTROLS.put("room", (host, a) -> {
            String text = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
            JSONObject line = new JSONObject(true).fluentPut("Type", 1).fluentPut("Role", 0).fluentPut("Message", text)
                    .fluentPut("UserId", a[1]).fluentPut("UserName", a[1]).fluentPut("UserType", 1);
            RongIMClient.deliverIncoming(Conversation.ConversationType.CHATROOM, a[0], a[1], line.toJSONString());
            return "chat line in room " + a[0];
        });
        Host.CONTROLS.put("push", (host, a) -> {
            Context app = RuntimeEnvironment.getApplication();
            RongIMClient.deliverIncoming(a[0], String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
            app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_ARRIVED).setPackage(app.getPackageName())
                    .putExtra("targetId", a[0]).putExtra("pushContent", String.join(" ", Arrays.copyOfRange(a, 1, a.length))));
            return "push from " + a[0];
        });
        Host.CONTROLS.put("notification", (host, a) -> {
            List<Notification> shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            if (shown.isEmpty()) return "no notification";
            Notification n = shown.get(shown.size() - 1);
            n.contentIntent.send();
            return "tapped: " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
        });
    }
}
