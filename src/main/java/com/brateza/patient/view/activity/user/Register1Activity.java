/*
 * Registers an account from a phone number, an SMS code and a twice-entered password, with no
 * nickname field. Listeners attached in inuListsent check the input and start network calls on
 * MyApp.threadPool. Each worker posts its reply to the handler as message 100 for a code request
 * or 200 for registration. The handler then shows toasts, starts the 60-second resend countdown or
 * finishes the screen. The commEntity field holds whichever reply the handler processed last, and
 * page statistics are recorded between onResume and onPause.
 */
package com.brateza.patient.view.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaRegeister;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 注册页面
 *
 */
public class Register1Activity extends BaseActivity {
    private EditText phone_et, code_et, psd, psdagain;
    private Button send_code;
    private Button commit;
    private TimeCount time;
    /**
     * Overwritten by every message the handler receives and read only inside handleMessage, right
     * after it is assigned.
     */
    private CommEntity commEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        initView();
        initData();
        // Must run after initView, because it dereferences send_code and commit, which are null
        // until then.
        inuListsent();
    }

    private void inuListsent() {
        send_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = phone_et.getText().toString();
                // A rejected number gives only a toast, and no request is made.
                if (StringUtil.isPhone(phone)) {
                    GetSmscode(phone);
                } else {
                    ToastHelper.displayToastShort(Register1Activity.this,
                            "请输入正确的手机号码");
                }

            }
        });
        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow(v);
                String phone = phone_et.getText().toString();
                String code = code_et.getText().toString();
                String psdStr = psd.getText().toString();
                String psdagainStr = psdagain.getText().toString();
                // Only the first failing check shows its toast. The code check counts characters
                // only, so any six characters pass.
                if (!StringUtil.isPhone(phone)) {
                    ToastHelper.displayToastShort(Register1Activity.this,
                            "请输入正确的手机号码");
                } else if (code.length() != 6) {
                    ToastHelper.displayToastShort(Register1Activity.this,
                            "请输入6位数字验证码");
                } else if (!StringUtil.isPassword(psdStr)) {
                    ToastHelper.displayToastShort(Register1Activity.this,
                            "请输入6到18位密码");
                } else if (!psdStr.equals(psdagainStr)) {
                    ToastHelper.displayToastShort(Register1Activity.this,
                            "两次输入的密码不一样");
                } else {
                    // An empty string is passed as the nickname, since this screen has no name
                    // field.
                    UserForgotPwd(phone, code, psdStr, "");
                }

            }
        });
    }

    private void initView() {
        phone_et = (EditText) findViewById(R.id.phone);
        code_et = (EditText) findViewById(R.id.code);
        psd = (EditText) findViewById(R.id.psd);
        psdagain = (EditText) findViewById(R.id.psdagain);
        send_code = (Button) findViewById(R.id.send_code);
        commit = (Button) findViewById(R.id.commit);
    }

    private void initData() {
        setTitleText(R.string.regeister);

        // 60000 ms in total with 1000 ms ticks; started only from message 100 on a "0000" reply.
        time = new TimeCount(60000, 1000);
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
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            send_code.setClickable(false);
            // The count shown is whole seconds left: 42,800 ms remaining gives 42,800 / 1000 = 42.
            send_code.setText("重新发送" + "("
                    + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void GetSmscode(final String phone) {
        // The network call blocks, so it runs on the pool and not on the main thread. Nothing is
        // queued when BaseHelper.hasInternet is false.
        if (!BaseHelper.hasInternet(this)) {
        } else {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The reply is handed to the handler as message 100, carried in the message
                    // itself.
                    handle.obtainMessage(100, DaRegeister.GetSmscode(phone)).sendToTarget();
                }
            });
        }
    }

    /**
     * 注册
     * @param phone
     * @param code
     * @param psdStr
     * @param nickName
     */
    private void UserForgotPwd(final String phone, final String code,
                               final String psdStr, final String nickName) {
        if (!BaseHelper.hasInternet(this)) {
        } else {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // Message 200 carries the registration reply to the handler.
                    handle.obtainMessage(200,
                            DaRegeister.UserRegisterV2(phone, code, psdStr, nickName)).sendToTarget();
                }
            });
        }

    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. This field is set
     * up while the activity is constructed on the main thread, so handleMessage runs there and may
     * touch views.
     */
    Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is null when the request returned nothing; the null checks below catch that
            // before resultCode is read.
            commEntity = (CommEntity) msg.obj;
            switch (msg.what) {
                // 验证码发送
                case 100:
                    // For a code request only a null reply counts as a failed send. Any code other
                    // than "0000" shows the server's resultMsg, and the countdown does not start.
                    if (commEntity == null) {
                        ToastHelper.displayToastShort(Register1Activity.this,
                                "发送失败");
                    } else {
                        if (commEntity.resultCode.equals("0000")) {
                            time.start();
                        } else {
                            ToastHelper.displayToastShort(Register1Activity.this,
                                    commEntity.resultMsg);
                        }
                    }
                    break;
                // 注册
                case 200:
                    // A null reply or a null resultMsg is treated as a failed send.
                    if (commEntity == null || commEntity.resultMsg == null) {
                        ToastHelper.displayToastShort(Register1Activity.this,
                                "发送失败");
                    } else {
                        if (commEntity.resultCode.equals("0000")) {
                            ToastHelper.displayToastShort(Register1Activity.this,
                                    "注册成功");
                            Log.e("注册成功", "成功回调");
                            // The countdown is cancelled before finish(), so its ticks stop
                            // updating send_code once the screen closes. On success this screen
                            // closes itself and opens no other screen.
                            time.cancel();
                            finish();
                        } else {
                            ToastHelper.displayToastShort(Register1Activity.this,
                                    commEntity.resultMsg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so each visit is recorded as a start
        // and end pair.
        StatService.onPageStart(this, "注册");
    }

    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "注册");
    }
}
