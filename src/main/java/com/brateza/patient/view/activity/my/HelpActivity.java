/*
 * Shows the help-center message list for the locally stored patient, or a "no data" text when the
 * list is empty. onCreate binds the list and the empty-state view, loads the patient through
 * LocalDataManager, and then calls getHelpMessageList. That method shows a progress dialog and
 * fetches the messages with BzCommon.getHelpMessageList on the shared thread pool. Back on the UI
 * thread it closes the dialog and, when a list came back, calls refreshData to choose which of the
 * two views is visible.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.common.HelpAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.entity.EnHelp;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {
    private ListView myListView;
    private HelpAdapter mAdapter;
    private TextView nodata_tv;
    /**
     * Read once in initData; it must be set before getHelpMessageList runs, because the background
     * task reads its PatientId.
     */
    private EnPatient enPatient;
    /**
     * Written by the background task and read on the UI thread inside the posted runnable; null
     * means the fetch gave no result.
     */
    private List<EnHelp> msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ActivityCollector.getInstance().addActivity(this);
        setTitleText("帮助中心");
        initView();
        initData();
    }

    private void initView() {
        myListView = (ListView) findViewById(R.id.my_listview);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);

    }

    private void initListener() {
    }

    private void initData() {
        setTitleText("帮助中心");

        //获取本地病人
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        getHelpMessageList();
    }

    private void refreshData() {
        // Called only after the null check in the UI callback, so msgList is non-null here.
        if (msgList.size() > 0) {
            // A new adapter is built on each call instead of updating an existing one.
            mAdapter = new HelpAdapter(this, msgList);
            myListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Exactly one of the list and the "no data" text is visible after each branch.
            nodata_tv.setVisibility(View.GONE);
            myListView.setVisibility(View.VISIBLE);
        } else {
            myListView.setVisibility(View.GONE);
            nodata_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取列表
     */
    private void getHelpMessageList() {
        // The dialog is shown before the network check, so both branches below must dismiss it.
        showProgressDialog();
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    msgList = BzCommon.getHelpMessageList(enPatient.PatientId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // On a null result only the dialog closes; neither the list nor the
                            // empty text changes visibility.
                            if (msgList != null) {
                                refreshData();
                            }
                        }
                    });
                }
            });
        } else {
            // Without internet no request is made and the views keep their layout defaults.
            dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
