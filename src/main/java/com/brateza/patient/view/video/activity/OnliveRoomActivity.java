/*
 * Plays a live session's stream in a UPlayer, with PPT and chat fragments in a ViewPager, and lets
 * the patient add the speaker as a contact. onCreate keeps the screen on and registers a
 * connectivity receiver. It then reads the session from the intent, takes the stream address from
 * its Url, and builds the two pages. The player is set up later: onResume posts MSG_INIT_PLAY to
 * uiHandler, which calls initPlayer, and player event 5 calls initPlayer again. onPause stops
 * playback, and onDestroy releases the player and unregisters the receiver.
 */
package com.brateza.patient.view.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.FragmentAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.video.fragment.ChatFragment;
import com.brateza.patient.view.video.fragment.PptFragment;
import com.ucloud.player.widget.v2.UVideoView;
import com.tordarex.uvoddemo.ucloud.ui.UPlayer;

import java.util.ArrayList;
import java.util.List;

public class OnliveRoomActivity extends FragmentActivity implements
		UVideoView.Callback, View.OnClickListener {
	UPlayer mPlayer;
	/**
	 * Replaced in initData by the session's Url before initPlayer can run, since initPlayer is
	 * reached only from onResume messages or player events.
	 */
	private String mUri = "http://mediademo.ufile.ucloud.com.cn/ucloud_promo_140s.mp4";
	// 聊天、PPT页面切换

	private ViewPager mPageVp;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;

	// 聊天、PPT

	private TextView mTabPptTv;
	private TextView mTabChatTv;

	private ImageView mTabLineIv;
	private int currentIndex;
	private int screenWidth;
	private final static int MSG_INIT_PLAY = 0;
	private LayoutInflater layoutInflater;
	private TextView add_doctor_txt;
	private TextView no_onlive_tv;
	private EnVideoOnlive enVideoOnlive;
	private EnPatient enPatient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity_onlive_room);
		ActivityCollector.getInstance().addActivity(this);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initView();
		initData();
		initPage();
	}

	/** 网络状态监听 */
	private BroadcastReceiver mNetworkStateListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo == null) {
					Toast.makeText(
							context,
							getString(R.string.error_current_network_disconnected),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		mPlayer = (UPlayer) findViewById(R.id.video_main_view);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(mNetworkStateListener, filter);
		mTabPptTv = (TextView) findViewById(R.id.id_ppt_tv);
		mTabChatTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
		add_doctor_txt = (TextView) findViewById(R.id.add_doctor_txt);
		no_onlive_tv = (TextView) findViewById(R.id.no_onlive_tv);
		mTabPptTv.setOnClickListener(this);
		mTabChatTv.setOnClickListener(this);
		add_doctor_txt.setOnClickListener(this);
	}

	private void initData() {
		enVideoOnlive = (EnVideoOnlive) getIntent().getSerializableExtra(
				"enVideoOnlive");
		userId = LocalDataManager.getInstance().getPatientId(
				this);
		// enVideoOnlive comes from the intent extra "enVideoOnlive", which OnliveDetailActivity
		// fills before starting this screen.
		mUri = enVideoOnlive.Url;
		enPatient = LocalDataManager.getInstance().getEnPatient(
				this);
		no_onlive_tv.setText("直播未开始");
	}

	private String userId;
	private PptFragment mPptFg; // PPT
	private ChatFragment mChatFg; // 聊天
	private CommEntity commEntity;

	// 加载数据
	private void initPage() {

		// Page 0 is PPT and page 1 is chat; onPageSelected's cases and onClick's setCurrentItem
		// calls rely on this order.
		mPptFg = new PptFragment(enVideoOnlive);
		mChatFg = new ChatFragment(enVideoOnlive);

		mFragmentList.add(mPptFg);
		mFragmentList.add(mChatFg);

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);

		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 修改文字的颜色，选中项变为橙色
				resetTextView();
				switch (position) {
				case 0:
					mTabPptTv.setTextColor(Color.parseColor("#FF7700"));
					break;
				case 1:
					mTabChatTv.setTextColor(Color.parseColor("#FF7700"));
					break;
				default:
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The room opens on the chat page.
		mPageVp.setCurrentItem(1);

	}

	@SuppressWarnings("deprecation")
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// The tab indicator is one third of the screen width, e.g. 1080 px gives 360 px.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

	/**
	 * 重置颜色
	 */
	private void resetTextView() {

		mTabPptTv.setTextColor(Color.DKGRAY);
		mTabChatTv.setTextColor(Color.DKGRAY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_ppt_tv:
			mPageVp.setCurrentItem(0);
			break;

		case R.id.id_chat_tv:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.add_doctor_txt:
			// The speaker id and the patient's UserName are passed on; UserName also keys the
			// local doctor list.
			AddDoctor(enVideoOnlive.Speaker, enPatient.UserName);
			break;

		default:
			break;
		}
	}

	private void initPlayer() {
		/**
		 * 初始化视频
		 */
		if (mPlayer != null) {
			mPlayer.init(this);
			mPlayer.registerCallback(this);
			// 设置视频的显示比例
			mPlayer.setRatio(0);
			// 设置解码方式
			mPlayer.setDecoder(1);

			// 设置视频数据源
			mPlayer.setVideoPath(mUri);
			// 设置视频显示区域的方向
			mPlayer.setScreenOriention(4);
		}
	}

	/**
	 * Created during field initialization on the main thread, so messages are handled on the main
	 * looper where the player views live.
	 */
	private Handler uiHandler = new UiHandler();

	private class UiHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT_PLAY: {
				initPlayer();
			}
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "观看直播");
		// Playback is stopped on pause; onResume re-runs initPlayer, so each resume starts from a
		// fresh setup.
		if (mPlayer.isInPlaybackState()) {
			mPlayer.stop(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "观看直播");
		if (mPlayer != null) {
			uiHandler.sendEmptyMessage(MSG_INIT_PLAY);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen and consumes the key; otherwise it stops the player,
		// finishes, and still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPlayer.isFullscreen()) {
				mPlayer.toggleScreenStyle();
				return true;
			} else {
				mPlayer.stop(true);
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 播放器事件回调
	 * 
	 * @param what
	 * @param message
	 */
	@Override
	public void onEvent(int what, String message) {
		switch (what) {
		// Event code 5 re-runs the whole player setup; other codes are ignored.
		case 5:
			initPlayer();
			break;
		default:
			break;
		}
	}

	List<UVideoView.DefinitionType> definitions;
	UVideoView.DefinitionType defaultDefinition;

	/**
	 * 添加主讲医生到通讯录
	 */
	private void AddDoctor(final String docotrId, final String patientPhone) {
		// 首先从本地读取该患者下的关联医生列表
		List<EnDoctor> doctorList = LocalDataManager
				.LoadLocalEntityList(this, EnDoctor.class, "doctorList", patientPhone);
		// If the locally stored "doctorList" for this patient already holds the speaker's
		// DoctorId, only a toast is shown and no request is sent.
		if (doctorList != null) {
			for (EnDoctor doc : doctorList) {
				if (doc.DoctorId.equals(docotrId)) {
					ToastHelper.displayToastShort(this,
							"您已添加主讲医师至通讯录，可随时发起健康咨询");
					return;
				}
			}
		}
		if (BaseHelper.hasInternet(this)) {
			// The button is disabled while the request runs and re-enabled only on failure, so a
			// successful add leaves it disabled.
			add_doctor_txt.setEnabled(false);
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					commEntity = BzPatient.SetUserRelationship(docotrId,
							patientPhone);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null reply counts as failure: the button is re-enabled without any
							// message.
							if (commEntity != null
									&& "0000".equals(commEntity.resultCode)) {
								if (add_doctor_txt != null) {
									ToastHelper
											.displayToastShort(
													OnliveRoomActivity.this,
													"您已添加主讲医师至通讯录，可随时发起健康咨询");
								}
							} else {
								if (commEntity != null) {
									ToastHelper.displayToastShort(
											OnliveRoomActivity.this,
											commEntity.resultMsg);
								}
								add_doctor_txt.setEnabled(true);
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
		// The player is released and the receiver unregistered after super.onDestroy.
		mPlayer.release();
		unregisterReceiver(mNetworkStateListener);
	}
}
