/*
 * The start console's controls for the account and chat stand-ins and the camera:
 * `sms <phone>` shows the SMS code the backend stand-in sent last, `chat <userId> <text>` delivers an
 * incoming chat message, `kick` signs the account in elsewhere, `qr <text>` shows a QR code to the camera.
 */
package standin.console;

import java.util.Arrays;

class AccountChatCameraControls {
    static void register() {
        Host.CONTROLS.put("sms", (host, a) -> {
            String code = standin.backend.Backend.lastSmsCode(a[0]);
            return code == null ? "no SMS sent to " + a[0] : "SMS to " + a[0] + ": " + code;
        });
        Host.CONTROLS.put("chat", (host, a) -> {
            io.rong.imlib.RongIMClient.deliverIncoming(a[0], String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
            return "chat message from " + a[0];
        });
        Host.CONTROLS.put("kick", (host, a) -> {
            io.rong.imlib.RongIMClient.kickOffline();
            return "account signed in on another device";
        });
        Host.CONTROLS.put("qr", (host, a) -> standin.device.CameraStandin.showQr(host.top(), String.join(" ", a)));
    }
}
