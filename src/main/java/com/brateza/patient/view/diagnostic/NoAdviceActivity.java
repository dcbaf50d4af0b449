/*
 * Displays the fixed layout activity_no_advice under the title 查看医嘱, adding no data loading or
 * input handling of its own.
 */
package com.brateza.patient.view.diagnostic;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class NoAdviceActivity  extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_advice);
        setTitleText("查看医嘱");
    }
}
