/*
 * Edits an existing shipping address or creates a new one for the current patient, then submits it
 * to the server. initData reads the "type" and "MyAddress" intent extras: "modify" fills the form
 * from the passed address and adds a delete action, and any other type starts from an empty
 * address. The region is chosen in a SelectAreaPopWindow that posts the picked text back through
 * mHandler. getCurrCityData then maps those names to province, city and district codes kept in
 * fields. On confirm the form is copied into enAddress, validated, and sent on the shared thread
 * pool. A "0000" result code sets RESULT_OK and finishes.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CityDB;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.StringUtil;
import com.brateza.patient.model.da.DaAddress;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAddress;
import com.brateza.patient.model.other.LocalCityInfo;
import com.brateza.patient.view.activity.BaseAreaActivity;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.ActionSheetDialog;
import com.brateza.patient.view.widget.SelectAreaPopWindow;

import java.util.List;

/**
 * 收货人编辑
 */
public class AddressDetailActivity extends BaseAreaActivity implements
		View.OnClickListener {

	/**
	 * The address being edited comes from the intent in modify mode or is created empty. Each
	 * confirm tap overwrites it from the form.
	 */
	private EnAddress enAddress;
	private EditText consignee_et, phone_et,postcode_et,detail_et;
	private TextView address_tv;
	private Button confirm_btn;
	/**
	 * The last server reply is written on a pool thread and read in the runOnUiThread callback
	 * that follows that write.
	 */
	private CommEntity commEntity;
	/**
	 * Holds the intent's "type" extra, which decides the title, whether delete is offered, and
	 * whether confirm updates or adds.
	 */
	private String type = "";
	/**
	 * Region codes are kept apart from the displayed text so the clear icon can empty them and
	 * getCurrCityData can fill them. An empty string means no region is chosen.
	 */
	private String ProvinceId = "";
	private String CityId = "";
	private String DistrictId = "";
	private String patientId = "";
	private DialogTwoButton mDialog;
	private ImageView next_address_iv;
	private ImageButton iv_del_address;

	/**
	 * These window attributes are reused to dim the screen to half opacity while the area picker
	 * is open.
	 */
	private WindowManager.LayoutParams lp;
	private SelectAreaPopWindow areaPopWindow;
	
	/**
	 * It is created at construction, so it already exists when initData passes it to setRightText.
	 * Choosing the sheet's single item runs DeleteShippingAddress.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new ActionSheetDialog(AddressDetailActivity.this)
			.builder()
			.setCancelable(true)
			.setCanceledOnTouchOutside(true)
			.setTitle("是否确认删除该地址")
			.addSheetItem("删除",
					ActionSheetDialog.SheetItemColor.Red,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {	
							//删除地址
							DeleteShippingAddress();
						}
					}).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_address);
		ActivityCollector.getInstance().addActivity(this);
		// initView runs first because initListener and initData both use the views it looks up.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		consignee_et = (EditText) findViewById(R.id.consignee_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		postcode_et = (EditText) findViewById(R.id.postcode_et);
		address_tv = (TextView) findViewById(R.id.address_tv);
		detail_et = (EditText) findViewById(R.id.detail_et);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		iv_del_address = (ImageButton) findViewById(R.id.iv_del_address);
		next_address_iv = (ImageView) findViewById(R.id.next_address_iv);
	}

	private void initListener() {
		confirm_btn.setOnClickListener(this);
		iv_del_address.setOnClickListener(this);
		findViewById(R.id.address_layout).setOnClickListener(this);
	}

	private void initData() {

		patientId = LocalDataManager.getPatientId(getApplicationContext());
		lp = getWindow().getAttributes();
		// The province data loaded here is what onClick later hands to the area picker, so it must
		// be ready before the picker is opened.
		initProvinceDatas();
		enAddress = (EnAddress) getIntent().getSerializableExtra("MyAddress");
		type = getIntent().getStringExtra("type");
		if(type.equals("modify")){
			setTitleText("编辑收货人");
			setRightText("删除", listener);
			consignee_et.setText(enAddress.Consignee);
			phone_et.setText(enAddress.ConsigneePhone);
			postcode_et.setText(enAddress.PostCode);
			// The stored codes are shown as text and also copied into the fields below. Confirming
			// without reopening the picker therefore resubmits the same region.
			address_tv.setText(getAddress2(enAddress.ProvinceId, enAddress.CityId, enAddress.DistrictId));
			detail_et.setText(enAddress.Detail);
			ProvinceId = enAddress.ProvinceId;
			CityId = enAddress.CityId;
			DistrictId = enAddress.DistrictId;
		}else{
			setTitleText("新建收货人");
			// Delete needs ShippingAddressId, and delete is only offered in the modify branch, so
			// a fresh object is enough here.
			enAddress = new EnAddress();
		}
	}

	/**
	 * 修改收货地址
	 */
	private void UpdateShippingAddress() {
		if (BaseHelper.hasInternet(this)) {
			// The button stays disabled until the reply is handled, so a second tap cannot send a
			// duplicate update. Without a connection this method sends nothing.
			confirm_btn.setClickable(false);
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// This blocking server call runs on the pool thread, and all view changes go
					// back through runOnUiThread.
					commEntity = DaAddress.UpdateShippingAddress(enAddress);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							confirm_btn.setClickable(true);
							if (commEntity != null) {
								// "0000" is the only success code. Any other code shows the
								// server's message, and a null reply shows a generic failure
								// toast.
								if (commEntity.resultCode.equals("0000")) {
									ToastHelper.displayToastShort(AddressDetailActivity.this, "操作成功");
									// Reports success to whoever started this screen for a result,
									// then closes it.
									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastShort(AddressDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(AddressDetailActivity.this, "提交失败");
							}
						}
					}); 
				}
			});
		}
	}

	/**
	 * 新增收货地址
	 */
	private void AddShippingAddress() {
		// Same flow as UpdateShippingAddress, including the disabled button, but it creates a new
		// record on the server.
		if (BaseHelper.hasInternet(this)) {
			confirm_btn.setClickable(false);
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					commEntity = DaAddress.AddShippingAddress(enAddress);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							confirm_btn.setClickable(true);
							if (commEntity != null) {
								if (commEntity.resultCode.equals("0000")) {
									ToastHelper.displayToastShort(AddressDetailActivity.this, "操作成功");
									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastShort(AddressDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(AddressDetailActivity.this, "提交失败");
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
		case R.id.address_layout:
			// The keyboard is hidden before the picker appears at the bottom of the root view.
			hideSoftInputFromWindow(v);
			// 添加选择监听
			areaPopWindow = new SelectAreaPopWindow(this, mProvinceDatas,
					mCitisDatasMap, mDistrictDatasMap, mIdDatasMap,address_tv.getText().toString(),
					mHandler);
			// The picker was given the current region text and mHandler, which receives the chosen
			// region as message 10016. The window is dimmed here, and the dismiss listener below
			// restores alpha to 1.0.
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			areaPopWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
			areaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
				}
			});
			break;
		case R.id.iv_del_address:
			hideSoftInputFromWindow(v);
			// Clearing the codes as well as the text makes validation reject the form until a new
			// region is picked. The icons swap back to the chooser arrow.
			ProvinceId = "";
			CityId = "";
			DistrictId = "";
			address_tv.setText("");
			iv_del_address.setVisibility(View.GONE);
			next_address_iv.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_btn:

			// Consignee and detail are trimmed, while phone and postcode are taken as typed, and
			// postcode is never validated below.
			enAddress.PatientId = patientId;
			enAddress.Consignee = consignee_et.getText().toString().trim();
			enAddress.ConsigneePhone = phone_et.getText().toString();
			enAddress.PostCode = postcode_et.getText().toString();
			enAddress.ProvinceId = ProvinceId;
			enAddress.CityId = CityId;
			enAddress.DistrictId = DistrictId;
			enAddress.Detail = detail_et.getText().toString().trim();

			// Checks run in order and stop at the first failure with a toast: consignee, phone,
			// all three region codes, detail, then phone format. An empty phone therefore reports
			// a missing number rather than an invalid one.
			if (TextUtils.isEmpty(enAddress.Consignee)) {
				ToastHelper.displayToastShort(AddressDetailActivity.this,
						"收货人不能为空");
				return;
			} else if (TextUtils.isEmpty(enAddress.ConsigneePhone)) {
				ToastHelper.displayToastShort(AddressDetailActivity.this,
						"联系方式不能为空");
				return;
			} else if ((TextUtils.isEmpty(enAddress.ProvinceId)
					|| TextUtils.isEmpty(enAddress.CityId) 
					|| TextUtils.isEmpty(enAddress.DistrictId))) {
				ToastHelper.displayToastShort(AddressDetailActivity.this,
						"所在地区不能为空");
				return;
			} else if (TextUtils.isEmpty(enAddress.Detail)) {
				ToastHelper.displayToastShort(AddressDetailActivity.this,
						"详细地址不能为空");
				return;
			}else if (!StringUtil.isPhone(enAddress.ConsigneePhone)) {
				ToastHelper.displayToastShort(AddressDetailActivity.this,
						"请填写正确的手机号");
				return;
			}
			if (type.equals("modify")) {
				
				UpdateShippingAddress();
			} else {
				// New addresses are always submitted as non-default.
				enAddress.IsDefault = 0;
				AddShippingAddress();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * It is created on the main thread during construction, so handleMessage runs on the main
	 * thread and may touch views directly.
	 */
	Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	//选中城市
        	case 10016:
					String address = (String) msg.obj;
					address_tv.setText(address);
					next_address_iv.setVisibility(View.GONE);
					iv_del_address.setVisibility(View.VISIBLE);
					// Text alone cannot be saved, so the chosen names are mapped back to codes
					// here.
					getCurrCityData(address);
				break;

			default:
				break;
			}
        }
	};
	
	/**
	 * 获取配送地址id用于保存
	 * @param address
	 */
	private void getCurrCityData(String address){
		// Expects "province city district" separated by single spaces; for example, "P C D" splits
		// into {"P","C","D"}. Each loop has no break, so if two entries share a FullName the last
		// one wins.
		LocalCityInfo mProvinceInfo = null, mCityInfo = null;
		String[] areas  = address.split(" ");
		for ( int i = 0; i < pLsit.size(); i++){
			LocalCityInfo mProvince = pLsit.get(i);
			if(areas[0].equals(mProvince.FullName)){
				ProvinceId = mProvince.Code;
				mProvinceInfo = mProvince;
			}
		}
		// Cities are fetched by the matched province's code and districts by the matched city's
		// code, so the three levels must resolve in this order.
		List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(mProvinceInfo.Code);
		for ( int i = 0; i < cityList.size(); i++){
			LocalCityInfo mCity = cityList.get(i);
			if(areas[1].equals(mCity.FullName)){
				CityId = mCity.Code;
				mCityInfo = mCity;
			}
		}
		List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(mCityInfo.Code);
		for (int i = 0; i < districtList.size(); i++) {
			LocalCityInfo mDistrict = districtList.get(i);
			if(areas[2].equals(mDistrict.FullName)){
				DistrictId = mDistrict.Code;
			}
		}
	}
	
	 /**
	  * 删除收货地址
	  */
	private void DeleteShippingAddress() {
		if (BaseHelper.hasInternet(this)) {
			// Unlike add and update, delete shows a progress dialog instead of disabling the
			// button. The else branch below calls dismissProgressDialog when offline.
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// Only the id is sent, and in modify mode it comes from the address passed in
					// the intent.
					commEntity = DaAddress.DeleteShippingAddress(enAddress.ShippingAddressId);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							dismissProgressDialog();
							
							if (commEntity != null) {
								if (commEntity.resultCode.equals("0000")) {
									ToastHelper.displayToastShort(AddressDetailActivity.this, "删除成功");
									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastShort(AddressDetailActivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastShort(AddressDetailActivity.this, "删除失败");
							}
						}
					});
				}
			});
		}else dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the addActivity call in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
