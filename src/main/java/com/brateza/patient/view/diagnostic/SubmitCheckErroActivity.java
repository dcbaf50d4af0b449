/*
 * Shows the submit-check error screen from its layout and looks up the resubmit button.
 */
package com.brateza.patient.view.diagnostic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class SubmitCheckErroActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_to_resubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_check_erro);
        initUI();
        intData();
    }

    private void intData() {
    }

    private void initUI() {
        // The button is only looked up here; no click listener is registered on it in this class.
        btn_to_resubmit = (Button) findViewById(R.id.btn_to_resubmit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }



}
