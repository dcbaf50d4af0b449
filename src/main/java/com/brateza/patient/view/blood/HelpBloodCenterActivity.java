/*
 * A static help screen for the blood device that only inflates its layout and sets the title. It
 * is opened from the blood row of HelpChooseActivity.
 */
package com.brateza.patient.view.blood;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class HelpBloodCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_blood_center);
		setTitleText("帮助中心");
	}

}
