/*
 * Lists the patient's shipping addresses, lets one be picked, and submits it as the delivery
 * address for the prescription in the "PrescriptionId" extra. Area data is loaded first, then
 * addresses are fetched on the thread pool and copied by filledData into entries whose Address
 * joins the area names from getAddress with the street detail. The adapter reports the tapped row
 * into currIndex, and the right-hand "确定" text sends that row through ApplyDeliverDoorstep,
 * returning RESULT_OK on success. Adding an address opens AddressDetailActivity and reloads the
 * list when it returns RESULT_OK.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.ChooseAddressAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaAddress;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAddress;
import com.brateza.patient.model.entity.EnDeliver;
import com.brateza.patient.view.activity.BaseAreaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 选择地址
 */
public class ChooseAddressctivity extends BaseAreaActivity implements View.OnClickListener {
	/** ListView */
	private ListView listview;
	/** ListView 适配器 */
	private ChooseAddressAdapter addressAdapter;

	/** 当前选中的行 */
	public int currIndex = 0;
	/** 地址对象 */
	private List<EnAddress> addressList;
	/** 状态集合 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private Button add_address;

	private CommEntity commEntity;
	private EnDeliver enDeliver;

	/** 患者编号 */
	private String PatientId = "";
	/** 药方编号 */
	private String PrescriptionId = "";
	/** 经度 */
	private String Longitude = "0";
	/** 纬度 */
	private String Latitude = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_address);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
		add_address = (Button) findViewById(R.id.add_address);
		add_address.setOnClickListener(this);

	}

	private void initData() {
		setTitleText(R.string.choose_address);
		setRightText("确定", this);
		PrescriptionId = getIntent().getStringExtra("PrescriptionId");
		PatientId = LocalDataManager.getPatientId(ChooseAddressctivity.this);
		// Area data is loaded before the address fetch starts, so getAddress in filledData runs
		// after it.
		initProvinceDatas();
		GetListPresDoctor(PatientId);
	}

	private void refreshData() {
		// Replaces the fetched list with display copies that carry the full address text.
		addressList = filledData(addressList);
		// currIndex indexes addressList; it is reset to 0 on each reload and moved by the
		// adapter's click callback.
		currIndex = 0;
		for (int i = 0; i < addressList.size(); i++) {
			// Only the first row starts selected, matching currIndex 0, e.g. three addresses give
			// true, false, false; the map is keyed by ShippingAddressId, so a duplicate id keeps
			// only the flag written last.
			states.put(addressList.get(i).ShippingAddressId, i == 0 ? true : false);
		}

		addressAdapter = new ChooseAddressAdapter(this, addressList, states, listener);
		listview.setAdapter(addressAdapter);
		addressAdapter.notifyDataSetChanged();
	}

	private ChooseAddressAdapter.ItemClick listener = new ChooseAddressAdapter.ItemClick() {

		@Override
		public void positionclick(int position) {
			// Only records the row; nothing is sent until the confirm text is tapped.
			currIndex = position;
		}

	};

	/**
	 * 为ListView填充数据
	 * 
	 * @param dataList 原地址列表
	 * @return 带完整地址的新列表
	 */
	private List<EnAddress> filledData(List<EnAddress> dataList) {
		List<EnAddress> mSortList = new ArrayList<EnAddress>();

		for (int i = 0; i < dataList.size(); i++) {
			EnAddress sortModel = new EnAddress();
			EnAddress enAddress = dataList.get(i);
			sortModel.ShippingAddressId = enAddress.ShippingAddressId;
			sortModel.PatientId = enAddress.PatientId;
			sortModel.Consignee = enAddress.Consignee;
			sortModel.ConsigneePhone = enAddress.ConsigneePhone;
			sortModel.PostCode = enAddress.PostCode;
			sortModel.ProvinceId = enAddress.ProvinceId;
			sortModel.CityId = enAddress.CityId;
			sortModel.DistrictId = enAddress.DistrictId;
			sortModel.Detail = enAddress.Detail;
			sortModel.IsDefault = enAddress.IsDefault;
			sortModel.CreateDate = enAddress.CreateDate;
			// Area names come from getAddress with the three ids, and the street detail is
			// appended with no separator.
			sortModel.Address = getAddress(enAddress.ProvinceId, enAddress.CityId, enAddress.DistrictId) + enAddress.Detail;
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	private void GetListPresDoctor(final String patientId) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// A null result skips refreshData, so the adapter keeps showing the previous
					// rows while addressList is null.
					addressList = DaAddress.GetListShippingAddress(patientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (addressList != null) {
								refreshData();
							}
						}

					});
				}
			});
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 完成
		case R.id.tv_right:
			// An empty or not yet loaded list makes the confirm tap do nothing.
			if (addressList != null && addressList.size() > 0) {
				EnAddress enAddress = addressList.get(currIndex);
				ApplyDeliverDoorstep(enAddress);
			}
			break;

		case R.id.add_address:
			Intent intent = new Intent(this, AddressDetailActivity.class);
			intent.putExtra("type", "add");
			startActivityForResult(intent, 10104);
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 10104:
			if (resultCode == RESULT_OK) {
				// Reloads from the server so the new address appears; this also resets the
				// selection to the first row.
				GetListPresDoctor(PatientId);
			}
			break;

		default:
			break;
		}
	}

	private void ApplyDeliverDoorstep(final EnAddress enAddress) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog("提交中...");
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Longitude and Latitude are sent as "0" in every request, since nothing here
					// changes them.
					commEntity = DaAddress.ApplyDeliverDoorstep(PatientId, PrescriptionId, enAddress.ProvinceId, enAddress.CityId, enAddress.DistrictId, enAddress.Detail, enAddress.PostCode, enAddress.Consignee, enAddress.ConsigneePhone,
							Longitude, Latitude);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									// On success resultData is parsed into enDeliver, a toast is
									// shown and RESULT_OK goes back to the caller before
									// finishing.
									enDeliver = (EnDeliver) JSONHelper.deserialize(EnDeliver.class, commEntity.resultData);
									ToastHelper.displayToastLong(ChooseAddressctivity.this, "操作成功");
									setResult(RESULT_OK);
									finish();
								} else {
									ToastHelper.displayToastLong(ChooseAddressctivity.this, commEntity.resultMsg);
								}
							} else {
								ToastHelper.displayToastLong(ChooseAddressctivity.this, "提交失败");
							}
						}
					});
				}
			});
		} else {
			// Without a connection nothing is submitted and no message is shown.
			dismissProgressDialog();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
