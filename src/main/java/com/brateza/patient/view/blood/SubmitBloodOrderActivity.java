/*
 * Collects contact details for a device-use request, creates the order on a background thread and
 * then opens the payment screen. onCreate sets the static resetTime to now and fetchTime to one
 * year on, binds the views, then fills them from the patient stored by LocalDataManager and from
 * the DeviceId, DeviceName, Deposit and Price extras. The submit button checks the name and
 * address and calls SumbmitOrder. Its worker stores the parsed reply in enSubmitOrder and signals
 * handler with 0x64. handler checks the fields again and passes the order id, amounts and device
 * to PaymentActivity.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnSubmitOrder;
import com.brateza.patient.view.diagnostic.PaymentActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SubmitBloodOrderActivity extends BaseActivity implements View.OnClickListener {
	private EnPatient enPatient;
	private int price;
	private int isfree;
	private String DeviceName,deposit;
	private TextView tv_payServerCost,tv_deposit,tv_real_pay,tv_deviceName,tv_phone;
	 private EnSubmitOrder enSubmitOrder;
	 private int Deposit;
	 /**
	  * These two fields are static, so every instance of this activity shares them and each
	  * onCreate overwrites them.
	  */
	 private static String fetchTime;
	 private static String resetTime;
	 private String deviceId;
	 private DialogOneButton dialogOneButton;
	 private Button btn_submit;
	 private EditText edi_linkman;
	 private int paynum;
	 private EditText edi_linkadress;
		 @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.activity_submit_blood_order);
		        // intBookTime sets the times that onClick later submits; intView must come before
		        // intDate, which writes into the views.
		        intBookTime();
		        intView();
		        intDate();
		    }
		 private void intBookTime() {
		    	// A ParseException from toData is only printed, and fetchTime keeps its earlier
		    	// value.
		    	resetTime=DataTime.getCurrentDate();
		   		try {
		   			toData();
		   		} catch (ParseException e) {
		   			e.printStackTrace();
		   		}
		   	}
		 private void intDate() {
			 setTitleText("提交设备使用申请");
			 enPatient=LocalDataManager.getInstance().getEnPatient(this);
			 deviceId = getIntent().getStringExtra("DeviceId");
			 DeviceName = getIntent().getStringExtra("DeviceName");
			 deposit = getIntent().getStringExtra("Deposit");
			 // Price defaults to 24 when the extra is absent.
			 price = getIntent().getIntExtra("Price", 24);
			 isfree = getIntent().getIntExtra("isfree", 0);
			 // The Deposit extra must be a decimal integer string, or Integer.valueOf throws and
			 // onCreate fails.
			 Deposit=Integer.valueOf(deposit);
			 Log.e("支付总额", "Deposit: "+Deposit);
			 Log.e("支付总额", "price: "+price);
			 Log.e("支付总额", "paynum: "+paynum);
			 tv_deviceName.setText(DeviceName);
			 // Amounts are whole units, so ".00" is appended as text: a deposit of "500" and a
			 // price of 24 give paynum 524, shown as "￥524.00".
			 paynum=Deposit+price;
			 tv_real_pay.setText("￥"+paynum+".00");
			 tv_payServerCost.setText("￥"+price+".00");
			 tv_deposit.setText("￥"+Deposit+".00");
			 tv_phone.setText(enPatient.getPhone());
			 // The contact name falls back to UserName when NickName is empty. The address falls
			 // back to a non-empty placeholder, which therefore passes the empty-address check in
			 // onClick.
			 edi_linkman.setText((TextUtils.isEmpty(enPatient.NickName)?enPatient.UserName:enPatient.NickName));
			 edi_linkadress.setText(TextUtils.isEmpty(enPatient.Address)?"未填写":enPatient.Address);
		}
		 private void intView() {
				edi_linkman=(EditText) findViewById(R.id.edi_linkman);
				tv_phone=(TextView) findViewById(R.id.tv_phone);
				tv_payServerCost=(TextView) findViewById(R.id.tv_PayServerCost);
				tv_deposit=(TextView) findViewById(R.id.tv_Deposit);
				tv_real_pay=(TextView) findViewById(R.id.tv_real_pay);
				tv_deviceName=(TextView) findViewById(R.id.tv_deviceName);
				btn_submit=(Button) findViewById(R.id.btn_submit);
				btn_submit.setOnClickListener(this);
				edi_linkadress=(EditText) findViewById(R.id.edi_linkadress);
				
				
			}
		 private void SumbmitOrder(final String UserId,final String DeviceId,final String ContactAddress,final int DeviceCount,final String ContactName,final String ContactPhone,final int Deposit,final long PayServerCost,final CharSequence fetchTime,final CharSequence resetTime,final long ReayUseDay,final int State,final int paynum) {
				   dismissProgressDialog();
				   // Without a connection the method returns without sending a request or a
				   // message.
				   if (!BaseHelper.hasInternet(SubmitBloodOrderActivity.this)) {
				   return;
				   }

				   MyApp.threadPool.execute(new Runnable() {
				   private String resultData;
				   
				   @Override
				   public void run() {
					   // This runs on MyApp.threadPool, off the main thread, so it may block on
					   // the network.
					   CommEntity commEntity = DaSumbitOrder.SumbmitOrder(UserId,DeviceId,ContactAddress, DeviceCount,ContactName,ContactPhone,Deposit,PayServerCost,resetTime,fetchTime,ReayUseDay,State,paynum,0,"");
					   resultData = commEntity.resultData;
					   // Only result code "0000" continues; any other code sends no message, so
					   // the screen stays as it is and the user gets no feedback.
					   if (commEntity.resultCode.equals("0000")) {
						   enSubmitOrder=(EnSubmitOrder) JSONHelper.deserialize(EnSubmitOrder.class,resultData);
						   // enSubmitOrder is assigned before the message is sent, so
						   // handleMessage sees the parsed order.
						   handler.sendEmptyMessage(0x64);
						   
					   }
				   }
				   });
			  }
		 /**
		  * fetchTime is one year from now, formatted with two spaces before the time and HH as a
		  * 24-hour hour. It is static because this method is static.
		  */
		 private static void toData() throws ParseException {
				   DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");// 设置日期格式
				   final Calendar c = Calendar.getInstance();
				   c.add(Calendar.YEAR, 1);
				   fetchTime =df.format(c.getTime()).toString();
				  }
		 /**
		  * The Handler is built with the no-argument constructor while the activity is constructed
		  * on the main thread, so handleMessage runs there and may touch views.
		  */
		 Handler handler = new Handler() {
			   @Override
			   public void handleMessage(Message msg) {
			   super.handleMessage(msg);
			   switch (msg.what) {
			   case 0x64:
					String real_name=edi_linkman.getText().toString();
					String phone=tv_phone.getText().toString();
					String adress=edi_linkadress.getText().toString();
					// The contact fields are read again when the reply arrives, so any edits made
					// while the request ran are what get checked.
					if (real_name.equals("")||phone.equals("")||adress.equals("")||real_name==null||phone==null||adress==null) {
						ToastHelper.displayToastShort(SubmitBloodOrderActivity.this,"填写完整的联系人信息");
					}else {
						Intent intent=new Intent(SubmitBloodOrderActivity.this,PaymentActivity.class);
						Log.e("支付总额", "paynum: "+paynum);
						// PaymentActivity receives paynum and price as ints but Deposit as a
						// string.
						intent.putExtra("paynum", paynum);
						intent.putExtra("payServer", price);
						intent.putExtra("deviceName", DeviceName);
						intent.putExtra("Deposit", Deposit+"");
						intent.putExtra("orderId", enSubmitOrder.OrderId);
						intent.putExtra("CreateDate", enSubmitOrder.CreateDate);
						intent.putExtra("DeviceId", deviceId);
						startActivity(intent);
					}

				break;

			   default:
			   break;
			  }

			   }
			  };

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				String real_name=edi_linkman.getText().toString();
				String adress=edi_linkadress.getText().toString();
				
				// The contact name and address block the request here, before the order is
				// created.
				if (real_name.equals("")||real_name==null) {
					enterDialog();
				}else if (adress.equals("")) {
					ToastHelper.displayToastShort(SubmitBloodOrderActivity.this,"填写完整的联系人信息");
				}else {
					// The order is for one device for 365 days with state 0; the phone number
					// comes from enPatient, not from tv_phone.
					SumbmitOrder(enPatient.getPatientId(),deviceId, adress, 1 ,real_name, enPatient.getPhone(), Deposit, price, fetchTime, resetTime, 365, 0, paynum);
				}
				break;
			}
			
		}
		 private void enterDialog() {
				View layout = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
				TextView lineup_content_text = (TextView) layout.findViewById(R.id.tips_tv);
				// The listener dismisses the dialog only when the clicked label equals the button
				// text passed to the constructor.
				dialogOneButton = new DialogOneButton(this, layout, "朕知道了", new DialogFactory.DialogListener() {

						@Override
						public void click(String str) {
								if (str.equals("朕知道了")) {
									dialogOneButton.dismiss();
								}
								
						}
				});
				dialogOneButton.setTitle("康宁提示");
				lineup_content_text.setText("联系人不能为空");
				dialogOneButton.show();
		}

}
