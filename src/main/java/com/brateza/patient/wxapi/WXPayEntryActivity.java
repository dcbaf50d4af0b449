/*
 * Shows the result of a WeChat payment and reports it to the server in the background. onCreate
 * loads the layout, the saved pay state and the patient, then hands the launching intent to the
 * WeChat API, which calls back onResp. onResp stores the response, reads the order data saved in
 * PrefUitls, sets the result text and starts a state update. The confirm button then uses the
 * stored response to choose where to go.
 */
package com.brateza.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.diagnostic.OrderManagementActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	private Button confirm_button;
	private TextView content_text;
	private Intent intent;
	private EnPatient enPatient;

	/**
	 * HUNBIAN (0) is the only one of these the branches below test or send.
	 */
	private static final int HUNBIAN = 0;
	private static final int BALANCE = 1;
	private static final int WEIXIN = 2;

	/**
	 * 是否支付状态
	 */
	private int isPayState;

	/**
	 * 支付方式
	 */
	private int payPyte;
	/**
	 * Set by onResp and read later by the confirm button.
	 */
	private BaseResp resp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Read once per instance, so a response arriving through onNewIntent is judged against
		// this same value.
		isPayState = PrefUitls.getIsPayState(this);
		confirm_button = (Button) findViewById(R.id.confirm_button);
		content_text = (TextView) findViewById(R.id.content_text);
		enPatient = LocalDataManager.getInstance().getEnPatient(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Passes the payment result in the intent to onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
		confirm_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On success (0), opens the order list in a new task and closes; any other code
				// only closes.
				if (resp.errCode == 0) {
					intent = new Intent(WXPayEntryActivity.this, OrderManagementActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					WXPayEntryActivity.this.finish();
				} else {
					WXPayEntryActivity.this.finish();
				}

			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current before the new intent is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		this.resp = resp;
		// The order-pay flag is cleared on every response, whatever its outcome.
		PrefUitls.saveIsOrderPay(this, false);
		final String orderId = PrefUitls.getOrderId(this);
		final String BillNum = PrefUitls.getBillNum(this);
		payPyte = PrefUitls.getPayPyte(this);
		Log.d(TAG, " isPayState = " + isPayState);
		Log.d(TAG, " payPyte = " + payPyte);
		// 5: pay response type
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				content_text.setText("支付结果：支付成功！");
				Log.e("支付方式WXPayEntryActivity", "isPayState==" + isPayState);
				// A success is reported only when the saved pay state is HUNBIAN. For example, a
				// payPyte of 0 sends the patient's amount as the balance cost, while a payPyte of
				// 2 sends 0.
				if (isPayState == HUNBIAN) {
					if (payPyte == HUNBIAN) {
						PaySuccessChangeState(orderId, payPyte, enPatient.getAmount(), BillNum);
					} else {
						Log.e("支付方式WXPayEntryActivity", "支付方式payPyte==" + payPyte);
						Log.e("支付方式WXPayEntryActivity", "支付方式orderIde==" + orderId);
						Log.e("支付方式WXPayEntryActivity", "支付方式BillNum==" + BillNum);
						PaySuccessChangeState(orderId, payPyte, 0, BillNum);
					}
				}

			} else if (-1 == resp.errCode) {
				content_text.setText("支付结果：支付失败！");
				// On failure, the state is set to HUNBIAN (0) with damages 0; error codes other
				// than 0, -1 and -2 leave the text and the order unchanged.
				changeState(orderId, HUNBIAN, 0, BillNum);
			} else if (-2 == resp.errCode) {
				// 取消就不变
				content_text.setText("支付结果：取消支付！");
			}

		}
	}

	/**
	 * 
	 * @param orderId
	 * @param paytype
	 * @param payBalanceCost
	 * @param billNum
	 */
	private void PaySuccessChangeState(final String orderId, final int paytype, final double payBalanceCost,
			final String billNum) {
		// Without a connection, the call is skipped; otherwise it runs on the shared pool, off the
		// UI thread.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					BzEcg.PaySuccessChangeState(orderId, paytype, payBalanceCost, billNum);
				}
			});
		}

	}

	/**
	 * 
	 * @param orderIde
	 * @param state
	 * @param damages
	 * @param trxNo
	 */
	private void changeState(final String orderIde, final int state, final int damages, final String trxNo) {
		// Same as above: it runs only with a connection, on the shared pool.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					DaSumbitOrder.ChangeState(orderIde, state, damages, trxNo);
				}
			});
		}
	}
}
