/*
 * Shows the screen for a patient with no booked examination, where the apply button opens
 * Rental_EquipmentActivity.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 *  没有预约体检
 */
public class NoOrderActivity extends BaseActivity {
    private Button btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_order);

        btn_apply = (Button) findViewById(R.id.btn_apply);
        setTitleText("体检");
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoOrderActivity.this, Rental_EquipmentActivity.class);
                // Sends isbtn as 0; PDFActivity sets the same isbtn value of 0 when it opens this
                // screen.
                intent.putExtra("isbtn", 0);
                startActivity(intent);
            }
        });
    }


}
