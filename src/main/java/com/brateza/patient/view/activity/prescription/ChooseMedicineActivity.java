package com.brateza.patient.view.activity.prescription;

import android.content.Intent;
import android.os.Bundle;

import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPrescription;
import com.brateza.patient.model.entity.EnMedicine;

import java.util.List;

/**
 * Picks a medicine from /Patient/GetListMedicine, kept as the local "medicineList" the prescription
 * screen reads details from; returns RESULT_OK with "medicineId" and "medicineName".
 */
public class ChooseMedicineActivity extends ChooseListActivity<EnMedicine> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open("选择药品");
    }

    @Override
    List<EnMedicine> load() {
        List<EnMedicine> list = BzPrescription.GetListMedicine(LocalDataManager.getPatientId(getApplicationContext()));
        if (list != null) {
            LocalDataManager.SaveLocalEntityList(getApplicationContext(), list, "medicineList",
                    LocalDataManager.getUserName(getApplicationContext()));
        }
        return list;
    }

    @Override
    String nameOf(EnMedicine m) {
        return m.Name;
    }

    @Override
    Intent resultOf(EnMedicine m) {
        return new Intent().putExtra("medicineId", m.MedicineId).putExtra("medicineName", m.Name);
    }
}
