/*
 * Lets a patient withdraw part of an account balance to a bank account. The balance and any saved
 * bank details arrive in the starting Intent and fill the form, while a TextWatcher keeps the
 * amount field in two-decimal form as digits are typed. On confirm, onClick checks the fields in
 * order, fills the shared enCash object and asks again through a two-button dialog. The dialog's
 * confirm button sends the request on the thread pool; on success the cached patient balance is
 * lowered and CashTipsActivity opens, and its RESULT_OK makes this screen return RESULT_OK and
 * finish.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnCash;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.SelectProvinceCityPopWindow;

/**
 * 提现
 * 
 * 
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 真实姓名
	 */
	private TextView realname_et;

	/**
	 * 银行账号
	 */
	private TextView account_et;

	/**
	 * 银行名称
	 */
	private TextView bankname_et;

	/**
	 * 余额
	 */
	private TextView balance_tv;

	/**
	 * 设置银行所在地区
	 */
	private TextView address_tv;

	/**
	 * 提现金额
	 */
	private EditText drawmoney_et;

	/**
	 * 确定
	 */
	private Button confirm_btn;
	private WindowManager.LayoutParams lp;

	/**
	 * Reply to the last withdrawal request, written on a pool thread and read in the runOnUiThread
	 * block that follows it.
	 */
	private CommEntity commEntity;

	/**
	 * 提现金额，提现方式
	 */
	private String money, type = "";

	/**
	 * 余额
	 */
	private double Amount;

	/**
	 * Created once in initData and refilled on each confirm click, so the dialog listener that
	 * captured it submits the latest values.
	 */
	private EnCash enCash;
	private EnPatient enPatient;

	private DialogTwoButton mDialog;

	private TextView content_text;
	private EnBankInfo enBankInfo;

	/** 省级编号 */
	private String ProvinceId = "";
	/** 市级编号 */
	private String CityId = "";

	private SelectProvinceCityPopWindow areaPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		realname_et = (TextView) findViewById(R.id.realname_et);
		account_et = (TextView) findViewById(R.id.account_et);
		bankname_et = (TextView) findViewById(R.id.bankname_et);
		balance_tv = (TextView) findViewById(R.id.balance_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		drawmoney_et = (EditText) findViewById(R.id.drawmoney_et);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
	}

	private void initListener() {
		confirm_btn.setOnClickListener(this);
		drawmoney_et.addTextChangedListener(new EditChangedListener());
	}

	private void initData() {
		enPatient = LocalDataManager.getInstance().getEnPatient(this);
		setTitleText("提现");
		enCash = new EnCash();
		lp = getWindow().getAttributes();
		// Amount falls back to 0 when the "balance" extra is missing; onClick rejects any amount
		// above it.
		Amount = getIntent().getDoubleExtra("balance", 0);
		 enBankInfo=(EnBankInfo) getIntent().getSerializableExtra("enBankInfo");
		balance_tv.setText(Amount + "");
		if(enBankInfo!=null){
			RefreshData(enBankInfo);
		}
	}

	/**
	 * Province and city are joined with one space, the format onClick splits again to fill
	 * BankProvince and BankCity.
	 */
	private void RefreshData(EnBankInfo enBankInfo) {
		realname_et.setText(enBankInfo.RealName);
		account_et.setText(enBankInfo.Account);
		bankname_et.setText(enBankInfo.BankName);
		address_tv.setText(enBankInfo.Province+" "+enBankInfo.City);
	}

	/**
	 * 提现
	 */
	private void UserDrawWith(final EnCash enCash) {
		// Without a connection nothing is sent and no message is shown.
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread; views are touched only inside the runOnUiThread
					// block.
					commEntity = BzFinance.UserDrawWith(enCash);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								// "0000" is the success code; any other code shows the server's
								// resultMsg.
								if (commEntity.resultCode.equals("0000")) {
									// Lowers the locally stored balance by the withdrawn amount,
									// e.g. 100.00 - 30.50 leaves 69.50, and saves it through
									// LocalDataManager.
									enPatient.setAmount(Amount - Double.valueOf(money));
									LocalDataManager.setEnPatient(CashActivity.this, enPatient);
									Intent intent = new Intent(CashActivity.this, CashTipsActivity.class);
									// Request code 10024 is matched in onActivityResult.
									startActivityForResult(intent, 10024);
								} else {
									ToastHelper.displayToastShort(CashActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(CashActivity.this, "提交失败");
							}
						}
					});

				}
			});
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.confirm_btn:
			// Checks run in field order; the first failed check shows a toast and breaks out of
			// the switch, so nothing is sent.
			enCash.RealName = realname_et.getText().toString().trim();
			enCash.Account = account_et.getText().toString().trim();
			String address = address_tv.getText().toString().trim();
			enCash.BankName = bankname_et.getText().toString().trim();
			// money keeps the trimmed amount text; UserDrawWith parses it again after success to
			// lower the cached balance.
			money = drawmoney_et.getText().toString().trim();// 提现金额
			if (TextUtils.isEmpty(enCash.RealName)) {
				ToastHelper.displayToastShort(this, "开户名称不能为空");
				break;
			}
			if (TextUtils.isEmpty(enCash.Account + "")) {
				ToastHelper.displayToastShort(this, "开户银行账号不能为空");
				break;
			}
			if (TextUtils.isEmpty(address)) {
				ToastHelper.displayToastShort(this, "开户银行所在地不能为空");
				break;
			}
			if (TextUtils.isEmpty(enCash.BankName)) {
				ToastHelper.displayToastShort(this, "开户银行支行名称不能为空");
				break;
			}
			// An untouched field can be empty, but once edited the watcher never leaves it empty:
			// a cleared field becomes "0.00", which the zero check below rejects.
			if (TextUtils.isEmpty(money)) {
				ToastHelper.displayToastShort(this, "提现金额不能为空");
				break;
			}
			if (!TextUtils.isEmpty(money) && Double.valueOf(money) > Amount) {
				ToastHelper.displayToastShort(this, "提现金额不能大于账户余额");
				break;
			}
			// 提现金额不能为零
			if (Double.valueOf(money) == 0) {
				ToastHelper.displayToastShort(this, "请输入大于0.00元的金额");
				break;
			}
			enCash.DrawMoney = Double.valueOf(money);
			enCash.UserId = MyApplication.getInstance().getPatientId();
			enCash.UserType = 2;// 1:医生2:患者
			if (!TextUtils.isEmpty(address)) {
				try {
					// Splits the "Province City" text written by RefreshData; without a space,
					// index 1 throws, the catch swallows it and BankCity keeps its earlier value.
					String[] provinceAndcity = address.split(" ");
					enCash.BankProvince = provinceAndcity[0];
					enCash.BankCity = provinceAndcity[1];
				} catch (Exception e) {

				}
			}
			// Nothing is sent yet; the request goes out only from the dialog's confirm button.
			showCashTipView(enCash);
			break;
		}
	}

	public void showCashTipView(final EnCash enCash) {
		// The dialog is built once and reused; only its message text is refreshed on each call.
		if (mDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
			content_text = (TextView) view.findViewById(R.id.tips_tv);
			mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {

				@Override
				public void click(String label) {
					if (label.equals("确定")) {
						UserDrawWith(enCash);
						mDialog.dismiss();
					}
					if (label.equals("取消")) {
						mDialog.dismiss();
					}
				}
			});
		}
		content_text.setText("是否提现：" + money + "元?");
		mDialog.setTitle("提示");
		mDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10024:
			// CashTipsActivity returns RESULT_OK from its confirm button, so this screen closes
			// too and reports RESULT_OK to its own caller.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

	class EditChangedListener implements TextWatcher {
		/**
		 * Guards against re-entry: setText below fires afterTextChanged again, and the flag makes
		 * that nested call return at once.
		 */
		private boolean isChanged = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				return;
			}
			String str = s.toString();
			isChanged = true;
			String cuttedStr = str;
			// Every '.' is removed before the digits are re-split.
			for (int i = str.length() - 1; i >= 0; i--) {
				char c = str.charAt(i);
				if ('.' == c) {
					cuttedStr = str.replace(".", "");
					break;
				}
			}
			// Finds the first digit to keep, dropping leading zeros but never leaving fewer than
			// three digits, because the loop stops at index length-3.
			int index = -1;
			int length = cuttedStr.length();
			for (int i = 0; i < length - 2; i++) {
				char currentNum = cuttedStr.charAt(i);
				if (currentNum == '0') {
					if (i == length - 3) {
						index = i;
						break;
					}
					continue;
				} else {
					index = i;
					break;
				}
			}
			if (index != -1) {
				cuttedStr = cuttedStr.substring(index);
			}
			// Pads short input to three digits so the result always has one whole digit and two
			// decimals.
			while (cuttedStr.length() < 3) {
				cuttedStr = "0" + cuttedStr;
			}
			// Typing 1 into an empty field gives "1" -> "001" -> "0.01"; typing 2 next gives
			// "0.012" -> "0012" -> "012" -> "0.12"; typing 3 gives "0.123" -> "0123" -> "123" ->
			// "1.23", so each new digit enters at the last decimal place.
			cuttedStr = cuttedStr.substring(0, cuttedStr.length() - 2) + "." + cuttedStr.substring(cuttedStr.length() - 2);
			drawmoney_et.setText(cuttedStr);
			// Keeps the cursor at the end so the next typed digit is appended.
			drawmoney_et.setSelection(drawmoney_et.length());
			isChanged = false;

		}
	}

}
