/*
 * Shows the patient's balance and refreshes it after a withdrawal. The first figure comes from the
 * locally saved patient record. The withdraw button opens RechargeActivity with request 10105, and
 * on RESULT_OK GetUserAmount fetches the amount on the thread pool. A successful reply updates the
 * record, the Amount field and the saved copy together, then redraws the text. The title's right
 * action opens the financial detail screen.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

	private TextView balance;
	private EnPatient enPatient;
	private Button donate,withdrawl;
	private EnAmount enAmount = null;
	/**
	 * Mirrors enPatient.Amount and is the value sent as the "balance" extra. GetUserAmount keeps
	 * it in step after each refresh.
	 */
	private double Amount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		ActivityCollector.getInstance().addActivity(this);
    	initView();
    	initData();
	}
	
	private void initView(){
		balance = (TextView)findViewById(R.id.balance);
		withdrawl = (Button) findViewById(R.id.withdrawl);
		withdrawl.setOnClickListener(this);
		if (donate != null) {
			donate.setOnClickListener(this);
		}
	}
	
	private void initData(){
		setTitleText(R.string.balance);
		enPatient = LocalDataManager.getInstance().getEnPatient(this);
    	// The balance is read from the local patient record and passed to RechargeActivity as
    	// the "balance" extra.
    	Amount = enPatient.Amount;
    	// balance_number is a format string filled with the double amount.
    	balance.setText(String.format(getResources().getString(R.string.balance_number), Amount));
    	// listener is a field created at construction, so it is already set when passed here.
    	setRightText(getString(R.string.financial_detail),listener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提现
		case R.id.withdrawl:
			// Withdrawal reuses RechargeActivity with type "deposit" and the current balance.
			// Request code 10105 routes its result to a server refresh.
			startActivityForResult(new Intent(this, RechargeActivity.class).putExtra("balance", Amount).putExtra("type", "deposit"), 10105);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 跳到财务明细
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(BalanceActivity.this, FinancialDetailActivity.class));
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Re-reads the local record instead of querying the server, and forwards RESULT_OK to this
		// screen's own caller.
		case 10103:
			if (resultCode == RESULT_OK) {
				//获取本地数据
				enPatient = LocalDataManager.getInstance().getEnPatient(this);
				balance.setText(String.format(getResources().getString(R.string.balance_number),enPatient.Amount));
				setResult(RESULT_OK);
			}
			break;
		case 10105:
			if (resultCode == RESULT_OK) {
				GetUserAmount();
			}
			break;
		}
	}
	
	 /**
	   * description :用户资产查询
	   */
	  public void GetUserAmount() {
		  if (BaseHelper.hasInternet(this)) {
		      MyApp.threadPool.execute(new Runnable() {
		        public void run() {
		          // The network call runs off the main thread. The reply is stored in a field and
		          // read in the UI callback below.
		          BalanceActivity.this.enAmount = BzFinance
		            .GetUserAmount(BalanceActivity.this.enPatient.PatientId);
		          runOnUiThread(new Runnable() {
	   		    		public void run() {
	   		    			// Only a non-null reply with code "0000" changes anything; otherwise
	   		    			// the displayed balance stays as it was.
	   		    			if ((BalanceActivity.this.enAmount != null) && 
	   		    					("0000".equals(BalanceActivity.this.enAmount.resultCode))) {
	   	   		    			try {
	   	   		    				BalanceActivity.this.enPatient.Amount = BalanceActivity.this.enAmount.Amount;
	   	   		    				BalanceActivity.this.Amount = BalanceActivity.this.enPatient.Amount;
	   	   		    				// Saved under the patient's UserName so later reads of the
	   	   		    				// local record, such as initData on the next launch, see the
	   	   		    				// new amount.
	   	   		    				LocalDataManager.getInstance().saveLocalEnPatient(BalanceActivity.this, 
	   		    								BalanceActivity.this.enPatient, BalanceActivity.this.enPatient.UserName);
	   	   		    				
	   	   		    				balance.setText(String.format(getResources().getString(R.string.balance_number),BalanceActivity.this.enPatient.Amount));
	   		    				} catch (Exception localException) {
	   		    				}
	   		    			}
	   		    		}
		          });
		        }
		      });
		  }
	  }
	
	@Override
	protected void onDestroy() {
		// Unregisters from ActivityCollector before the superclass teardown.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
