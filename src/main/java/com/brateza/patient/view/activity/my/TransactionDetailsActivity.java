/*
 * Shows one payment record passed in as a Serializable extra under "payDataArrayBean". The views
 * are found first, then the record is read, and only then are the fields filled, since filling
 * needs both. Status and type are plain indexes into the two label arrays.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.PayDataArrayBean;
import com.brateza.patient.view.activity.BaseActivity;

public class TransactionDetailsActivity extends BaseActivity{
	 private TextView tv_payment_amount;
	private TextView tv_payment_status;
	private TextView tv_payment_content;
	private TextView tv_pay_state;
	private TextView tv_pay_time;
	private PayDataArrayBean payDataArrayBean;
	/**
	 * Indexed directly by getPaymentState(), so valid values are 0 to 5; anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String paymenState[]={"取消支付","支付成功","支付失败","全额退款","部分退款","提现审核"};
	/**
	 * Indexed by getPaymentType(), which must lie between 0 and 2.
	 */
	private String payState[]={"混合支付","余额支付","微信支付"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_details);
		setTitleText("支付明细");
	    initView();
		intDate();
		initListen();
	}
	private void intDate() {
		payDataArrayBean=(PayDataArrayBean) getIntent().getSerializableExtra("payDataArrayBean");
	}

	private void initListen() {
		// The amount is printed as given with ".00" appended, e.g. 120 becomes ￥120.00.
		tv_payment_amount.setText("￥"+payDataArrayBean.getMoney()+".00");
		tv_payment_status.setText(paymenState[payDataArrayBean.getPaymentState()]);
		tv_payment_content.setText(payDataArrayBean.getDescription());
		tv_pay_state.setText(""+payState[payDataArrayBean.getPaymentType()]);
		tv_pay_time.setText(payDataArrayBean.getCreateDate());
	}
	private void initView() {
		tv_payment_amount=(TextView) findViewById(R.id.tv_payment_amount);
		tv_payment_status=(TextView) findViewById(R.id.tv_payment_status);
		tv_payment_content=(TextView) findViewById(R.id.tv_payment_content);
		tv_pay_state=(TextView) findViewById(R.id.tv_pay_state);
		tv_pay_time=(TextView) findViewById(R.id.tv_pay_time);
	}

}
