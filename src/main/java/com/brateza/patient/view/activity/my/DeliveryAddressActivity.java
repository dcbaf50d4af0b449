/*
 * Lists the patient's shipping addresses and lets the user add, edit, delete or pick a default
 * one. Addresses are fetched on the shared thread pool, and each one is copied by filledData into
 * a display entry whose Address is the region text from getAddress plus the detail line. Add and
 * edit open AddressDetailActivity under request code 10104 and reload the whole list on RESULT_OK.
 * Set-default and delete instead change the server, then patch addressList locally at currIndex,
 * which the adapter callback records before either request starts.
 */
package com.brateza.patient.view.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.AddressAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaAddress;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAddress;
import com.brateza.patient.view.activity.BaseAreaActivity;
import com.brateza.patient.view.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseAreaActivity implements View.OnClickListener{

	private Button add_address;
	private ListView  listview;

	private List<EnAddress> addressList;//数据集合
	private AddressAdapter  addressAdapter;
	/**
	 * Result of the most recent set-default or delete call, shared by both.
	 */
	private CommEntity commEntity;
	private String PatientId = "";
	/**
	 * Row the user last acted on; read later by the async callbacks, so the list must not change
	 * order before they arrive.
	 */
	private int currIndex = -1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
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
		setTitleText(R.string.shipping_info);
		PatientId = LocalDataManager.getPatientId(getApplicationContext());
		// Runs before the first fetch, so area data is set up before any getAddress call in
		// filledData.
		initProvinceDatas();
		GetListPresDoctor(PatientId);
	}

	/**
	 * Replaces addressList with display copies and builds a fresh adapter each time, rather than
	 * updating the old one.
	 */
	private void refreshData(){
		addressList = filledData(addressList);
		addressAdapter = new AddressAdapter(this, addressList,addressListener);
		listview.setAdapter(addressAdapter);
		addressAdapter.notifyDataSetChanged();
	}
	private List<EnAddress> filledData(List<EnAddress> dataList) {
		List<EnAddress> mSortList = new ArrayList<EnAddress>();
		for (int i = 0; i < dataList.size(); i++) {
			EnAddress sortModel = new EnAddress();
			EnAddress address = dataList.get(i);
			sortModel.ShippingAddressId = address.ShippingAddressId;
			sortModel.PatientId = address.PatientId;
			sortModel.Consignee = address.Consignee;
			sortModel.ConsigneePhone = address.ConsigneePhone;
			sortModel.PostCode = address.PostCode;
			sortModel.ProvinceId = address.ProvinceId;
			sortModel.CityId = address.CityId;
			sortModel.DistrictId = address.DistrictId;
			sortModel.Detail = address.Detail;
			sortModel.IsDefault = address.IsDefault;
			sortModel.CreateDate = address.CreateDate;
			// Full display address: the province/city/district text resolved from the three IDs,
			// followed by the free-text Detail.
			sortModel.Address = getAddress(address.ProvinceId,address.CityId,address.DistrictId) + address.Detail;

			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Same copy as filledData, but it marks only the row at position as default and clears the
	 * flag on all others. For example, with three rows and position 2, IsDefault becomes 0, 0, 1.
	 * This mirrors the server change without reloading.
	 */
	private List<EnAddress> updateDefalut(List<EnAddress> dataList,int position) {
		List<EnAddress> mSortList = new ArrayList<EnAddress>();
		for (int i = 0; i < dataList.size(); i++) {
			EnAddress sortModel = new EnAddress();
			EnAddress address = dataList.get(i);
			sortModel.ShippingAddressId = address.ShippingAddressId;
			sortModel.PatientId = address.PatientId;
			sortModel.Consignee = address.Consignee;
			sortModel.ConsigneePhone = address.ConsigneePhone;
			sortModel.PostCode = address.PostCode;
			sortModel.ProvinceId = address.ProvinceId;
			sortModel.CityId = address.CityId;
			sortModel.DistrictId = address.DistrictId;
			sortModel.Detail = address.Detail;
			if (i == position){
				sortModel.IsDefault = 1;
			}else{
				sortModel.IsDefault =0;
			}
			sortModel.CreateDate = address.CreateDate;
			sortModel.Address = getAddress(address.ProvinceId,address.CityId,address.DistrictId) + address.Detail;
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.add_address://添加地址
			{
				Intent intent = new Intent(this,AddressDetailActivity.class);
				intent.putExtra("type","add");
				startActivityForResult(intent, 10104);
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 10104: {
				if (resultCode == Activity.RESULT_OK) {
					GetListPresDoctor(PatientId);
				}
			}
			break;
			default:
				break;
		}
	}



	/**
	 * Loads all addresses for the patient in one call, with no paging.
	 */
	private void GetListPresDoctor(final String patientId){
		if (BaseHelper.hasInternet(this)){
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Assigned on the worker thread; the UI callback reads it after the hop back
					// to the main thread.
					addressList = DaAddress.GetListShippingAddress(patientId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result leaves the previously shown rows on screen.
							if (addressList != null){
								refreshData();
							}
						}
					});
				}
			});
		}else{
			// With no connection, nothing is fetched and no message is shown.
			dismissProgressDialog();
		}
	}

	private void SetDefalutShippingAddress(final String shippingAddressId){
		if (BaseHelper.hasInternet(this)){
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					commEntity = DaAddress.SetDefalutShippingAddress(PatientId,shippingAddressId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								// Only a resultCode of "0000" is taken as success; any other code,
								// or a null result, gives the same failure toast.
								if ("0000".equals(commEntity.resultCode)) {
									addressList = updateDefalut(addressList,currIndex);
									addressAdapter.updateListView(addressList);
								}else{
									ToastHelper.displayToastShort(DeliveryAddressActivity.this,"设置默认地址失败");
								}
							}else{
								ToastHelper.displayToastShort(DeliveryAddressActivity.this,"设置默认地址失败");
							}
						}
					});
				}
			});
		}else{
			dismissProgressDialog();
		}
	}

	private void DeleteShippingAddress(final String shippingAddressId){
		if (BaseHelper.hasInternet(this)){
			showProgressDialog();
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					commEntity = DaAddress.DeleteShippingAddress(shippingAddressId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if (commEntity.resultCode.equals("0000")) {
									ToastHelper.displayToastShort(DeliveryAddressActivity.this,"删除成功");
									// Removes the row at the index recorded when the delete was
									// tapped, rather than refetching the list.
									addressList.remove(currIndex);
									addressAdapter.updateListView(addressList);
								} else {
									// On a non-success code, the server's own message is shown.
									ToastHelper.displayToastShort(DeliveryAddressActivity.this,commEntity.resultMsg);
								}
							}else{
								ToastHelper.displayToastShort(DeliveryAddressActivity.this,"删除失败");

							}
						}
					});
				}
			});
		}else{
			dismissProgressDialog();
		}
	}


	/**
	 * 地址适配器监听器
	 * */
	private AddressAdapter.AddressListener addressListener = new AddressAdapter.AddressListener(){
		@Override
		public void positionclick(int type,int position) {
			try {
				currIndex = position;
				final EnAddress enAddress = addressList.get(position);
					switch (type){
						case 0://设置默认地址
							SetDefalutShippingAddress(enAddress.ShippingAddressId);
							break;
						case 1://编辑
							Intent intent = new Intent(DeliveryAddressActivity.this,AddressDetailActivity.class);
							intent.putExtra("type","modify");
							intent.putExtra("MyAddress",enAddress);
							startActivityForResult(intent, 10104);
							break;
						case 2://删除
							// enAddress is final, so the confirmation deletes the address that was
							// tapped, even though the dialog answers later.
							new ActionSheetDialog(DeliveryAddressActivity.this).builder()
									.setCancelable(true)
									.setCanceledOnTouchOutside(true)
									.setTitle("是否确认删除该地址")
									.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
											new ActionSheetDialog.OnSheetItemClickListener() {
												@Override
												public void onClick(int which) {
													DeleteShippingAddress(enAddress.ShippingAddressId);
												}
											}).show();
							break;
					}
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
