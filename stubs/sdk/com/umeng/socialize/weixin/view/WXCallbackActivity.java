// Stand-in for UMeng share's com.umeng.socialize.weixin.view.WXCallbackActivity: WeChat's return to the app after a
// share; it reports the result of the share (ShareAction.last) to its listeners and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ShareAction.last != null) {
            ShareAction.last.report();
        }
        finish();
    }
}
