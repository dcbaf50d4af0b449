/*
 * Shows a fixed layout titled 体检 with one button. Pressing the button opens
 * StartMeasuringBloodActivity and calls finish(), so this screen leaves the back stack and Back
 * from the measuring screen skips it.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

//没有血压检测结果的时候显示的界面
public class NoAnalysisResultActivity extends BaseActivity {

    private Button btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_analysis_result);

        btn_apply = (Button) findViewById(R.id.btn_apply);
        setTitleText("体检");
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoAnalysisResultActivity.this, StartMeasuringBloodActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
