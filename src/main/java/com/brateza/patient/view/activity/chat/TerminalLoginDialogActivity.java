/*
 * Shows a notice that the account was signed in elsewhere or forced offline, then sends the user
 * back to the login screen. Building the dialog clears the application's login flag and stops push
 * delivery straight away, before the user taps anything. Confirming marks MainActivity as in
 * conflict, finishes every activity tracked by ActivityCollector and starts LoginActivity in a
 * fresh task. The back key cannot close the dialog.
 */
package com.brateza.patient.view.activity.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.MainActivity;
import com.brateza.patient.view.activity.user.LoginActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TerminalLoginDialogActivity extends Activity {

	private Button confirm_button;
	private TextView content_tv;
	private TextView title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog_tips layout must supply the confirm, title and content views that initView
		// looks up.
		setContentView(R.layout.dialog_tips);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		confirm_button = (Button) this.findViewById(R.id.confirm_button);
		content_tv = (TextView) this.findViewById(R.id.content_text);
		title_tv = (TextView) this.findViewById(R.id.title_text);
	}

	private void initListener() {
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishView();
			}
		});
	}

	private void initData() {
		title_tv.setText("康源提示");
		content_tv.setText("您的账号在其它地方登录,或被服务器强制下线!");

		// The user is logged out as soon as the notice appears, not when it is confirmed.
		MyApplication.getInstance().isLogin = false;
		JPushInterface.stopPush(getApplicationContext());
	}

	private void finishView() {
		// The flag is set before the other screens are finished, so MainActivity can see it while
		// it closes.
		MainActivity.isConflict = true;
		ActivityCollector.getInstance().finishAll();
		Intent logoutIntent = new Intent(this, LoginActivity.class);
		// NEW_TASK with CLEAR_TASK drops anything left on the back stack, so Back from the login
		// screen cannot return to an old screen.
		logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(logoutIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, which leaves the confirm button as the way to close the
		// notice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
