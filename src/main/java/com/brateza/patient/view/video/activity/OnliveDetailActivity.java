/*
 * Shows the details of one live video session passed in through the intent, refreshes them from
 * the server, and chooses the action button's label from the booking state and the start time.
 * onCreate reads the serialized EnVideoOnlive and renders it when it has a start time. getOnlive
 * then fetches fresh details on a pool thread and re-renders through initData on the UI thread.
 * The button's current text drives onClick: it shows a toast, opens OnliveRoomActivity, or books
 * through a confirm dialog and addOnliveBooking. A successful booking sets IsBooking to 1,
 * re-renders, and returns the session id as the activity result.
 */
package com.brateza.patient.view.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.text.ParseException;
import java.util.Date;

public class OnliveDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView banner_iv;
	private TextView booking_tv;
	private TextView title_tv;
	private TextView book_time_tv;
	private TextView start_time_tv;
	private TextView duration_tv;
	private TextView speaker_name_tv;
	private TextView money_tv;
	private TextView description_tv;
	private TextView dis_time_tv;
	private TextView dis_time_des_tv;
	private TextView content_text;
	private Button confirm_btn;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;
	private String userId;
	/**
	 * Passed as the userType argument of the booking request.
	 */
	private static int TYPE_PATIENT = 2;
	private EnVideoOnlive enVideoOnlive;
	private TextView onlive_status_tv;
	/**
	 * Written on pool threads by getOnlive and addOnliveBooking and read back inside their
	 * runOnUiThread callbacks, so both requests share this one field.
	 */
	private CommEntity commEntity;
	private LayoutInflater layoutInflater;
	/**
	 * Built lazily on the first showAddView call and reused after that.
	 */
	private DialogTwoButton mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity_onlive_detail);
		ActivityCollector.getInstance().addActivity(this);
		options = Options.getDefaultListOptions();
		enVideoOnlive = (EnVideoOnlive) getIntent().getSerializableExtra(
				"enVideoOnlive");
		userId = MyApplication.getInstance().getPatientId();
		initView();
		// The intent copy is rendered only when it has a StartTime; otherwise the views keep their
		// layout contents until getOnlive's reply calls initData.
		if (enVideoOnlive.StartTime != null) {
			initData();
		}
		getOnlive();
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		setTitleText(R.string.app_name_short);
		banner_iv = (ImageView) findViewById(R.id.imageView);
		booking_tv = (TextView) findViewById(R.id.booking_tv);
		title_tv = (TextView) findViewById(R.id.name_tv);
		book_time_tv = (TextView) findViewById(R.id.booking_time_tv);
		start_time_tv = (TextView) findViewById(R.id.start_time_tv);
		duration_tv = (TextView) findViewById(R.id.duration_tv);
		speaker_name_tv = (TextView) findViewById(R.id.speaker_name_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		onlive_status_tv = (TextView) findViewById(R.id.onlive_status_tv);
		description_tv = (TextView) findViewById(R.id.description_tv);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		dis_time_tv = (TextView) findViewById(R.id.dis_time_tv);
		dis_time_des_tv = (TextView) findViewById(R.id.dis_time_des_tv);
		confirm_btn.setOnClickListener(this);
	}

	// 根据视频数据初始化数据
	private void initData() {
		imageLoader.displayImage(enVideoOnlive.Image, banner_iv, options);
		booking_tv.setText(StringUtil.getNumber(enVideoOnlive.BookingNumber)
				+ "人预约");
		title_tv.setText(enVideoOnlive.Title);
		// The booking period is shown only when both of its ends are present.
		if (enVideoOnlive.BookTimeFrom != null
				&& enVideoOnlive.BookTimeTo != null) {
			book_time_tv.setText(TimeUtil.changeTwoDate(
					enVideoOnlive.BookTimeFrom, enVideoOnlive.BookTimeTo));
		}
		if (enVideoOnlive.StartTime != null) {
			start_time_tv.setText(TimeUtil.changeDate(enVideoOnlive.StartTime));
		}
		duration_tv.setText(enVideoOnlive.Duration + "分钟");
		speaker_name_tv.setText(enVideoOnlive.SpeakerName);
		money_tv.setText(enVideoOnlive.Money + "元/人");
		description_tv.setText(enVideoOnlive.Description);

		// Defaults to now, so if parsing throws the minute difference is about 0 and the session
		// shows as started or ended, not as a countdown.
		Date startDate = new Date();
		try {
			startDate = TimeUtil.StringToDate(enVideoOnlive.StartTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		startDate.getTime();
		Date nowTime = new Date(System.currentTimeMillis());
		// 开始时间距离现在的分钟数
		long startTimeDuation = (startDate.getTime() - nowTime.getTime())
				/ (1000 * 60);
		// startTimeDuation is whole minutes truncated toward zero: 90 s ahead gives 1, but 30 s
		// ahead gives 0 and counts as started. It counts as ended when start plus Duration is in
		// the past and IsPublish is 0, e.g. started 70 minutes ago with Duration 60 gives -70 + 60
		// = -10 < 0. Any other IsPublish keeps it showing as started.
		if (enVideoOnlive.IsBooking == 1) {
			// 已预约
			if (startTimeDuation > 0) {
				// 还未到开始时间
				dis_time_tv.setText(TimeUtil.dateAfter(enVideoOnlive.StartTime));
				dis_time_des_tv.setVisibility(View.VISIBLE);
				confirm_btn.setText(R.string.want_to_join);
				onlive_status_tv.setVisibility(View.GONE);
			} else if (startTimeDuation + enVideoOnlive.Duration < 0
					&& enVideoOnlive.IsPublish == 0) {
				// 已结束
				onlive_status_tv.setText(R.string.onlive_had_end);
				confirm_btn.setText(R.string.onlive_had_end);
				dis_time_des_tv.setVisibility(View.GONE);
				dis_time_tv.setVisibility(View.GONE);
			} else {
				onlive_status_tv.setText(R.string.onlive_had_start);
				confirm_btn.setText(R.string.want_to_join);
				dis_time_des_tv.setVisibility(View.GONE);
				dis_time_tv.setVisibility(View.GONE);
			}
		} else {
			// Not booked: the same three time cases apply, but the button offers booking instead
			// of joining.
			if (startTimeDuation > 0) {
				// 还未到开始时间
				dis_time_tv.setText(TimeUtil.dateAfter(enVideoOnlive.StartTime));
				dis_time_des_tv.setVisibility(View.VISIBLE);
				confirm_btn.setText(R.string.want_to_booking);
				onlive_status_tv.setVisibility(View.GONE);
			} else if (startTimeDuation + enVideoOnlive.Duration < 0
					&& enVideoOnlive.IsPublish == 0) {
				// 已结束
				onlive_status_tv.setText(R.string.onlive_had_end);
				confirm_btn.setText(R.string.onlive_had_end);
				dis_time_des_tv.setVisibility(View.GONE);
				dis_time_tv.setVisibility(View.GONE);
			} else {
				onlive_status_tv.setText(R.string.onlive_had_start);
				confirm_btn.setText(R.string.want_to_booking);
				dis_time_des_tv.setVisibility(View.GONE);
				dis_time_tv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The branch is chosen by comparing the button text with the same string resources
			// initData sets, so those labels act as the screen's state and must stay distinct.
			if (confirm_btn.getText().equals(
					getResources().getString(R.string.onlive_had_end))) {
				ToastHelper.displayToastShort(getApplicationContext(),
						getResources().getString(R.string.onlive_had_end));
			} else if (confirm_btn.getText().equals(
					getResources().getString(R.string.want_to_join))) {
				Intent intent = new Intent(this, OnliveRoomActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("enVideoOnlive", enVideoOnlive);
				startActivity(intent);
				// The detail screen closes once the room is opened.
				this.finish();
			} else {
				// This is reached with the booking label or with the layout's own text: booked
				// users get a not-started toast, others the confirm dialog.
				if (enVideoOnlive.IsBooking == 1) {
					ToastHelper.displayToastShort(getApplicationContext(),
							"直播未开始");
				} else {
					showAddView();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The dialog's buttons report their label text to click, which is matched against the same two
	 * strings passed to the constructor.
	 */
	public void showAddView() {
		if (mDialog == null) {
			View inflate = LayoutInflater.from(this).inflate(
					R.layout.alert_dialog_text, null);
			content_text = (TextView) inflate.findViewById(R.id.tips_tv);
			mDialog = new DialogTwoButton(this, inflate, "确定", "取消",
					new DialogFactory.DialogListener() {
						@Override
						public void click(String name) {

							if (name.equals("确定")) {

								addOnliveBooking(enVideoOnlive.VideoLiveId,
										userId, TYPE_PATIENT);
								mDialog.dismiss();

							}

							if (name.equals("取消")) {
								mDialog.dismiss();
							}
						}
					});
		}
		// Text and title are set again on each show because the dialog instance is reused.
		content_text.setText("立即预约？");
		mDialog.setTitle("提示");
		mDialog.show();

	}

	/**
	 * 获取在线直播间详情
	 */
	private void getOnlive() {
		// Without internet nothing is requested and no message is shown; the intent data stays on
		// screen.
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					commEntity = BzVideo.getOnlive(
							enVideoOnlive.VideoLiveId, userId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								// "0000" marks success; resultData is deserialized and replaces
								// the intent copy before re-rendering.
								if ("0000".equals(commEntity.resultCode)) {
									EnVideoOnlive onlive = (EnVideoOnlive) JSONHelper
											.deserialize(EnVideoOnlive.class,
													commEntity.resultData);
									if (onlive != null) {
										enVideoOnlive = onlive;
										initData();
									} else {
										ToastHelper.displayToastShort(
												getApplicationContext(),
												commEntity.resultMsg);
									}
								} else {
									ToastHelper.displayToastShort(
											OnliveDetailActivity.this,
											commEntity.resultMsg);
									// Code "1311" shows the server message, then closes this
									// screen after 1000 ms.
									if (commEntity.resultCode.equals("1311")) {
										new Handler().postDelayed(
												new Runnable() {
													@Override
													public void run() {
														OnliveDetailActivity.this
																.finish();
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
	}

	/**
	 * Uses the same no-internet, progress-dialog, pool-thread and UI-callback pattern as
	 * getOnlive.
	 */
	private void addOnliveBooking(final String videoLiveId,
			final String userId, final int userType) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog("预约中...");
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					commEntity = BzVideo.addOnliveBooking(videoLiveId,
							userId, userType);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									// The local flag is updated so initData switches to the booked
									// labels without another fetch; the result intent carries the
									// session id back to the caller.
									enVideoOnlive.IsBooking = 1;
									Intent intent = new Intent();
									intent.putExtra("videoOnliveId",
											enVideoOnlive.VideoLiveId);
									setResult(RESULT_OK, intent);
									ToastHelper.displayToastShort(
											OnliveDetailActivity.this, "预约成功");
									initData();
								} else {
									ToastHelper.displayToastShort(
											OnliveDetailActivity.this,
											commEntity.resultMsg);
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
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same label so the statistics service
		// pairs them.
		StatService.onPageStart(this, "会议详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "会议详情");
	}
}
