/*
 * Shows one doctor's profile to a patient and starts voice or video calls to that doctor through
 * RongIM, with queueing, deletion and recharge flows around those calls. The doctor arrives as a
 * serialized EnDoctor extra. After onCreate wires the views, GetDoctorInfo fetches a fresh copy
 * and refreshData fills the screen, loads the doctor's enUcs record and checks the queue state.
 * Each server call follows the same pattern: a Bz* request runs on MyApp.threadPool, then its
 * result is posted back with runOnUiThread, where a resultCode of "0000" means success. Flags set
 * by these callbacks and by initData (isDelete, isLineUp, hasInternet) decide what the call
 * buttons in onClick are allowed to do.
 */
package com.brateza.patient.view.activity.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.DateHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.DataTools;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzChat;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnLineUp;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnUcs;
import com.brateza.patient.model.entity.MsgContent;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.my.RechargeActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.ActionSheetDialog;
import com.brateza.patient.view.widget.CircleImageView;

import io.rong.callkit.RongCallAction;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Date;

/**
 * Handles its own clicks: the title-bar text and both call buttons all arrive in onClick.
 */
public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from the Intent's EnDoctor in initData and sent with every doctor request; when the
	 * extra is missing it stays empty and GetDoctorInfo is not called.
	 */
	private String DoctorId = "";
	private String PatientId = "";
	private String nickName = "";
	private String doctorUserName;
	/**
	 * Time-only duty strings written by refreshData with DateHelper.timeSDF; isRepeatTime joins
	 * them to today's date to rebuild full datetimes.
	 */
	private String DutyStartTime = "";
	private String DutyEndTime = "";
	/**
	 * Weekday flag string; refreshData substitutes "0000000" when the server sends null or empty.
	 */
	private String DutyDayOfWeek;
	/**
	 * Day list built from DutyDayOfWeek by DataTools.getRepeatString; isRepeatTime looks for
	 * today's day string in it.
	 */
	private String CurWeekDays = "";

	/**
	 * Shared result holder written on worker threads by CheckRelationship, DelUserRelationship,
	 * AddHangUpRecord and CancelLineUp, each of which reads it back in its own UI-thread callback.
	 */
	private CommEntity commEntity;
	/**
	 * Queue query result, kept apart from commEntity and read only by GetLineUp's callback.
	 */
	private CommEntity commEntity2;
	private EnAmount enAmount = null;

	private EnDoctor enDoctor;
	private EnLineUp enLineUp;
	private EnPatient enPatient;
	/**
	 * Doctor's call-account record, loaded from LocalDataManager under key enUcs plus the doctor
	 * id and fetched from the server only when that cache is empty.
	 */
	private EnUcs enUcs;
	private CircleImageView head_iv;
	private TextView nickname_tv;
	private TextView hospital_tv;
	private TextView department_tv;
	private TextView age_tv;
	private TextView sex_tv;
	private TextView professional_tv;
	private TextView rank_tv;
	private TextView integral_tv;
	private TextView total_charge_tv;
	private TextView work_tv;// 工作年限
	private TextView duty_time_tv;
	private TextView duty_week_tv;
	private TextView remark_tv;// 个人简述
	private Button video_btn;
	private Button voice_btn;
	private RatingBar charge_ratingbar;

	// 其他
	private boolean isLineUp = false;
	/**
	 * True when the screen is opened from a chat; initData then hides the call button layout.
	 */
	private boolean isChat = false;
	/**
	 * Measured once in initData and never refreshed, so the call buttons use the connectivity
	 * state from when the screen opened.
	 */
	private boolean hasInternet;
	private String timeStr;
	/**
	 * Call type remembered for CancelLineUp's chat record; it is -1 until the queue dialog's
	 * cancel button stores the value passed to that dialog.
	 */
	private int CallType = -1;
	// 删除医生
	private boolean isDelete = false;// 是否被删除;
	private TextView del_content_text;
	private TextView content_text;
	private TextView lineup_content_text;
	/**
	 * Rebuilt on every showLineUpDialog call, unlike mDialog and mDelDialog, which are created
	 * once and reused.
	 */
	private DialogTwoButton mLineUpDialog;
	private DialogTwoButton mDialog;
	private DialogTwoButton mDelDialog;

	// 图片
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail);
		// Stores 1 through PrefUitls; onClick writes the same value again before each call
		// attempt.
		PrefUitls.saveIsRight(this, 1);
		int isRight = PrefUitls.getIsRight(this);
		Log.e("聊天状态", "onCreate: "+isRight);
		// Registers this screen with ActivityCollector; onDestroy removes it again.
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initListener();
		initData();
		// Runs after initData because it sends DoctorId, which initData fills from the Intent; a
		// negative answer sets isDelete and blocks both call buttons.
		CheckRelationship();
	}

	private void initView() {
		head_iv = (CircleImageView) findViewById(R.id.head_iv);
		video_btn = (Button) findViewById(R.id.video_btn);
		voice_btn = (Button) findViewById(R.id.voice_btn);
		nickname_tv = (TextView) findViewById(R.id.nickname_tv);
		hospital_tv = (TextView) findViewById(R.id.hospital_tv);
		department_tv = (TextView) findViewById(R.id.department_tv);
		age_tv = (TextView) findViewById(R.id.age_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		professional_tv = (TextView) findViewById(R.id.professional_tv);
		rank_tv = (TextView) findViewById(R.id.rank_tv);
		duty_time_tv = (TextView) findViewById(R.id.duty_time_tv);
		duty_week_tv = (TextView) findViewById(R.id.duty_week_tv);
		total_charge_tv = (TextView) findViewById(R.id.total_charge_tv);
		remark_tv = (TextView) findViewById(R.id.remark_tv);
		work_tv = (TextView) findViewById(R.id.work_tv);
		integral_tv = (TextView) findViewById(R.id.integral_tv);
		charge_ratingbar = (RatingBar) findViewById(R.id.charge_ratingbar);
	}

	private void initListener() {
		video_btn.setOnClickListener(this);
		voice_btn.setOnClickListener(this);
	}

	private void initData() {
		// Passes this activity as the click listener for the right title-bar text.
		setRightText("更多", this);
		PatientId = LocalDataManager.getPatientId(this);
		enDoctor = (EnDoctor) getIntent().getSerializableExtra("enDoctor");
		isChat = getIntent().getBooleanExtra("isChat", false);
		enPatient = LocalDataManager.getInstance().getEnPatient(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = Options.getDoctorListOptions();
		hasInternet = HasInternet.detect(this);
		if (isChat) {
			findViewById(R.id.btn_layout).setVisibility(View.GONE);
		}
		// The Intent copy fills the ids at once, so the relationship check and later requests have
		// a doctor id before the server copy arrives.
		if (enDoctor != null) {
			//保存医生ID
			PrefUitls.saveDoctorID( this,enDoctor.getDoctorId());
			DoctorId = enDoctor.DoctorId;
			nickName = enDoctor.NickName;
			doctorUserName = enDoctor.UserName;
			GetDoctorInfo();
		} else if (!TextUtils.isEmpty(DoctorId)) {
			GetDoctorInfo();
		}
	}

	@SuppressLint("StringFormatMatches")
	public void refreshData() {
		// Falls back to UserName when NickName is empty; the result is also the display name
		// pushed to RongIM's user cache below.
		nickName = (TextUtils.isEmpty(enDoctor.NickName)) ? enDoctor.UserName : enDoctor.NickName;
		nickname_tv.setText(nickName);
		hospital_tv.setText((TextUtils.isEmpty(enDoctor.HospitalName)) ? "无" : enDoctor.HospitalName);
		department_tv.setText((TextUtils.isEmpty(enDoctor.DepartmentName)) ? "无" : enDoctor.DepartmentName);
		integral_tv.setText(enDoctor.Integral + "");
		// The numeric per-minute charge is fed straight in as the rating value.
		charge_ratingbar.setRating((float) enDoctor.CallCharge);
		age_tv.setText(enDoctor.Age + "");
		// Sex 0 shows male; every other value shows female.
		sex_tv.setText((enDoctor.Sex == 0) ? "男" : "女");
		professional_tv.setText(enDoctor.ProfessionalName);
		rank_tv.setText(enDoctor.RankName);
		remark_tv.setText(enDoctor.Remark);
		// Converts the server's datetime text to time-only text; isRepeatTime relies on these two
		// strings.
		DutyStartTime = DateHelper.format(enDoctor.DutyStartTime, DateHelper.datetimeSDF, DateHelper.timeSDF);
		DutyEndTime = DateHelper.format(enDoctor.DutyEndTime, DateHelper.datetimeSDF, DateHelper.timeSDF);
		timeStr = DutyStartTime + "-" + DutyEndTime;
		DutyDayOfWeek = (enDoctor.DutyDayOfWeek != null && !enDoctor.DutyDayOfWeek.equals("")) ? enDoctor.DutyDayOfWeek
				: "0000000";
		duty_time_tv.setText(timeStr);
		CurWeekDays = DataTools.getRepeatString(DutyDayOfWeek);
		duty_week_tv.setText(CurWeekDays);
		work_tv.setText(enDoctor.WorkingTime);
		total_charge_tv.setText(String.format(getString(R.string.charge), enDoctor.CallCharge));

		if (!TextUtils.isEmpty(enDoctor.HeadImg))
			imageLoader.displayImage(enDoctor.HeadImg, head_iv, options);

		// Gives RongIM the doctor's id, display name and avatar for its chat and call screens; a
		// blank HeadImg passes a null Uri instead of parsing an empty string.
		RongIM.getInstance()
				.refreshUserInfoCache(new UserInfo(enDoctor.getDoctorId(), nickName,
						TextUtils.isEmpty(enDoctor.getHeadImg()) ? null : Uri.parse(enDoctor.getHeadImg())));
		doctorUserName = enDoctor.UserName;
		enUcs = LocalDataManager.LoadLocalEntity(DoctorDetailActivity.this, EnUcs.class, "enUcs", enDoctor.DoctorId);
		if (enUcs == null) {
			GetUcpassClientInfo(enDoctor.DoctorId);
		}
		// Refreshes the queue state each time doctor data is shown, so showLineUpDialog can choose
		// the right buttons.
		GetLineUp();
		String message;
		// A zero charge gives the free message; otherwise the charge is formatted to two decimals,
		// so 1.5 becomes "1.50元/分钟".
		if (enDoctor.CallCharge == 0) {
			message = String.format("该医生的收费：免费");
		} else {
			message = String.format("该医生的收费：%.2f元/分钟，10分钟后免费，前15秒免费", enDoctor.CallCharge);
		}
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id: the title-bar text opens the delete sheet, and the two
		// buttons start calls.
		switch (v.getId()) {
		case R.id.tv_right:
			// The delete menu is offered only once a doctor id is known.
			if (!TextUtils.isEmpty(DoctorId)) {
				new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
						.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
								new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								showDelTipView(DoctorId);
							}
						}).show();
			}
			break;
		case R.id.voice_btn:
			// Voice checks run in this order: deletion, the network state captured at start-up,
			// duty time, then balance. Each failure returns before any chat or call starts.
			if (isDelete) {
				ToastHelper.displayToastShort(this, "已被医生删除，无法发起通话请求");
				return;
			}
			PrefUitls.saveIsRight(DoctorDetailActivity.this, 1);
			if (!hasInternet) {
				ToastHelper.displayToastLong(this, "请检查网络");
				return;
			}
			// isRepeatTime(0) is false outside duty hours and has already shown the queue dialog
			// for a voice call. checkAmout is true when the balance is below the per-minute charge
			// and has already offered a recharge.
			if (!isRepeatTime(0) || checkAmout()) {
				return;
			}
			// Opens the private conversation with the doctor before the call screen is launched.
			if(RongIM.getInstance() != null){
				RongIM.getInstance().startPrivateChat(DoctorDetailActivity.this, enDoctor.DoctorId, enDoctor.NickName);
			}
			// The RongCallKit single-audio action is started through the application context, so
			// FLAG_ACTIVITY_NEW_TASK is required; setPackage keeps resolution inside this app.
			Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
			intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
			intent.putExtra("targetId", enDoctor.DoctorId);
			intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setPackage(getPackageName());
			getApplicationContext().startActivity(intent);
			break;
		case R.id.video_btn:
			// Video uses the same launch steps as voice. After the deletion and network checks it
			// goes on without the duty-time or balance checks.
			if (isDelete) {
				ToastHelper.displayToastShort(this, "已被医生删除，无法发起通话请求");
				return;
			}
			PrefUitls.saveIsRight(DoctorDetailActivity.this, 1);
			if (!hasInternet) {
				ToastHelper.displayToastLong(this, "请检查网络");
				return;
			}
			if(RongIM.getInstance() != null){
				RongIM.getInstance().startPrivateChat(DoctorDetailActivity.this, enDoctor.DoctorId, enDoctor.NickName);
			}
			// Same extras as the voice intent, with the single-video action.
			Intent intent2 = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
			intent2.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
			intent2.putExtra("targetId", enDoctor.DoctorId);
			intent2.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.setPackage(getPackageName());
			getApplicationContext().startActivity(intent2);
			break;
		}
	};

	/**
	 * 判断账户余额
	 */
	private boolean checkAmout() {
		// Returns true when the call must be blocked. For example, Amount 5 with CallCharge 2
		// gives false and the call goes on, while Amount 1 with CallCharge 2 shows the recharge
		// dialog and gives true. If either entity is null, iEnough stays false and the result is
		// true with no dialog.
		boolean iEnough = false;
		if (enDoctor != null && enPatient != null) {
			iEnough = enPatient.Amount >= enDoctor.CallCharge || enDoctor.CallCharge == 0;
			if (!iEnough) {
				showTipView();
			}
		}
		return !iEnough;
	}

	/**
	 * 本地判断当前时间是否在医生工作时间内
	 */
	private boolean isRepeatTime(int CallType) {
		// Returns true only when today's day string appears in CurWeekDays and the current time
		// falls within today's duty window. Every other normal path shows the queue dialog for the
		// given call type. The parameter shadows the CallType field.
		Date startDay;
		Date endDay;
		Date toDay = new Date();
		boolean flag = false;
		String today = DateHelper.DateFormat(toDay);
		String todayOfWeek = DateHelper.getNowString();
		try {
			if (CurWeekDays.indexOf(todayOfWeek) != -1) {
				// The duty strings hold only a time, so each is joined to today's date with ":00"
				// and parsed with datetimeSDF; a start of 08:30 becomes today's date, a space and
				// 08:30:00.
				startDay = getMyDate(today + " " + DutyStartTime + ":00");
				endDay = getMyDate(today + " " + DutyEndTime + ":00");
				double start_diff = DateHelper.timeDiff(13, startDay, toDay);
				double end_diff = DateHelper.timeDiff(13, toDay, endDay);
				// Both values from DateHelper.timeDiff must be non-negative for the call to count
				// as inside duty hours.
				if (start_diff >= 0 && end_diff >= 0) {
					flag = true;
				} else {
					showLineUpDialog(CallType);
				}
			} else {
				showLineUpDialog(CallType);
			}
		} catch (Exception e) {
		}
		// An exception from parsing or diffing lands in the empty catch, so flag stays false, and
		// no dialog appears if the throw came before one was shown.
		return flag;
	}

	private Date getMyDate(final String time) {
		return DateHelper.StrToDate(time, DateHelper.datetimeSDF);
	}

	/**
	 * Turns a weekday flag string into comma-joined names, with index 0 as Monday and a '1' adding
	 * that day; "1010100" becomes "周一,周三,周五". Null, empty or all-zero input gives an empty string.
	 */
	public static String getRepeatString(String dutyDayOfWeek) {
		if (dutyDayOfWeek == null || dutyDayOfWeek.equals("")) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		char[] dayFlags = dutyDayOfWeek.toCharArray();
		String[] weekNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
		for (int i = 0; i < dayFlags.length; i++) {
			if (dayFlags[i] == '1') {
				result.append(weekNames[i] + ",");
			}
		}
		// Removes the trailing comma after the last day, only when at least one day was appended.
		if (!result.toString().equals("")) {
			result.deleteCharAt(result.length() - 1);
		}
		return result.toString();
	}

	public void share() {

	}

	public void showDelTipView(final String doctorId) {
		// Built once, so its listener keeps the doctorId from the first call; later calls only
		// refresh the message text with nickName.
		if (mDelDialog == null) {

			View view = LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.alert_dialog_text, null);

			del_content_text = (TextView) view.findViewById(R.id.tips_tv);
			mDelDialog = new DialogTwoButton(DoctorDetailActivity.this, view, "确定", "取消",
					new DialogFactory.DialogListener() {

				public void click(String str) {
					if (str.equals("确定")) {
						// Starts the deletion and closes the dialog at once; a successful deletion
						// later finishes this screen.
						DelUserRelationship(doctorId);
						mDelDialog.dismiss();
					}
					if (str.equals("取消")) {
						mDelDialog.dismiss();
					}
				}
			});
		}
		del_content_text.setText("是否删除医生：" + nickName + " ?");
		mDelDialog.setTitle("提示");
		mDelDialog.show();
	}

	public void showTipView() {
		// Built once and reused; the balance line is rewritten on each show so it reflects the
		// current Amount.
		if (mDialog == null) {
			View view = LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.alert_dialog_text, null);
			content_text = (TextView) view.findViewById(R.id.tips_tv);
			mDialog = new DialogTwoButton(DoctorDetailActivity.this, view, "确定", "取消",
					new DialogFactory.DialogListener() {
				public void click(String str) {
					if (str.equals("确定")) {
						// Request code 10105 returns to onActivityResult, which reloads the
						// balance when recharge ends with RESULT_OK.
						startActivityForResult(
								new Intent(DoctorDetailActivity.this, RechargeActivity.class).putExtra("type",
										"deposit"),
								10105);
						mDialog.dismiss();
					}
					if (str.equals("取消")) {
						mDialog.dismiss();
					}
				}
			});
		}
		content_text.setText("余额不足：" + enPatient.Amount + ",是否去充值 ?");
		mDialog.setTitle("提示");
		mDialog.show();
	}

	public void showLineUpDialog(final int CallType) {
		// A fresh view and dialog are built on every call so the buttons match the current
		// isLineUp value.
		View view = LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.alert_dialog_text, null);
		lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
		if (isLineUp) {
			mLineUpDialog = new DialogTwoButton(DoctorDetailActivity.this, view, "取消排队", "继续排队",
					new DialogFactory.DialogListener() {
						@Override
						public void click(String str) {
							if (str.equals("取消排队")) {
								// CancelLineUp reads the CallType field, not a parameter, to pick
								// the chat record type, so the field is set before the request.
								DoctorDetailActivity.this.CallType = CallType;
								CancelLineUp(DoctorId, PatientId);
								mLineUpDialog.dismiss();
							}
							if (str.equals("继续排队")) {
								mLineUpDialog.dismiss();
							}
						}
					});
			mLineUpDialog.setTitle("提示");
			lineup_content_text.setText("您已经在排队中，是否要继续排队？");
		} else {
			mLineUpDialog = new DialogTwoButton(DoctorDetailActivity.this, view, "排队", "返回",
					new DialogFactory.DialogListener() {
				@Override
				public void click(String str) {
					if (str.equals("排队")) {
						// Status 1 asks the server to join the queue.
						AddHangUpRecord(DoctorId, PatientId, CallType, 1);
						mLineUpDialog.dismiss();
					}
					if (str.equals("返回")) {
						// Status 0 still records the declined attempt with the server; its success
						// callback shows nothing.
						AddHangUpRecord(DoctorId, PatientId, CallType, 0);
						mLineUpDialog.dismiss();
					}
				}
			});
			mLineUpDialog.setTitle("提示");
			lineup_content_text.setText("是否要进行排队？");
		}
		mLineUpDialog.show();
	}

	/**
	 * 获取医生详情信息
	 */
	private void GetDoctorInfo() {
		// With no network nothing is requested, and since refreshData is only called from this
		// callback, the views stay unfilled.
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// Replaces the doctor passed in the Intent with the server copy only when that
					// copy is non-null, and then fills the view.
					final EnDoctor doctor = BzPatient.GetDoctorInfo(DoctorId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (doctor != null) {
								enDoctor = doctor;
								refreshData();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 检查是否已在排队列表中
	 */
	private void GetLineUp() {
		// Runs without a progress dialog. isLineUp changes only when the code is "0000" and
		// resultData deserializes into an EnLineUp.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					commEntity2 = BzCommon.GetLineUp(DoctorId, PatientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity2 != null && "0000".equals(commEntity2.resultCode)) {
								enLineUp = (EnLineUp) JSONHelper.deserialize(EnLineUp.class, commEntity2.resultData);
								if (enLineUp != null) {
									isLineUp = enLineUp.IsLineUp;
								}
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 获取userid对应的ucpaas账号以及token
	 */
	private void GetUcpassClientInfo(final String userId) {
		// The record is saved under key enUcs plus the user id only when its code is "0000", so a
		// failed fetch is tried again the next time refreshData runs.
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					enUcs = BzCommon.GetUcpassClientInfo(userId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (enUcs != null && "0000".equals(enUcs.resultCode)) {
								LocalDataManager.SaveLocalEntity(DoctorDetailActivity.this, enUcs, "enUcs", userId);
							}
						}
					});
				}
			});
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除医生
	 *
	 */
	public void DelUserRelationship(final String doctorId) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Reads the patient id fresh from LocalDataManager instead of using the
					// PatientId field.
					commEntity = BzPatient.DelUserRelationship(doctorId, LocalDataManager.getPatientId(DoctorDetailActivity.this));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null response gives the generic failure toast; a non-null failure
							// shows the server's resultMsg.
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, "删除医生成功");

									// RESULT_OK tells the caller the doctor was removed before
									// this screen closes.
									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(DoctorDetailActivity.this, "删除医生失败");
							}
						}
					});
				}
			});
		} else
			dismissProgressDialog();
	}

	/**
	 * 判断是否存在关系
	 *
	 */
	private void CheckRelationship() {
		// The progress dialog is shown before the network test, which is why the offline branch
		// dismisses it.
		showProgressDialog();
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					commEntity = BzPatient.CheckRelationship(DoctorId, MyApplication.getInstance().getPatientId());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// Any answer whose code is not "0000" counts as the relationship being
							// gone; a null answer leaves isDelete false, so calls stay allowed.
							if (commEntity != null && (!commEntity.resultCode.equals("0000"))) {
								ToastHelper.displayToastShort(DoctorDetailActivity.this, "已被医生删除，无法发起通话请求");
								isDelete = true;
							}
						}
					});
				}
			});
		} else
			dismissProgressDialog();
	}

	/**
	 * 获取用户账户余额
	 */
	public void GetUserAmount() {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// Reads PatientId from the cached enPatient on the worker thread.
					enAmount = BzFinance.GetUserAmount(enPatient.PatientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (enAmount != null && "0000".equals(enAmount.resultCode)) {
								try {
									// On "0000" the new balance replaces enPatient.Amount and the
									// patient is saved again under its user name, so later
									// checkAmout calls see the recharged amount; errors while
									// saving are ignored.
									enPatient.Amount = enAmount.Amount;
									LocalDataManager.getInstance();
									LocalDataManager.saveLocalEnPatient(DoctorDetailActivity.this, enPatient,
											enPatient.UserName);
								} catch (Exception e) {
								}
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 排队回拨记录
	 */
	public void AddHangUpRecord(final String DoctorId, final String PatientId, final int CallType, final int Status) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					commEntity = BzCommon.AddHangUpRecord(DoctorId, PatientId, CallType, Status);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									// A successful Status 0 shows nothing; only joining the queue
									// sets isLineUp and writes a chat record.
									if (Status == 1) {
										ToastHelper.displayToastShort(DoctorDetailActivity.this, "申请排队成功");
										isLineUp = true;
										// The record id comes from BaseHelper.getOrderIdByUUID
										// parsed as a long.
										long now = Long.valueOf(BaseHelper.getOrderIdByUUID());
										MsgContent msg = new MsgContent();
										// 6: voice line-up, 7: video line-up
										msg.chatType = (CallType == 0) ? 6 : 7;
										msg.msgid = now;
										msg.message = "排队";
										// Writes a sent-chat record through BzChat with the
										// doctor's user name, this user's name, the chat type and
										// the text 排队.
										BzChat.getInstance().insertSendChatRecord(now, enDoctor.UserName,
												LocalDataManager.getUserName(DoctorDetailActivity.this), "", msg.chatType,
												msg.message, "", "");
									}
								} else {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								// A null response is reported only for a join request; a declined
								// one fails silently.
								if (Status == 1) {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, "申请排队失败");
								}
							}
						}
					});
				}
			});
		} else
			dismissProgressDialog();
	}

	/**
	 * 取消排队
	 */
	public void CancelLineUp(final String DoctorId, final String PatientId) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					commEntity = BzCommon.CancelLineUp(DoctorId, PatientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, "取消排队成功");
									// Clearing isLineUp makes the next out-of-hours attempt offer
									// the queue again.
									isLineUp = false;
									long now = Long.valueOf(BaseHelper.getOrderIdByUUID());
									MsgContent msg = new MsgContent();
									// Uses the CallType field set by showLineUpDialog: 0 gives
									// type 6, and any other value, including the initial -1, gives
									// 7.
									msg.chatType = (CallType == 0) ? 6 : 7;
									msg.msgid = now;
									msg.message = "取消排队";
									BzChat.getInstance().insertSendChatRecord(now, enDoctor.UserName,
											LocalDataManager.getUserName(DoctorDetailActivity.this), "", msg.chatType,
											msg.message, "", "");
								} else {
									ToastHelper.displayToastShort(DoctorDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(DoctorDetailActivity.this, "取消排队失败");
							}
						}
					});
				}
			});
		} else
			dismissProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10105 returns from RechargeActivity and reloads the balance; 10023 copies the isLineUp
		// extra and keeps the current value when the extra is absent.
		switch (requestCode) {
		case 10105:
			if (resultCode == RESULT_OK) {
				GetUserAmount();
			}
			break;
		case 10023:
			if (resultCode == RESULT_OK) {
				isLineUp = data.getBooleanExtra("isLineUp", isLineUp);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
	}

	public static class HasInternet {

		/**
		 * True only when the system has an active network whose NetworkInfo reports it available;
		 * a missing ConnectivityManager or no active network gives false.
		 */
		public static boolean detect(Activity act) {
			boolean hasNetwork = false;
			ConnectivityManager manager = (ConnectivityManager) act.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					hasNetwork = true;
				}
			}
			return hasNetwork;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause report the same page name to StatService, so the page start and
		// page end events pair up.
		StatService.onPageStart(this,"查看医生信息");

	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this,"查看医生信息");

	}
}
