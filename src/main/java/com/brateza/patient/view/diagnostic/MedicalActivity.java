/*
 * Shows a check-up screen with three entry tiles, a countdown label and a date-picker button.
 * intUI binds the views and fills in each tile's last check time from PrefUitls, and onResume
 * reloads those times whenever the screen returns. Tapping a tile logs a StatService event and,
 * only when BaseHelper reports internet, opens the matching ECG or myocardial activity with a type
 * code and a checkTime extra. A 200-second CountDownTimer writes HH:MM:SS into textView20 until
 * onDestroy cancels it. Network work runs on MyApp.threadPool, and doctor advice is handed back to
 * the main thread through handler.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.dialogDate.CustomListener;
import com.brateza.patient.view.dialog.dialogDate.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：体检
 */

public class MedicalActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "体检MedicalActivity";
    private RelativeLayout rela_Heart_rate_check, rela_myocardial_ischemia, rela_cardiac_load;
    /**
     * Type codes sent as the "type" extra, so each target activity can tell which of the three
     * checks was launched.
     */
    public int HEART_RATE_CHECK = 1, MYOCARDIAL_CHECK = 3, CARDIAC_WORKUP = 5;
    private TextView tv_heart_rate, tv_myocardial, textView20, tv_device_name;
    private LinearLayout lay_heat_last_time, lay_myocardial_last_time, lay_heart_test_last_time;
    private TextView tv_heart_rate_check, tv_myocardial_check, tv_heart_test_check, tv_heart_test;
    private ImageView img_equipment;
    /**
     * Last check times read from PrefUitls; null means none is stored, and the tile keeps its
     * default text.
     */
    private String checkTime1, checkTime2, checkTime3;
    private Button button5;
    private TimePickerView pvCustomTime;
    /**
     * Reused by every tile click, so it holds only the intent built by the latest click.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker is built before the views are bound because button5's click calls
        // pvCustomTime.show(). The timer starts last because onTick writes to textView20, which
        // intUI binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical);
        initCustomTimePicker();
        intUI();
        intDate();
        timeCheck.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls, which would otherwise keep setting text on the
        // views of a destroyed activity.
        timeCheck.cancel();
        super.onDestroy();
    }

    private void intDate() {

    }

    private void intUI() {
        setTitleText("体检");
        textView20 = (TextView) findViewById(R.id.textView20);
        img_equipment = (ImageView) findViewById(R.id.img_equipment);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        rela_Heart_rate_check = (RelativeLayout) findViewById(R.id.rela_Heart_rate_check);
        rela_myocardial_ischemia = (RelativeLayout) findViewById(R.id.rela_myocardial_ischemia);
        rela_cardiac_load = (RelativeLayout) findViewById(R.id.rela_cardiac_load);
        button5 = (Button) findViewById(R.id.button5);
        button5.setOnClickListener(this);
        lay_heat_last_time = (LinearLayout) findViewById(R.id.lay_heat_last_time);
        tv_heart_rate = (TextView) findViewById(R.id.tv_heart_rate);
        lay_myocardial_last_time = (LinearLayout) findViewById(R.id.lay_myocardial_last_time);
        tv_myocardial = (TextView) findViewById(R.id.tv_myocardial);
        lay_heart_test_last_time = (LinearLayout) findViewById(R.id.lay_heart_test_last_time);
        tv_heart_test = (TextView) findViewById(R.id.tv_heart_test);
        rela_Heart_rate_check.setOnClickListener(this);
        rela_myocardial_ischemia.setOnClickListener(this);
        rela_cardiac_load.setOnClickListener(this);
        tv_heart_rate_check = (TextView) findViewById(R.id.tv_heart_rate_check);
        tv_myocardial_check = (TextView) findViewById(R.id.tv_myocardial_check);
        tv_heart_test_check = (TextView) findViewById(R.id.tv_heart_test_check);
        checkTime1 = PrefUitls.getCheckTime1(MedicalActivity.this);
        checkTime2 = PrefUitls.getCheckTime2(MedicalActivity.this);
        checkTime3 = PrefUitls.getCheckTime3(MedicalActivity.this);
        Log.e(TAG, "intUI: " + checkTime2);
        // Each non-null time hides the placeholder text and shows the last-time row. A null value
        // changes nothing, so a row that was already shown stays visible.
        if (checkTime1 != null) {
            tv_heart_rate.setVisibility(View.GONE);
            lay_heat_last_time.setVisibility(View.VISIBLE);
            tv_heart_rate_check.setText(checkTime1);
        }
        if (checkTime2 != null) {
            tv_myocardial.setVisibility(View.GONE);
            lay_myocardial_last_time.setVisibility(View.VISIBLE);
            tv_myocardial_check.setText(checkTime2);
        }
        if (checkTime3 != null) {
            tv_heart_test.setVisibility(View.GONE);
            lay_heart_test_last_time.setVisibility(View.VISIBLE);
            tv_heart_test_check.setText(checkTime3);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up times saved by the check screens after they return. onResume
        // also runs right after onCreate, so on the first display this repeats the refresh in
        // intUI.
        checkTime1 = PrefUitls.getCheckTime1(MedicalActivity.this);
        checkTime2 = PrefUitls.getCheckTime2(MedicalActivity.this);
        checkTime3 = PrefUitls.getCheckTime3(MedicalActivity.this);
        Log.e(TAG, "intUI: " + checkTime3);
        if (checkTime1 != null) {
            tv_heart_rate.setVisibility(View.GONE);
            lay_heat_last_time.setVisibility(View.VISIBLE);
            tv_heart_rate_check.setText(checkTime1);
        }
        if (checkTime2 != null) {
            tv_myocardial.setVisibility(View.GONE);
            lay_myocardial_last_time.setVisibility(View.VISIBLE);
            tv_myocardial_check.setText(checkTime2);
        }
        if (checkTime3 != null) {
            tv_heart_test.setVisibility(View.GONE);
            lay_heart_test_last_time.setVisibility(View.VISIBLE);
            tv_heart_test_check.setText(checkTime3);
        }
    }

    /**
     * Only doctorAdvice and the handler below are used in the code shown; the other fields are
     * never assigned.
     */
    private String arrhythmia, cardiac, myocardia, phone, doctorid;
    private enEcgHas hasDeliverOrder;

    private List<EnDoctorAdvice> doctorAdvice;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread after the pool thread has stored doctorAdvice. The
     * message code 100 is never read; any message triggers the check.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The guard keeps get(0) from throwing when the fetch returned null or an empty list.
            if (doctorAdvice != null && doctorAdvice.size() > 0) {
                EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(0);
            }

        }
    };

    public void getListDepartment(final String usePhone, final String doctorid) {
        // Without internet the method returns at once and sends no message, so doctorAdvice keeps
        // its previous value.
        if (BaseHelper.hasInternet(MedicalActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                public void run() {
                    doctorAdvice = BzEcg.getDoctorAdvice(usePhone, doctorid);
                    Log.e("医嘱信息", "doctorAdvice = " + String.valueOf(doctorAdvice));
                    handler.sendEmptyMessage(100);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //心律失常检查
            case R.id.rela_Heart_rate_check:
                // Only the arrhythmia check uses a stored duration from PrefUitls. The other two
                // tiles send the fixed checkTime values 20 and 300.
                int checkTime = PrefUitls.getCheckTime(MedicalActivity.this);
                StatService.onEvent(MedicalActivity.this, "tyx-heart_rate", "点击【心律失常检查】");
                Log.e("检查时间", "onClick: " + checkTime);
                // Each tile opens its screen only when BaseHelper reports a connection. Offline,
                // the click still logs the StatService event but nothing opens and no message
                // appears.
                if (BaseHelper.hasInternet(MedicalActivity.this)) {
                    intent = new Intent(MedicalActivity.this, ElectrocardiogramActivity.class);
                    intent.putExtra("type", HEART_RATE_CHECK);
                    intent.putExtra("checkTime", checkTime);
                    startActivity(intent);
                }
                break;
            //心肌缺血评估
            case R.id.rela_myocardial_ischemia:
                StatService.onEvent(MedicalActivity.this, "tyx-myocardial_ischemia", "点击【心肌缺血评估】");
                if (BaseHelper.hasInternet(MedicalActivity.this)) {
                    intent = new Intent(MedicalActivity.this, MyocardialActivity.class);
                    intent.putExtra("checkTime", 20);
                    intent.putExtra("type", MYOCARDIAL_CHECK);
                    startActivity(intent);
                }
                break;
            //心脏负荷检查
            case R.id.rela_cardiac_load:
                StatService.onEvent(MedicalActivity.this, "tyx-cardiac_load", "点击【心脏负荷检查】");
                if (BaseHelper.hasInternet(MedicalActivity.this)) {
                    intent = new Intent(MedicalActivity.this, ElectrocardiogramActivity.class);
                    intent.putExtra("checkTime", 300);
                    intent.putExtra("type", CARDIAC_WORKUP);
                    startActivity(intent);
                }
                break;
            case R.id.button5:
                pvCustomTime.show();
                break;

        }
    }

    /**
     * Counts down 200000 ms, ticking every 1000 ms, and shows the remaining time as HH:MM:SS.
     */
    CountDownTimer timeCheck = new CountDownTimer(200000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Worked example: 199000 ms left gives time 199 and minute 3. Since 3 < 60, second is
            // 199 % 60 = 19 and the label reads 00:03:19.
            int time = (int) (millisUntilFinished / 1000);
            int hour = 0;
            int minute = time / 60;
            int second;
            // The hour branch applies only from 3600 seconds up. For example, 3725 gives minute
            // 62, then hour 1, minute 2 and second 3725 - 3600 - 120 = 5. At most 200 seconds
            // remain here, so this timer never reaches it.
            if (minute < 60) {
                second = time % 60;
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
            }
            String mhour;
            // Each part is zero-padded to two digits, giving a fixed-width label such as 00:00:07.
            if (hour < 10) {
                mhour = "0" + hour;
            } else {
                mhour = "" + hour;
            }
            String mMinute;
            if (minute < 10) {
                mMinute = "0" + minute;
            } else {
                mMinute = "" + minute;
            }
            String msecond;
            if (second < 10) {
                msecond = "0" + second;
            } else {
                msecond = "" + second;
            }

            textView20.setText(mhour + ":" + mMinute + ":" + msecond);
        }

        @Override
        public void onFinish() {

        }
    };


    private void initCustomTimePicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is the second month and month 2 in endDate is
        // the third.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 2, 28);
        pvCustomTime = new TimePickerView.Builder(MedicalActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                long time = date.getTime();
                // The button shows the chosen date as raw epoch milliseconds, not formatted text.
                button5.setText(time + "");


            }
        })
                .setTextColorCenter(0xffcccccc)
                .setTitleText("取机时间")
                .setSubmitColor(0xff0000ff)
                .setCancelColor(0xff0000ff)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // tv_finish and iv_cancel are looked up in the picker's custom layout v.
                        // Both must exist in pickerview_custom_time, or setOnClickListener below
                        // throws a NullPointerException.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        // This lookup runs on the activity's content view, not on the picker
                        // layout v.
                        final TextView view = (TextView) findViewById(R.id.tvTitle);


                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData passes the wheel selection to onTimeSelect above. It
                                // runs before dismiss, so the selection is read while the picker
                                // is still shown.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so
                                // onTimeSelect is not called and button5 keeps its text.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(0xffff0000)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. The output uses the default time zone, for example 2020-05-01 09:30:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    public void pdfToImag() {

        // The conversion runs on the pool thread only when a connection exists. Its result is only
        // logged and is not passed back to the UI.
        if (BaseHelper.hasInternet(MedicalActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                public void run() {
                    com.brateza.patient.model.entity.EcgEntity commEntity = BzEcg.pdfConvertToImage("http://203.0.113.10:8008/data/9c/6b/f0/55/94/12/9c6bf0559412dd73dc50c438c523cae2_11420.pdf", "pdf");
                    Log.e(TAG, "run: " + commEntity);
                }
            });
        }

    }
}
