/*
 * Shows whether the signed-in patient has a bank card on file, and opens the bind screen either to
 * add a card or to rebind one. onAttach requires the host activity to implement
 * FragmentInteraction. onActivityCreated binds the views and reads the patient id. Each onResume
 * fetches the bank info on MyApp.threadPool and then posts back to the UI thread, which switches
 * between the has-card and no-card layouts and reports the outcome to the host. The two click
 * targets start BindBankCardActivity with a "type" extra of 1 or 0.
 */
package com.brateza.patient.view.fragment.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.view.activity.my.BindBankCardActivity;

public class AddBankCardFragment extends Fragment implements View.OnClickListener {


    /**
     * Host callback, set in onAttach and cleared in onDetach; a background result that arrives
     * after detach sees null and is dropped.
     */
    private FragmentInteraction listterner;
    private Intent intent;
    /**
     * Patient id, empty until initData runs in onActivityCreated, which comes before the first
     * onResume fetch.
     */
    private String userId = "";

    private Button btn_rebind_bank_card;

    private CommEntity commEntity;
    /**
     * Last fetched bank info, written on a pool thread and then read on the UI thread and by the
     * rebind click.
     */
    private EnBankInfo enBankInfo;
    private LinearLayout lay_have_bank_card;
    private LinearLayout lay_no_bank_card;
    private TextView tv_last_bank_num;
    private TextView tv_bank_name;
    private RelativeLayout rel_add_bank_card;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here at attach time means every later listterner call can assume the host
        // implements the interface.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    public interface FragmentInteraction {
        void setBankInfo(EnBankInfo enBankInfo);

        void NoBankCard(boolean isNoBank);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank_card, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView(), which is only non-null after onCreateView has
        // returned the inflated layout.
        initView();
        initData();
    }

    private void initData() {
        userId = LocalDataManager.getPatientId(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that coming back from BindBankCardActivity shows the
        // card as it now stands.
        getBankInfo();
    }

    private void initView() {
        tv_bank_name = (TextView) getView().findViewById(R.id.tv_bank_name);
        lay_have_bank_card = (LinearLayout) getView().findViewById(R.id.lay_have_bank_card);
        lay_no_bank_card = (LinearLayout) getView().findViewById(R.id.lay_no_bank_card);
        tv_last_bank_num = (TextView) getView().findViewById(R.id.tv_last_bank_num);
        btn_rebind_bank_card = (Button) getView().findViewById(R.id.btn_Rebind_bank_card);
        rel_add_bank_card = (RelativeLayout) getView().findViewById(R.id.rel_add_bank_card);
        btn_rebind_bank_card.setOnClickListener(this);
        rel_add_bank_card.setOnClickListener(this);
    }


    private void getBankInfo(){
        // Without a connection nothing is fetched and both layouts keep their current visibility.
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // Blocking network call, run on the pool thread so the UI thread does not
                    // wait.
                    enBankInfo = BzFinance.GetBankInfo(userId);
                    Activity activity = getActivity();
                    // The fragment may have been detached while the call ran, and then there is no
                    // activity to post the result to.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (listterner == null) {
                                return;
                            }
                            // A null result and any resultCode other than "0000" both lead to the
                            // no-card layout and NoBankCard(true).
                            if (enBankInfo != null) {
                                if (enBankInfo.resultCode.equals("0000")) {
                                    listterner.NoBankCard(false);
                                    listterner.setBankInfo(enBankInfo);
                                    lay_no_bank_card.setVisibility(View.GONE);
                                    lay_have_bank_card.setVisibility(View.VISIBLE);
                                    subBankCardnum(enBankInfo.Account);
                                    tv_bank_name.setText(enBankInfo.BankName);

                                } else {
                                    lay_have_bank_card.setVisibility(View.GONE);
                                    lay_no_bank_card.setVisibility(View.VISIBLE);
                                    listterner.NoBankCard(true);
                                }
                            } else {
                                lay_have_bank_card.setVisibility(View.GONE);
                                lay_no_bank_card.setVisibility(View.VISIBLE);
                                listterner.NoBankCard(true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 截取银行卡后四位
     */
    private void subBankCardnum(String card) {
        // An empty account leaves tv_last_bank_num unchanged. For example, "1234567890" has length
        // 10, so substring(6, 10) gives "7890".
        if (!card.equals("")) {
            int num = card.length();
            String last4 = card.substring(num-4,num);
            tv_last_bank_num.setText(last4);

        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_Rebind_bank_card:
                // Type 1 passes the currently held enBankInfo so the bind screen has the existing
                // card.
                intent = new Intent(getActivity(), BindBankCardActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("enBankInfo", enBankInfo);
                startActivity(intent);
                break;

            case R.id.rel_add_bank_card:
                intent = new Intent(getActivity(), BindBankCardActivity.class);
                // Type 0 starts the bind screen with no bank info attached.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;

        }
    }
}
