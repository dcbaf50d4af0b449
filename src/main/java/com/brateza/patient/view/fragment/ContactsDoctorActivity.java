package com.brateza.patient.view.fragment;

import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * The doctor address book as a screen of its own: FragmentContacts under the title bar.
 */
public class ContactsDoctorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_doctor);
		setTitleText("医生");
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentContacts()).commit();
	}
}
