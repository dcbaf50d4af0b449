/*
 * Displays the fixed layout activity_no_date under the title 检查记录, adding no data loading or input
 * handling of its own.
 */
package com.brateza.patient.view.diagnostic;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class NoDateActivity  extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_date);
        setTitleText("检查记录");
    }
}
