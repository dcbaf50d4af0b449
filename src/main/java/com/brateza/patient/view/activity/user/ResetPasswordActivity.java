/*
 * Sets a new password for the phone number that arrives in the launching intent's "phone" extra.
 * On commit, the two trimmed entries are checked for format and then for equality.
 * DaModifyPassword.UserResetPwd then runs on MyApp.threadPool, and its reply is shown on the main
 * thread. A "0000" result closes the screen.
 */
package com.brateza.patient.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaModifyPassword;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 重置密码页面
 *
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText psd, psdagain;
    private Button commit;
    /**
     * Read once in initData. It is null when the launching intent has no "phone" extra, and it is
     * passed on unchanged.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        psd = (EditText) findViewById(R.id.psd);
        psdagain = (EditText) findViewById(R.id.psdagain);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    /**
     * 处理数据
     */
    private void initData() {
        setTitleText(R.string.modify_password);
        phone = getIntent().getStringExtra("phone");

    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Both entries are trimmed, so surrounding spaces are neither checked nor sent: "
                // abc123 " becomes "abc123".
                String psdStr = psd.getText().toString().trim();
                String psdagainStr = psdagain.getText().toString().trim();
                // Format is checked before equality, so two identical but invalid entries still
                // get the length message.
                if (!StringUtil.isPassword(psdStr)) {
                    ToastHelper.displayToastShort(this, "请输入6到18位密码");
                } else if (psdStr.equals(psdagainStr)) {
                    UserResetPwd(phone, psdStr);
                } else {
                    ToastHelper.displayToastShort(this, "两次输入的密码不一样"
                    );
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs only when BaseHelper.hasInternet reports a connection. The blocking call stays off the
     * main thread, and runOnUiThread brings the reply back for the toasts and finish().
     */
    private void UserResetPwd(final String phone, final String psdStr) {
        if (!BaseHelper.hasInternet(this)) {
        } else {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final CommEntity commEntity = DaModifyPassword.UserResetPwd(phone, psdStr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity == null) {
                                ToastHelper.displayToastShort(ResetPasswordActivity.this, "修改失败");
                            } else {
                                // Only "0000" counts as success and closes the screen. Other codes
                                // show the server's resultMsg and leave the form open for another
                                // try.
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(ResetPasswordActivity.this, "修改成功");
                                    finish();
                                } else {
                                    ToastHelper.displayToastShort(ResetPasswordActivity.this,
                                            commEntity.resultMsg);
                                }
                            }

                        }
                    });
                }
            });
        }
    }

}
