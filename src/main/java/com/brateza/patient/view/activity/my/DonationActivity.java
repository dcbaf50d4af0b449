/*
 * Shows two kinds of records for the charity organization named by the "CharityOrganizationId"
 * extra, and lets the user switch between them from the title bar's right-hand text. In donation
 * mode it fetches records by charity for the current patient into listview1 and shows the balance
 * area. In the other mode it fetches the charity's donation list, without a patient id, into
 * listview2. Each fetch runs on the shared thread pool behind a progress dialog and binds a fresh
 * adapter on the UI thread. The title text holds the current mode, and every switch fetches again
 * from the network.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.DonationAdapter;
import com.brateza.patient.control.adapter.my.PayMentsAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaDonation;
import com.brateza.patient.model.my.MyCharityDonation;
import com.brateza.patient.model.my.MyDonationRecord;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.List;

public class DonationActivity extends BaseActivity implements OnClickListener {

    private Button button;

    private ListView listview1;
    private ListView listview2;
    private TextView target;
    private List<MyCharityDonation> charityDonation;
    private List<MyDonationRecord> donationList;
    private DonationAdapter donationAdapter;
    private PayMentsAdapter payMentsAdapter;
    private String type;
    private EditText editText;
    /**
     * Set once from the intent and reused by both fetches.
     */
    private String CharityOrganizationId;
    private RelativeLayout balance_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        target = (TextView) findViewById(R.id.target);
        listview1 = (ListView) findViewById(R.id.listview1);
        listview2 = (ListView) findViewById(R.id.listview2);
        balance_layout = (RelativeLayout) findViewById(R.id.balance_layout);
    }

    private void initData() {
        // The intent must carry "type"; "donation" opens the donation view and any other value
        // opens the other list.
        type = this.getIntent().getStringExtra("type");
        CharityOrganizationId = this.getIntent().getStringExtra(
                "CharityOrganizationId");
        if (type.equals("donation")) {
            balance_layout.setVisibility(View.VISIBLE);
            setTitleText(R.string.donation_record);
            // The right-hand text names the view it switches to, and the shared listener reads the
            // title to decide the direction.
            setRightText(getString(R.string.pay_record), listener);
            target.setText("捐赠者");
            listview1.setVisibility(View.VISIBLE);
            listview2.setVisibility(View.GONE);
            getListDonationByCharity();
        } else {
            balance_layout.setVisibility(View.GONE);
            setTitleText(R.string.pay_record);
            setRightText(getString(R.string.donation_record), listener);
            target.setText("对象");
            listview2.setVisibility(View.VISIBLE);
            listview1.setVisibility(View.GONE);
            getListCharityDonation();
        }
    }

    private void getListDonationByCharity() {
        // When offline, no dialog is shown and the list keeps its current adapter.
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // Stored in a field so the UI-thread runnable and refreshDonationData can read
                    // it. A null result leaves the previous list on screen.
                    donationList = DaDonation.GetListDonationByCharity(
                            LocalDataManager.getPatientId(DonationActivity.this),
                            CharityOrganizationId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before the null check, so it also closes
                            // when the fetch fails.
                            dismissProgressDialog();
                            if (donationList != null) {
                                refreshDonationData();
                            }
                        }
                    });
                }
            });

        }
    }

    private void getListCharityDonation() {
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // This request sends only the organization id, not the patient id.
                    charityDonation = DaDonation
                            .GetListCharityDonation(CharityOrganizationId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (charityDonation != null) {
                                refreshPayMentsData();
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Builds a new adapter for each fetch instead of updating the old one.
     */
    private void refreshDonationData() {
        donationAdapter = new DonationAdapter(this, donationList);
        listview1.setAdapter(donationAdapter);
    }

    private void refreshPayMentsData() {
        payMentsAdapter = new PayMentsAdapter(this, charityDonation);
        listview2.setAdapter(payMentsAdapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Compares the displayed title with the donation-record string to learn the current
            // mode, so the title must be set through setTitleText as initData does.
            if (getTitleText().equals(getString(R.string.donation_record))) {
                balance_layout.setVisibility(View.GONE);
                setTitleText(R.string.pay_record);
                // Passing this registers the same listener again, so later taps keep toggling
                // between the two views.
                setRightText(getString(R.string.donation_record), this);
                target.setText("对象");
                listview2.setVisibility(View.VISIBLE);
                listview1.setVisibility(View.GONE);
                getListCharityDonation();
            } else {
                balance_layout.setVisibility(View.VISIBLE);
                setTitleText(R.string.donation_record);
                setRightText(getString(R.string.pay_record), this);
                target.setText("捐赠者");
                listview1.setVisibility(View.VISIBLE);
                listview2.setVisibility(View.GONE);
                getListDonationByCharity();
            }

        }
    };

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
