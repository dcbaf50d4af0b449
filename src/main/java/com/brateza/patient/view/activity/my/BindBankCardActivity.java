/*
 * Lets the user enter or edit a bank account and send it to the server: holder name, account
 * number, branch name, and a province and city picked from a popup. onCreate builds the views
 * first, then iniDate loads the patient id and the area data. When the screen is opened with type
 * 1, iniDate also fills the form from a passed EnBankInfo. Tapping the area row opens
 * SelectProvinceCityPopWindow, which sends the chosen text back through mHandler with message code
 * 10016. Tapping save checks the fields, splits the area text into province and city, and posts
 * the record on a pool thread, closing the screen on result code 0000.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.view.activity.BaseAreaActivity;
import com.brateza.patient.view.widget.SelectProvinceCityPopWindow;

/**
 * @ClassName: BindBankCardActivity
 * @Description: 绑定银行卡
 */
public class BindBankCardActivity extends BaseAreaActivity implements View.OnClickListener {

    protected String mCurrentDistrictName = "";
    protected String mCurrentId = "";


    //地址控件
    private TextView address_tv;
    private SelectProvinceCityPopWindow areaPopWindow;
    private WindowManager.LayoutParams lp;
    /**
     * Bound to the main thread's looper, so the popup's message can write to address_tv directly;
     * any message code other than 10016 is ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10016:
                    //显示选中的地区
                    String address = (String) msg.obj;
                    address_tv.setText(address);
                    break;
            }
        }
    };

    private EditText realname_et;
    private EditText account_et;
    private EditText bankname_et;
    private CommEntity commEntity;


    private Button save_btn;

    private EnBankInfo enBankInfo;

    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        initView();
        // Must come after initView, since RefreshData writes into the views that initView looks
        // up.
        iniDate();
    }

    private void iniDate() {
        setTitleText("绑定银行卡");
        LocalDataManager.getInstance();
        userId = LocalDataManager.getPatientId(this);
        // Called before any popup can open, because onClick hands the inherited mProvinceDatas and
        // mCitisDatasMap to the popup.
        initProvinceDatas();
        // Kept so that onClick can set the window alpha before showing the popup.
        lp = getWindow().getAttributes();
        // Type 1 means edit mode, where the caller passes the existing record under the enBankInfo
        // extra; any other value, including a missing extra (default 0), leaves the form blank.
        if (getIntent().getIntExtra("type", 0) == 1) {
            enBankInfo = (EnBankInfo) getIntent().getSerializableExtra("enBankInfo");
            RefreshData(enBankInfo);
        }
    }

    private void initView() {

        realname_et = (EditText) findViewById(R.id.realname_et);
        account_et = (EditText) findViewById(R.id.account_et);
        bankname_et = (EditText) findViewById(R.id.bankname_et);
        address_tv = (TextView) findViewById(R.id.address_tv);
        save_btn = (Button) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
    }

    //刷新银行信息
    private void RefreshData(EnBankInfo enBankInfo) {
        realname_et.setText(enBankInfo.RealName);
        account_et.setText(enBankInfo.Account);
        bankname_et.setText(enBankInfo.BankName);
        // Joined with a single space, the same separator the save path splits on, so a loaded
        // record saves back the same way; for example Province "A" and City "B" show as "A B".
        address_tv.setText(enBankInfo.Province + " " + enBankInfo.City);
    }


    // 更新银行信息
    private void UpdateBankInfo(final EnBankInfo enBankInfo) {
        // Without a connection nothing is sent and no message is shown.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // This blocking network call runs off the UI thread; its result goes into the
                    // commEntity field, which is read inside runOnUiThread.
                    commEntity = BzFinance.UpdateBankInfo(enBankInfo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                // 0000 is the success code. On any other code the server's
                                // resultMsg is shown and the screen stays open so the user can
                                // correct the input.
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(BindBankCardActivity.this, "更新银行信息成功");
                                    finish();
                                } else {
                                    ToastHelper.displayToastShort(BindBankCardActivity.this, commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(BindBankCardActivity.this, "更新银行信息失败");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout://地址选择
                hideSoftInputFromWindow(v);
                // The current text is passed so the popup can start from the present selection.
                String address = address_tv.getText().toString();
                SelectProvinceCityPopWindow areaPopWindow = new SelectProvinceCityPopWindow(BindBankCardActivity.this, mProvinceDatas, mCitisDatasMap, address, mHandler);
                Log.e("打开地区选择", "BindBankCard");
                // Alpha 1.0 keeps the window fully opaque while the popup shows, and onDismiss
                // sets the same value back.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // Anchored to the root layout at the bottom edge with no offset.
                areaPopWindow.showAtLocation((View) findViewById(R.id.activity_bind_bank_card), Gravity.BOTTOM, 0, 0);
                areaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.save_btn://保存
                // A fresh object is built on each save, so only the fields set below reach the
                // server, even in edit mode.
                enBankInfo = new EnBankInfo();
                enBankInfo.RealName = realname_et.getText().toString().trim();
                enBankInfo.Account = account_et.getText().toString().trim();
                String areaText = address_tv.getText().toString().trim();
                enBankInfo.BankName = bankname_et.getText().toString().trim();


                // Checks run in form order and stop at the first empty field, showing one message
                // for that field.
                if (TextUtils.isEmpty(enBankInfo.RealName)) {
                    ToastHelper.displayToastShort(BindBankCardActivity.this, "开户名称不能为空");
                    break;
                } else if (TextUtils.isEmpty(enBankInfo.Account + "")) {
                    ToastHelper.displayToastShort(BindBankCardActivity.this, "开户银行账号不能为空");
                    break;
                } else if (TextUtils.isEmpty(areaText)) {
                    ToastHelper.displayToastShort(BindBankCardActivity.this, "开户银行所在地不能为空");
                    break;
                } else if (TextUtils.isEmpty(enBankInfo.BankName)) {
                    ToastHelper.displayToastShort(BindBankCardActivity.this, "开户银行支行名称不能为空");
                    break;
                }

                enBankInfo.UserId = userId;

                if (!TextUtils.isEmpty(areaText)) {
                    try {
                        // Expects "province city" separated by a space. Text with no space makes
                        // index 1 throw; the exception is caught, so Province is set, City stays
                        // unset and the save still goes ahead.
                        String[] provinceAndcity = areaText.split(" ");
                        enBankInfo.Province = provinceAndcity[0];
                        enBankInfo.City = provinceAndcity[1];
                    } catch (Exception e) {

                    }
                }

                UpdateBankInfo(enBankInfo);

                break;
            default:
                break;
        }
    }


}
