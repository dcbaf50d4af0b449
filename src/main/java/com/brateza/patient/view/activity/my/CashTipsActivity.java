/*
 * Shows a fixed notice that the withdrawal was submitted and waits for the user to confirm it. The
 * confirm button sets RESULT_OK and finishes, which CashActivity takes as its cue to close as
 * well; the back key is consumed, leaving that button as the way out.
 */
package com.brateza.patient.view.activity.my;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brateza.patient.R;

/**
 * 提现成功提示
 * 
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CashTipsActivity extends Activity {
	private Button confirm_button;
	// 提示文字
	private TextView content_tv;
	// 标题
	private TextView title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);
		initView();
		initListener();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		confirm_button = (Button) findViewById(R.id.confirm_button);
		content_tv = (TextView) findViewById(R.id.content_text);
		title_tv = (TextView) findViewById(R.id.title_text);

	}

	private void initListener() {
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CashTipsActivity.this.setResult(RESULT_OK);
				CashTipsActivity.this.finish();
			}
		});
	}

	/**
	 * 设置标题和提示内容
	 */
	private void initData() {
		title_tv.setText("天医心提示");
		content_tv.setText("提交成功，您将在3个工作日内收到申请款项！");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so it neither finishes the screen nor sets a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Sets RESULT_OK once more as the activity is destroyed.
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}
}
