/*
 * Hosts the contacts fragment in one container and passes a single kind of activity result on to
 * it as a message on the fragment's handler.
 */
package com.brateza.patient.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * The doctor address book as a screen: FragmentContacts (pinyin-sorted bound doctors). A doctor
 * screen it opened returning RESULT_OK (request 10005) reloads the list.
 */
public class ContactsDoctorActivity extends BaseActivity {
    private FragmentContacts contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_doctor);
        setTitleText("通讯录");
        // After a recreation the fragment manager has already restored the fragment, so it is
        // looked up first and a new one is added only when none exists.
        contacts = (FragmentContacts) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (contacts == null) {
            contacts = new FragmentContacts();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, contacts).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result other than RESULT_OK, are ignored.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            contacts.getHandler().sendEmptyMessage(10005);
        }
    }
}
