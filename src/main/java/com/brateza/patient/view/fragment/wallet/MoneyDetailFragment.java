/*
 * Lists a patient's payment details grouped by date and opens a detail screen for a tapped entry.
 * The patient id comes from the fragment arguments. After the activity is created, a pool task
 * fetches the date groups. Then, on the UI thread, the groups are flattened into AllDate, which is
 * bound to the list and also used to find the clicked item by position. No request is made without
 * network, and a null result skips binding.
 */
package com.brateza.patient.view.fragment.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.MoneyDetailAdapter;
import com.brateza.patient.model.da.DaDonation;
import com.brateza.patient.model.my.MyPayDetail;
import com.brateza.patient.model.my.PayDataArrayBean;
import com.brateza.patient.view.activity.my.RefundDetailActivity;
import com.brateza.patient.view.activity.my.TransactionDetailsActivity;
import com.brateza.patient.view.activity.my.WithdrawalSubsidiaryActivity;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailFragment extends Fragment {

    private ListView listView;
    private MoneyDetailAdapter mAdapter;

    private String PatientId = "";
    private List<MyPayDetail> paymentsList;
    /**
     * Flat list backing the adapter; it is refilled on each load and indexed by list position in
     * the click handler.
     */
    private List<PayDataArrayBean> AllDate = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            PatientId = bundle.getString("PatientId");
        }
        return inflater.inflate(R.layout.fragment_money_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        listView = getView().findViewById(R.id.zListView);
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
                    // Each returned MyPayDetail is one date group holding its own list of items.
                    paymentsList = DaDonation.GetListChargeScheduleNew(PatientId);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            // Cleared before refilling so a repeated load does not append to the
                            // previous rows.
                            AllDate.clear();
                            if (paymentsList != null) {
                                for (int i = 0; i < paymentsList.size(); i++) {
                                    MyPayDetail myPayments = paymentsList.get(i);
                                    Log.e("支付明细时间", "myPayments==" + myPayments.getDateString());
                                    List<PayDataArrayBean> dataArray = myPayments.getDataArray();
                                    // A group with an empty dataArray adds no rows, so its date
                                    // string is placed on no item.
                                    for (int k = 0; k < dataArray.size(); k++) {
                                        PayDataArrayBean dataArrayBean = dataArray.get(k);
                                        // Only the first item of each group is stamped with the
                                        // group's date. For example, a group with three items adds
                                        // three rows, and only the first gets its date string set
                                        // by this loop.
                                        if (k == 0) {
                                            dataArrayBean.setDateString(myPayments.getDateString());
                                        }
                                        AllDate.add(dataArrayBean);
                                    }
                                }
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
        mAdapter = new MoneyDetailAdapter(getActivity(), AllDate);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The listener is attached again on each refresh and reads AllDate at click time, so it
        // sees the rows from the latest flattening.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes AllDate directly, in the same order the adapter received the
                // rows.
                PayDataArrayBean payDataArrayBean = AllDate.get(i);
                Intent intent;
                // The item's project code picks the detail screen: 12 opens the withdrawal detail,
                // 18 the refund detail, and any other code the general transaction detail. Every
                // branch passes the item itself as an extra, so it must be Serializable or
                // Parcelable.
                if (payDataArrayBean.getPayProjectName() == 12) {
                    intent=new Intent(getActivity(), WithdrawalSubsidiaryActivity.class);
                    intent.putExtra("payDataArrayBean",payDataArrayBean);
                } else if (payDataArrayBean.getPayProjectName()==18){
                    intent=new Intent(getActivity(), RefundDetailActivity.class);
                    intent.putExtra("payDataArrayBean",payDataArrayBean);
                }else {
                    intent=new Intent(getActivity(), TransactionDetailsActivity.class);
                    intent.putExtra("payDataArrayBean",payDataArrayBean);
                }
                startActivity(intent);
            }
        });
    }
}
