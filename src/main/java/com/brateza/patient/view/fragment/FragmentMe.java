/*
 * Shows the patient's personal page: the avatar, name and balance come first from the locally
 * stored patient record, then a fresh balance and the order, contact and family counts are fetched
 * on the shared thread pool and written back on the UI thread. Setup runs in onActivityCreated
 * once the view exists, and refreshData repeats on every onResume and whenever the exposed handler
 * receives a message with what 10008. Each row's click opens its own activity, and the
 * recommend-friend row opens a WeChat share panel. The host activity must implement
 * FragmentFinishDao, which onAttach checks, so the fragment can ask it to sign out.
 */
package com.brateza.patient.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.UpdateManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnCounter;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.my.BalanceActivity;
import com.brateza.patient.view.activity.my.CaseBagActivity;
import com.brateza.patient.view.activity.my.CollectActivity;
import com.brateza.patient.view.activity.my.WalletActivity;
import com.brateza.patient.view.diagnostic.OrderManagementActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.family.FamilyMemberActivity;
import com.brateza.patient.view.video.activity.MainActivity;
import com.brateza.patient.view.widget.CircleImageView;
import com.brateza.patient.view.widget.HealthActivity;
import com.brateza.patient.view.widget.MedicineActivity;
import com.brateza.patient.view.widget.MyGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Suppresses the lint warning about hard-coded SD card paths for the whole class.
 */
@SuppressLint("SdCardPath")
public class FragmentMe extends Fragment implements View.OnClickListener {
	private TextView nickname, balance;
	private RelativeLayout prescription_template, accepts_setting, gift_search;
	private CircleImageView icon;
	private LinearLayout level_layout;
	private MyGridView gridview;
	private RelativeLayout case_bag;
	/**
	 * Written by a pool thread in GetUserAmount and read back inside runOnUiThread.
	 */
	private EnAmount enAmount = null;
	/**
	 * Filled by a pool thread in getStatisticsInfo and read on the UI thread, just like enAmount.
	 */
	private EnCounter statisticsInfo;
	/**
	 * Reloaded from LocalDataManager on every refreshData; the background requests read its
	 * PatientId and the share and call code read its names and HotLine.
	 */
	private EnPatient enPatient;
	private ImageButton to_personal;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageButton call_ibtn;// 客服电话
	/**
	 * Built lazily on the first callPhone and reused afterwards; tips_tv belongs to this dialog's
	 * layout.
	 */
	DialogTwoButton mDialog;
	private TextView tips_tv;
	private TextView tv_order_num;
	private TextView tv_address_book_num;
	private TextView tv_my_family_num;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view =  inflater.inflate(R.layout.fragment_me_tyx, container, false);

		return view;
	}

	private IWXAPI wxapi;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initData, because refreshData writes into the views that
		// initView looks up.
		initView();
		initData();
		// The WeChat handle is kept for share(), which uses it to check that the client is
		// installed; it is registered under the same id it was created with.
		wxapi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", true);
		wxapi.registerApp("WX_APP_ID_PLACEHOLDER");

	}

	private void initView() {
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		icon = (CircleImageView) getView().findViewById(R.id.icon);
		icon.setOnClickListener(this);
		nickname = (TextView) getView().findViewById(R.id.nickname);
		balance = (TextView) getView().findViewById(R.id.balance);
		balance.setOnClickListener(this);
		
		 // These three counters start with the layout's text and are overwritten by
		 // getStatisticsInfo.
		 tv_order_num = (TextView) getView().findViewById(R.id.tv_Order_num);
	 tv_address_book_num = (TextView) getView().findViewById(R.id.tv_address_book_num);
	 tv_my_family_num = (TextView) getView().findViewById(R.id.tv_my_family_num);
		getView().findViewById(R.id.tv_wall).setOnClickListener(this);
		
		getView().findViewById(R.id.rel_my_order).setOnClickListener(this);
		getView().findViewById(R.id.rel_address_book).setOnClickListener(this);
		getView().findViewById(R.id.rel_my_family).setOnClickListener(this);
		getView().findViewById(R.id.rel_vedio).setOnClickListener(this);
		getView().findViewById(R.id.rel_Rec_friend).setOnClickListener(this);
		getView().findViewById(R.id.rela_myocardial_record).setOnClickListener(this);
		getView().findViewById(R.id.rel_my_collect).setOnClickListener(this);
		getView().findViewById(R.id.rel_drug).setOnClickListener(this);
		getView().findViewById(R.id.rel_health).setOnClickListener(this);
	}

	private void initData() {
		if (getActivity() != null) {
			imageLoader = ImageLoader.getInstance();
			// Sets up the shared image loader with its default configuration before refreshData
			// asks it to show the avatar.
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getActivity()));
			options = Options.getUserListOptions();
			refreshData();
		}

	}

	private void refreshData() {
		enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());
		// Only non-empty URLs are loaded; otherwise the avatar keeps whatever the layout shows.
		if (!TextUtils.isEmpty(enPatient.HeadImg)) {
			imageLoader.displayImage(enPatient.HeadImg, icon, options);
		}

		// Falls back to UserName when NickName is null or empty, e.g. NickName "" and UserName
		// "abc" shows "abc".
		nickname.setText(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName);
		// Shows the cached amount straight away; GetUserAmount replaces it if the server answers
		// with code "0000".
		balance.setText("余额：￥" + enPatient.Amount + "元");
		// Both requests run in parallel on the thread pool, so the balance and the counters can
		// arrive in either order.
		GetUserAmount();
		getStatisticsInfo();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with onPageEnd in onPause, using the same page name so the statistics service can
		// measure time on the page.
		StatService.onPageStart(getActivity(), "我的");

		// Because of this, the first display runs refreshData twice, once from initData and once
		// here; later resumes pick up changes made in the screens opened from this page.
		refreshData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.balance:
			Intent intent = new Intent(getActivity(), BalanceActivity.class);
			// Started through the host activity, so the result goes to the activity's
			// onActivityResult, not the fragment's; 10008 matches the message code the handler
			// refreshes on.
			getActivity().startActivityForResult(intent, 10008);
			break;
			case R.id.exit_layout://安全退出
			// listterner is set in onAttach and cleared in onDetach, so this relies on the
			// fragment being attached.
			listterner.signOut();
			break;
			case R.id.rel_my_order://我的订单
				FragmentMe.this.getActivity().startActivity(new Intent(getActivity(), OrderManagementActivity.class));
				break;
				case R.id.rel_address_book://通讯录
					Intent intent5 = new Intent(getActivity(),
							ContactsDoctorActivity.class);
					startActivity(intent5);
					break;
					
					case R.id.rel_my_family://我的家人
						Intent intent6 = new Intent(getActivity(),
								FamilyMemberActivity.class);
						// Extra "type" is 0 here; FamilyMemberActivity decides what that value
						// means.
						intent6.putExtra("type", 0);
						startActivity(intent6);
						break;
					case R.id.tv_wall://我的钱包
						Intent intent7 = new Intent(getActivity(),
								WalletActivity.class);
						// Uses the same host-level request code 10008 as the balance screen.
						getActivity().startActivityForResult(intent7,
								10008);
						break;
						case R.id.rel_vedio://视频问诊
						FragmentMe.this.getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
						break;
						case R.id.rel_Rec_friend://推荐好友
							share();
							
							break;
							case R.id.rela_myocardial_record://病历夹
								FragmentMe.this.getActivity().startActivity(new Intent(getActivity(), CaseBagActivity.class));
								break;
								case R.id.rel_my_collect://我的收藏
									Intent intent8 = new Intent(getActivity(),	CollectActivity.class);
									startActivity(intent8);
									break;
									case R.id.rel_drug://药品
										Intent intent9 = new Intent(getActivity(),MedicineActivity.class);
										startActivity(intent9);
										break;
										case R.id.rel_health://健康风险
											Intent intent10 = new Intent(getActivity(),	HealthActivity.class);
											startActivity(intent10);
											break;
		default:
			break;
		}
	}

	/**
	 * Exposes the handler so other components can post what 10008 to make this page reload its
	 * data.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A Handler built with no looper argument is bound to the thread that creates the fragment;
	 * handleMessage calls refreshData, which touches views, so messages must reach the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 10008:
				refreshData();
				break;

			default:
				break;
			}
		}

	};

	private void checkUpdate() {

		// Only asks the update manager to check for a new version and show its message; it is not
		// called from within this class.
		final UpdateManager manager = new UpdateManager(this.getActivity());
		manager.checkUpdateWithMessage();

	}

	/**
	 * 获取钱包余额
	 */
	public void GetUserAmount() {
		// Returns early when the fragment is detached, since the context is needed for the network
		// check and for saving.
		if (getActivity() == null) {
			return;
		}
		// With no network the request is skipped and the cached balance from refreshData stays on
		// screen.
		if (!BaseHelper.hasInternet(getActivity())) {
			return;
		}
		MyApp.threadPool.execute(new Runnable() {
			public void run() {
				// Blocking server call on a pool thread; a null result or a code other than "0000"
				// leaves the display unchanged.
				enAmount = BzFinance.GetUserAmount(enPatient.PatientId);
				// Checked again after the request, because the fragment may have been detached
				// while it was running.
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (enAmount != null) {// 判断执行结果是否成功
							if ("0000".equals(enAmount.resultCode)) {
								try {
									// The new amount is saved back under UserName, so the next
									// refreshData reads the updated balance from local storage.
									enPatient.Amount = enAmount.Amount;
									LocalDataManager.getInstance();
									LocalDataManager.saveLocalEnPatient(
													getActivity(),
													enPatient,
													enPatient.UserName);
									balance.setText("余额：￥" + enPatient.Amount
											+ "元");
								} catch (Exception e) {
									
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 获取统计信息（订单数、通讯录数、家人数）
	 */
	public void getStatisticsInfo() {
		if (getActivity() == null) {
			return;
		}
		if (!BaseHelper.hasInternet(getActivity())) {
			return;
		}
		// Same pattern as GetUserAmount: fetch on the pool, check the activity again, then update
		// the views on the UI thread.
		MyApp.threadPool.execute(new Runnable() {
			public void run() {
				statisticsInfo = BzPatient.getStatisticsInfo(enPatient.PatientId);
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (statisticsInfo != null) {
							// Appending "" turns the count into text; if the count is an int,
							// passing it straight to setText would make it look up a string
							// resource id instead.
							tv_order_num.setText(statisticsInfo.getOrderCount()+"");
							tv_address_book_num.setText(statisticsInfo.getChatCount()+"");
							tv_my_family_num.setText(statisticsInfo.getFamilCount()+"");
						}
					}
				});
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails fast when the activity is attached, so signOut never needs a type check later.
		if (!(activity instanceof FragmentFinishDao)) {
			throw new IllegalArgumentException("activity must implements FragmentInteraction");
		}
		listterner = (FragmentFinishDao) activity;
	}

	/**
	 * 宿主activity必须实现此接口，供fragment通知其退出登录
	 */
	public interface FragmentFinishDao {
		public void signOut();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment does not keep a reference to an activity it no longer belongs
		// to.
		listterner = null;
	}

	private FragmentFinishDao listterner;

	void callPhone() {
		// The listener captures mDialog and enPatient, so later calls only refresh the title and
		// the number before showing it again.
		if (mDialog == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_text, null);
			tips_tv = (TextView) view.findViewById(R.id.tips_tv);
			mDialog = new DialogTwoButton(getActivity(), view, "确定", "取消",new DialogFactory.DialogListener() {
						public void click(String str) {
							if (str.equals("确定")) {
								// ACTION_CALL places the call right away instead of opening the
								// dialer, so the app needs the phone-call permission.
								Intent intent = new Intent(Intent.ACTION_CALL);
								Uri data = Uri.parse("tel:" + enPatient.HotLine);
								intent.setData(data);
								startActivity(intent);
								mDialog.dismiss();
							}
							if (str.equals("取消")) {
								mDialog.dismiss();
							}
						}
					});
		}
		mDialog.setTitle("是否要拨打？");
		tips_tv.setText(enPatient.HotLine);

		Log.e("电话号码", "enPatient.HotLine=" + enPatient.HotLine);
		mDialog.show();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "我的");
	}
	
	public void share() {
		
		// Without the WeChat client the share panel is not opened; a short toast explains why.
		boolean wxinstalled = wxapi.isWXAppInstalled();
		if (!wxinstalled) {

			ToastHelper.displayToastShort(getActivity(), "您还未安装微信客户端");
			return;
		}

		// The share image is decoded from the app's launcher drawable each time the panel is
		// opened.
		UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher1));//1.创建分享图片
		
		//2.创建分享平台列表
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { 
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE
				};

		//3.获取分享动作Action对象，以链式调用的方式对其进行设置
		new ShareAction(getActivity()).setDisplayList(displaylist)// 分享到的平台
				.withText("安心康--您的健康管家")// 分享时的文本内容
				.withTitle((TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName)+"邀请您使用安心康")// 分享时的标题
				.withTargetUrl("http://www.patient-app.example/Home/Download")// app下载地址
				.withMedia(image)
				.setListenerList(new UMShareListener() {
					// Each share outcome (success, error or cancel) shows its own short toast
					// using the fragment's current activity.
					@Override
					public void onResult(SHARE_MEDIA platform) {
						Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(getActivity(), "用户取消分享", Toast.LENGTH_SHORT)
								.show();
					}
				})
				.open();
	}
}
