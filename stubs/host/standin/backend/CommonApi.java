/*
 * Part of the backend stand-in (replaces the app's backend server): /Common and /System (chat token,
 * call account, version, help, feedback, company address, carriers, QR code, PDF pages, carousel).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class CommonApi implements Backend.Api {

    /** The chat token the chat stand-in accepts for a user. */
    public static String chatToken(String userId) {
        return "chat-" + userId + "-" + Integer.toHexString(("chat-" + userId).hashCode());
    }

    static JSONObject settings() { return store().all("Settings").get(0); }

    public void register() {
        route("/Common/GetRongCloudToken", r -> {
            if (PatientApi.patient(r.s("userId")) == null && store().get("Doctor", "DoctorId", r.s("userId")) == null)
                return Reply.err("1101", "用户不存在");
            return new JSONObject().fluentPut("Token", chatToken(r.s("userId")));
        });
        route("/Common/GetUcpassClientInfo", r -> {
            String id = r.s("userId");
            if (id.isEmpty()) return Reply.err("1101", "用户不存在");
            JSONObject u = new JSONObject(true);
            u.put("ClientId", id);
            u.put("AccountSid", settings().getString("UcsAccountSid"));
            u.put("AuthToken", settings().getString("UcsAuthToken"));
            u.put("AppId", settings().getString("UcsAppId"));
            u.put("ClientNumber", String.valueOf(Math.abs((long) id.hashCode()) % 100000000000L));
            u.put("ClientPwd", FinanceApi.md5("ucs-" + id).substring(0, 8));
            u.put("IsEnable", "1");
            u.put("UserId", id);
            u.put("UserType", "1");
            return u;
        });
        route("/Common/GetLastVersion", r -> {
            for (JSONObject v : store().all("AppVersion"))
                if (r.s("appType").isEmpty() || r.s("appType").equals(v.getString("AppType"))) return v;
            return Reply.err("1601", "无版本信息");
        });
        route("/Common/GetHelpCenterMessage", r -> store().all("Help"));
        route("/Common/UserFeedback", r -> {
            if (r.s("Content").isEmpty()) return Reply.err("1602", "内容为空");
            store().add("Feedback", "FeedbackId", r.pick("UserId", "Content", "Mobile", "Type", "AppType"));
            return "";
        });
        route("/Common/GetCompanyInfo", r -> store().all("Company").get(0));
        route("/Common/SearchLogisticShipperCode", r -> store().all("Carrier"));
        route("/Common/CreateQRCode", r -> {
            if (r.s("phone").isEmpty()) return Reply.err("1002", "手机号为空");
            // a QR code image of the phone, answered by its path (the app puts the base patient.qrcode before it)
            BitMatrix m = new QRCodeWriter().encode(r.s("phone"), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            String file = Backend.saveFile(png.toByteArray(), "png");
            return file.substring(file.indexOf("/files/"));
        });
        route("/Common/PDFConvertToImage", r -> {
            if (r.s("pdfurl").isEmpty() || r.s("fileName").isEmpty()) return Reply.err("1603", "参数错误");
            store().add("PdfImage", null, r.pick("pdfurl", "fileName"));
            return r.s("fileName");
        });
        route("/System/FindCarouselImage", r -> store().find("Carousel", "Type", r.s("name")));
    }
}
