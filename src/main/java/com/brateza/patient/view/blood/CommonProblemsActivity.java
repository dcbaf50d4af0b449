/*
 * Static FAQ page opened from the device application screen; it only loads its layout and sets the
 * title.
 */
package com.brateza.patient.view.blood;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class CommonProblemsActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problems);
		setTitleText("常见问题");
	}
}
