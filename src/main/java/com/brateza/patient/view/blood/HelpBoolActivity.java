/*
 * A static connection-help screen that only inflates activity_help_bool and sets its title. It has
 * no state or listeners.
 */
package com.brateza.patient.view.blood;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class HelpBoolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_bool);
		setTitleText("连接帮助");
	}
}
