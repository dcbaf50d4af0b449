/*
 * The start console's control for the live room's chat (the chat stand-in): `room <room> <name> <text>` posts a
 * line, as the room's other members send it (a chat-line JSON text in a TextMessage), to chat room <room>.
 */
package standin.console;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class VControls {
    static void register() {
        Host.CONTROLS.put("room", (host, a) -> {
            String text = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
            JSONObject line = new JSONObject(true).fluentPut("Type", 1).fluentPut("Role", 0).fluentPut("Message", text)
                    .fluentPut("UserId", a[1]).fluentPut("UserName", a[1]).fluentPut("UserType", 1);
            RongIMClient.deliverIncoming(Conversation.ConversationType.CHATROOM, a[0], a[1], line.toJSONString());
            return "chat line in room " + a[0];
        });
    }
}
