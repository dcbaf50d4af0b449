// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory, with the WeChat app itself as a billing
// stand-in: a PayReq is answered in <package>.wxapi.WXPayEntryActivity as unpaid (errCode -2, the user cancelled)
// unless test code has set userPays (errCode 0). Each answer is recorded in payResults (prepayId -> errCode),
// which the backend stand-in reads for Finance/CheckWxPayResult.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXAPIFactory {
    /** Only test code sets this: the user pays in WeChat. */
    public static volatile boolean userPays = false;
    /** prepayId -> errCode of each payment WeChat answered. */
    public static final Map<String, Integer> payResults = new ConcurrentHashMap<>();

    static final String EXTRA_TYPE = "_wxapi_resp_type";
    static final String EXTRA_ERR = "_wxapi_resp_errcode";
    static final String EXTRA_PREPAY = "_wxapi_resp_prepayid";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        // The context is only used when a request is sent: callers create this in field initializers.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) { return true; }

            @Override
            public boolean isWXAppInstalled() { return true; }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) return false;
                String prepayId = ((PayReq) req).prepayId;
                int errCode = userPays ? 0 : -2;
                if (prepayId != null) payResults.put(prepayId, errCode);
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR, errCode).putExtra(EXTRA_PREPAY, prepayId);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR, -1);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
