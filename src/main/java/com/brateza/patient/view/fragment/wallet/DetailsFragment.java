/*
 * Shows a patient's payment schedule in a list. The patient id comes from the fragment arguments
 * and is read when the view is created. Once the host activity exists, a background task fetches
 * the records and hands them back to the UI thread to bind. Nothing is fetched when no network is
 * reported, and a null result leaves the list as it was.
 */
package com.brateza.patient.view.fragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.FinancialDetailAdapter;
import com.brateza.patient.model.da.DaDonation;
import com.brateza.patient.model.entity.EnCharge;
import com.brateza.patient.model.my.MyPayments;

import java.util.List;

public class DetailsFragment extends Fragment implements View.OnClickListener {

	private ListView listView;
	private TextView loading_tv, giftmoney_tv, lookmoney_tv, allmoney_tv;

	private FinancialDetailAdapter mAdapter;
	private String PatientId = "";
	private List<EnCharge> chargeList, dataList;
	private List<MyPayments> paymentsList;
	private int offset = 0, limit = 20;

	private boolean myRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments PatientId keeps its empty default; with arguments that lack the key,
		// getString yields null, and that value is passed on to the fetch.
		Bundle bundle = getArguments();
		if (null != bundle) {
			PatientId = bundle.getString("PatientId");
		}
		return inflater.inflate(R.layout.fragment_details, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are looked up before the fetch starts because refreshData writes to listView once
		// results arrive.
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		listView = getView().findViewById(R.id.zListView);
		loading_tv = getView().findViewById(R.id.loading_tv);
		giftmoney_tv = getView().findViewById(R.id.giftmoney_tv);
		lookmoney_tv = getView().findViewById(R.id.lookmoney_tv);
		allmoney_tv = getView().findViewById(R.id.allmoney_tv);

	}

	private void initListener() {

	}

	private void initData() {
		GetListChargeSchedule();
	}
	/**
	 * 获取支付明细
	 */
	private void GetListChargeSchedule() {
		if (BaseHelper.hasInternet(getActivity())) {
			MyApp.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					// The fetch runs on the shared pool, off the UI thread, and its result is
					// stored in the field that refreshData reads.
					paymentsList = DaDonation.GetListChargeSchedule(PatientId);
					Activity activity = getActivity();
					// The fragment may have been detached while the fetch ran; this check and the
					// one on the UI thread skip posting and binding in that case.
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (getActivity() == null) {
								return;
							}
							if (paymentsList != null) {
								refreshData();
							}
						}

					});
				}

			});
		}
	}

	private void refreshData() {
		// A new adapter is built over the whole fetched list on every load instead of updating the
		// existing one.
		mAdapter = new FinancialDetailAdapter(getActivity(), paymentsList);
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
