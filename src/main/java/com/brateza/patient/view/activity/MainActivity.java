/*
 * The home screen shown after login: a five-tab fragment container whose first tab is the RongIM
 * conversation list, plus header buttons, a popup add menu and a back key that sends the app to
 * the launcher. onCreate reads a saved payment order, registers a call broadcast receiver, builds
 * views, loads the patient and the doctor list, and hooks RongIM user lookups into getUserInfo.
 * Network work runs on MyApp.threadPool and returns to the UI thread through runOnUiThread or the
 * handler, whose message 0 settles a pending order payment and whose message 11111 logs out. The
 * call broadcasts drive start, pay and end requests to the server, which share chatId.
 */
package com.brateza.patient.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.brateza.patient.R;
import com.brateza.patient.activity.rongyun.FriendUseInfo;
import com.brateza.patient.activity.rongyun.MyConversationListBehaviorListener;
import com.brateza.patient.activity.rongyun.TYXconversationActivity;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.ExampleUtil;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.UpdateManager;
import com.brateza.patient.control.tool.zxing.CaptureActivity;
import com.brateza.patient.model.bz.BzActivity;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnEndVideoChat;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnPayForVideoChat;
import com.brateza.patient.model.entity.EnStartVideoChat;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.activity.EnIsActivity;
import com.brateza.patient.view.activity.doctor.AddDoctorActivity;
import com.brateza.patient.view.activity.my.UserInfoActivity;
import com.brateza.patient.view.activity.user.LoginActivity;
import com.brateza.patient.view.activity.user.SystemSettingActivity;
import com.brateza.patient.view.blood.BloodEquipmentDeitailActivity;
import com.brateza.patient.view.blood.EquipmenSettingtActivity;
import com.brateza.patient.view.blood.EquipmentChooseActivity;
import com.brateza.patient.view.diagnostic.EcgEntity;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.diagnostic.Rental_EquipmentActivity;
import com.brateza.patient.view.dialog.ActivityDialog;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.fragment.ContactsDoctorActivity;
import com.brateza.patient.view.fragment.FragmentCircle;
import com.brateza.patient.view.fragment.FragmentContacts;
import com.brateza.patient.view.fragment.FragmentEquipment;
import com.brateza.patient.view.fragment.FragmentMe;
import com.brateza.patient.view.fragment.FragmentMedicine;

import io.rong.callkit.PacketConfig;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 登陆后的首页界面
 *
 */

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends FragmentActivity implements OnClickListener,
		FragmentMe.FragmentFinishDao, RongIM.UserInfoProvider {

	/**
	 * onClick compares BALANCE and WEIXIN with the tab index, so they match tabs 1 and 2.
	 */
	private static final int HUNBIAN = 0, BALANCE = 1, WEIXIN = 2;
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TITLE = "title";
	public static final String MESSAGE_RECEIVED_ACTION = "com.brateza.patient.MESSAGE_RECEIVED_ACTION";
	private TextView tv_left, tv_right, tv_title;

	/**
	 * currentTabIndex is the tab now shown and index the tab asked for; currentTab() moves the
	 * first to the second. Both start at 0, which matches the conversation list that initView
	 * shows first.
	 */
	private int currentTabIndex;
	private int index;
	private TextView iv_left;

	private ImageView iv_right,iv_right_add,iv_right_userIfo,iv_setting_right;
	/**
	 * tabLayouts, fragments and headTitles all share one numbering, 0 to 4, set by the order of
	 * the fragments array in initView.
	 */
	private RelativeLayout[] tabLayouts;
	private Fragment[] fragments;
	private String[] headTitles;
	// 各tab选项对应的tab类
	private FragmentContacts contactsfragment;
	private FragmentMedicine medicinefragment;
	private FragmentCircle circlefragment;
	private FragmentEquipment equipmentfragment;
	private FragmentMe mefragment;
	private Activity mActivity;

	TextView unreadAddressLable;
	private TextView unreadLabel;
	private IWXAPI wxapi;

	protected static final String TAG = "MainActivity";
	private boolean isConflictDialogShow;
	private DialogOneButton dialogOneButton;

	/**
	 * 消息界面Fragment;
	 */
	private TYXconversationActivity tyXconversationActivity;
	private enEcgHas hasUnResetOrder;
	/**
	 * Loaded from LocalDataManager in initData; getListDoctor loads it again on its worker thread
	 * if it is still null.
	 */
	private EnPatient enPatient;
	/**
	 * orderId and billNum are read from PrefUitls in onCreate and passed on by handler case 0 once
	 * the payment check comes back.
	 */
	private String orderId;
	private String billNum;
	/**
	 * Written on a pool thread and read only inside the runOnUiThread block queued just after it.
	 */
	private String checkWxPayResult;
	private String checkWxPayResult1;
	/**
	 * Null when the check response cannot be deserialized; handler case 0 picks its branch on
	 * this.
	 */
	private EcgEntity enCommEntity;
	/**
	 * Built on the first showSweepPopup call and reused on every later call.
	 */
	private PopupWindow mPopWindow;
	/**
	 * Static, so the flag outlives this instance; onResume sends the user to login when it is set,
	 * and onDestroy clears it.
	 */
	public static boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	private long exitTime = 0L;


	/**
	 * Returns isCurrentAccountRemoved, which starts out false.
	 */
	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}
	/**
	 * The order of steps matters: setContentView must run before initView's findViewById calls,
	 * initView before initListener because tv_left is only assigned in initView, and initData
	 * before the enPatient check, since initData loads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// On API 23 and up the status bar gets the textBlue colour and dark icons;
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = getWindow().getDecorView();
			if (decorView != null) {
				int vis = decorView.getSystemUiVisibility();
				Window window = getWindow();
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.textBlue));
				decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
		// Read before getCheckWxPayResult so that handler case 0 already has the order id and bill
		// number when the response arrives.
		orderId =PrefUitls.getOrderId(MainActivity.this);
		billNum =PrefUitls.getBillNum(MainActivity.this);

		// Does nothing without internet; in that case handler case 0 never runs and the saved
		// isOrderPay flag stays as it was.
		getCheckWxPayResult(billNum);


		setContentView(R.layout.activity_mian_layout);
		// Saves tab 0 as the stored tab; after a RongIM reconnect, onSuccess reads it back and
		// switches to that tab.
		PrefUitls.saveIndex(this, 0);
		// Registered here so that finishAll, during logout and in onDestroy, closes this activity
		// along with the others.
		ActivityCollector.getInstance().addActivity(this);
		// 接收自定义的广播 (the call screens run over this one, so it listens until destroyed)
		registerReceiver();
		initView();
		initListener();
		initData();
		// Fills userIdList in the background, so RongIM lookups made before it finishes find no
		// match.
		getListDoctor();
		// Makes this activity RongIM's source of user names and portraits; true lets RongIM cache
		// what getUserInfo returns.
		RongIM.setUserInfoProvider(this, true);
		// userId holds whatever the last getUserInfo call stored; getUserInfo returns null when
		// userIdList has no matching entry.
		RongIM.getInstance().refreshUserInfoCache(getUserInfo(userId));
		// UserName was set from the launch intent in initData, which runs before this line.
		RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener(UserName));
		setPacket("com.brateza.patient");

		// Checks for a running promotion only when initData managed to load the patient.
		if (enPatient != null) {
			getEnjoyActivity_get(enPatient.PatientId);
		}

		checkUpdate();
	}


	/**
	 * 绑定监听器
	 */
	private void initListener() {
		// tv_left is only found in initView, so this must run after it.
		tv_left.setOnClickListener(this);
	}

	/**
	 * Fetches the payment check for billNumber on a pool thread, then deserializes it on the UI
	 * thread and posts message 0, so the handler sees a fully assigned enCommEntity.
	 */
	public void getCheckWxPayResult(final String billNumber) {
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					checkWxPayResult = BzFinance.CheckWxPayResult(billNumber);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							enCommEntity = JSONHelper.deserialize(
									EcgEntity.class, checkWxPayResult);
							handler.sendEmptyMessage(0);

						}
					});

				}
			});
		}
	}
	/**
	 * Runs on the main thread; message 0 settles a pending order payment and message 11111 logs
	 * the user out.
	 */
	android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:


					// isOrderPay marks a payment saved for checking; payPyte chooses the deposit
					// that is reported.
					boolean isOrderPay = PrefUitls.isIsOrderPay(MainActivity.this);
					int payPyte = PrefUitls.getPayPyte(MainActivity.this);
					Log.e("你妹的", "enCommEntity" + enCommEntity
							);

					Log.e("你妹的", "enCommEntity" + enCommEntity
					);Log.e("你妹的", "enCommEntity" + enCommEntity
					);Log.e("你妹的", "enCommEntity" + enCommEntity
					);
					Log.e("你妹的", "砸电脑==" + isOrderPay);
					Log.e("你妹的", "砸电脑==" + isOrderPay);
					if (isOrderPay ) {
						// With no parsed response, payment type 0 reports the patient's amount as
						// the deposit and any other type reports 0. For example, payPyte 0 sends
						// PaySuccessChangeState(orderId, 0, enPatient.getAmount(), billNum).
						if (enCommEntity == null ) {
							if (payPyte == 0) {
								PaySuccessChangeState(orderId, payPyte,
										enPatient.getAmount(), billNum);
							} else {
								PaySuccessChangeState(orderId, payPyte, 0,
										billNum);
							}
						} else {
							// A resultCode of 5003 sends changeState with state 0 and damages 0;
							// any other code reports the payment as successful with a deposit of
							// 0.
							if (enCommEntity.resultCode.equals("5003")) {
								changeState(orderId, 0, 0, billNum);
							} else {
								PaySuccessChangeState(orderId, payPyte, 0,
										billNum);
							}
						}
						PrefUitls.saveIsOrderPay(MainActivity.this, false);
					} else {
						Log.e("你妹的", "不需要判断");
						Log.e("你妹的", "不需要判断");
						Log.e("你妹的", "不需要判断");
					}
					break;
				// Reached from signOut and from an activity result with request code 11111; the
				// same code is used in both places.
				case 11111:
					try {
						// Clears the login flag, stops push delivery, finishes every collected
						// activity, logs out of RongIM and disconnects, then starts login as the
						// root of a new, cleared task.
						MyApplication.getInstance().isLogin = false;
						// 停止推送
						JPushInterface.stopPush(MainActivity.this.getApplicationContext());
						ActivityCollector.getInstance().finishAll();
						RongIM.getInstance().logout();
						RongIM.getInstance().disconnect();
						Intent intent = new Intent(MainActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					} catch (Exception e) {
						Log.e(TAG, "logout failed", e);
						Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
						loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(loginIntent);
					}
					break;
			}
		};
	};






	/**
	 * Drops the saved fragment state so a recreated activity does not restore old fragments;
	 * initView adds five new ones on every create, and restored ones would pile up in
	 * fragment_container.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			String FRAGMENTS_TAG = "android:support:fragments";  // 清除fragment
			outState.remove(FRAGMENTS_TAG);
		}
	}

	/**
	 * initConversationList returns this when it is not null, instead of building a new list
	 * fragment.
	 */
	private Fragment mConversationListFragment = null;

	/**
	 * Set from the "UserName" intent extra; it is saved to prefs, handed to the conversation list
	 * listener and used as the key when the doctor list is stored locally.
	 */
	public String UserName = "";

	/**
	 * Every step is inside one try block, so a failure, for example in setAlias, logs and skips
	 * the steps after it; enPatient can then stay null, and onCreate skips the promotion check.
	 */
	private void initData() {
		try {
			MyApplication.getInstance().isLogin = true;
			JPushInterface.resumePush(getApplicationContext());
			setAlias();
			enPatient = LocalDataManager.getInstance().getEnPatient(this);
			UserName = getIntent().getStringExtra("UserName");
			PrefUitls.saveUserName(MainActivity.this, UserName);
			ExampleUtil.getAppKey(getApplicationContext());
		} catch (Exception e) {
			Log.e(TAG, "initData failed", e);
		}

	}

	/**
	 * 初始化标题栏和各tab对应的fragment
	 *
	 */
	private void initView() {
		//设置需要ConversationListFragment属性
		Fragment conversationList = initConversationList();


		// These views must exist in activity_mian_layout; each header button is shown or hidden
		// per tab in onTabClicked.
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);//设备模块设置
		iv_left = (TextView) findViewById(R.id.iv_left);//设备模块选择

		tv_right.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_left.setOnClickListener(this);

		iv_right_add = (ImageView) findViewById(R.id.iv_right1);//医生添加
		iv_right_userIfo = (ImageView) findViewById(R.id.iv_right_userIfo);//个人中心模块个人信息
		iv_setting_right = (ImageView) findViewById(R.id.iv_setting_right);//个人中心设置
		iv_right_add.setOnClickListener(this);
		iv_right_userIfo.setOnClickListener(this);
		iv_setting_right.setOnClickListener(this);

		// Fresh fragment instances are made on every create; the fragment state removed in
		// onSaveInstanceState keeps old copies from being restored next to them.
		contactsfragment = new FragmentContacts();
		medicinefragment = new FragmentMedicine();
		circlefragment = new FragmentCircle();
		equipmentfragment = new FragmentEquipment();
		mefragment = new FragmentMe();
		tyXconversationActivity = new TYXconversationActivity();
		// This order sets the tab numbers: 0 conversations, 1 contacts, 2 equipment, 3 circle, 4
		// me.
		fragments = new Fragment[] {
				conversationList, contactsfragment,
				equipmentfragment,circlefragment, mefragment };

		// Slots 0, 2, 3 and 4 hold the bottom-bar layouts whose ids onTabClicked handles.
		tabLayouts = new RelativeLayout[5];
		tabLayouts[0] = (RelativeLayout) findViewById(R.id.re_advisory);
		tabLayouts[2] = (RelativeLayout) findViewById(R.id.re_medicine);
		tabLayouts[3] = (RelativeLayout) findViewById(R.id.re_circle);
		tabLayouts[4] = (RelativeLayout) findViewById(R.id.re_me);

		// Marks tab 0 as selected to match currentTabIndex, which starts at 0.
		tabLayouts[0].setSelected(true);

		headTitles = new String[5];
		headTitles[0] = "咨询";
		headTitles[1] = "医生";
		headTitles[2] = "设备";
		headTitles[3] = "医生动态";
		headTitles[4] = "我的";

		// Adds all five fragments at once and shows only the conversation list, so switching tabs
		// in currentTab is just hide and show.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, conversationList)
				.add(R.id.fragment_container, contactsfragment)
				.add(R.id.fragment_container, equipmentfragment)
				.add(R.id.fragment_container, mefragment)
				.add(R.id.fragment_container, circlefragment)
				.hide(contactsfragment).hide(mefragment).hide(equipmentfragment).hide(circlefragment).show(conversationList).commit();


		// The circle fragment gets this activity through setmActivity before it is first used.
		mActivity = this;
		circlefragment.setmActivity(mActivity);
	}

	/**
	 * 底部点击栏
	 * @param v
	 */
	public void onTabClicked(View v) {
		// Each case sets the target index and which header buttons show, then currentTab()
		// switches fragments. An unknown id keeps the old index, so currentTab only applies the
		// current tab again.
		switch (v.getId()) {
			case R.id.re_advisory:
				index = 0;
				iv_right.setVisibility(View.GONE);
				iv_right_add.setVisibility(View.GONE);
				// tv_right is shown only on this tab, where onClick treats index 0 as a request
				// for the add popup.
				tv_right.setVisibility(View.VISIBLE);
				iv_left.setVisibility(View.GONE);
				iv_right_userIfo.setVisibility(View.GONE);
				iv_setting_right.setVisibility(View.GONE);
				break;
			case R.id.re_medicine:
				tv_right.setVisibility(View.GONE);
				iv_right_userIfo.setVisibility(View.GONE);
				iv_right_add.setVisibility(View.GONE);
				iv_right.setVisibility(View.VISIBLE);
				iv_left.setVisibility(View.VISIBLE);
				iv_setting_right.setVisibility(View.GONE);
				index = 2;
				break;
			case R.id.re_circle:
				iv_right_add.setVisibility(View.GONE);
				// The circle feed is refreshed before its fragment is shown.
				circlefragment.refresh();
				tv_right.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
				iv_left.setVisibility(View.GONE);
				iv_right_userIfo.setVisibility(View.GONE);
				iv_setting_right.setVisibility(View.GONE);
				index = 3;
				break;
			case R.id.re_me:
				index = 4;
				iv_right_add.setVisibility(View.GONE);
				// The user's amount is fetched again each time the "me" tab is chosen.
				mefragment.GetUserAmount();
				tv_right.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
				iv_left.setVisibility(View.GONE);
				iv_right_userIfo.setVisibility(View.VISIBLE);
				iv_setting_right.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		currentTab();
	}

	/**
	 * Example: going from tab 0 to tab 4 hides fragments[0], shows fragments[4], moves the
	 * selection from tabLayouts[0] to tabLayouts[4] and sets the title to headTitles[4]. Choosing
	 * the tab already shown skips the transaction but still sets the selection and the title.
	 */
	private void currentTab() {
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// Adds the fragment only if it is not already in the manager, so the same fragment is
			// never added twice.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		tabLayouts[currentTabIndex].setSelected(false);
		tabLayouts[index].setSelected(true);

		tv_title.setText(headTitles[index]);

		currentTabIndex = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right:
				// With index 1 nothing happens; index 2 opens equipment rental and index 0 opens
				// the add popup.
				if (BALANCE != index) {
					if (WEIXIN == index) {
						Intent intent = new Intent(this, Rental_EquipmentActivity.class);
						Log.e("申请设备", "乱跳");Log.e("申请设备", "乱跳");
						startActivity(intent);
					} else if (index == 0) {
						showSweepPopup(v);
					}
				}
				break;
			case R.id.iv_right://设备模块设置
				Intent i1 = new Intent(this, EquipmenSettingtActivity.class);
				startActivity(i1);
				break;
			case R.id.iv_left://设备模块选择
				Intent i2 = new Intent(this, EquipmentChooseActivity.class);
				startActivity(i2);
				break;
			case R.id.iv_setting_right://个人中心系统设置
				Intent i3 = new Intent(this, SystemSettingActivity.class);
				startActivity(i3);
				break;
			case R.id.iv_right1:
				showSweepPopup(v);
				break;
			case R.id.iv_right_userIfo:
				Intent i4 = new Intent(this, UserInfoActivity.class);
				startActivity(i4);
				break;

			default:
				break;
		}

	}


	/**
	 * Sends a RESULT_OK result to the fragment that requested it through that fragment's handler;
	 * the add-doctor and scan popup entries both use request code 10005, so both refresh the
	 * contacts fragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 10005:
				if (resultCode == RESULT_OK) {
					contactsfragment.getHandler().sendEmptyMessage(10005);
				}
				break;
			case 10007:  //刷新发表文章
				if (resultCode == RESULT_OK) {
					circlefragment.getHandler().sendEmptyMessage(
							10007);
				}
				break;
			case 10008:  //刷新用户头像
				if (resultCode == RESULT_OK) {
					mefragment.getHandler().sendEmptyMessage(
							10008);
				}
				break;

			case 11111:  //退出登录
				if (resultCode == RESULT_OK) {
					// Runs the same logout as signOut, through handler message 11111.
					handler.sendEmptyMessage(
							11111);
				}
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the launcher instead of finishing, so this activity and its call
		// receiver stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent backIntent = new Intent(Intent.ACTION_MAIN);// 不杀死应用，返回主界面
			backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			backIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(backIntent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Action names of the call broadcasts; registerReceiver listens for all three.
	 */
	private String CALL_START = "android.intent.action.CALL_START_BROADCAST";
	private String CALL_END = "android.intent.action.CALL_END_BROADCAST";
	private String CALL_PAY = "android.intent.action.CALL_PAY_BROADCAST";

	@Override
	protected void onResume() {
		super.onResume();
		// When RongIM reports DISCONNECTED, it reconnects with the token stored by
		// LocalDataManager.
		if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
			String token = LocalDataManager.getRongCloudToken(getApplicationContext());
			Log.e("融云是否重连", "能重连================================");
			Log.e("融云是否重连", "能重连================================");
			reconnect(token);

		}

		// 判断是否被踢下线
		if (isConflict) {
			// 跳到登录界面
			Intent logoutIntent = new Intent(this,
					LoginActivity.class);
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logoutIntent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// flag makes sure the receiver is unregistered only if it was registered and only once;
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if (flag) {
			flag = false;
			MainActivity.this.unregisterReceiver(br);
		}
		// Clears the static flag so a later instance does not redirect to login on its first
		// onResume.
		isConflict = false;
		ActivityCollector.getInstance().finishAll();
		super.onDestroy();
	}
	/**
	 * True from registerReceiver until onDestroy unregisters br.
	 */
	private boolean flag = false;

	/**
	 * Only senders that hold the named permission can reach br; the null scheduler makes onReceive
	 * run on the main thread.
	 */
	private void registerReceiver() {
		flag = true;
		IntentFilter ift = new IntentFilter();
		ift.addAction(CALL_START);
		ift.addAction(CALL_END);
		ift.addAction(CALL_PAY);
		registerReceiver(br, ift, "com.brateza.patient.permission.CALL_BROADCAST", null);
	}

	/**
	 * The call flow depends on order: CALL_START asks the server for a chat id and stores it in
	 * chatId, and CALL_END and CALL_PAY then use whatever chatId holds. If the start reply has not
	 * arrived yet, they send "" or the id of the previous call.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CALL_START)) {
				Log.e("CallPayReceiver", CALL_START);
				String targetId = intent.getStringExtra("targetId");
				intent.getStringExtra("callerId");
				String selfId = intent.getStringExtra("selfId");

				// targetId is sent as the doctor id and selfId as the patient id.
				StartVideoChat(targetId, selfId);
			} else if (intent.getAction().equals(CALL_END)) {
				Log.e("CallPayReceiver", CALL_END);
				intent.getStringExtra("targetId");
				intent.getStringExtra("callerId");
				intent.getStringExtra("selfId");
				EndVideoChat(chatId);
			} else if (intent.getAction().equals(CALL_PAY)) {
				Log.e("CallPayReceiver", CALL_PAY);
				Log.e("CallPayReceiver", CALL_PAY);
				Log.e("CallPayReceiver", CALL_PAY);
				intent.getStringExtra("targetId");
				String callerId = intent.getStringExtra("callerId");
				String selfId = intent.getStringExtra("selfId");
				// 由发起方支付视频通话
				if (callerId.equals(selfId)) {
					// Pays only when callerId equals selfId.
					PayForVideoChat(chatId);
				}

			}

		}
	};

	/**
	 * Posts the alias through mHandler so that the first attempt and the timed retries in
	 * mAliasCallback take the same path.
	 */
	private void setAlias() {
		String userName = LocalDataManager.getUserName(getApplicationContext());
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
				userName));

	}

	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Message MSG_SET_ALIAS sets the JPush alias from msg.obj with null tags and reports back to
	 * mAliasCallback; other messages are only logged.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(),
							(String) msg.obj, null, mAliasCallback);
					break;

				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * Code 0 is logged as success, and any code other than 0 or 6002 is only logged. On 6002 it
	 * schedules one more attempt with the same alias after 1000 * 60 = 60000 ms, but only while
	 * the network is connected.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set alias success";
					Log.i(TAG, logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(
								MSG_SET_ALIAS, alias), 1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Called from FragmentMe; it runs the logout in handler case 11111 on the main thread.
	 */
	@Override
	public void signOut() {
		handler.sendEmptyMessage(11111);

	}

	/**
	 * UpdateManager does the version check; this only creates it and starts it.
	 */
	private void checkUpdate() {
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpdate();
	}

	/**
	 * init ConversationList
	 */
	private Fragment initConversationList() {
		if (mConversationListFragment == null) {
			ConversationListFragment listFragment = new ConversationListFragment();
			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
					.appendPath("conversationlist")
					.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话
					.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话
					.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话
					.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")   //设置讨论组会话
					.build();
			listFragment.setUri(uri);
			return listFragment;
		}
		return mConversationListFragment;
	}
	/**
	 * Copy-on-write because getListDoctor adds to it on a pool thread while getUserInfo iterates
	 * over it; iteration works on a snapshot and never throws ConcurrentModificationException.
	 */
	private List<FriendUseInfo> userIdList = new CopyOnWriteArrayList<>();

	@Override
	public UserInfo getUserInfo(String userId) {
		this.userId = userId;
		for (FriendUseInfo s : userIdList) {
			if (s.getUserId().equals(userId)) {
				return new UserInfo(s.getUserId(), s.getUserName(),
						TextUtils.isEmpty(s.getPortraitUri()) ? null : Uri.parse(s.getPortraitUri()));
			}
		}
		return null;
	}

	private List<EnDoctor> doctorList;
	private String userId;

	/**
	 * Without internet nothing is loaded and RongIM lookups find nothing. Otherwise it stores the
	 * doctor list locally under "doctorList" and UserName, then adds each doctor and finally the
	 * patient, so the patient's own name and portrait resolve too. An exception stops the adding
	 * partway and is only logged.
	 */
	public void getListDoctor() {
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					try {
						if (enPatient == null) {
							enPatient = LocalDataManager.getInstance().getEnPatient(MainActivity.this);
						}
						doctorList = BzPatient.GetListDoctor(enPatient.PatientId);
						LocalDataManager.SaveLocalEntityList(MainActivity.this, doctorList, "doctorList", UserName);
						for (EnDoctor s : doctorList) {
							userIdList.add(new FriendUseInfo(s.getDoctorId(), s.getNickName(), s.getHeadImg()));
						}//将自己加入IDlist
						userIdList.add(new FriendUseInfo(enPatient.getPatientId(), enPatient.getNickName(), enPatient.getHeadImg()));

					} catch (Exception e) {
						Log.e(TAG, "GetListDoctor failed", e);
					}

				}
			});
		}
	}

	/**
	 * An incorrect token or an error sends the user to login and finishes this screen; on success
	 * the stored tab from PrefUitls is shown again through currentTab.
	 */
	private void reconnect(String token) {

		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
				finish();
			}

			@Override
			public void onSuccess(String userId) {
				index = PrefUitls.getIndex(MainActivity.this);
				currentTab();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
				finish();
			}
		});
	}

	/**
	 * The id of the current video chat, or "" before any successful CALL_START; it is replaced
	 * only on a successful start reply.
	 */
	public String chatId = "";

	private void StartVideoChat(final String doctorId, final String patientId) {
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					final CommEntity commEntity = BzCommon.StartVideoChat(doctorId, patientId);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// chatId changes only when the result code is "0000" and resultData
							// deserializes; otherwise the old value stays.
							if (commEntity != null && "0000".equals(commEntity.resultCode)) {
								EnStartVideoChat enStartVideoChat = JSONHelper.deserialize(EnStartVideoChat.class, commEntity.resultData);
								if (enStartVideoChat != null) {
									chatId = enStartVideoChat.Id;
								}
							}

						}
					});

				}
			});
		}
	}

	/**
	 * Sends the payment request for chatId on a pool thread; the reply is only deserialized, when
	 * its code is "0000".
	 */
	private void PayForVideoChat(final String chatId) {
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final CommEntity commEntity = BzCommon.PayForVideoChat(chatId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity != null && "0000".equals(commEntity.resultCode)) {
								EnPayForVideoChat enPayForVideoChat = JSONHelper.deserialize(EnPayForVideoChat.class, commEntity.resultData);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Ends the chat chatId on the server; like PayForVideoChat, it does nothing without internet.
	 */
	private void EndVideoChat(final String chatId) {
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					final CommEntity commEntity = BzCommon.EndVideoChat(chatId);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (commEntity != null && "0000".equals(commEntity.resultCode)) {
								EnEndVideoChat enEndVideoChat = JSONHelper.deserialize(EnEndVideoChat.class, commEntity.resultData);
							}

						}
					});

				}
			});
		}
	}

	/**
	 * Hands the package name to a new PacketConfig through setPacket.
	 */
	public void setPacket(String packketName) {
		PacketConfig packet = new PacketConfig();
		packet.setPacket(packketName);
	}




	public void showSweepPopup(View view) {
		// The popup is built once; later calls only set its properties and show it again.
		if (mPopWindow == null) {
			final View popupView = getLayoutInflater().inflate(R.layout.pop_view, null);
			//pop菜单的OnKeyListener，点击后PopupWindow的消失  
			popupView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {//判断是否按下返回键  
						if (mPopWindow != null && mPopWindow.isShowing()) {//判断PopupWindow是否正在显示  
							mPopWindow.dismiss();
						}
						return true;
					}
					return false;
				}
			});
			// 140 dp wide with wrap-content height; the true makes the popup focusable, so it
			// receives the key events handled above.
			mPopWindow = new PopupWindow(popupView, CommUtils.Dip2Px(this, 140), WindowManager.LayoutParams.WRAP_CONTENT, true);
			mPopWindow.setAnimationStyle(R.style.Popup_right);

			popupView.findViewById(R.id.directly_add_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each entry first checks the popup is showing, then closes it and opens its
					// screen; add doctor and scan both return with request code 10005.
					if (mPopWindow != null && mPopWindow.isShowing()) {
						mPopWindow.dismiss();
						Intent addDoctorIntent = new Intent(MainActivity.this, AddDoctorActivity.class);
						startActivityForResult(addDoctorIntent, 10005);
					}
				}
			});

			popupView.findViewById(R.id.sweep_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (mPopWindow != null && mPopWindow.isShowing()) {
						mPopWindow.dismiss();
						Intent sweepIntent = new Intent(MainActivity.this, CaptureActivity.class);
						startActivityForResult(sweepIntent, 10005);
					}
				}
			});
			popupView.findViewById(R.id.add_address_book).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mPopWindow != null && mPopWindow.isShowing()) {
						mPopWindow.dismiss();
						Intent i = new Intent(MainActivity.this, ContactsDoctorActivity.class);
						startActivity(i);
					}
				}
			});

			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//popupWindow消失监听方法
				@Override
				public void onDismiss() {
					setBackgroundAlpha(MainActivity.this, 1f);
				}
			});
		}
		mPopWindow.setFocusable(true);
		mPopWindow.setTouchable(true);
		mPopWindow.setOutsideTouchable(true);
		// The background drawable is set again on each show; PopupWindow needs a background to
		// close on an outside touch.
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_doc_popu));
		// Dims the activity window to half opacity while the popup is up.
		setBackgroundAlpha(this, 0.5f);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// y places the popup just under the anchor: an anchor whose top is at 100 px on screen
		// with a height of 48 px gives y = 148.
		int y = location[1] + view.getHeight();
		int x = location[0];

		// With RIGHT | TOP gravity, the x offset of 50 is measured in pixels from the right edge
		// of mainLayout.
		mPopWindow.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.RIGHT | Gravity.TOP, 50, y);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param mContext
	 * @param bgAlpha
	 */
	public static void setBackgroundAlpha(Context mContext, float bgAlpha) {
		// mContext must be an Activity, since it is cast to one; 1f is fully opaque and 0.5f is
		// half transparent.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}


	/*
	 * 设备状态更改
	 */
	private void changeState(final String orderId,
							 final int state,
							 final int damages,
							 final String other) {
		// Fire and forget: sends the state change on a pool thread and ignores the result; without
		// internet it is silently skipped.
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					DaSumbitOrder.ChangeState(orderId, state, damages, other);
				}
			});
		}
	}

	/* 设备状态更改
	 */
	private void PaySuccessChangeState(final String orderId,
									   final int type,
									   final double deposit,
									   final String other) {
		// Reports a successful payment and its deposit on a pool thread, ignoring the reply;
		// without internet nothing is sent.
		if (BaseHelper.hasInternet(this)){
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					BzEcg.PaySuccessChangeState(orderId, type, deposit, other);
				}
			});
		}
	}

	/**
	 * Saves in PrefUitls whether a promotion is running and opens the promotion dialog when it is.
	 * A null reply leaves the saved flag as it was.
	 */
	private void getEnjoyActivity_get(final String patientId) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final EnIsActivity enIsActivity = BzActivity.getEnjoyActivity_get(patientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (enIsActivity != null) {
								if (TextUtils.isEmpty(enIsActivity.getActivityId())) {
									Log.e("活动1111111", "enIsActivity.getActivityId()==" + enIsActivity.getActivityId());
									PrefUitls.saveIsActivity(MainActivity.this, false);
								} else {
									PrefUitls.saveIsActivity(MainActivity.this, true);
									ActivityDialog();
								}
							}
						}
					});
				}
			});
		}


	}

	/**
	 * The custom layout is set after show(), because AlertDialog builds its own content when first
	 * shown and would replace an earlier content view.
	 */
	public void ActivityDialog() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_dialog_activity, null);
		final Dialog dialog = new AlertDialog.Builder(MainActivity.this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
		// 取消按钮关闭对话框
		Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btnOK = (Button) layout.findViewById(R.id.btn_star);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (MainActivity.this,BloodEquipmentDeitailActivity.class);
				// The start button opens the blood equipment detail screen with isbtn 2, then
				// closes the dialog.
				intent.putExtra("isbtn",2);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Kept as a field so the click listener in isShara can dismiss the dialog it belongs to.
	 */
	private  ActivityDialog activityDialog ;
	/**
	 * Asks the server on a pool thread whether the promotion was shared, then on the UI thread
	 * parses resultData as an integer. Only a value of 0 builds and shows the promotion dialog,
	 * whose "马上参加" choice opens the equipment detail screen with isbtn 2.
	 */
	private void isShara(final String parentId ,final String ActivityId){
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final EcgEntity ecgEntity = BzActivity.IsShared(parentId ,ActivityId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.e("活动是否开始","活动对象=="+ecgEntity.resultData);
							Log.e("活动是否开始","活动对象=="+ecgEntity.resultMsg);
							String resultData = ecgEntity.resultData;
							Integer integer = Integer.valueOf(resultData);
							if (integer == 0) {
								View view2 = LayoutInflater.from(MainActivity.this).inflate(R.layout.alert_dialog_text, null);
								final TextView lineup_content_text = (TextView) view2.findViewById(R.id.tips_tv);
								activityDialog = new ActivityDialog(MainActivity.this, view2, "马上参加", new DialogFactory.DialogListener() {
									@Override
									public void click(String str) {
										if (str.equals("马上参加")) {
											Intent intent = new Intent (MainActivity.this,BloodEquipmentDeitailActivity.class);
											intent.putExtra("isbtn",2);
											startActivity(intent);
											activityDialog.dismiss();
										}
									}
								});
								activityDialog.setTitle("天医心活动");
								lineup_content_text.setText("活动开始了");
								activityDialog.show();
							}
						}
					});
				}
			});
		}
	}

}
