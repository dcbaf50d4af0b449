/*
 * Lets a patient order a device rental. Two date pickers set the fetch and return dates, and each
 * pick recomputes the day count, service fee and total in fields shared across the class:
 * starDate, endDate, diffDays, payServer and paynum. The submit button checks three things before
 * calling DaSumbitOrder on a pool thread: a contact name, a span of at least three days, and the
 * unreturned-order flag. A "0000" response is deserialized into enSubmitOrder and posted to the
 * main-thread handler, which opens PaymentActivity. onResume refreshes the unreturned-order flag
 * in the background, so submit reads whatever that query last stored.
 */
package com.brateza.patient.view.diagnostic;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnSubmitOrder;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.dialogDate.TimePickerView;
import com.brateza.patient.view.widget.Click;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_left, tv_title;
	private TextView tv_deviceName, tv_Price;
	private RelativeLayout lay_fetchTime, lay_ResetTime;
	private EditText tv_fetchTime, tv_ResetTime;
	private Button btn_submit;
	private String deviceName, price, price1, dateStr;
	private Integer Price;
	/**
	 * Whole days between the return and fetch dates, rounded toward zero. Both picker callbacks
	 * write it, so it holds the result of the most recent pick.
	 */
	private long diffDays;// 退机时间和取机时间间隔的天数
	private CharSequence fetchTime, resetTime;
	private TextView tv_equipment_number;
	private EditText edi_linkman; // 联系人
	/**
	 * Device count. It multiplies the daily fee, and in most formulas the deposit too.
	 */
	private int num = 1;// 默认为1
	public int paynum = 0;// 患者支付的总钱数
	/**
	 * Service fee only (days × price × count). It is set by the pickers and forwarded to
	 * PaymentActivity as "payServer".
	 */
	private int payServer = 0;// 服务费用
	private String deposit;
	private EnSubmitOrder enSubmitOrder;
	private EnPatient enPatient;
	private String deviceId;
	/**
	 * Written from a pool thread by getHasUnResetOrder. It stays null until the first query
	 * returns, and a null value lets submission proceed.
	 */
	private enEcgHas hasUnResetOrder;
	TextView tv_phone;
	private TimePickerView pvFetchTime, pvResetTime;
	private TextView tv_PayServerCost, tv_Deposit, tv_real_pay;
	/**
	 * Epoch milliseconds of the chosen dates. A value of 0 means no date is chosen: starDate
	 * starts at 0, and endDate is reset to 0 when a return date is rejected.
	 */
	private long starDate, endDate;
	private int Deposit;
	private String oldorderId;
	private int isRenew;
    private DialogOneButton dialogOneButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);

		// The pickers are built first, and initUI must run before intData because intData writes
		// into the views that initUI looks up.
		initCustomTimePicker();
		initResetTimePicker();
		initUI();
		intData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relies on enPatient, which intData set during onCreate; onCreate always runs before
		// onResume.
		getHasUnResetOrder(enPatient.getPatientId());// 回到本页时重新查询（如刚付款的订单）
	}

	private void intData() {
		setTitleText("提交使用订单");
		enPatient = LocalDataManager.getInstance().getEnPatient(this);


		deviceName = getIntent().getStringExtra("DeviceName");
        deposit = getIntent().getStringExtra("Deposit");
		// Falls back to a price of 49 per day when the caller sent no "Price" extra.
		Price = getIntent().getIntExtra("Price", 49);
		isRenew = getIntent().getIntExtra("IsRenew", 0);
		deviceId= getIntent().getStringExtra("DeviceId");
		Log.e("订单id111","enEcg.isRenew()+==="+isRenew);
		Log.e("订单id111","enEcg.DeviceId()+==="+deviceId);
		oldorderId = getIntent().getStringExtra("OldorderId");
		// Integer.valueOf throws NumberFormatException if the "Deposit" extra is missing or not a
		// whole number. The string form stays in deposit for display and forwarding.
		Deposit = Integer.valueOf(deposit);
		// Uses the user name as the default contact when the nickname is empty.
		edi_linkman.setText(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName);
		tv_deviceName.setText(deviceName);
		tv_Price.setText("￥" + Price + ".00/天");
		tv_Deposit.setText("￥" + deposit + ".00");
		tv_phone.setText(enPatient.getPhone());
		lay_fetchTime.setOnClickListener(this);
		lay_ResetTime.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

	}

	private void initUI() {
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_deviceName = (TextView) findViewById(R.id.tv_deviceName);
		tv_Price = (TextView) findViewById(R.id.tv_Price);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		lay_fetchTime = (RelativeLayout) findViewById(R.id.lay_fetchTime);
		lay_ResetTime = (RelativeLayout) findViewById(R.id.lay_ResetTime);

		tv_fetchTime = (EditText) findViewById(R.id.tv_fetchTime);
		tv_ResetTime = (EditText) findViewById(R.id.tv_ResetTime);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		tv_equipment_number = (TextView) findViewById(R.id.tv_equipment_number);
		edi_linkman = (EditText) findViewById(R.id.edi_linkman);
		edi_linkman.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				// Keeps the cursor at the end of the prefilled contact name whenever focus
				// changes.
				edi_linkman.setSelection(edi_linkman.getText().length());
				edi_linkman.requestFocus();
			}
		});
		tv_PayServerCost = (TextView) findViewById(R.id.tv_PayServerCost);
		tv_Deposit = (TextView) findViewById(R.id.tv_Deposit);
		tv_real_pay = (TextView) findViewById(R.id.tv_real_pay);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_fetchTime:

			pvFetchTime.show();

			break;
		case R.id.lay_ResetTime:

			pvResetTime.show();
			break;

		case R.id.btn_submit:// 提交按钮
			if (Click.isFastDoubleClick()) {//防抖

			// Recomputed here from the stored millis. For example, 259,200,000 / 86,400,000 = 3,
			// while a span one millisecond shorter gives 2 and is rejected.
			long diffDays = (endDate - starDate) / (1000 * 60 * 60 * 24);
			if (starDate > 0 && diffDays >= 3) {
				// Overrides the total the pickers showed. For example, Price 49, 3 days, num 1 and
				// Deposit 500 give 147 + 500 = 647.
				paynum = (int) (Price * diffDays * num + Deposit*num);// 总共费用，
				// The service cost sent to the server is days × price and does not include num.
				long PayServerCost = (long) (diffDays * Price);
				Log.e("单价", "onClick: " + PayServerCost);
				Log.e("单价", "onClick: " + PayServerCost);
				String s = edi_linkman.getText().toString();
				Log.e("联系人填写", "s===" + s);
				if (null == s || s.equals("")) {
					ToastHelper.displayToastShort(this, "请填写联系人");
				} else if (isRenew == 0 && hasUnResetOrder != null && hasUnResetOrder.Data == 1) {// 续订之外，已有未归还的设备
					enterDialog();
				} else {
					SumbmitOrder(enPatient.PatientId, deviceId, num, s,
							enPatient.getPhone(), Deposit, PayServerCost, fetchTime, resetTime, diffDays, 0, paynum,isRenew,oldorderId);
				}
			} else {
				// Shown both when no fetch date is chosen and when the span is under three days.
				ToastHelper.displayToastLong(this, "请选择取机日期");
			}
		}

			break;
		default:
			break;
		}
	}

	/**
	 *生成订单后进行下一步付款
	 * deviceid--设备id
	 * contactname--联系人
	 * contactphone--联系人手机号
	 * deposit--保证金
	 * fetchtime--取机时间
	 * resettime--还机日期
	 */
	private void SumbmitOrder(final String UserId, final String DeviceId, final int DeviceCount,
			final String ContactName, final String ContactPhone, final int Deposit, final long PayServerCost,
			final CharSequence fetchTime2, final CharSequence resetTime2, final long ReayUseDay, final int State,
			final int paynum,final int IsRenew,final String OldId) {
		// Clears any open progress dialog before the request. Without a network connection nothing
		// is sent and the user sees no message.
		dismissProgressDialog();
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				private String resultData;

				@Override
				public void run() {
					final CommEntity commEntity = DaSumbitOrder.SumbmitOrder(UserId, DeviceId, "", DeviceCount,
							ContactName, ContactPhone, Deposit, PayServerCost, fetchTime2, resetTime2, ReayUseDay,
							State, paynum,IsRenew,OldId);
					// A null result returns silently, and any resultCode other than "0000" is
					// likewise ignored, so the page stays put.
					if (commEntity == null) {// 请求失败
						return;
					}
					resultData = commEntity.resultData;
					if (commEntity.resultCode.equals("0000")) {
						enSubmitOrder = (EnSubmitOrder) JSONHelper.deserialize(EnSubmitOrder.class, resultData);
						// run() executes on a pool thread, so navigation is handed to the
						// main-thread handler. enSubmitOrder is assigned before the message is
						// sent so that the handler can read it.
						handler.sendEmptyMessage(100);
					}
				}
			});
		}
	}

	// 主线程Handler
	// 当有消息发送出来的时候就执行Handler的handleMessage()方法
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// 在这个方法中进行UI操作
				Intent intent = new Intent(SubmitOrderActivity.this, PaymentActivity.class);
				// paynum here is the field value that onClick set just before submitting, not the
				// value the picker last showed.
				intent.putExtra("paynum", paynum);
				intent.putExtra("payServer", payServer); // 基础服务费用
				intent.putExtra("deviceName", deviceName);
				intent.putExtra("Deposit", deposit);
				intent.putExtra("orderId", enSubmitOrder.OrderId);
				Log.e("订单id", "orderId===" + enSubmitOrder.OrderId);
				intent.putExtra("CreateDate", enSubmitOrder.CreateDate);
				intent.putExtra("DeviceId", deviceId);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化取机时间选择器
	 */
	private void initCustomTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based. The selectable range actually passed below runs from
		// today (selectedDate) to endDate1.
		startDate.set(2014, 1, 23);
		Calendar endDate1 = Calendar.getInstance();
		endDate1.set(2100, 2, 28);
		// 时间选择器
		pvFetchTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			private DialogOneButton mLineUpDialog;

			@Override
			public void onTimeSelect(Date date, View v) {

				fetchTime = getTime(date);
				starDate = date.getTime();
				tv_fetchTime.setText(fetchTime);
				// l is negative when the return date is before the fetch date, and also when
				// endDate is still 0. The endDate != 0 check below keeps the second case from
				// raising the "return after fetch" dialog.
				long l = endDate - starDate;
				long days = starDate - endDate;
				diffDays = (l / (1000 * 60 * 60 * 24));
				if (l >= 0) {
					if (diffDays >= 3) {
						tv_fetchTime.setText(fetchTime);
						// Adds Deposit once, without num; this matches the return picker's Deposit
						// * num only while num is 1.
						paynum = (int) (diffDays * Price * num + Deposit);// 总共费用，
						payServer = (int) (diffDays * Price * num);
						tv_PayServerCost.setText("￥" + payServer + ".00");
						tv_real_pay.setText("￥" + paynum + ".00");// 合计

					} else {
						// Blanks the return date text but leaves endDate unchanged, so submit
						// still measures the span against the old return date.
						tv_ResetTime.setText(" ");
						View view = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.alert_dialog_text,
								null);
						TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
						mLineUpDialog = new DialogOneButton(SubmitOrderActivity.this, view, "朕知道了",
								new DialogFactory.DialogListener() {
							@Override
							public void click(String str) {
								if (str.equals("朕知道了")) {
									tv_ResetTime.setText(" ");
									mLineUpDialog.dismiss();
								}
							}
						});
						mLineUpDialog.setTitle("天医心提示");
						lineup_content_text.setText("日期间隔不能少于三天");
						mLineUpDialog.show();

					}
				} else {// 还机时间要大于取机时间
					// Skips the warning when no return date is chosen yet; the fetch date is then
					// simply recorded.
					if (endDate != 0) {
						View view = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.alert_dialog_text,
								null);
						TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
						mLineUpDialog = new DialogOneButton(SubmitOrderActivity.this, view, "朕知道了",
								new DialogFactory.DialogListener() {
							@Override
							public void click(String str) {
								if (str.equals("朕知道了")) {
									tv_ResetTime.setText(" ");
									mLineUpDialog.dismiss();
								}
							}
						});
						mLineUpDialog.setTitle("天医心提示");
						lineup_content_text.setText("还机日期要大于取机日期");
						mLineUpDialog.show();
						tv_ResetTime.setText(" ");
					}
				}

			}
		}).setTextColorCenter(Color.LTGRAY).setTitleText("取机时间").setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE)
				.setCancelText("取消").setSubmitText("确定").setDate(selectedDate).setRangDate(selectedDate, endDate1)
				.setType(new boolean[] { true, true, true, false, false, false }).isCenterLabel(true)
				.setDividerColor(Color.RED).build();
	}

	/**
	 * 初始化还机时间选择器
	 */
	private void initResetTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(2014, 1, 23);
		Calendar endDate2 = Calendar.getInstance();
		endDate2.set(2100, 2, 28);
		// 时间选择器
		pvResetTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			private DialogOneButton mLineUpDialog;

			@Override
			public void onTimeSelect(Date date, View v) {

				endDate = date.getTime();
				resetTime = getTime(date);
				long l = endDate - starDate;
				diffDays = (l / (1000 * 60 * 60 * 24));

				// If no fetch date is chosen yet, the return date is only displayed, and the
				// totals are filled in once a fetch date is picked. A return date before the fetch
				// date gives a negative diffDays and falls into the under-three-days branch.
				if (starDate > 0) {
					if (diffDays >= 3) {
						tv_ResetTime.setText(resetTime);
						paynum = (int) (diffDays * Price * num + Deposit * num);// 总共费用，
						payServer = (int) (diffDays * Price * num);
						tv_PayServerCost.setText("￥" + payServer + ".00");
						tv_real_pay.setText("￥" + paynum + ".00");// 合计

					} else {
						View view = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.alert_dialog_text,
								null);
						TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
						mLineUpDialog = new DialogOneButton(SubmitOrderActivity.this, view, "朕知道了",
								new DialogFactory.DialogListener() {
							@Override
							public void click(String str) {
								if (str.equals("朕知道了")) {
									// Resetting endDate to 0 marks the return date as unchosen, so
									// a later fetch pick does not compare against the rejected
									// date.
									endDate = 0;
									tv_ResetTime.setText("");
									mLineUpDialog.dismiss();
								}
							}
						});
						mLineUpDialog.setTitle("天医心提示");
						lineup_content_text.setText("日期间隔不能少于三天");
						mLineUpDialog.show();

					}
				} else {// 尚未选择取机时间
					tv_ResetTime.setText(resetTime);
				}

			}
		}).setTextColorCenter(Color.LTGRAY).setTitleText("还机机时间").setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE)
				.setCancelText("取消").setSubmitText("确定").setDate(selectedDate).setRangDate(selectedDate, endDate2)
				.setType(new boolean[] { true, true, true, false, false, false }).isCenterLabel(true)
				.setDividerColor(Color.RED).build();
	}

	private String getTime(Date date) {// 可根据需要自行截取数据显示
		// Formats to day precision. These strings are what SumbmitOrder sends as the fetch and
		// return times.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private void dataDialo(final EditText tv_ResetTime, final long starDate, final int num) {
		final Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Uses the platform date dialog, starting at today's date. It sets endDate and
				// diffDays the way the return picker does, but warns with a toast instead of a
				// dialog.
				c.set(year, monthOfYear, dayOfMonth);
				resetTime = DateFormat.format("yyy/MM/dd", c);
				endDate = c.getTimeInMillis();
				long l = endDate - starDate;
				diffDays = (l / (1000 * 60 * 60 * 24));
				if (diffDays >= 3) {
					tv_ResetTime.setText(resetTime);
				} else {
					ToastHelper.displayToastLong(SubmitOrderActivity.this, "还机时间与取机时间间隔不小于三天");
				}
				tv_real_pay.setText((360 + diffDays * paynum * num) + "");
			};
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/* 查询是否有未归还的订单 */
	public void getHasUnResetOrder(final String patienrId) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Assigned off the main thread with no handoff. Until this returns, the submit
					// check sees the previous value.
					hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
				}
			});
		}
	}
	private void enterDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
		TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
		// A new dialog is created on every call; the field keeps the latest one so that the
		// listener can dismiss it.
		dialogOneButton = new DialogOneButton(SubmitOrderActivity.this, view, "朕知道了", new DialogFactory.DialogListener() {
			@Override
			public void click(String str) {
				if (str.equals("朕知道了")) {
					dialogOneButton.dismiss();

				}
			}
		});
		dialogOneButton.setTitle("天医心提示");
		lineup_content_text.setText("您已有一台远程心电监测设备正在使用中，不能重复申请");
		dialogOneButton.show();
	}
}
