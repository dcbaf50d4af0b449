/*
 * Lists every blood-pressure reading of the current patient, newest grouping as returned by
 * BzBlood. The per-day records are fetched on a background thread, but only when
 * BaseHelper.hasInternet reports a connection. On the UI thread they are flattened into one list
 * in which only the first reading of each day carries the day's date string. That list feeds
 * BloodAllDateAdapet, and a tap opens SingleTestRecordActivity with the tapped reading's values.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.entiy.DataArrayBean;
import com.brateza.patient.view.blood.entiy.EnBloodAllDate;

import java.util.ArrayList;
import java.util.List;

//检查记录
public class BloodAllDateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private  List<EnBloodAllDate> bloodPressureData;
    private String patientId;
   /**
    * This list is shared: it is rebuilt on the UI thread, handed to the adapter, and indexed by
    * position in onItemClick. Positions match because the adapter holds this same list.
    */
   private  List<DataArrayBean> BloodAllDate=new ArrayList<DataArrayBean>();
    private ListView list_all_date;
    private List<DataArrayBean> bloodAllDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_all_date);
        initView();
        initDate();
    }

    private void initView() {
        list_all_date = (ListView) findViewById(R.id.list_all_date);
        setTitleText("检查记录");
    }

    private void initDate() {
        /*获取到病人的ID 查询病人所有数据*/
        patientId = MyApplication.getInstance().getPatientId();
        setUpdateBloodPressureData(patientId);
    }
    /**
     * Does nothing when offline, so the list stays empty until the method is called again with a
     * connection.
     */
    public void setUpdateBloodPressureData(final String patientId) {
        if (BaseHelper.hasInternet(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
            // Runs off the main thread because BzBlood performs the network fetch.
            final List<EnBloodAllDate> bloodPressureData = BzBlood.getBloodPressureData(patientId);
            // The fetch runs on a background thread. The list is built through runOnUiThread so the
            // views are only touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("所有血压数据", "shuju===" + String.valueOf(bloodPressureData));
                    // Clearing first means a repeated call replaces the rows instead of appending
                    // duplicates.
                    BloodAllDate.clear();
                    for (int i = 0; i < bloodPressureData.size(); i++) {
                        EnBloodAllDate enBloodAllDate = bloodPressureData.get(i);
                        /*每天的数据*/
                        List<DataArrayBean> dataArray = enBloodAllDate.getDataArray();
                        for (int k = 0; k < dataArray.size(); k++) {
                            DataArrayBean dataArrayBean = dataArray.get(k);
                            // Only the first reading of a day gets the date string. The adapter
                            // shows the day header only when that string is non-empty, so a day
                            // with three readings shows its header once, above the first row.
                            if (k == 0) {
                                dataArrayBean.setDateString(enBloodAllDate.getDateString());
                            }
                            BloodAllDate.add(dataArrayBean);
                        }
                    }
                    /*设置数据*/
                    list_all_date.setAdapter(new BloodAllDateAdapet(BloodAllDateActivity.this, BloodAllDate));
                    // The listener is attached after the adapter, so taps can only arrive once
                    // data is present.
                    list_all_date.setOnItemClickListener(BloodAllDateActivity.this);
                }
            });
                }
            }).start();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // getItem of the adapter returns null, so the reading is taken straight from the shared
        // list.
        DataArrayBean dataArrayBean = BloodAllDate.get(position);
        Intent intent=new Intent(this,SingleTestRecordActivity.class);

        // The reading's values are passed one by one under these keys rather than as a single
        // object.
        intent.putExtra("HeightPressure",dataArrayBean.getHeightPressure());
        intent.putExtra("LowPressure",dataArrayBean.getLowPressure());
        intent.putExtra("HeartRate",dataArrayBean.getHeartRate());
        intent.putExtra("Mood",dataArrayBean.getMood());
        intent.putExtra("TakeMedicine",dataArrayBean.getTakeMedicine());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "血压-检查记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "血压-检查记录");
    }
}
