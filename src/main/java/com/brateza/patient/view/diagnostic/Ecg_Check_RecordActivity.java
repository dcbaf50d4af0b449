/*
 * Shows a patient's ECG check records, one date per page, and lets the user page between the
 * dates. onCreate reads the date list and patient details from the launching Intent, then builds a
 * ViewPager that opens on the last date, with one CheckRecordFragment per date. The swipe listener
 * and the previous/next buttons both update the header date text and the colors of the two
 * direction labels to match the current index. The report button passes the shared date field,
 * together with the doctor set through setDoctor, to CheckChatPopuWindow. Page start and end are
 * reported to the statistics SDK in onResume and onPause.
 */
package com.brateza.patient.view.diagnostic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.diagnostic.EnECG.EnDiagnosticChat;

import java.util.ArrayList;
import java.util.List;

//检查记录
public class Ecg_Check_RecordActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView img_no_date;//背景图，没有检查记录时显示
    private RelativeLayout back_layout,rel_previous_day,rel_next_day;
    private TextView tv_check_date,tv_forward,tv_next;
    private Button btn_writing_report;//写报告

    /**
     * Set only by onPageScrolled and the two day buttons, so it stays null until one of them has
     * run.
     */
    private String date;//展示的日期
    private ViewPager recordPager;
    private ArrayList<String> dates;
    private String patientId;//患者id
    private String patientName;
    private String headImg;//患者头像

    private List<EnDiagnosticChat> diagnosticChatList;//诊断聊天记录集
    private static EnDoctor enDoctor = null;

    /**
     * Assigned only in setDoctor; the report button passes these on unchanged, which is null if
     * setDoctor was never called.
     */
    private String doctorId,doctorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_ecg__check__record);
        // inDate must run before initUI, because initUI's adapter and setCurrentItem read dates,
        // and inDate makes sure it is non-null.
        inDate();
        initUI();
    }

    private void inDate(){
        dates = getIntent().getStringArrayListExtra("dates");
        patientId = MyApplication.getInstance().getPatientId();
        patientName = getIntent().getStringExtra("patientName");
        headImg = getIntent().getStringExtra("headImg");
        Log.e("list日期", "dates2" + dates);
        img_no_date = (ImageView) findViewById(R.id.img_no_date);
        // The empty-state image appears only when the extra is missing, not when it holds an empty
        // list. Swapping null for an empty list lets the later size() and isEmpty() calls run
        // without a null check.
        if (dates == null){
            img_no_date.setVisibility(View.VISIBLE);
            dates = new ArrayList<String>();
        }
    }

    private void initUI(){
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        rel_previous_day = (RelativeLayout) findViewById(R.id.rel_previous_day);
        rel_next_day = (RelativeLayout) findViewById(R.id.rel_next_day);
        btn_writing_report = (Button) findViewById(R.id.btn_writing_report);
        tv_check_date = (TextView) findViewById(R.id.tv_check_date);
        tv_forward = (TextView) findViewById(R.id.tv_forward);
        tv_next = (TextView) findViewById(R.id.tv_next);

        back_layout.setOnClickListener(this);
        rel_previous_day.setOnClickListener(this);
        rel_next_day.setOnClickListener(this);
        btn_writing_report.setOnClickListener(this);

        recordPager = (ViewPager) findViewById(R.id.recordPager);
        CheckRecordAdapter mAdapter = new CheckRecordAdapter(getSupportFragmentManager(),dates,patientId, patientName,headImg);
        recordPager.setAdapter(mAdapter);
        // Opens on the newest end of the list. For five dates this selects index 4.
        recordPager.setCurrentItem(dates.size()-1);

        recordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                date = dates.get(position);
                tv_check_date.setText("" + date);
                // 灰色：该方向已无可翻的日期；蓝色：可继续翻页
                if (dates.size() == 1){
                    tv_next.setTextColor(0xff333333);
                    tv_forward.setTextColor(0xff333333);
                }else if (position == 0) {
                    tv_next.setTextColor(getResources().getColor(R.color.textBlue));
                    tv_forward.setTextColor(0xff333333);
                }else if(position == dates.size()-1){
                    Log.e("天数"," dates.size()="+(dates.size()-1));
                    Log.e("天数position"," position"+position);
                    tv_forward.setTextColor(getResources().getColor(R.color.textBlue));
                    tv_next.setTextColor(0xff333333);
                }else{
                    tv_forward.setTextColor(getResources().getColor(R.color.textBlue));
                    tv_next.setTextColor(getResources().getColor(R.color.textBlue));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Holds the same list reference as the activity, so getCount matches its size. Because the
     * class is static, it keeps no reference to the activity.
     */
    private static class CheckRecordAdapter extends FragmentPagerAdapter {

        private ArrayList<String> dates;
        private String patientId;
        private String patientName;
        private String headImg;

        public CheckRecordAdapter(FragmentManager fm, ArrayList<String> dates,String patientId, String patientName,
                                  String headImg) {
            super(fm);
            this.dates = dates;
            this.patientId = patientId;
            this.patientName = patientName;
            this.headImg = headImg;
            Log.e("list日期", "patientId2" + patientId);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so
            // getItem runs only for positions that have no fragment yet.
            return new CheckRecordFragment(position,dates,patientId,patientName,headImg);
        }

        @Override
        public int getCount() {
            return dates.size();
        }
    }

    /**
     * Checks connectivity first, then queues a task on the shared thread pool. That task only logs
     * enDoctor's DoctorId and patientId.
     */
    private void DiagnosticChatList() {
        // 联网访问
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Log.e("医生id222", "doctor==" + enDoctor.DoctorId);
                    Log.e("患者id222", "patientId==" + patientId);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int currentItem;
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.rel_previous_day:
                // With no dates there is no page, and dates.get below would fail, so the button
                // does nothing.
                if (dates.isEmpty()) {
                    break;
                }
                // At index 0 this requests -1; ViewPager clamps the request to the valid page
                // range.
                currentItem = recordPager.getCurrentItem()-1;
                Log.e("翻页的页数","currentItem1===="+ currentItem);
                recordPager.setCurrentItem(currentItem);
                // Reading the index back yields the clamped value, which keeps dates.get in range.
                // For three dates at index 0, currentItem is -1 but i2 is 0, so tv_forward is
                // muted and tv_next highlighted.
                int i2 = recordPager.getCurrentItem();
                date = dates.get(i2);
                tv_check_date.setText("" + date);
                if (dates.size() == 1){
                    tv_next.setTextColor(0xff333333);
                    tv_forward.setTextColor(0xff333333);
                }else if (i2 == 0) {
                    // Follows the same color rule as onPageScrolled, but uses the literal
                    // 0xff00caab as the highlight instead of R.color.textBlue.
                    tv_next.setTextColor(0xff00caab);
                    tv_forward.setTextColor(0xff333333);
                }else if(i2 == dates.size()-1){
                    tv_forward.setTextColor(0xff00caab);
                    tv_next.setTextColor(0xff333333);
                }else{
                    tv_forward.setTextColor(0xff00caab);
                    tv_next.setTextColor(0xff00caab);
                }
                break;
            case R.id.rel_next_day:
                if (dates.isEmpty()) {
                    break;
                }
                // At the last index this requests dates.size(), which ViewPager clamps back to the
                // last page. i1 reads back the clamped index for the same reason as i2.
                currentItem = recordPager.getCurrentItem()+1;
                Log.e("翻页的页数","currentItem===="+ currentItem);
                recordPager.setCurrentItem(currentItem);
                int i1 = recordPager.getCurrentItem();
                date = dates.get(recordPager.getCurrentItem());
                tv_check_date.setText("" + date);
                if (dates.size() == 1){
                    tv_next.setTextColor(0xff333333);
                    tv_forward.setTextColor(0xff333333);
                }else if (i1 == 0) {
                    tv_next.setTextColor(0xff00caab);
                    tv_forward.setTextColor(0xff333333);
                }else if(i1 == dates.size()-1){
                    tv_forward.setTextColor(0xff00caab);
                    tv_next.setTextColor(0xff333333);
                }else{
                    tv_forward.setTextColor(0xff00caab);
                    tv_next.setTextColor(0xff00caab);
                }
                break;
            case R.id.btn_writing_report:
                // Building the popup is the whole action here. It receives the date currently
                // shown, which is null if neither a scroll nor a day button has run.
                CheckChatPopuWindow checkChatPopuWindow = new CheckChatPopuWindow(this,date,doctorId,patientId,doctorName);
                break;

        }
    }

    /**
     * The only place in this class that sets doctorId and doctorName. It must be called before the
     * report button is pressed, or the popup receives nulls.
     */
    public void setDoctor(String doctorId,String doctorName){
        this.doctorId = doctorId;
        this.doctorName = doctorName;
    }

    @Override
    protected void onResume() {
        // onResume and onPause use the same page label, so the SDK can pair the start and end
        // events into one page visit.
        super.onResume();
        //百度统计
        StatService.onPageStart(this, "心电设备-检查记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "心电设备-检查记录");
    }

}
