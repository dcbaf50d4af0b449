/*
 * Lets the patient top up their balance through WeChat Pay. The user picks a method from a list
 * whose rows come from CharityAdapter, enters an amount and taps next. onClick validates the input
 * and converts the amount to hundredths. WeiXinPayOrder then requests an order on MyApp.threadPool
 * and copies the reply into the shared PayReq on the UI thread, after which sendPayReq hands it to
 * the WeChat SDK after a delay. CharityOrganizationId links the adapter's row clicks to onClick,
 * and onDestroy clears req and any pending send so late replies are dropped.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnWxPlay;
import com.brateza.patient.model.my.MyCharity;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 	充值类
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{
	
	private final static String TAG = "MicroMsg.tyx.PayActivity";

	private Button next;
	private EditText editText;
	/**
	 * Id of the selected pay method; the empty string means nothing is selected. Row clicks in
	 * CharityAdapter set and clear it, and onClick refuses to continue while it is empty.
	 */
	private String CharityOrganizationId = "";
	private CharityAdapter charityAdapter;
	private List<MyCharity> charityList;
	private ListView listView;
	private CommEntity commEntity;
	private EnWxPlay enWxPlay;
	private String money;
	private EnPatient enPatient;
	/**
	 * Starts as the stored patient balance from initData and is overwritten with the typed amount
	 * just before an order is placed.
	 */
	private double Amount;//支付金额
	private DialogOneButton mDialog;
	private TextView content_text;
	Map<String,String> resultunifiedorder;
	/**
	 * Written on the UI thread when an order reply arrives and read by the delayed runnable in
	 * sendPayReq; onDestroy sets it to null, and the reply handler checks for that.
	 */
	PayReq req;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private int pay_type_flag = 0;
	/**
	 * Built while the activity is constructed on the main thread, so posted runnables run there
	 * too; onDestroy empties its queue.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
		// Created after initData but before any click can reach WeiXinPayOrder, so the reply
		// handler finds it non-null while the screen is alive.
		req = new PayReq();
	}
	private void initView() {
		editText = (EditText) findViewById(R.id.editText);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
	}
	private void initData() {
		PrefUitls.savePayState(RechargeActivity.this, 1);
		enPatient = LocalDataManager.getInstance().getEnPatient(getApplicationContext());
		// enPatient also supplies PatientId for the order request, so it must be loaded before the
		// first click.
		Amount = enPatient.Amount;
		charityList = new ArrayList<MyCharity>();
		editText.setHint("请输入金额");
		setTitleText(R.string.deposit);
		MyCharity myCharity1 = new MyCharity();
		myCharity1.setName("连连支付");
		myCharity1.setCharityOrganizationId("llzf");
		MyCharity myCharity2 = new MyCharity();
		myCharity2.setName("微信钱包");
		myCharity2.setCharityOrganizationId("wx");

		// The list holds only the WeChat entry, so "wx" is the only id a row click can select, and
		// it is the one id onClick acts on.
		charityList.add(myCharity2);
		charityAdapter = new CharityAdapter(charityList);
		listView.setAdapter(charityAdapter);
	}
	/**
	 * 	微信支付 调用微信sdk
	 */
	private void sendPayReq() {
		
		// Registers with the WeChat API on every pay attempt, before the send is scheduled.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// 延时3秒后发送支付请求
		// The runnable reads the shared req when it fires 3000 ms later, so the fields filled just
		// before this call are the ones sent.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			  msgApi.sendReq(req);
			}
		}, 3000);
	}
	@Override
	public void finish() {
		// Every close, including back, returns RESULT_OK with an empty intent.
		setResult(RESULT_OK, new Intent());
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
				money = editText.getText().toString();
			// Checks run in order: method chosen, amount present, amount positive; only the first
			// failing check shows its toast.
			if (CharityOrganizationId.equals("")) {
				Toast.makeText(this, "未选择充值方式", Toast.LENGTH_SHORT).show();
			}else if (money.equals("")) {
				Toast.makeText(this, "未填写金额", Toast.LENGTH_SHORT).show();
			}else if (Integer.parseInt(money)<=0) {
				editText.setText("");
				Toast.makeText(this, "请输入大于0的数字", Toast.LENGTH_SHORT).show();
			}else {
				if ("wx".equals(CharityOrganizationId)) {
					// The text is parsed again as a double and scaled to hundredths with
					// truncation, e.g. "25" gives 25.0 and then 2500.
					Amount = Double.valueOf(editText.getText().toString());
					WeiXinPayOrder((int)(Amount*100));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the order call off the UI thread and handles the reply back on it; with no connection
	 * it only dismisses the progress dialog, and no message is shown.
	 */
	private void WeiXinPayOrder(final int money) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// The field is written on the pool thread and read only inside the runnable
					// posted afterwards to the UI thread.
					commEntity = BzFinance.WeiXinPayOrder(money, enPatient.PatientId);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							// req is null once onDestroy has run, so a reply that arrives after
							// the screen closes is ignored.
							if (commEntity != null && req != null) {
								// Only code "0000" with non-empty resultData goes on to payment;
								// any other reply ends after the dialog is dismissed, with no
								// message.
								if ("0000".equals(commEntity.resultCode)) {
									if (!TextUtils.isEmpty(commEntity.resultData)) {
										enWxPlay = JSONHelper.deserialize(
												EnWxPlay.class,commEntity.resultData);
										{
											req.appId = enWxPlay.appId;
											req.partnerId = enWxPlay.partnerId;
											req.prepayId = enWxPlay.prepayId;
											req.packageValue = enWxPlay.packageValue;
											req.nonceStr = enWxPlay.nonceStr;
											req.timeStamp = enWxPlay.timeStamp;
											req.sign = enWxPlay.sign;
											
											Log.e("微信支付appid"," req.appId====="+enWxPlay.appId);
											Log.e("微信支付appid", " req.prepayId===="+enWxPlay.prepayId);
											Log.e("微信支付appid", " req.packageValue====="+enWxPlay.packageValue);
											Log.e("微信支付签名","enWxPlay.sign========"+enWxPlay.sign);
											Log.e("微信支付签名","enWxPlay.nonceStr======nonceStr====="+enWxPlay.nonceStr);
											Log.e("微信支付签名","enWxPlay.timeStamp======timeStamp====="+enWxPlay.timeStamp);
											// The request is only scheduled here; it reaches
											// WeChat 3 seconds later unless onDestroy removes it
											// first.
											sendPayReq();
										}
									}
								}
							}
						}
					});
				}
			});
		}else {
			dismissProgressDialog();
		}
	}
	/**
	 * Builds the dialog and its text view once, on the first call, so both are set together; later
	 * calls only change the text and show it again.
	 */
	public void showTipView(String tips){
		if(mDialog==null){
			View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
			content_text = (TextView) view.findViewById(R.id.tips_tv);
			mDialog = new DialogOneButton(RechargeActivity.this, view, "确定", new DialogFactory.DialogListener() {
				
				@Override
				public void click(String label) {
					if(label.equals("确定")){
						mDialog.dismiss();
					}
				}
			});
		}
		content_text.setText(tips);
		mDialog.show();
	}
	/**
	 * Each getView call inflates a fresh row and records its check image in imageList, so one
	 * click can hide every recorded mark.
	 */
	class CharityAdapter extends BaseAdapter{
		private List<MyCharity> charityList ;
		private List<ImageView> imageList;
		public CharityAdapter(List<MyCharity> charityList) {
			super();
			this.charityList = charityList;
			imageList = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return charityList.size();
		}

		@Override
		public Object getItem(int position) {
			return charityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MyCharity charity = charityList.get(position);
				convertView = LayoutInflater.from(RechargeActivity.this).inflate(
							R.layout.activity_choose_subject_item, null);
				final ImageView img = (ImageView)convertView.findViewById(R.id.img);
				TextView tv = (TextView)convertView.findViewById(R.id.tv);
				tv.setText(charity.getName());
				imageList.add(img);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hides every recorded check mark first so that at most one row shows as
						// selected.
						for (int j = 0; j < imageList.size(); j++) {
							imageList.get(j).setVisibility(View.INVISIBLE);
						}
						// Tapping the selected row again clears the selection back to "", which
						// onClick then rejects.
						if (CharityOrganizationId.equals(charity.getCharityOrganizationId())) {
							img.setVisibility(View.INVISIBLE);
							CharityOrganizationId = "";
						}else {
							img.setVisibility(View.VISIBLE);
							CharityOrganizationId = charity.getCharityOrganizationId();
						}
					}
				});
			return convertView;
		}
		
	}
	@Override
	protected void onDestroy() {
		// Drops a pay send still waiting in the handler so it cannot fire after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		req = null;
		resultunifiedorder = null;
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
