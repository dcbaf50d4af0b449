/*
 * Lets a patient rate the prescribing doctor for one prescription, write a comment and optionally
 * attach a paid gift. onCreate binds the views, reads the prescription id, doctor name and date
 * from the launching intent, and requests the patient's gift list on MyApp.threadPool. Once that
 * list arrives its images are downloaded, and only then is the selectable gift grid built. The
 * confirm button checks the comment, then either submits directly or, when a gift is selected,
 * first asks for confirmation in a reused two-button dialog. A successful submission deducts the
 * gift price from the locally stored balance and finishes with RESULT_OK.
 */
package com.brateza.patient.view.activity.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.patient.RadioGridViewAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.DownloadService;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPrescription;
import com.brateza.patient.model.da.DaGiftList;
import com.brateza.patient.model.entity.ChatGift;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价医生
 * 
 */
public class EvaluationDoctorActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_doctor;
	private TextView tv_time;
	private EditText et_contentdata;
	private RatingBar service_ratingbar, effect_ratingbar;
	private GridView gw_gift;
	private Button confirm_btn;

	private RadioGridViewAdapter mAdapter;
	/** 初始没有选中的按钮，状态为false */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	/** 当前选中的按钮 */
	public int currIndex = -1;
	/**
	 * Image paths of giftList in the same order, handed to DownloadService; rebuilt on every
	 * refreshData call.
	 */
	private List<String> listUrl;
	/**
	 * Filled on a pool thread by GetListPresDoctor and read on the UI thread; null until that
	 * fetch returns, and onClick indexes it with currIndex.
	 */
	private List<ChatGift> giftList;
	private DialogTwoButton mDialog;
	private TextView content_text;
	private CommEntity commEntity;
	private String PrescriptionId = "";
	private String DoctorName = "";
	private String CreateDate = "";
	/**
	 * Locally cached patient record whose Amount is reduced after a gift is paid for.
	 */
	private EnPatient enPatient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_doctor);

		ActivityCollector.getInstance().addActivity(this);
		initView();
		initListener();
		// initData writes into the views bound by initView, so initView must run first.
		initData();
	}

	private void initView() {
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		tv_time = (TextView) findViewById(R.id.tv_time);

		et_contentdata = (EditText) findViewById(R.id.et_contentdata);

		service_ratingbar = (RatingBar) findViewById(R.id.service_ratingbar);
		effect_ratingbar = (RatingBar) findViewById(R.id.effect_ratingbar);
		gw_gift = (GridView) findViewById(R.id.gw_gift);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);

	}

	private void initListener() {
		confirm_btn.setOnClickListener(this);
	}

	private void initData() {

		setTitleText("评价");
		enPatient = LocalDataManager.getInstance().getEnPatient(getApplicationContext());
		PrescriptionId = getIntent().getStringExtra("PrescriptionId");
		DoctorName = getIntent().getStringExtra("DoctorName");
		CreateDate = getIntent().getStringExtra("CreateDate");
		tv_doctor.setText(DoctorName);
		tv_time.setText(CreateDate);
		// The gift request is keyed by the locally stored patient id, and its result drives
		// refreshData.
		GetListPresDoctor(LocalDataManager.getPatientId(getApplicationContext()));
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		listUrl = new ArrayList<String>();
		// Each gift starts unselected in states, keyed by GiftId, so gifts sharing an id share one
		// entry.
		for (int i = 0; i < giftList.size(); i++) {
			states.put(giftList.get(i).GiftId, false);
			listUrl.add(giftList.get(i).ImgPath);
		}
		DownloadService downloadService = new DownloadService(CommUtils.downloadGiftPath, listUrl,
				new DownloadService.DownloadStateListener() {

					@Override
					public void onFinish() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The adapter is created only when the download reports finish,
								// posted with runOnUiThread so the grid is set on the UI thread
								// whatever thread onFinish runs on; if onFailed is called instead,
								// the grid gets no adapter.
								mAdapter = new RadioGridViewAdapter(EvaluationDoctorActivity.this, giftList, states, listener);
								gw_gift.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}
						});

					}

					@Override
					public void onFailed() {

					}
				});
		downloadService.startDownload();

	}

	// 给radiobutton父窗体的监听接口
	private RadioGridViewAdapter.GiftRadioClick listener = new RadioGridViewAdapter.GiftRadioClick() {

		@Override
		public void positionclick(int position) {
			// Records the tapped grid position; onClick later uses it as an index into giftList,
			// and the initial -1 means no gift chosen.
			currIndex = position;
		}
	};

	/**
	 * 获取礼品
	 */
	private void GetListPresDoctor(final String patientId) {
		showProgressDialog("加载礼物数据中...");

		// Without a connection the progress dialog is dismissed at once and a toast is shown, and
		// giftList is not touched.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {

					giftList = DaGiftList.GetGiftList(patientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result leaves the gift grid empty with no message.
							if (giftList != null) {
								refreshData();
							}
						}
					});
				}
			});
		} else {
			dismissProgressDialog();
			ToastHelper.displayToastLong(this, "无网络");
		}
	}

	/**
	 * 赠送礼物确认提示
	 */
	private ChatGift tipGift;
	private String tipContent;

	public void showTipView(final ChatGift info, final String ContentData) {
		// The dialog and its click listener are created on the first call and reused. Each call
		// sets the gift and comment the listener sends, and the message text.
		tipGift = info;
		tipContent = ContentData;
		if (mDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
			content_text = (TextView) view.findViewById(R.id.tips_tv);
			mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {

				@Override
				public void click(String str) {
					if (str.equals("确定")) {
						// Ratings are read when the user confirms, not when the dialog opened, and
						// cast to int, so 3.5 stars are sent as 3.
						AddPresComment(tipContent, (int) service_ratingbar.getRating(), (int) effect_ratingbar.getRating(),
								tipGift.getGiftId(), tipGift.getPrice());
						mDialog.dismiss();
					}
					if (str.equals("取消")) {
						mDialog.dismiss();
					}
				}
			});
		}
		content_text.setText("是否赠送礼物：" + info.FullName + "?");
		mDialog.setTitle("提示");
		mDialog.show();
	}

	/**
	 * 评价处方
	 */
	private void AddPresComment(final String ContentData, final int Service, final int Effect, final String GiftId, final String Price) {
		// Without a connection nothing is sent and no message is shown.
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog("评价处方中。。。");
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// commEntity is written on the pool thread and read only in the runnable
					// posted back to the UI thread.
					commEntity = BzPrescription.AddPresComment(PrescriptionId, ContentData, Service, Effect, GiftId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								// "0000" is the result code treated as success; any other code
								// shows the server's resultMsg and keeps the screen open.
								if ("0000".equals(commEntity.resultCode)) {
									ToastHelper.displayToastShort(EvaluationDoctorActivity.this, "评价处方成功");

									if (!TextUtils.isEmpty(Price)) {
										// The price string is parsed and subtracted from the
										// cached balance, then saved, e.g. Amount 100.0 with Price
										// "20" leaves 80.0; an empty Price, as when no gift was
										// chosen, skips this.
										enPatient.Amount = enPatient.Amount - Double.valueOf(Price);
										LocalDataManager.setAmount(EvaluationDoctorActivity.this, enPatient.Amount);
									}

									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastShort(EvaluationDoctorActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(EvaluationDoctorActivity.this, "评价处方失败");
							}
						}
					});
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			String ContentData = et_contentdata.getText().toString().trim();
			// The text is trimmed first, so a comment of only spaces counts as empty and is
			// rejected with a toast.
			if (!TextUtils.isEmpty(ContentData)) {
				String GiftId = "";
				String Price = "";
				ChatGift gift = null;
				if (giftList != null && giftList.size() > 0) {
					if (currIndex >= 0) {
						GiftId = giftList.get(currIndex).GiftId;
						Price = giftList.get(currIndex).Price;

						gift = giftList.get(currIndex);
					}
				}
				// With a selected gift the submission waits for the confirmation dialog; otherwise
				// it goes out immediately with empty GiftId and Price.
				if (gift != null) {
					showTipView(gift, ContentData);
				} else {
					AddPresComment(ContentData, (int) service_ratingbar.getRating(), (int) effect_ratingbar.getRating(), GiftId,
							Price);
				}
			} else {
				ToastHelper.displayToastShort(this, "请输入处方评论内容");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal from ActivityCollector balances the addActivity call in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
	}
}
