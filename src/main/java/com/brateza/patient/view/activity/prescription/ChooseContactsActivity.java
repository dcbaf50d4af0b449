package com.brateza.patient.view.activity.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Picks one of the patient's doctors for a prescription; returns RESULT_OK with "id" and "name". */
public class ChooseContactsActivity extends BaseActivity {
    private List<EnDoctor> doctorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        setTitleText("选择医生");
        final ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnDoctor doctor = doctorList.get(position);
                setResult(RESULT_OK, new Intent().putExtra("id", doctor.DoctorId).putExtra("name", nameOf(doctor)));
                finish();
            }
        });
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<EnDoctor> list = BzPatient.GetListDoctor(LocalDataManager.getPatientId(getApplicationContext()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            doctorList = list == null ? new ArrayList<EnDoctor>() : list;
                            List<String> names = new ArrayList<String>();
                            for (EnDoctor d : doctorList) names.add(nameOf(d));
                            listView.setAdapter(new ArrayAdapter<String>(ChooseContactsActivity.this, R.layout.choose_item, names));
                        }
                    });
                }
            });
        }
    }

    private static String nameOf(EnDoctor d) {
        return TextUtils.isEmpty(d.NickName) ? d.UserName : d.NickName;
    }
}
