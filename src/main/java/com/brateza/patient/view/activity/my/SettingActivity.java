/*
 * Settings menu whose rows open other screens or end the session. Each row layout sends its clicks
 * to onClick, which starts the address or password screen. The exit row returns RESULT_OK and
 * closes, and the launching activity gets that result only if it started this screen for a result.
 * The activity registers with ActivityCollector in onCreate and removes itself in onDestroy.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.view.activity.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All five rows get this activity as their click listener; onClick has cases only for address,
	 * loginpsd and exit_layout.
	 */
	private RelativeLayout address,payway, loginpsd,paypsd,exit_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		address = (RelativeLayout) findViewById(R.id.address);
		address.setOnClickListener(this);
		payway = (RelativeLayout) findViewById(R.id.payway);
		payway.setOnClickListener(this);
		loginpsd = (RelativeLayout) findViewById(R.id.loginpsd);
		loginpsd.setOnClickListener(this);
		paypsd = (RelativeLayout) findViewById(R.id.paypsd);
		paypsd.setOnClickListener(this);
		exit_layout = (RelativeLayout) findViewById(R.id.exit_layout);
		exit_layout.setOnClickListener(this);
	}

	private void initData() {
		// 设置标题栏
		setTitleText(R.string.setting);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.address:
			startActivity(new Intent(SettingActivity.this,
					DeliveryAddressActivity.class));
			break;
		case R.id.loginpsd:
			startActivity(new Intent(SettingActivity.this,
					ModifyPasswordActivity.class));
			break;
		// Sets the result before finish() so the caller receives RESULT_OK when this screen
		// closes.
		case R.id.exit_layout://退出登录
			setResult(RESULT_OK);
			finish();
			break;

		// The payway and paypsd ids reach this branch and do nothing.
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
