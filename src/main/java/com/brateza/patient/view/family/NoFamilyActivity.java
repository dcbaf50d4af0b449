/*
 * Only sets the activity_no_family layout as its content; it holds no state or logic.
 */
package com.brateza.patient.view.family;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 没有建立家庭的页面
 */
public class NoFamilyActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_family);
		
	}
}
