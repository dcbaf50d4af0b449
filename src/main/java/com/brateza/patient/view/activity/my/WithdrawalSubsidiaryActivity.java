/*
 * Shows one withdrawal record handed over as a serialized intent extra. Status and payment type
 * codes are used as indexes into fixed label arrays, and the success row appears only for status
 * 1.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.PayDataArrayBean;
import com.brateza.patient.view.activity.BaseActivity;

public class WithdrawalSubsidiaryActivity extends BaseActivity {


    private TextView tv_payment_amount;
    private TextView tv_payment_status;
    private TextView tv_pay_state;
    private TextView tv_pay_time;
    private TextView tv_apply_time;
    private RelativeLayout rela_apply_for_cash;
    private RelativeLayout rela_withdrawal_success;
    private TextView tv_withdrawal_time;
    private PayDataArrayBean payDataArrayBean;
    /**
     * Indexed directly by getPaymentState (0 to 5) and getPaymentType (0 to 2); a code outside the
     * range throws ArrayIndexOutOfBoundsException.
     */
    private String[] paymenState = {"取消支付", "支付成功", "支付失败", "全额退款", "部分退款", "提现审核"};
    private String[] payState = {"混合支付", "余额支付", "微信支付"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_subsidiary);
        setTitleText("提现明细");
        initView();
        // The record must be read after the views are found and before initListen fills them.
        intDate();
        initListen();
    }

    private void initListen() {
        // The literal ".00" is appended to getMoney's text, so a value printed as 50 shows as
        // ￥50.00.
        tv_payment_amount.setText( "￥" + payDataArrayBean.getMoney() + ".00");
        tv_payment_status.setText(paymenState[payDataArrayBean.getPaymentState()]);
        tv_pay_state.setText(payState[payDataArrayBean.getPaymentType()] + "");
        // Payment time and application time both show getCreateDate.
        tv_pay_time.setText(payDataArrayBean.getCreateDate());
        tv_apply_time.setText(payDataArrayBean.getCreateDate());
        // Example: status 1 makes the success row visible and shows getObjectName there; every
        // other status hides the row.
        if (payDataArrayBean.getPaymentState() == 1) {
            //提现成功了
            rela_withdrawal_success.setVisibility(View.VISIBLE);
            tv_withdrawal_time.setText(payDataArrayBean.getObjectName());
        } else {
            //未提现成功
            rela_withdrawal_success.setVisibility(View.GONE);
        }

    }

    private void intDate() {
        // Read with the key "payDataArrayBean"; initListen dereferences the result without a null
        // check.
        payDataArrayBean = (PayDataArrayBean) getIntent().getSerializableExtra("payDataArrayBean");


    }

    private void initView() {
        tv_payment_amount = (TextView) findViewById(R.id.tv_payment_amount);
        tv_payment_status = (TextView) findViewById(R.id.tv_payment_status);
        tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_withdrawal_time = (TextView) findViewById(R.id.tv_withdrawal_time);
        rela_apply_for_cash = (RelativeLayout) findViewById(R.id.rela_apply_for_cash);
        rela_withdrawal_success = (RelativeLayout) findViewById(R.id.rela_withdrawal_success);
    }
}
