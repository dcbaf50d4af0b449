/*
 * Lets a user request an SMS code for a phone number, then submit the phone and code; on success
 * it opens ResetPasswordActivity with the phone and finishes. Both network calls run on
 * MyApp.threadPool and hand their result back through runOnUiThread, where result code "0000"
 * counts as success and anything else shows the server's resultMsg. The send button is disabled
 * while its request is in flight and during a 60-second TimeCount countdown. onDestroy cancels
 * that timer so it stops relabelling the button once the screen is gone.
 */
package com.brateza.patient.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaModifyPassword;
import com.brateza.patient.model.da.DaRegeister;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone_et, code_et;
    private Button send_code, commit;
    /**
     * A single countdown created in initData and started only after a code is sent successfully;
     * it controls when the send button may be used again.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        phone_et = (EditText) findViewById(R.id.phone);
        code_et = (EditText) findViewById(R.id.code);
        send_code = (Button) findViewById(R.id.send_code);
        send_code.setOnClickListener(this);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    private void initData() {
        setTitleText(R.string.find_psd);
        // 60000 ms total with 1000 ms ticks; onTick shows whole seconds by integer division, e.g.
        // 59999 ms / 1000 = 59, and onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                String phone = phone_et.getText().toString();
                // The phone format is checked before any network call, so an invalid number never
                // disables the button.
                if (StringUtil.isPhone(phone)) {
                    GetSmscode(phone);
                } else {
                    ToastHelper.displayToastShort(this, "请输入正确的手机号码");
                }
                break;
            case R.id.commit:
                // The keyboard is hidden first, even when validation then fails and only a toast
                // is shown.
                hideSoftInputFromWindow(v);
                // phone is declared in the previous case and only assigned here; the cases share
                // the switch's scope, so it must be read again before use.
                phone = phone_et.getText().toString();
                String code = code_et.getText().toString();
                if (!StringUtil.isPhone(phone)) {
                    ToastHelper.displayToastShort(this, "请输入正确的手机号码");
                } else if (code.length() != 6) {
                    ToastHelper.displayToastShort(this, "请输入6位数字验证码");
                } else {
                    UserForgotPwd(phone, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no connection this returns without a message; otherwise the request runs on the pool
     * and its result is handled on the UI thread.
     */
    private void UserForgotPwd(String phone, String code) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                // This field of the anonymous Runnable is written on the pool thread and read by
                // the nested UI Runnable; phone and code are captured from the method arguments.
                CommEntity commEntity;

                @Override
                public void run() {
                    commEntity = DaModifyPassword.UserForgotPwd(phone, code);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result is treated as a failed submission, with no server
                            // message to show.
                            if (commEntity == null) {
                                ToastHelper.displayToastShort(ForgetPasswordActivity.this, "提交失败");
                            } else if (commEntity.resultCode.equals("0000")) {
                                Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastHelper.displayToastShort(ForgetPasswordActivity.this, commEntity.resultMsg);
                            }

                        }
                    });
                }
            });
        }
    }

    private void GetSmscode(String phone) {
        if (BaseHelper.hasInternet(this)) {
            // Disabled before the request so repeated taps cannot send several codes. Both failure
            // branches below re-enable it. On success it stays disabled until TimeCount finishes.
            send_code.setClickable(false);
            MyApp.threadPool.execute(new Runnable() {
                CommEntity commEntity;

                @Override
                public void run() {
                    commEntity = DaRegeister.GetSmscode(phone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity == null) {
                                send_code.setClickable(true);
                                ToastHelper.displayToastShort(ForgetPasswordActivity.this, "发送失败");
                            } else if (commEntity.resultCode.equals("0000")) {
                                // Starts the 60-second lockout; the button stays unclickable until
                                // onFinish.
                                time.start();
                            } else {
                                send_code.setClickable(true);
                                ToastHelper.displayToastShort(ForgetPasswordActivity.this, commEntity.resultMsg);
                            }

                        }
                    });
                }
            });
        }
    }


    /**
     * A non-static inner class, so it can reach send_code directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Relabels the button as a resend and makes it clickable again at the end of the
            // countdown.
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set to false on every tick, not only once at the start.
            send_code.setClickable(false);
            send_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
    }
}
