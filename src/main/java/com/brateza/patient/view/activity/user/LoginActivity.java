/*
 * Logs a patient in through a chain of steps. login calls BzPatient.UserLogin off the UI thread; a
 * non-empty PatientId leads to getRongCloudToken; a non-empty token goes to loginRongCloud; and
 * only RongIM's onSuccess reaches toMainActivity, which saves credentials, token and patient
 * locally, then opens MainActivity. The steps hand data on through fields written on pool threads
 * and read on the UI thread, so toMainActivity relies on every earlier step having filled name,
 * pwd, enPatient and enToken. Saved credentials prefill the form, Back sends the task to the
 * background, and Baidu page statistics are recorded in onResume and onPause.
 */
package com.brateza.patient.view.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.db.XUtil3;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnRongCloudToken;
import com.brateza.patient.model.entity.EnUcs;
import com.brateza.patient.view.activity.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private Button btn_login;
    private Button tv_wenti;
    private Button btn_register;
    private EditText login_admin;
    private EditText login_pwd;
    private String login_admin_str="";
    /**
     * name and pwd hold the last values read from the form, or from local storage at startup;
     * toMainActivity saves whatever they hold when RongIM connects.
     */
    private String name="";
    private String pwd="";
    /**
     * Written by the login worker thread, then read on the UI thread and again in toMainActivity.
     */
    private EnPatient enPatient;
    /**
     * Set from the token response; toMainActivity dereferences it, which is only reached after a
     * non-empty Token was used to connect.
     */
    private EnRongCloudToken enToken;
    private EnUcs enUcs;
    private CommEntity commEntity;
    private int position=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        login_admin = (EditText) findViewById(R.id.et_usertel);
        login_pwd = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_wenti = (Button) findViewById(R.id.tv_wenti);
    }

    private void initListener() {
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_wenti.setOnClickListener(this);
        findViewById(R.id.myLayout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click anywhere on the root layout hides the keyboard.
            case R.id.myLayout://页面任意一处点击隐藏键盘
                hideSoftInputFromWindow(v);
                break;
            case R.id.btn_login:

                name = login_admin.getText().toString();
                pwd = login_pwd.getText().toString();
                // Only emptiness is checked here; the phone number's format is left to the server.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                }else {
                    login();
                }
                break;
            case R.id.tv_wenti://忘记密码
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.btn_register://注册
                startActivity(new Intent(this,Register1Activity.class));
                break;
        }
    }

    /**
     * 获取本地记住的用户登录信息
     */
    private void initData() {
        name = LocalDataManager.getUserName(getApplicationContext());
        pwd = LocalDataManager.getPassword(getApplicationContext());
        // A stored name of "0" is not put into the field.
        if (!"0".equals(name)) {
            login_admin.setText(name);
        }
        // The password field is filled only when a non-empty password was stored.
        if (!TextUtils.isEmpty(pwd)) {
            login_pwd.setText(pwd);
        }
    }

    private void login() {
        // Without a connection a toast is shown, unlike getRongCloudToken, which returns silently.
        if (BaseHelper.hasInternet(this)) {
            // The dialog is dismissed on the UI thread before the result is examined, so it closes
            // on every outcome.
            showProgressDialog("登录中...");
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    enPatient = BzPatient.UserLogin(name, pwd);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Success needs a non-null patient with a non-empty PatientId. A null
                            // response and an empty id both show the same wrong-password message.
                            if (enPatient!=null && !TextUtils.isEmpty(enPatient.getPatientId())){
                                ToastHelper.displayToastShort(LoginActivity.this, "登录成功");
                                getRongCloudToken(enPatient.PatientId);
                            }else {
                                Log.e("没enPatient返回","解析出问题"+(enPatient == null ? null : enPatient.getPatientId()));
                                ToastHelper.displayToastShort(LoginActivity.this, "密码错误，请重新输入！");
                            }
                        }
                    });
                }
            });
        } else {
            ToastHelper.displayToastShort(LoginActivity.this, "请检查网络！");
        }
    }


    /**
     * 获取登陆融云云服务的token
     *
     * @param userId
     */
    private void getRongCloudToken(String userId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzCommon.getRongCloudToken(userId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (commEntity!=null){
                                // resultData is deserialized into EnRongCloudToken; the result may
                                // be null.
                                enToken= (EnRongCloudToken) JSONHelper.deserialize(EnRongCloudToken.class,commEntity.resultData);
                                if (enToken != null) {
                                    // The token is saved to PrefUitls even when empty. RongIM is
                                    // contacted only for a non-empty token; otherwise nothing
                                    // further happens and no message is shown.
                                    PrefUitls.saveToken(LoginActivity.this,enToken.Token);
                                }
                                if (enToken!=null && !TextUtils.isEmpty(enToken.Token)){
                                    loginRongCloud(enToken.Token);
                                }
                            }else {
                                // A null response shows the wrong-password message, though by this
                                // point the patient login itself has already succeeded.
                                ToastHelper.displayToastShort(LoginActivity.this,"密码错误，请重新输入！");
                            }
                        }
                    });
                }
            });
        }
    }

    private void loginRongCloud(String token) {
        // The login reaches MainActivity only through onSuccess. onTokenIncorrect and onError each
        // leave the user on this screen with a toast.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                Log.e("connect", "onTokenIncorrect");
                Toast.makeText(LoginActivity.this,"密码错误，请重新输入！",Toast.LENGTH_SHORT).show();
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {
                toMainActivity();
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect", "onError errorcode:" + errorCode.getValue());
                ToastHelper.displayToastShort(LoginActivity.this,"连接失败，请稍后再试！");
            }
        });

    }


    private void toMainActivity() {
        // The database name is set from the login name before any user data is saved.
        XUtil3.setDB_NAME(name);
        LocalDataManager.saveUserInfo(this, name, pwd,enPatient.PatientId );
        //保存token
        LocalDataManager.saveRongCloudToken(this, enToken.Token);
        //保存用户信息
        LocalDataManager.saveLocalEnPatient(this, enPatient, name);
        // The login name goes to MainActivity as the "UserName" extra, and finish removes the
        // login screen from the back stack.
        startActivity(new Intent(this, MainActivity.class).putExtra("UserName",name));
        finish();
    }

    private long exitTime = 0;

    /**
     * 点击返回键将应用退到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after moveTaskToBack keeps Back from finishing this activity; the app
        // just goes to the background.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ProgressDialog mProgress;

    /**
     * One dialog is created lazily and reused. Back can cancel it, which finishes the activity
     * through mProgressOnCancel; a touch outside does not cancel it.
     */
    public void showProgressDialog(String keyWord) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setOnCancelListener(mProgressOnCancel);
        }
        // The message is set after show, so each call updates the text of the reused dialog.
        mProgress.show();
        mProgress.setMessage(keyWord);
    }

    public void showProgressDialog() {
        showProgressDialog(getResources().getString(R.string.load_ing));
    }

    /**
     * Does nothing if the dialog was never created or is not showing, so it can be called from
     * onDestroy unconditionally.
     */
    public void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    //点击跳入的空白处是的隐藏软键盘
    public void hideSoftInputFromWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Cancelling the progress dialog closes the whole login screen, not just the dialog.
     */
    private DialogInterface.OnCancelListener mProgressOnCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    @Override
    protected void onResume() {//百度数据统计
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so Baidu pairs the start
        // and end.
        StatService.onPageStart(this, "登录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "登录");
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 监听EditText变化
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * All three callbacks are empty, so attaching this watcher to a field changes nothing.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
