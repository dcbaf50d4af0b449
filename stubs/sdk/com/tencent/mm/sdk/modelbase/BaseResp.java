// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: the WeChat app's answer
// (errCode 0 done, -1 failed, -2 the user cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
