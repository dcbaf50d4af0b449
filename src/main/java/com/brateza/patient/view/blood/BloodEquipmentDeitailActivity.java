/*
 * Shows the blood-pressure device application page and decides what its apply button does. It
 * first fills the static price text. It then chains background requests, each run on
 * MyApp.threadPool and passed back to the UI thread, which starts the next: activity lookup, an
 * optional share check, order eligibility, device info, the rent-free check, and finally a handler
 * message that installs the button listener. Later steps read fields set by earlier ones, so this
 * order must be kept. A WeChat share can set isShare after the page has loaded.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzActivity;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.activity.EnIsActivity;
import com.brateza.patient.view.blood.entiy.EnBloodConmit;
import com.brateza.patient.view.diagnostic.EnECG.EnComm;
import com.brateza.patient.view.diagnostic.EnECG.EnEquipment;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class BloodEquipmentDeitailActivity extends BaseActivity {
	private TextView tv_DeviceName;
	private ImageView image_head;
	private TextView tv_deposit;
	private TextView tv_unit_price;
	private TextView tv_check_quition;
	private Button btn_immediate_use;
	private EnPatient enPatient;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getUserListOptions();
	private String patientId ;
	private EcgEntity ecgEntity ;
	private EnEquipment deviceInfo;
	/**
	 * isBlood holds the can-order result that becomes isBook in the handler, and enBloodConmit
	 * holds the rent-free result whose arrival triggers message 100.
	 */
	private EnBloodConmit isBlood, enBloodConmit;
	private TextView tv_cost;// 使用费用
	/**
	 * 1 once the server reports, or a share callback records, that the patient has shared; the
	 * button listener reads it at click time, so a later share takes effect without reloading.
	 */
	private int isShare;
	private DialogOneButton dialogOneButton;//温馨提示对话框
	private DialogTwoButton mLineUpDialog;
	private EnComm enComm;
	private enEcgHas hasUnResetOrder;
	private EnIsActivity enIsActivity;
	private String endDate;
	private String activityTd;
	/**
	 * Launch mode from the intent: 1 hides the apply button, 2 opens the share panel
	 * automatically, and anything else leaves the page as is.
	 */
	private int isbtn;
	/**
	 * Overwritten on every share() call, depending on whether an activity is running.
	 */
	private String wxSharaUrl = "http://www.download.example/Home/Download";	
	private IWXAPI wxapi;
	private String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_equipment_deitail);		
		//设置微信分享
		wxapi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
		// initUi must run first, because intDate may hide btn_immediate_use and the request chain
		// writes into the views that initUi looks up.
		initUi();
		intDate();
		intListsent();
	}

	private void intDate() {
		// A missing extra gives 0, so the button stays visible and nothing is shared
		// automatically.
		isbtn= getIntent().getIntExtra("isbtn",0);
		enPatient = LocalDataManager.getInstance().getEnPatient(this);
		patientId = MyApplication.getInstance().getPatientId();		

		if(isbtn==1){
			btn_immediate_use.setVisibility(View.GONE);
		}else if(isbtn==2){
			// Waits 1000 ms before opening the share panel instead of opening it during onCreate.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					share();
				}
			}, 1000);
		}
		// Starts the request chain that ends with the button listener; until the chain finishes,
		// tapping the button does nothing.
		getEnjoyActivity_get(patientId);
	}



	//跳转监听事件
	private void intListsent() {
		// Opens the common-problems page.
		tv_check_quition.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BloodEquipmentDeitailActivity.this,CommonProblemsActivity.class);
				startActivity(intent);
			}
		});
	}


	private void initUi() {		
		setTitleText("申请设备");
		setRightText("分享好友", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});

		tv_DeviceName = (TextView) findViewById(R.id.tv_DeviceName);
		image_head = (ImageView) findViewById(R.id.Image_head);
		tv_deposit = (TextView) findViewById(R.id.tv_deposit);
		tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);//单价
		tv_check_quition = (TextView) findViewById(R.id.tv_check_quition);
		btn_immediate_use = (Button) findViewById(R.id.btn_immediate_use);
		tv_cost = (TextView) findViewById(R.id.tv_cost);

		String str = "<p >押金168元/台，服务费24元/年/台，使用时长一年起。提前归还设备仍按整年收取服务费，如有问题可联系客服咨询。<font color=\"#fb3838\"> <br />即日起至12月31日为“天医心·智能共享血压仪·火爆预约活动”开展期。活动期间，以1元押金即可参与体验，年服务费不变。<br />活动参与条件：对本页面进行分享操作，分享成功即可参与。设备有限，先到先得，发完即止，请奔走相告。</font> </p> ";
		// Html.fromHtml turns the br tags into line breaks and the font tag into a coloured span
		// inside the TextView.
		CharSequence charSequence = Html.fromHtml(str);
		tv_cost.setText(charSequence);
		tv_cost.setMovementMethod(LinkMovementMethod.getInstance());//Html里面带的链接可以响应事件
	}

	//设备申请的信息接口
	public  void  getEcg() {
		// Without a connection the chain stops here, so the button never gets a listener.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					// Blocking network call, run on the pool thread; only the view updates go back
					// to the UI thread.
					final EcgEntity ecgEntity = BzBlood.getDeviceInfo();	
					runOnUiThread(new Runnable() {
						public void run() {
							String resultData = ecgEntity.resultData;

							deviceInfo= (EnEquipment) JSONHelper.deserialize(EnEquipment.class, resultData);

							// Stores the deposit in preferences so other screens can read it.
							PrefUitls.saveBloodDeposit(BloodEquipmentDeitailActivity.this,deviceInfo.Deposit);
							tv_DeviceName.setText(deviceInfo.DeviceName);
							// A Deposit of 168 shows as "押金：￥168.00", because ".00" is simply
							// appended.
							tv_deposit.setText("押金：￥"+deviceInfo.Deposit+".00");
							tv_unit_price.setText("￥"+deviceInfo.Price+".00/天");//单价/天
							// Next step of the chain; deviceInfo is now set for the button
							// listener.
							IsFree();
						}
					});
				}
			});
		}
	}


	//判断是否能下单(能否立即使用)
	public  void  canBookBloodOrder() {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					// Runs after the activity and share checks, so isBlood is always fetched last,
					// just before the device info.
					isBlood = BzEcg.canPlaceAnOrderByBloodPressure(enPatient.getPatientId());
					runOnUiThread(new Runnable() {
						public void run() {
							getEcg();
						}
					});
				}
			});
		}
	}

	//获取活动信息
	private void getEnjoyActivity_get(final String patientId2) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					enIsActivity = BzActivity.getEnjoyActivity_get(patientId2);
					runOnUiThread(new Runnable() {
						public void run() {
							Log.e("活动对象", "enIsActivity=="+enIsActivity.getActivityId());
							endDate = enIsActivity.getEndDate();
							// A non-null, non-empty activity id means an activity is running; the
							// flag is saved to preferences either way.
							if (enIsActivity.getActivityId()!=null&&!enIsActivity.getActivityId().equals("")) {
								activityTd = enIsActivity.getActivityId();					
								PrefUitls.saveIsActivity(BloodEquipmentDeitailActivity.this, true);
								// With an activity, the share state is checked first, and
								// canBookBloodOrder follows from isShara; without one, the chain
								// goes straight to canBookBloodOrder.
								isShara(enPatient.PatientId, activityTd);
							} else {
								PrefUitls.saveIsActivity(BloodEquipmentDeitailActivity.this, false);
								canBookBloodOrder();
							}
						}
					});
				}
			});
		}
	}

	//判断是否分享过
	private void isShara(final String patientId, final String ActivityId) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					final com.brateza.patient.view.diagnostic.EcgEntity ecgEntity = BzActivity.IsShared(patientId,ActivityId);
					runOnUiThread(new Runnable() {
						public void run() {
							//1=已分享，0=未分享
							String resultData = ecgEntity.resultData;
							// Parses the server's text result into isShare.
							isShare = Integer.valueOf(resultData);
							Log.e("是否分享过了", "isShara=="+isShare);
							// Continues the chain after the share state is known.
							canBookBloodOrder();

						}
					});
				}
			});
		}
	}


	//实现分享
	public void share(){
		Log.e("蓝牙分享", "qianming");
		//检查手机有没有安装微信
		if (!wxapi.isWXAppInstalled()) {
			ToastHelper.displayToastShort(this, "您还未安装微信客户端");
		}else{
			int wxshareDrawable;
			// A running activity changes the share image and the target link; otherwise the app
			// image and download link are used.
			if (enIsActivity!=null&&enIsActivity.getActivityId()!=null&&!enIsActivity.getActivityId().equals("")) {

				wxshareDrawable = R.drawable.wx_shara;
				wxSharaUrl="http://v.xiumi.us/board/v5/3p4u4/65631767";
			}else{
				wxshareDrawable = R.drawable.ic_launcher1;
				wxSharaUrl="http://www.download.example/Home/Download";


			}
			UMImage image = new UMImage(this,BitmapFactory.decodeResource(this.getResources(), wxshareDrawable));
			// The share panel offers only WeChat chat and WeChat Moments.
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
					{
							SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE
					};
			new ShareAction(this).setDisplayList(displaylist)
			.withText("只需3步，即可获得超低价共享资格")
			.withTitle("天医心·智能共享血压仪火爆预约")
			.withTargetUrl(wxSharaUrl).withMedia(image)
			.setListenerList(new UMShareListener() {

				@Override
				public void onResult(SHARE_MEDIA platform) {
					Toast.makeText(BloodEquipmentDeitailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
					// Records the share on the server for the current activityTd; isShare becomes
					// 1 only when that call returns.
					callEnjoySuccessBack(patientId, activityTd);
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					Toast.makeText(BloodEquipmentDeitailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Toast.makeText(BloodEquipmentDeitailActivity.this, "用户取消分享", Toast.LENGTH_SHORT).show();
				}
			}).open();
		}
	}


	/**
	 * Final request of the chain; a null result sends no message, so the button listener is never
	 * installed.
	 */
	public  void  IsFree() {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					enBloodConmit = BzEcg.IsRentFree(patientId);

					if (enBloodConmit!=null) {
						handler.sendEmptyMessage(100);
					}
				}
			});
		}
	}

	/**
	 * 免租信息返回后（100）设置立即使用按钮的点击事件
	 */
	Handler handler = new Handler() {
		// Created on the main thread, so this runs on the UI thread and can touch views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				Integer.valueOf(enBloodConmit.getResultData());

				// isBook is fixed when the message arrives; a later change to isBlood does not
				// reach the listener.
				final int isBook = Integer.valueOf(isBlood.getResultData());
				//是否参加活动了
				btn_immediate_use.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Log.e("", "");						
						// A null or empty id counts as no activity.
						if (enIsActivity.getActivityId()!=null&&!enIsActivity.getActivityId().equals("")) {
							// A patient who shared and may order gets the activity deposit; a
							// patient who shared but may not order sees the duplicate-application
							// notice.
							if (isShare==1) {
								if (isBook==1) {
									//有资格者，可以下单
									Intent intent = new Intent(BloodEquipmentDeitailActivity.this,SubmitBloodOrderActivity.class);
									intent.putExtra("DeviceId", deviceInfo.DeviceId);
									intent.putExtra("DeviceName",deviceInfo.DeviceName);
									// The activity price is sent as the deposit instead of the
									// device's regular deposit.
									intent.putExtra("Deposit",enIsActivity.getPirce()+"");
									intent.putExtra("Price",deviceInfo.Price);
									intent.putExtra("isfree", 0);
									startActivity(intent);
								} else {
									//有资格者，重复申请
									enterDialog();		
								}
							}else {
								//未分享时提示按原价申请或去分享
								isCancleOrder(isBook);
							}
						}else {
							//没有参加免费活动
							if(isBook==1){
								Intent intent = new Intent(BloodEquipmentDeitailActivity.this,SubmitBloodOrderActivity.class);
								intent.putExtra("DeviceId", deviceInfo.DeviceId);
								intent.putExtra("DeviceName",deviceInfo.DeviceName);
								intent.putExtra("Deposit",deviceInfo.Deposit+"");
								intent.putExtra("Price",deviceInfo.Price);
								intent.putExtra("isfree", 0);							
								startActivity(intent);
							
							}else{
								enterDialog();
							}
						}						
					}
				});
				break;			
			}
		};
	};

	/** 提示框（重复申请的提示框的弹出）*/
	private void enterDialog() {
		// One-button notice for a patient who already has a device in use.
		final View view1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
		TextView lineup_content_text = (TextView) view1.findViewById(R.id.tips_tv);
		dialogOneButton  = new DialogOneButton(BloodEquipmentDeitailActivity.this, view1, "朕知道了", new DialogFactory.DialogListener(){
			public void click(String s) {
				// The listener matches the button label text, so changing the label here also
				// requires changing this comparison.
				if (s.equals("朕知道了")) {
					dialogOneButton.dismiss();
				}
			}
		});
		dialogOneButton.setTitle("天医心提示");
		lineup_content_text.setText("您已有一台智能远程共享血压仪设备正在使用中，不能重复申请");
		dialogOneButton.show();
	}
	//分享成功后调用的接口
	private void callEnjoySuccessBack(final String patientId, final String ActivityId) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					// The call's return value is ignored; isShare is set to 1 once it returns.
					BzActivity.callEnjoySuccessBack(patientId, ActivityId);

					runOnUiThread(new Runnable() {
						public void run() {
							isShare = 1;
						}
					});
				}
			});
		}
	}
	//参与活动但未分享时弹出的对话框
	private void isCancleOrder(final int isBook) {

		final View view1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
		TextView lineup_content_text = (TextView) view1.findViewById(R.id.tips_tv);

		// Offers two choices: order at the regular deposit, or share to qualify for the activity
		// price.
		mLineUpDialog  = new DialogTwoButton(BloodEquipmentDeitailActivity.this, view1, "按原价申请", "去分享", new DialogFactory.DialogListener(){
			public void click(String s) {

				if (s.equals("按原价申请")) {
					if (isBook==1) {
						//有资格者，可以下单
						Intent intent = new Intent(BloodEquipmentDeitailActivity.this,SubmitBloodOrderActivity.class);
						intent.putExtra("DeviceId", deviceInfo.DeviceId);
						intent.putExtra("DeviceName",deviceInfo.DeviceName);
						intent.putExtra("Deposit",deviceInfo.Deposit+"");
						intent.putExtra("Price",deviceInfo.Price);
						intent.putExtra("isfree", 0);
						
						startActivity(intent);

						mLineUpDialog.dismiss();
					} else {
						//有资格者，重复申请
						mLineUpDialog.dismiss();
						enterDialog();		
					}
					mLineUpDialog.dismiss();
				}				


				// Opens the share panel; a successful share sets isShare to 1, so the next tap
				// takes the activity-price path.
				if (s.equals("去分享")) {
					share();    //分享好友
					mLineUpDialog.dismiss();
				}


			}
		});
		mLineUpDialog.setTitle("活动提示");
		
		lineup_content_text.setText("活动价格：押金1元，服务费24元/年，分享本页面可享受活动价格");
		mLineUpDialog.show();

	}

}
