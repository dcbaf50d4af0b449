// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp: the answer to a PayReq (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() { return 5; }
}
