/*
 * Shows one on-demand video passed in the intent, refreshes it from the server, and lets the user
 * book it, unlock it with a password, play it, or add its speaker as a doctor friend. onCreate
 * wires the views, reads enDemand and the locally stored patient, and fills the views from the
 * intent copy before fetching a fresh one. initData is rerun whenever enDemand changes, so the
 * labels and the button follow Money, IsBooking and IsPassword. Each network call checks
 * connectivity, shows a progress dialog and runs on MyApp.threadPool. It stores its reply in the
 * shared commEntity field and handles that reply back on the UI thread.
 */
package com.brateza.patient.view.video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.DateHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener{

	private LayoutInflater layoutInflater;
	/**
	 * Booking confirmation dialog; built on first use and reused by later showAddView calls.
	 */
	private DialogTwoButton mDialog;
	private TextView content_text;
	private TextView name_tv;
	private TextView speaker_name_tv;
	private TextView video_long_tv;
	private TextView play_number_tv;
	private TextView money_tv;
	private TextView description_tv;
	private TextView money_unit_tv;
	private LinearLayout money_ll;
	private LinearLayout money_commit_ll;
	private Button confirm_btn;
	private ImageView add_doctor_iv;
	/**
	 * Friend-request dialog; a new one is built on each tap of add_doctor_iv.
	 */
	private DialogTwoButton dlg;

	private CommEntity commEntity;
	private EnVideoDemand enDemand;
	private EnPatient enPatient;
	private String userId;

	/**
	 * Passed as the user type when booking.
	 */
	private static int TYPE_PATIENT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity_video_detail);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		enDemand = (EnVideoDemand) getIntent().getSerializableExtra("enDemand");
		enPatient = LocalDataManager.getInstance().getEnPatient(getApplicationContext());
		// The patient id is the userId sent by the refresh, booking and play steps.
		userId = enPatient.PatientId;
		// Runs before the server refresh so the page shows the intent's data at once.
		initData();
		getDemandVideo();
	}

	private void initView() {
		setTitleText("视频详情");
		layoutInflater = LayoutInflater.from(this);
		name_tv = (TextView) findViewById(R.id.name_tv);
		speaker_name_tv = (TextView) findViewById(R.id.speaker_name_tv);
		video_long_tv = (TextView) findViewById(R.id.video_long_tv);
		play_number_tv = (TextView) findViewById(R.id.play_number_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		money_unit_tv = (TextView) findViewById(R.id.money_unit_tv);
		description_tv = (TextView) findViewById(R.id.description_tv);
		add_doctor_iv = (ImageView) findViewById(R.id.add_doctor_iv);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		money_ll = (LinearLayout) findViewById(R.id.money_ll);
		money_commit_ll = (LinearLayout) findViewById(R.id.money_commit_ll);
		confirm_btn.setOnClickListener(this);
		add_doctor_iv.setOnClickListener(this);
	}

	private void initData() {
		name_tv.setText(enDemand.Name);
		speaker_name_tv.setText(enDemand.UserName);
		video_long_tv.setText(DateHelper.secondToTimeString(enDemand.Long));
		play_number_tv.setText(enDemand.PlayNumber);
		// Shows the price; overwritten below when the video is free.
		money_tv.setText(enDemand.Money + "");
		description_tv.setText(enDemand.Description);
		if ( enDemand.Money == 0 ) {
			money_tv.setText("免费");
			money_unit_tv.setVisibility(View.GONE);
		}
		// A booked video hides the price row (money_ll) and shows money_commit_ll instead.
		if ( enDemand.IsBooking == 1 ) {
			money_ll.setVisibility(View.GONE);
			money_commit_ll.setVisibility(View.VISIBLE);
		}
		// Free or booked videos are watchable, so the button reads "watch now", with an encrypted
		// marker when IsPassword is 1. No branch here restores the price views or the button text,
		// so a rerun only moves the page toward this state.
		if ( enDemand.Money == 0 || enDemand.IsBooking == 1 ) {
			confirm_btn.setText("立即观看");
			if ( enDemand.IsPassword == 1 )
				confirm_btn.setText("立即观看(加密)");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// Uses the same test as initData. For example, Money 5 with IsBooking 0 opens the
			// booking dialog, while Money 5 with IsBooking 1 and IsPassword 1 opens the password
			// prompt.
			if ( enDemand.Money != 0 && enDemand.IsBooking != 1 )
				showAddView();
			else {
				if ( enDemand.IsPassword == 1 )
					showPassword();
				else
					gotoPlayActivity();
			}
			break;
		case R.id.add_doctor_iv:
			{
				View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
				TextView tips_tv = (TextView) view.findViewById(R.id.tips_tv);
				tips_tv.setText("是否要添加该医生为好友？");
				dlg = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
					@Override
					public void click(String str) {
						// The listener receives the pressed button's label, so it matches the same
						// strings given to the constructor.
						if (str.equals("确定")){
							// Sends the speaker's user id together with the patient's UserName,
							// which arrives as the parameter named patientPhone.
							AddDoctor(enDemand.UserId, enPatient.UserName);
							dlg.dismiss();
						}
						if (str.equals("取消"))
							dlg.dismiss();
					}
				});
				dlg.setTitle("提示").show();
			}
			break;
		default:
			break;
		}
	}

	public void showAddView() {
		if ( mDialog == null ) {
			View view = layoutInflater.inflate(R.layout.alert_dialog_text, null);
			content_text = (TextView) view.findViewById(R.id.tips_tv);

			mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
				@Override
				public void click(String str) {
					if (str.equals("确定")) {
						addVideoBooking(enDemand.VideoDemandId, userId, TYPE_PATIENT);
						mDialog.dismiss();
					}
					if (str.equals("取消")) {
						mDialog.dismiss();
					}
				}
			});
		}
		// Set on every call because the dialog and content_text are reused.
		content_text.setText("立即订购？");
		mDialog.setTitle("提示");
		mDialog.show();
	}

	private void showPassword() {
		final EditText et = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请输入密码")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(et)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int arg1) {
				//按下确定键后的事件
				String password = et.getText().toString();
				// The entered text is compared with the Password carried in enDemand.
				// String.equals returns false for null, so a missing stored password never
				// matches.
				if ( password.equals(enDemand.Password) ) {
					gotoPlayActivity();
				} else {
					ToastHelper.displayToastShort(getApplicationContext(), "密码错误");
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	private void gotoPlayActivity() {
		Intent intent = new Intent(this, VideoPlayActivity.class);
		intent.putExtra("enDemand", enDemand);
		intent.putExtra("userId", userId);
		startActivity(intent);
		// Closing this page means going back from the player skips the detail screen.
		finish();
	}

	//获取需求视频
	private void getDemandVideo() {
		// Without a connection nothing is fetched, and the intent copy stays on screen.
		if ((!BaseHelper.hasInternet(this))) {
			return;
		}
		showProgressDialog();
		MyApp.threadPool.execute(new Runnable() {

			@Override
			public void run() {
				commEntity = BzVideo.getDemandVideo(userId, enDemand.VideoDemandId);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						if (commEntity != null) {
							// On "0000" the result data is parsed into a new EnVideoDemand, which
							// replaces enDemand and redraws the views.
							if ("0000".equals(commEntity.resultCode)) {
								EnVideoDemand demand = (EnVideoDemand) JSONHelper.deserialize(
										EnVideoDemand.class, commEntity.resultData);
								if (demand != null) {
									enDemand = demand;
									initData();
								} else {
									ToastHelper.displayToastShort(getApplicationContext(), commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(VideoDetailActivity.this, commEntity.resultMsg);
								// For "1310" the page closes one second after showing the message;
								// other error codes leave it open.
								if ( commEntity.resultCode.equals("1310") ) {
									// The Handler is created on the UI thread here, so finish runs
									// on the main looper.
									new Handler().postDelayed(new Runnable(){
										public void run() {
											finish();
										}
									}, 1000);
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 新增订单
	 * @param demandId
	 * @param userId
	 * @param userType
	 */
	public void addVideoBooking(final String demandId, final String userId, final int userType) {
		if ((!BaseHelper.hasInternet(this))) {
			return;
		}
		showProgressDialog();
		MyApp.threadPool.execute(new Runnable() {

			@Override
			public void run() {
				commEntity = BzVideo.addVideoBooking(demandId, userId, userType);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						// A successful booking is recorded locally by setting IsBooking to 1 and
						// rerunning initData. That switches the button to watch mode without a
						// refetch.
						if (commEntity != null && "0000".equals(commEntity.resultCode)) {
							enDemand.IsBooking = 1;
							Intent intent = new Intent();				
							intent.putExtra("demandId", enDemand.VideoDemandId);
							// The demand id goes back with RESULT_OK to whoever started this page
							// for a result.
							setResult(RESULT_OK, intent);
							ToastHelper.displayToastShort(VideoDetailActivity.this, "订购成功");
							initData();
						} else if (commEntity != null) {
							ToastHelper.displayToastShort(VideoDetailActivity.this, commEntity.resultMsg);
						}
					}
				});
			}
		});
	}

	/**
	 * 添加好友
	 * @param patientPhone
	 */
	private void AddDoctor(final String docotrId, final String patientPhone) {
		if ((!BaseHelper.hasInternet(this))) {
			return;
		}
		showProgressDialog();
		MyApp.threadPool.execute(new Runnable() {

			@Override
			public void run() {
				commEntity = BzPatient.SetUserRelationship(docotrId, patientPhone);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						if (commEntity != null && "0000".equals(commEntity.resultCode)) {
							// On success the add button is hidden, so the request cannot be sent
							// again from this page.
							if ( add_doctor_iv != null ) {
								ToastHelper.displayToastShort(VideoDetailActivity.this, "添加成功");
								add_doctor_iv.setVisibility(View.GONE);
							}
						} else if (commEntity != null) {
							ToastHelper.displayToastShort(VideoDetailActivity.this, commEntity.resultMsg);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu Mobile Stats page start and end events are paired in onResume and onPause
		// under the same page name.
		StatService.onPageStart(this, "视频详情"); //统计页面
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "视频详情");
	}

	@Override
	protected void onDestroy() {
		// Matches the addActivity call in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
