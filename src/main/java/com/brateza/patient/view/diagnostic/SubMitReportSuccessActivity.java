/*
 * Confirms that a report was submitted and moves on to the doctor's detail page. It expects an
 * "enDoctor" extra in the starting intent. Both buttons behave the same way: they pass that doctor
 * to DoctorDetailActivity and then close this screen.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.doctor.DoctorDetailActivity;
import com.brateza.patient.view.widget.Click;

public class SubMitReportSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_check_report, btn_consult;
    private String patientId, enDoctorID;
    private EnDoctor enDoctor;
    private com.brateza.patient.model.entity.EcgEntity ecgEntity;
    private String file_report;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_mit_report_success);
        initUI();
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void intData() {
        setTitleText("提交成功");
        // The extra must be present, because the next log line calls getNickName on it.
        enDoctor = (EnDoctor) getIntent().getSerializableExtra("enDoctor");
        patientId = MyApplication.getInstance().getPatientId();
        Log.e("医生信息有没有", "intData: " + enDoctor.getNickName());
        Log.e("huanz信息有没有", "intData: " + patientId);

    }

    private void initUI() {
        btn_check_report = (Button) findViewById(R.id.btn_check_report);
        btn_consult = (Button) findViewById(R.id.btn_consult);
        btn_check_report.setOnClickListener(this);
        btn_consult.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_report:
                // The navigation runs only when Click.isFastDoubleClick returns true, and the
                // result is used exactly as returned.
                if(Click.isFastDoubleClick()) {
                    // The progress dialog is shown and dismissed within the same call, around
                    // starting the next activity.
                    showProgressDialog();

                    Intent intent = new Intent(this,DoctorDetailActivity.class);
                    intent.putExtra("enDoctor", enDoctor);
                    startActivity(intent);
                    //关闭loding对话框
                    dismissProgressDialog();
                    // Finishing here removes this screen from the back stack, so going back from
                    // the doctor page skips it.
                    finish();
                }

                break;
            case R.id.btn_consult:
                if(Click.isFastDoubleClick()) {
                    showProgressDialog();
                    Intent intent1 = new Intent(this,DoctorDetailActivity.class);
                    intent1.putExtra("enDoctor", enDoctor);
                    startActivity(intent1);
                    dismissProgressDialog();
                    finish();
                }
                break;
            default:
                break;
        }
    }




}
