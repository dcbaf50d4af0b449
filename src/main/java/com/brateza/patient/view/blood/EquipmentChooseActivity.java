/*
 * A chooser for equipment orders with two rows. The ECG row opens Rental_EquipmentActivity and the
 * blood row opens BloodEquipmentDeitailActivity, each as a new activity on top of this one.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.Rental_EquipmentActivity;

public class EquipmentChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rela_blood,rela_ecg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_choose);
		setTitleText("设备使用订单");
		intView();
	}

	/**
	 * This must run after setContentView, because findViewById looks in the inflated layout.
	 */
	private void intView() {
		rela_blood = (RelativeLayout) findViewById(R.id.rela_blood);
		rela_ecg = (RelativeLayout) findViewById(R.id.rela_ecg);
		rela_ecg.setOnClickListener(this);
		rela_blood.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these two rows register this listener, so no default case is needed.
		switch (v.getId()) {
		case R.id.rela_ecg:
			Intent intent_ecg = new Intent (EquipmentChooseActivity.this,Rental_EquipmentActivity.class);
			startActivity(intent_ecg);
			break;
		case R.id.rela_blood:
			Intent intent_blood = new Intent (EquipmentChooseActivity.this,BloodEquipmentDeitailActivity.class);
			startActivity(intent_blood);
			break;
		}
	}

}
