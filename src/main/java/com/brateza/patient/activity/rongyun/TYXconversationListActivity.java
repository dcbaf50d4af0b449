/*
 * Shows the RongIM conversation list from its layout and reports the page to Baidu Mobstat as the
 * consultation list (咨询列表).
 */
package com.brateza.patient.activity.rongyun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brateza.patient.R;

public class TYXconversationListActivity extends FragmentActivity{

    private TextView mTitle;
    private RelativeLayout mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyxconversation_list);
    }

    /**
     * onPageStart here and onPageEnd in onPause bracket each period the page is visible, so
     * Mobstat records the time spent on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "咨询列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "咨询列表");
    }
}
