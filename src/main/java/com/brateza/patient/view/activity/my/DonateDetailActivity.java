/*
 * Confirmation screen opened after a successful donation. It shows the amount from the "money"
 * extra with a unit suffix and the current time as "yyyy-MM-dd HH:mm". The finish button closes it
 * with RESULT_OK.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.view.activity.BaseActivity;

public class DonateDetailActivity extends BaseActivity implements OnClickListener {

    private TextView donate_time;
    private Button finish;
    private TextView money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_detail);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        donate_time = (TextView) findViewById(R.id.donate_time);
        finish = (Button) findViewById(R.id.finish);
        finish.setOnClickListener(this);
        money = (TextView) findViewById(R.id.money);
        // The amount is shown exactly as the caller's string, with no reformatting.
        money.setText(this.getIntent().getStringExtra("money") + "元");
    }

    private void initData() {
        setTitleText(R.string.donate_detail);
        // The time shown is the moment this screen opens, not a time returned by the server.
        donate_time.setText(TimeUtil
                .getCurrentTime("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.finish:
            setResult(RESULT_OK);
            finish();
            break;

        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
