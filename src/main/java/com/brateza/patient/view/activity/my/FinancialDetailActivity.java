/*
 * Lists the current patient's charge records. On open it fetches them for the stored patient id on
 * the shared thread pool behind a progress dialog, then binds them to the list on the UI thread.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.FinancialDetailAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaDonation;
import com.brateza.patient.model.my.MyPayments;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.List;

public class FinancialDetailActivity extends BaseActivity {

	private ListView listview;
	private FinancialDetailAdapter financialDetailAdapter;
	private List<MyPayments> paymentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_detail);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
	}

	private void initData() {
		setTitleText(R.string.financial_detail);
		GetListChargeSchedule();
	}

	private void GetListChargeSchedule() {
		// The dialog is shown before the connectivity check, so the offline branch must dismiss it
		// itself.
		showProgressDialog();
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					paymentsList = DaDonation
							.GetListChargeSchedule(LocalDataManager
									.getPatientId(FinancialDetailActivity.this));
					FinancialDetailActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result still closes the dialog but leaves the list without an
							// adapter.
							if (paymentsList != null) {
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

	private void refreshData() {
		// A new adapter is built from the freshly loaded list on each successful fetch.
		financialDetailAdapter = new FinancialDetailAdapter(this, paymentsList);
		listview.setAdapter(financialDetailAdapter);
		financialDetailAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
