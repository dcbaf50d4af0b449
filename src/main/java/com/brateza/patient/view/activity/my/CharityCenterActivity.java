/*
 * Shows the first charity organization returned for the logged-in patient and opens
 * DonationActivity from two buttons. The list is fetched on the shared thread pool at start, and
 * refreshData then fills the title and description on the UI thread. Until that load sets charity,
 * button clicks are ignored. Both buttons open the same activity and differ only in the "type"
 * extra, "donation" or "cost", sent with the organization id.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaCharity;
import com.brateza.patient.model.my.MyCharity;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.List;

/**
 * 慈善中心
 */
public class CharityCenterActivity extends BaseActivity implements View.OnClickListener {
	/** 慈善简介 */
	private TextView introduction;
	/** 汇款捐助 */
	private Button donation;
	/** 费用减免 */
	private Button cost;
	/** 组织列表 */
	private List<MyCharity> charityList;
	/** 组织实体 */
	private MyCharity charity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charity_ceter);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();

	}

	private void initView() {
		introduction = (TextView) findViewById(R.id.introduction);
		donation = (Button) findViewById(R.id.donation);
		donation.setOnClickListener(this);
		cost = (Button) findViewById(R.id.cost);
		cost.setOnClickListener(this);
	}

	private void initData() {
		GetListCharityOrganization();
	}

	private void GetListCharityOrganization() {
		// With no connection nothing is loaded, so charity stays null and both buttons do nothing.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					charityList = DaCharity.GetListCharityOrganization(LocalDataManager.getPatientId(CharityCenterActivity.this));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (charityList != null) {
								refreshData();
							}
						}

					});
				}
			});
		}
	}

	private void refreshData() {
		// An empty list leaves the title unset and charity null.
		if (charityList.size() > 0) {
			charity = charityList.get(0);
			// An entry with an empty name falls back to the charitable string for the title and
			// leaves the description text unchanged.
			if (charity != null && !charity.getName().equals("") ) {
				setTitleText(charity.getName());
				introduction.setText(charity.getDescription());
			}else
				setTitleText(R.string.charitable);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks until the list has loaded with at least one entry.
		if (charity == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.donation:
			Intent intent1 = new Intent(this, DonationActivity.class);
			intent1.putExtra("type", "donation");
			intent1.putExtra("CharityOrganizationId", charity.getCharityOrganizationId());
			startActivity(intent1);
			break;
		case R.id.cost:
			Intent intent2 = new Intent(this, DonationActivity.class);
			intent2.putExtra("type", "cost");
			intent2.putExtra("CharityOrganizationId", charity.getCharityOrganizationId());
			startActivity(intent2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
