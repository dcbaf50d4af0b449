/*
 * Collects free-text feedback and submits it for the current patient. The title bar's right-hand
 * text acts as the submit control, and content that is empty after trimming is refused with a
 * toast. Otherwise the request runs on the shared thread pool and its result is handled on the UI
 * thread. A result code of "0000" shows a toast and closes the screen, any other code shows the
 * server's message, and a null result shows a failure toast.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaFeedBack;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity implements OnClickListener {

    private EditText editText;

    private Button button;
    private TextView tv_right;
    private EditText phone;
    /**
     * Loaded in initData and read by the worker thread for the phone number sent with the
     * feedback.
     */
    private EnPatient enPatient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.edittext);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title text is made visible and used as the submit control.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setOnClickListener(this);
    }

    private void initData() {
        setTitleText(R.string.setting_feedback);
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.tv_right:
            // Trimming makes input of only spaces count as empty.
            String content = editText.getText().toString().trim();
            // The phone field is never bound to a view
            String phoneStr = phone != null ? phone.getText().toString().trim() : "";
            if (content.equals("")) {
                ToastHelper.displayToastShort(this, "您还没有填写内容");
            } else {
                UserFeedback(content, phoneStr);
            }
            break;
        }
    }

    private void UserFeedback(final String content, final String phone) {
        // When offline, nothing is sent and no message is shown, so the screen stays open with the
        // text intact.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The phone number sent comes from enPatient, so initData must have loaded it
                    // before the first tap.
                    final CommEntity commEntity = DaFeedBack
                            .UserFeedback(
                                    LocalDataManager
                                            .getPatientId(FeedbackActivity.this),
                                    content, enPatient.getPhone());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(
                                            FeedbackActivity.this, "操作成功");
                                    finish();
                                } else {
                                    ToastHelper.displayToastShort(
                                            FeedbackActivity.this,
                                            commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(
                                        FeedbackActivity.this, "提交失败");
                            }
                        }
                    });
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
