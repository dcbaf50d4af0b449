/*
 * Fetches a QR-code reference for the patient's phone number, shows it as an image and reports
 * page views to StatService. onCreate loads the stored patient, initialises the shared ImageLoader
 * with a default configuration and starts the request. The worker then returns to the main thread
 * to display the image.
 */
package com.brateza.patient.view.blood;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.mobile.util.BaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;

public class WeiChatQRCodeActivity extends BaseActivity {
private String patientId;
private EnPatient enPatient;
private ImageView img_qrcode;
private DisplayImageOptions options;
protected ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_chat_qrcode);
		setTitleText("绑定微信");
		patientId=MyApplication.getInstance().getPatientId();
		enPatient=LocalDataManager.getInstance().getEnPatient(this);
		img_qrcode=(ImageView) findViewById(R.id.img_qrcode);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	   	 // These display options are passed with the displayImage call rather than set in the
	   	 // loader configuration.
	   	 options=Options.getListOptions();
	   	 // The patient from LocalDataManager must be non-null here, since its phone is read at
	   	 // once.
	   	 getlotionArray(enPatient.getPhone());
	}
	/**
	 * CreateQRCode runs on a background thread started here, not on the main thread.
	 * Without a connection nothing is requested and no image is shown.
	 */
	public void getlotionArray(final String phone) {
		if (!BaseHelper.hasInternet(this)) {
		return;
			   }
		   new Thread(new Runnable() {
		   @Override
		   public void run() {
		   final CommEntity commEntity=BzBlood.CreateQRCode(phone);
		    	// The image URL is the base (setting patient.qrcode) with the returned resultData appended.
		    	runOnUiThread(new Runnable() {
		    		@Override
		    		public void run() {
		    						//显示二维码图片
		    						imageLoader.displayImage(System.getProperty("patient.qrcode", "http://qrcode-api.example") + commEntity.resultData, img_qrcode,options);
		    						}
		    					});
		   }
		   }).start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, so each start is
		// matched by an end.
		StatService.onPageStart(WeiChatQRCodeActivity.this, "微信绑定");
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(WeiChatQRCodeActivity.this, "微信绑定");
	}
	
}
