/*
 * Shows a static about screen titled with the about_app string, and registers itself with
 * ActivityCollector while it lives.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 关于我
 */
public class AboutActivity extends BaseActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
	}
	
	private void initView(){
		
	}
	
	private void initData(){
		// The title is the only content set in code, and the layout supplies the rest.
		setTitleText(R.string.about_app);
	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
