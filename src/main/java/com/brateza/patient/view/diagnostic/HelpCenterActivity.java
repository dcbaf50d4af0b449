/*
 * Shows the activity_help_center layout as a static page titled 帮助中心 through BaseActivity's
 * setTitleText; the screen adds no other behaviour.
 */
package com.brateza.patient.view.diagnostic;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 心电设备的帮助中心（静态页面）
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        setTitleText("帮助中心");
    }
}
