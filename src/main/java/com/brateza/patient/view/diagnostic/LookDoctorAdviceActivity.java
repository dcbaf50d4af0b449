/*
 * Lists the logged-in patient's doctor advice and opens the chosen entry in CheckAdviceActivity.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;

import java.util.List;

public class LookDoctorAdviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView list_doctor_advice;
    private EnPatient enPatient;
    private List<EnDoctorAdvice> doctorAdvice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_doctor_advice);
        intView();
        intDate();
    }

    private void intView() {
        list_doctor_advice = (ListView) findViewById(R.id.list_doctor_advice);
    }

    private void intDate() {
        setTitleText("查看医嘱");
        // The patient's phone number is the key used to look up the advice.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        getListDepartment(enPatient.getPhone());
    }

    /**
     * Any message rebuilds the adapter from doctorAdvice on the main thread. The worker thread
     * sends it only after setting that field, so the adapter and the click handler read the same
     * list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EcgDoctorAdviceAdpter ecgDoctorAdviceAdpter = new EcgDoctorAdviceAdpter(LookDoctorAdviceActivity.this,doctorAdvice);
            list_doctor_advice.setAdapter(ecgDoctorAdviceAdpter);
            list_doctor_advice.setOnItemClickListener(LookDoctorAdviceActivity.this);
        }
    };

    public void getListDepartment(final String usePhone) {
        // With no internet, nothing is fetched, doctorAdvice stays null and the list stays empty.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    doctorAdvice = BzEcg.getDoctorAdvice(usePhone, "%");
                    Log.e("医嘱信息","doctorAdvice = "+String.valueOf(doctorAdvice));
                    handler.sendEmptyMessage(100);

                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes doctorAdvice directly, which matches the adapter because the
        // adapter is built from the same list.
        EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(i);
        Intent intent = new Intent(this,CheckAdviceActivity.class);
        // Passing the advice object as an extra requires EnDoctorAdvice to be Serializable or
        // Parcelable. This screen closes after it opens the detail screen.
        intent.putExtra("enDoctorAdvice",enDoctorAdvice);
        startActivity(intent);
        finish();

    }
}
