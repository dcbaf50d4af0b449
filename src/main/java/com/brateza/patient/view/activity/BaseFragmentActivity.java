/*
 * The base of the app's screens. onCreate puts the shared title-bar layout in place, and the
 * overridden setContentView then inflates each screen's layout into the content area below it.
 * Because of that order, a subclass must call super.onCreate before setContentView, or
 * layout_content is still null. One progress dialog is created lazily and reused. Show and dismiss
 * both post to the UI thread, so background threads may call them. Each instance is added to
 * ActivityCollector in onCreate and removed in onDestroy.
 */
package com.brateza.patient.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;

/**
 * 基础页面：标题栏（返回、标题、右侧文字）、内容区、加载提示框。
 * 布局 base_activity：head_layout 标题栏（back_layout 含 img_left、tv_left；tv_title；tv_right、
 * iv_right、rightbtn 默认隐藏），layout_content 内容区。
 */
public class BaseFragmentActivity extends FragmentActivity {

	/** 标题栏的返回区，默认点击关闭页面 */
	protected RelativeLayout back_layout;

	private TextView tv_title, tv_right;
	private ViewGroup layout_content;
	private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The super call bypasses this class's override, which needs layout_content, and that is
		// not yet found at this point.
		super.setContentView(R.layout.base_activity);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		layout_content = (ViewGroup) findViewById(R.id.layout_content);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ActivityCollector.getInstance().addActivity(this);
	}

	/** 页面布局放入标题栏下的内容区 */
	@Override
	public void setContentView(int layoutResID) {
		// Clears old children, so a second call replaces the screen's content instead of stacking
		// it.
		layout_content.removeAllViews();
		// attachToRoot true: the inflated views become children of the content area.
		LayoutInflater.from(this).inflate(layoutResID, layout_content, true);
	}

	public void setTitleText(String title) {
		tv_title.setText(title);
	}

	public void setTitleText(int resId) {
		tv_title.setText(resId);
	}

	public String getTitleText() {
		return tv_title.getText().toString();
	}

	/** 显示标题栏右侧文字（R.id.tv_right）并设置点击监听 */
	public void setRightText(String text, View.OnClickListener listener) {
		tv_right.setText(text);
		// A later call replaces both the text and the listener.
		tv_right.setOnClickListener(listener);
		tv_right.setVisibility(View.VISIBLE);
	}

	public void showProgressDialog() {
		showProgressDialog(getString(R.string.load_ing));
	}

	/** 加载提示框，可在任意线程调用；取消（返回键）时关闭页面 */
	public void showProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skipped once the screen is finishing, so no dialog is shown on a window that is
				// going away.
				if (isFinishing()) {
					return;
				}
				// Built once and reused; later calls only change the message and show it again.
				if (mProgress == null) {
					mProgress = new ProgressDialog(BaseFragmentActivity.this);
					mProgress.setCancelable(true);
					mProgress.setCanceledOnTouchOutside(false);
					mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling, by back key, closes the whole screen, not just the
							// dialog; touching outside does not cancel.
							finish();
						}
					});
				}
				mProgress.setMessage(message);
				mProgress.show();
			}
		});
	}

	/** 关闭加载提示框（未显示时无操作），可在任意线程调用 */
	public void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check makes repeated dismiss calls, or one before any show, harmless.
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
			}
		});
	}

	/** 隐藏输入键盘 */
	public void hideSoftInputFromWindow(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// onDestroy runs on the UI thread, so runOnUiThread dismisses at once, before the window
		// goes.
		dismissProgressDialog();
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
