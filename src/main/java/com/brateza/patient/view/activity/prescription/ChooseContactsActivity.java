package com.brateza.patient.view.activity.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnDoctor;

import java.util.List;

/** Picks one of the patient's doctors for a prescription; returns RESULT_OK with "id" and "name". */
public class ChooseContactsActivity extends ChooseListActivity<EnDoctor> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open("选择医生");
    }

    @Override
    List<EnDoctor> load() {
        return BzPatient.GetListDoctor(LocalDataManager.getPatientId(getApplicationContext()));
    }

    @Override
    String nameOf(EnDoctor d) {
        return TextUtils.isEmpty(d.NickName) ? d.UserName : d.NickName;
    }

    @Override
    Intent resultOf(EnDoctor d) {
        return new Intent().putExtra("id", d.DoctorId).putExtra("name", nameOf(d));
    }
}
