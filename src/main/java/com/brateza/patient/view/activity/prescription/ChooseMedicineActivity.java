package com.brateza.patient.view.activity.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPrescription;
import com.brateza.patient.model.entity.EnMedicine;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a medicine from /Patient/GetListMedicine, kept as the local "medicineList" the prescription
 * screen reads details from; returns RESULT_OK with "medicineId" and "medicineName".
 */
public class ChooseMedicineActivity extends BaseActivity {
    private List<EnMedicine> medicineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        setTitleText("选择药品");
        final ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnMedicine medicine = medicineList.get(position);
                setResult(RESULT_OK, new Intent().putExtra("medicineId", medicine.MedicineId).putExtra("medicineName", medicine.Name));
                finish();
            }
        });
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<EnMedicine> list = BzPrescription.GetListMedicine(LocalDataManager.getPatientId(getApplicationContext()));
                    if (list != null) {
                        LocalDataManager.SaveLocalEntityList(getApplicationContext(), list, "medicineList",
                                LocalDataManager.getUserName(getApplicationContext()));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            medicineList = list == null ? new ArrayList<EnMedicine>() : list;
                            List<String> names = new ArrayList<String>();
                            for (EnMedicine m : medicineList) names.add(m.Name);
                            listView.setAdapter(new ArrayAdapter<String>(ChooseMedicineActivity.this, R.layout.choose_item, names));
                        }
                    });
                }
            });
        }
    }
}
