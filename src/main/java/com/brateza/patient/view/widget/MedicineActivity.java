package com.brateza.patient.view.widget;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * Shows a fixed layout under its title; no data is loaded here.
 */
public class MedicineActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine);
        setTitleText("药品");
    }
}
