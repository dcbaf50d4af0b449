/*
 * A help hub that the settings screen's help row opens. The ECG row starts HelpCenterActivity and
 * the blood row starts HelpBloodCenterActivity. It holds no state beyond the two row views.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.HelpCenterActivity;

public class HelpChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rela_blood,rela_ecg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_choose);
		setTitleText("帮助中心");
		intView();
	}

	/**
	 * This runs after setContentView so that both rows resolve in the inflated layout and get this
	 * activity as their click listener.
	 */
	private void intView() {
		rela_blood = (RelativeLayout) findViewById(R.id.rela_blood);
		rela_ecg = (RelativeLayout) findViewById(R.id.rela_ecg);
		rela_ecg.setOnClickListener(this);
		rela_blood.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_ecg:
			Intent intent_ecg = new Intent (HelpChooseActivity.this,HelpCenterActivity.class);
			startActivity(intent_ecg);
			break;
		case R.id.rela_blood:
			Intent intent_blood = new Intent (HelpChooseActivity.this,HelpBloodCenterActivity.class);
			startActivity(intent_blood);
			break;
		}
	}
}
