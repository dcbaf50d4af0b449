// Stand-in for UMeng share's com.umeng.socialize.weixin.view.WXCallbackActivity: WeChat's return to the app after a
// share; the share result has already been reported by ShareAction, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
