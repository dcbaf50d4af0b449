/*
 * Shows the patient's cached wallet balance and sends taps to the recharge screen, the withdrawal
 * screen, or the host. The balance is read from LocalDataManager on creation and again whenever
 * the host calls refreshData. Both screens are started from the hosting activity, which therefore
 * receives their results. The host supplies the Handler, bank info and tips state through the
 * public setters. While the tips state is on, tapping withdraw or the no-bank row sends message
 * 10025 to that handler instead of opening the withdrawal screen.
 */
package com.brateza.patient.view.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.my.CashActivity;
import com.brateza.patient.view.activity.my.RechargeActivity;

/**
 * 提现Fragment
 *
 */
public class CashFragment extends Fragment implements View.OnClickListener {
    private View mView;

    /**
     * 账号余额
     */
    private TextView balance;
    /**
     * 银行卡提现
     */
    private Button btn_cash;
    /**
     * 充值
     */
    private Button withdrawl;
    /**
     * 无银行卡显示绑定
     */
    private LinearLayout nobank_layout;

    private EnPatient enPatient;
    private String PatientId = "";
    private double Amount;
    private Handler handler;
    private EnBankInfo enBankInfo;
    /**
     * True while the no-bank row is shown. It is changed only by isShowTips and decides which
     * branch a withdraw tap takes.
     */
    private boolean flag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cash, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views found by initView already exist when listeners are
        // attached and the balance is written.
        initListener();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        balance = (TextView) mView.findViewById(R.id.balance);
        withdrawl = (Button) mView.findViewById(R.id.withdrawl);
        btn_cash = (Button) mView.findViewById(R.id.btn_cash);
        nobank_layout = (LinearLayout) mView.findViewById(R.id.nobank_layout);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        withdrawl.setOnClickListener(this);
        nobank_layout.setOnClickListener(this);
        btn_cash.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PatientId = bundle.getString("PatientId");
        }
        refreshData();
    }

    /**
     * Re-reads the cached patient on every call, so the host can refresh the display after a
     * recharge or withdrawal. A double is shown by plain concatenation, so 12.5 appears as
     * "￥12.5".
     */
    public void refreshData() {
        enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());
        Amount = enPatient.Amount;
        balance.setText("￥" + Amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawl: // 充值

                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("balance", Amount);

                intent.putExtra("type", "deposit");
                // The activity starts this screen, so the result for request code 10105 goes to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 10105);
                break;
            case R.id.btn_cash: // 提现
                // With tips on, this tap has the same effect as tapping nobank_layout, so
                // setHandler must have been called first.
                if (flag) {

                    handler.sendEmptyMessage(10025);

                } else {

                    Intent it = new Intent(getActivity(), CashActivity.class);
                    // The bank info passed is whatever setBankInfo last stored; before any call it
                    // is null.
                    it.putExtra("enBankInfo", enBankInfo);
                    it.putExtra("balance", Amount);
                    getActivity().startActivityForResult(it, 10103);

                }

                break;

            case R.id.nobank_layout:

                handler.sendEmptyMessage(10025);
                break;
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setBankInfo(EnBankInfo enBankInfo) {
        this.enBankInfo = enBankInfo;
    }

    /**
     * Touches nobank_layout, so it must be called after onCreateView has inflated the view.
     */
    public void isShowTips(boolean flag) {
        this.flag = flag;
        if (flag) {
            nobank_layout.setVisibility(View.VISIBLE);
        } else {
            nobank_layout.setVisibility(View.GONE);
        }
    }
}
