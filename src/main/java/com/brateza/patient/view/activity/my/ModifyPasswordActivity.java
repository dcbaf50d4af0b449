package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaModifyPassword;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * Changes the login password: the old one and the new one twice, sent with the stored user name
 * to /Patient/UserChangePwd; on success the new password is stored for the next login.
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPsd, psd, psdagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setTitleText(R.string.modify_password);
        oldPsd = (EditText) findViewById(R.id.old_psd);
        psd = (EditText) findViewById(R.id.psd);
        psdagain = (EditText) findViewById(R.id.psdagain);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldStr = oldPsd.getText().toString().trim();
        String psdStr = psd.getText().toString().trim();
        if (TextUtils.isEmpty(oldStr)) {
            ToastHelper.displayToastShort(this, "请输入原密码");
        } else if (!StringUtil.isPassword(psdStr)) {
            ToastHelper.displayToastShort(this, "请输入6到18位密码");
        } else if (!psdStr.equals(psdagain.getText().toString().trim())) {
            ToastHelper.displayToastShort(this, "两次输入的密码不一样");
        } else if (BaseHelper.hasInternet(this)) {
            changePwd(oldStr, psdStr);
        }
    }

    private void changePwd(final String oldStr, final String psdStr) {
        showProgressDialog();
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String name = LocalDataManager.getUserName(getApplicationContext());
                final CommEntity commEntity = DaModifyPassword.UserChangePwd(name, oldStr, psdStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (commEntity == null) {
                            ToastHelper.displayToastShort(ModifyPasswordActivity.this, "修改失败");
                        } else if ("0000".equals(commEntity.resultCode)) {
                            LocalDataManager.saveUserInfo(ModifyPasswordActivity.this, name, psdStr,
                                    LocalDataManager.getPatientId(ModifyPasswordActivity.this));
                            ToastHelper.displayToastShort(ModifyPasswordActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastHelper.displayToastShort(ModifyPasswordActivity.this, commEntity.resultMsg);
                        }
                    }
                });
            }
        });
    }
}
