/*
 * Shows a previously submitted evaluation for one prescription, read-only. onCreate binds the
 * views, then initData initializes the shared ImageLoader, puts the doctor name and date from the
 * launching intent on screen, and fetches the evaluation on MyApp.threadPool. When the result
 * arrives on the UI thread, refreshData fills in the comment, both ratings and the gift name and
 * image.
 */
package com.brateza.patient.view.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzPrescription;
import com.brateza.patient.model.entity.EnEvaluation;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 评价详情
 * 
 */
public class EvaluationInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_doctor;
	private TextView tv_time;
	private TextView tv_gift_name;
	private TextView tv_contentdata;
	private RatingBar service_ratingbar, effect_ratingbar;
	private ImageView gift_iv;

	private String PrescriptionId = "";
	private String DoctorName = "";
	private String CreateDate = "";

	private EnEvaluation enEvaluation;

	protected ImageLoader imageLoader;// 图片加载类
	/**
	 * Display settings from Options.getListOptions, passed with every displayImage call.
	 */
	private DisplayImageOptions options;// 显示图片的配置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_info);

		ActivityCollector.getInstance().addActivity(this);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
		tv_contentdata = (TextView) findViewById(R.id.tv_contentdata);
		service_ratingbar = (RatingBar) findViewById(R.id.service_ratingbar);
		effect_ratingbar = (RatingBar) findViewById(R.id.effect_ratingbar);
		gift_iv = (ImageView) findViewById(R.id.gift_iv);

	}

	private void initListener() {
	}

	private void initData() {

		setTitleText("评价详情");

		imageLoader = ImageLoader.getInstance();
		// The singleton loader is initialized with the default configuration for this context
		// before refreshData can call displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));// 初始化图片加载类
		options = Options.getListOptions();

		PrescriptionId = getIntent().getStringExtra("PrescriptionId");
		DoctorName = getIntent().getStringExtra("DoctorName");
		CreateDate = getIntent().getStringExtra("CreateDate");
		tv_doctor.setText(DoctorName);
		tv_time.setText(CreateDate);
		// Uses the prescription id from the intent; the server result lands in enEvaluation.
		GetPresComment(PrescriptionId);
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		tv_contentdata.setText(enEvaluation.ContentData);
		// Service and Effect are passed straight to the rating bars.
		service_ratingbar.setRating(enEvaluation.Service);
		effect_ratingbar.setRating(enEvaluation.Effect);
		tv_gift_name.setText(enEvaluation.GiftName);
		// A null GiftImageUrl is read as no gift: the image is not loaded and the gift name set
		// just above is replaced by the "no gift sent" text.
		if (enEvaluation.GiftImageUrl != null) {
			imageLoader.displayImage(enEvaluation.GiftImageUrl, gift_iv, options);
		} else {
			tv_gift_name.setText("没有送礼物");
		}
	}

	/**
	 * 评价详情
	 */
	private void GetPresComment(final String PrescriptionId) {
		showProgressDialog();

		// Offline, the dialog is dismissed and a toast shown, leaving only the doctor name and
		// date filled in.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					enEvaluation = BzPrescription.GetPresComment(PrescriptionId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result leaves the detail fields as laid out, with no message.
							if (enEvaluation != null) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the addActivity call in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
	}
}
