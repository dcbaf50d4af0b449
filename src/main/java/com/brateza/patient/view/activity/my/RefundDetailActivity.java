/*
 * Shows one refund record, passed in as a Serializable extra under "payDataArrayBean". onCreate
 * runs initView, then intDate, then initListen, because initListen needs both the views and the
 * record to be set.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.PayDataArrayBean;
import com.brateza.patient.view.activity.BaseActivity;

public class RefundDetailActivity extends BaseActivity{
	private TextView tv_payment_amount;
	private TextView tv_refund_time;
	private TextView tv_payment_status;
	private TextView tv_payment_content;
	private TextView tv_pay_state;
	private TextView tv_pay_time;
	private PayDataArrayBean payDataArrayBean;
	/**
	 * Indexed directly by getPaymentState(), so valid states are 0 to 5; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String paymenState[]={"取消支付","支付成功","支付失败","全额退款","部分退款","提现审核"};
	/**
	 * Indexed by getPaymentType(), which must be 0, 1 or 2.
	 */
	private String payState[]={"混合支付","余额支付","微信支付"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		setTitleText("退款明细");
		initView();
		intDate();
		initListen();
	}
	private void intDate() {
		payDataArrayBean=(PayDataArrayBean) getIntent().getSerializableExtra("payDataArrayBean");
	}

	private void initListen() {
		// ".00" is appended to the money value as given, so 50 is shown as ￥50.00.
		tv_payment_amount.setText("￥"+payDataArrayBean.getMoney()+".00");
		tv_payment_status.setText(paymenState[payDataArrayBean.getPaymentState()]);
		tv_payment_content.setText(payDataArrayBean.getDescription());
		tv_pay_state.setText(""+payState[payDataArrayBean.getPaymentType()]);
		tv_pay_time.setText(payDataArrayBean.getCreateDate());
		// The refund-time view is filled from getObjectName().
		tv_refund_time.setText(payDataArrayBean.getObjectName());
	}
	private void initView() {
		tv_payment_amount=(TextView) findViewById(R.id.tv_payment_amount);
	     tv_refund_time=(TextView) findViewById(R.id.tv_refund_time);
		tv_payment_status=(TextView) findViewById(R.id.tv_payment_status);
		tv_payment_content=(TextView) findViewById(R.id.tv_payment_content);
		tv_pay_state=(TextView) findViewById(R.id.tv_pay_state);
		tv_pay_time=(TextView) findViewById(R.id.tv_pay_time);
	}



}
