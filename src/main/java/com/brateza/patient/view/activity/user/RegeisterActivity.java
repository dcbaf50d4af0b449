/*
 * Registers a new account from a phone number, an SMS code, a nickname and a password entered
 * twice. Tapping the send button checks the phone and requests a code on MyApp.threadPool. A
 * "0000" reply starts a 60-second countdown that keeps the button unclickable. Tapping commit runs
 * the field checks in order; when all pass, it submits the registration on the pool and opens the
 * personal-information screen on success. Each network reply is brought back with runOnUiThread
 * before any toast or view is touched.
 */
package com.brateza.patient.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaRegeister;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.PersonalInformationActivity;

/**
 * 注册页面
 *
 */
public class RegeisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone_et, code_et, psd, psdagain, name_et;
    private Button send_code;
    private Button commit;
    /**
     * Created once in initData and started only after a successful code request; its ticks and its
     * finish drive the send button's label and clickability.
     */
    private TimeCount time;
    private CommEntity commEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regeister);
        initView();
        initData();
    }

    private void initView() {
        phone_et = (EditText) findViewById(R.id.phone);
        code_et = (EditText) findViewById(R.id.code);
        psd = (EditText) findViewById(R.id.psd);
        psdagain = (EditText) findViewById(R.id.psdagain);
        send_code = (Button) findViewById(R.id.send_code);
        commit = (Button) findViewById(R.id.commit);
        name_et = (EditText) findViewById(R.id.name_et);
        send_code.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    private void initData() {
        setTitleText(R.string.regeister);
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the pending ticks, so a countdown still running when the screen is
        // destroyed no longer posts label updates to send_code.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 点击事件的集中处理
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.send_code:
                // The raw text is used without trimming, so leading or trailing spaces reach
                // StringUtil.isPhone as typed.
                String phone = phone_et.getText().toString();
                if (StringUtil.isPhone(phone)) {
                    GetSmscode(phone);
                } else {
                    ToastHelper.displayToastShort(this, "请输入正确的手机号码"
                    );
                }
                break;
            // 提交
            case R.id.commit:
                hideSoftInputFromWindow(v);
                String phone2 = phone_et.getText().toString();
                String code = code_et.getText().toString();
                String psdStr = psd.getText().toString();
                String psdagainStr = psdagain.getText().toString();
                String nickName = name_et.getText().toString();
                // The checks stop at the first failure, so a bad phone plus mismatched passwords
                // shows only the phone message. The code check counts characters only, so any six
                // characters pass.
                if (!StringUtil.isPhone(phone2)) {
                    ToastHelper.displayToastShort(this, "请输入正确的手机号码"
                    );
                } else if (code.length() != 6) {
                    ToastHelper.displayToastShort(this, "请输入6位数字验证码"
                    );
                } else if (nickName.isEmpty()) {
                    ToastHelper.displayToastShort(this, "请输入用户名"
                    );

                } else if (!StringUtil.isPassword(psdStr)) {
                    ToastHelper.displayToastShort(this, "请输入6到18位密码"
                    );
                } else if (!psdStr.equals(psdagainStr)) {
                    ToastHelper.displayToastShort(this, "两次输入的密码不一样"
                    );
                } else {
                    // The nickname is sent as typed, without trimming, so a name made only of
                    // spaces passes the isEmpty check.
                    UserForgotPwd(phone2, code, psdStr, nickName);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Submits the registration through DaRegeister.UserRegisterV2 on MyApp.threadPool, then
     * handles the reply on the main thread. Nothing is sent when BaseHelper.hasInternet reports no
     * connection.
     */
    private void UserForgotPwd(final String phone2, final String code,
                               final String psdStr, final String nickName) {
        if (!BaseHelper.hasInternet(this)) {
        } else {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    final CommEntity commEntity = DaRegeister.UserRegisterV2(phone2, code, psdStr, nickName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null reply or a null resultMsg counts as a failed send, whatever
                            // resultCode holds.
                            if (commEntity == null || commEntity.resultMsg == null) {
                                ToastHelper.displayToastShort(RegeisterActivity.this, "发送失败"
                                );
                            } else {
                                // "0000" is the only result code treated as success. Any other
                                // code shows the server's resultMsg, which the check above has
                                // already found non-null.
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(RegeisterActivity.this, "注册成功"
                                    );
                                    Log.e("注册成功", "成功回调");
                                    // The next screen is started without finish(), so this one
                                    // stays on the back stack.
                                    Intent intent = new Intent(RegeisterActivity.this, PersonalInformationActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastHelper.displayToastShort(RegeisterActivity.this, commEntity.resultMsg
                                    );
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs when the 60 seconds run out, making resending possible again.
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is reset on every tick, so the button stays disabled for the whole
            // count. The label shows whole seconds by integer division: 59,400 ms left gives
            // 59,400 / 1000 = 59.
            send_code.setClickable(false);
            send_code.setText("重新发送" + "(" + millisUntilFinished
                    / 1000 + ")");
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void GetSmscode(final String phone) {
        // Requests an SMS code for a phone that onClick has already checked. The blocking call
        // runs on the pool and the reply returns through runOnUiThread.
        if (!BaseHelper.hasInternet(this)) {
        } else {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    final CommEntity c = DaRegeister.GetSmscode(phone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a "0000" reply starts the countdown, so the button stays usable
                            // after any failed request.
                            if (c == null) {
                                ToastHelper.displayToastShort(RegeisterActivity.this, "发送失败"
                                );
                            } else {
                                if (c.resultCode.equals("0000")) {
                                    time.start();
                                } else {
                                    ToastHelper.displayToastShort(RegeisterActivity.this,
                                            c.resultMsg);
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
