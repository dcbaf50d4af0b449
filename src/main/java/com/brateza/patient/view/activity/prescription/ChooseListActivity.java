package com.brateza.patient.view.activity.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** A titled list the prescription screen picks one row from; RESULT_OK carries the row's extras. */
abstract class ChooseListActivity<T> extends BaseActivity {
    private List<T> rows = new ArrayList<T>();

    /** Fetches the rows (on a worker thread); null when the request failed. */
    abstract List<T> load();

    abstract String nameOf(T row);

    abstract Intent resultOf(T row);

    void open(String title) {
        setContentView(R.layout.activity_choose_list);
        setTitleText(title);
        final ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, resultOf(rows.get(position)));
                finish();
            }
        });
        if (!BaseHelper.hasInternet(this)) return;
        showProgressDialog();
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<T> list = load();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (list != null) rows = list;
                        List<String> names = new ArrayList<String>();
                        for (T row : rows) names.add(nameOf(row));
                        listView.setAdapter(new ArrayAdapter<String>(ChooseListActivity.this, R.layout.choose_item, names));
                    }
                });
            }
        });
    }
}
