/*
 * Shows a summary of a patient's blood-pressure analysis and a switchable chart. onCreate finds
 * the views, reads an EnAnalysisResult from the launching Intent and writes its numbers into text
 * fields. Each number gets a 偏高, 偏低 or 正常 badge and red or green text, chosen by fixed thresholds.
 * The chart area R.id.frag_chart starts with the day fragment, and the four tabs replace it with a
 * fresh day, week, month or year fragment while restyling the tabs. onResume and onPause report
 * the page to StatService.
 */
package com.brateza.patient.view.blood;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brateza.patient.R;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.blood.entiy.EnAnalysisResult;
import com.brateza.patient.view.blood.entiy.EnBloodLocationList;
import com.brateza.patient.view.blood.fragmentchart.FragmentDayChart;
import com.brateza.patient.view.blood.fragmentchart.FragmentMonthChart;
import com.brateza.patient.view.blood.fragmentchart.FragmentWeekChart;
import com.brateza.patient.view.blood.fragmentchart.FragmentYearsChart;

import java.util.List;

//分析结果界面
public class AnalysisResultActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Tab controls. A click restyles them through btn_day, btn_week, btn_months or btn_year and
     * swaps the chart fragment in onClick.
     */
    private TextView tv_day, tv_week, tv_months, tv_year;              //四个按钮控件
    private ImageView btn_back;                                                //返回按钮
    /**
     * Value fields, filled once by setView with the counts, highest, lowest, average and pulse
     * values from analysisResult.
     */
    private TextView tv_normal_num, tv_high_num, tv_highest, tv_lowest, tv_average, tv_average_pulse;   //对应控件
    /**
     * Badges beside the value fields. setView makes each one visible and sets its text to 偏高, 偏低
     * or 正常.
     */
    private TextView tv_high_highest, tv_high_lowest_high, tv_high_average, tv_average_pulse_high;      //偏高偏低标记
    private String patientId;
    /*接收到的血压最高值、最低值、脉率、平均血压、一共测量的次数*/
    private EnAnalysisResult analysisResult;
    /*高压正常位置数组*/
    private List<EnBloodLocationList.HeightLocationBean> heightLocation;
    private List<EnBloodLocationList.HeightLocationBean> heightLocation1;
    /*低压正常位置数组*/
    private List<EnBloodLocationList.LowLocationBean> lowLocation;

    /*如果异常的话 去寻找数组里，高压第一天异常第几个，低压过了几天异常*/
    private EnBloodLocationList lotionArray;   //记录位置的类



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call has to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_analysis_result);
        // iniView must run before initDate, because setView writes into the views found here and
        // would hit null fields otherwise.
        iniView();
        initDate();
        // The first chart is added only after the summary has been filled in.
        FirstFram();

    }

    //第一次打开界面
    private void FirstFram() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentDayChart fragmentDayChart = new FragmentDayChart();
        transaction.replace(R.id.frag_chart, fragmentDayChart);//R.id.frag_chart是fragment要展示的区域
        // This first transaction is not added to the back stack, unlike the ones made in onClick.
        transaction.commit();
    }

    private void initDate() {
        patientId = MyApplication.getInstance().getPatientId();
        // Precondition: the launching Intent must carry a serializable EnAnalysisResult under the
        // key "AnalysisResult". setView dereferences it without a null check.
        analysisResult = (EnAnalysisResult) getIntent().getSerializableExtra("AnalysisResult");
        setView();
    }

    //设置控件显示
    private void setView() {
        Log.e("血压最高值", "maxHeight===" + analysisResult.getMaxHeight());
        int maxHeight = analysisResult.getMaxHeight();
        int minLow = analysisResult.getMinLow();
        int userPusle = analysisResult.getPulsePressure();//脉率
        // The average comes as a string, either empty or in the form "high/low", and is parsed
        // further down.
        String avgPressure = analysisResult.getAvgPressure();
        // Prepending "" turns the int into text; setText(int) would treat the number as a string
        // resource id and fail.
        tv_normal_num.setText("" + analysisResult.getNormalPressure());
        tv_high_num.setText("" + analysisResult.getHeightPressure());
        tv_highest.setText("" + maxHeight);
        tv_lowest.setText("" + minLow);
        tv_average.setText("" + avgPressure);
        tv_average_pulse.setText("" + userPusle);


        //高压判断//140
        if (maxHeight >= 140) {

            tv_high_highest.setVisibility(View.VISIBLE);
            tv_high_highest.setText("偏高");//偏高，显示红

            tv_highest.setTextColor(getResources().getColor(R.color.Blood_high_red));
        } else {
            tv_high_highest.setVisibility(View.VISIBLE);
            tv_high_highest.setText("正常");//正常，显示绿
            tv_high_highest.setBackgroundResource(R.drawable.bg_nomorl);//正常，显示绿
            tv_highest.setTextColor(getResources().getColor(R.color.Blood_normal_green));
        }

        //低压判断
        if (minLow >= 90)//低压偏高

        {
            tv_high_lowest_high.setVisibility(View.VISIBLE);
            tv_high_lowest_high.setText("偏高");//偏高，显示红
            tv_lowest.setTextColor(getResources().getColor(R.color.Blood_high_red));
        } else {
            tv_high_lowest_high.setVisibility(View.VISIBLE);
            tv_high_lowest_high.setText("正常");//正常显示绿
            tv_high_lowest_high.setBackgroundResource(R.drawable.bg_nomorl);
            tv_lowest.setTextColor(getResources().getColor(R.color.Blood_normal_green));
        }

        //脉率判断
        if (userPusle <= 70)//偏低
        {
            tv_average_pulse_high.setVisibility(View.VISIBLE);
            tv_average_pulse_high.setText("偏低");
            tv_average_pulse.setTextColor(getResources().getColor(R.color.Blood_high_red));

        } else if (userPusle >= 105) {
            /*偏高，显示红*/
            tv_average_pulse_high.setVisibility(View.VISIBLE);
            tv_average_pulse_high.setText("偏高");//偏高，显示红
            tv_average_pulse_high.setBackgroundResource(R.drawable.bg_high);//偏高，显示红
            tv_average_pulse.setTextColor(getResources().getColor(R.color.Blood_high_red));

        } else {//正常
            tv_average_pulse_high.setVisibility(View.VISIBLE);
            tv_average_pulse_high.setBackgroundResource(R.drawable.bg_nomorl);//正常，显示绿
            tv_average_pulse_high.setText("正常");//正常
            tv_average_pulse.setTextColor(getResources().getColor(R.color.Blood_normal_green));
        }

        //血压平均值
        if ("".equals(avgPressure))//正常
        {
            tv_high_average.setVisibility(View.VISIBLE);
            tv_high_average.setText("正常");
            tv_high_average.setBackgroundResource(R.drawable.bg_nomorl);
            tv_average.setTextColor(getResources().getColor(R.color.Blood_normal_green));
        } else {
            // A value such as "125/82" gives hightavg 125 and lowavg 82. A missing "/" or a
            // non-numeric part throws while parsing.
            String[] split = avgPressure.split("/");
            int hightavg = Integer.valueOf(split[0]);
            int lowavg = Integer.valueOf(split[1]);
            // The low case is checked first. "135/55" is low because 55 < 60 and 135 < 139.
            // "85/70" with a minLow of 70 is low through the second clause. The two branches
            // cannot overlap, since both low clauses need hightavg below 139.
            if ((lowavg < 60 && hightavg < 139) || (minLow < 90 && hightavg < 90)) {//平均偏低
                tv_high_average.setVisibility(View.VISIBLE);
                tv_high_average.setText("偏低");//红色 偏低
                tv_average.setTextColor(getResources().getColor(R.color.Blood_high_red));
            } else if (hightavg > 140) {//平均偏高
                tv_high_average.setVisibility(View.VISIBLE);
                tv_high_average.setText("偏高");//红色 偏高
                tv_average.setTextColor(getResources().getColor(R.color.Blood_high_red));
            } else {
                tv_high_average.setVisibility(View.VISIBLE);
                tv_high_average.setText("正常");//绿色 正常
                tv_high_average.setBackgroundResource(R.drawable.bg_nomorl);//正常，显示绿
                tv_average.setTextColor(getResources().getColor(R.color.Blood_normal_green));
            }
        }
    }

    //初始化布局控件
    private void iniView() {
        // Every id here must exist in activity_analysis_result. A missing one leaves a null field
        // that setView or the tab helpers will dereference.
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_months = (TextView) findViewById(R.id.tv_months);
        tv_year = (TextView) findViewById(R.id.tv_year);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        tv_normal_num = (TextView) findViewById(R.id.tv_normal_num);
        tv_high_num = (TextView) findViewById(R.id.tv_high_num);
        tv_highest = (TextView) findViewById(R.id.tv_highest);
        tv_lowest = (TextView) findViewById(R.id.tv_lowest);
        tv_average = (TextView) findViewById(R.id.tv_average);
        tv_average_pulse = (TextView) findViewById(R.id.tv_average_pulse);

        tv_high_highest = (TextView) findViewById(R.id.tv_high_highest);
        tv_high_lowest_high = (TextView) findViewById(R.id.tv_high_lowest_high);
        tv_high_average = (TextView) findViewById(R.id.tv_high_average);
        tv_average_pulse_high = (TextView) findViewById(R.id.tv_average_pulse_high);
        /*监听*/
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_months.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        btn_back.setOnClickListener(this);

    }

    //日背景渐变
    private void btn_day() {
        // Highlights the day tab and resets the others. Each of the four helpers gives one tab
        // white text and resets the rest to tv_text. The end tabs (day, year) switch drawables,
        // while the middle tabs (week, month) switch plain colors.
        tv_day.setBackgroundResource(R.drawable.bg_choose_day);
        tv_day.setTextColor(getResources().getColor(R.color.white));
        tv_week.setBackgroundColor(getResources().getColor(R.color.white));
        tv_week.setTextColor(getResources().getColor(R.color.tv_text));
        tv_months.setBackgroundColor(getResources().getColor(R.color.white));
        tv_months.setTextColor(getResources().getColor(R.color.tv_text));
        tv_year.setBackgroundResource(R.drawable.bg_choose_year_normal);
        tv_year.setTextColor(getResources().getColor(R.color.tv_text));
    }

    //周背景渐变
    private void btn_week() {
        tv_day.setBackgroundResource(R.drawable.bg_choose_day_normal);
        tv_day.setTextColor(getResources().getColor(R.color.tv_text));
        tv_week.setBackgroundColor(getResources().getColor(R.color.textBlue));
        tv_week.setTextColor(getResources().getColor(R.color.white));
        tv_months.setBackgroundColor(getResources().getColor(R.color.white));
        tv_months.setTextColor(getResources().getColor(R.color.tv_text));
        tv_year.setBackgroundResource(R.drawable.bg_choose_year_normal);
        tv_year.setTextColor(getResources().getColor(R.color.tv_text));
    }

    //月背景渐变
    private void btn_months() {
        tv_day.setBackgroundResource(R.drawable.bg_choose_day_normal);
        tv_day.setTextColor(getResources().getColor(R.color.tv_text));
        tv_week.setBackgroundColor(getResources().getColor(R.color.white));
        tv_week.setTextColor(getResources().getColor(R.color.tv_text));
        tv_months.setBackgroundColor(getResources().getColor(R.color.textBlue));
        tv_months.setTextColor(getResources().getColor(R.color.white));
        tv_year.setBackgroundResource(R.drawable.bg_choose_year_normal);
        tv_year.setTextColor(getResources().getColor(R.color.tv_text));
    }

    //年背景渐变
    private void btn_year() {
        tv_day.setBackgroundResource(R.drawable.bg_choose_day_normal);
        tv_day.setTextColor(getResources().getColor(R.color.tv_text));
        tv_week.setBackgroundColor(getResources().getColor(R.color.white));
        tv_week.setTextColor(getResources().getColor(R.color.tv_text));
        tv_months.setBackgroundColor(getResources().getColor(R.color.white));
        tv_months.setTextColor(getResources().getColor(R.color.tv_text));
        tv_year.setBackgroundResource(R.drawable.bg_choose_year);
        tv_year.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen at once, without first popping the chart transactions that
        // onClick put on the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new transaction is opened for every click and committed at the end of the method, once
        // the switch has chosen its content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_day://日

                btn_day();
                // Each click creates a fresh fragment instance, so a chart never keeps the state
                // of an earlier one.
                FragmentDayChart fragmentDayChart = new FragmentDayChart();
                transaction.replace(R.id.frag_chart, fragmentDayChart);
                break;
            case R.id.tv_week://周
                btn_week();
                FragmentWeekChart fragmentWeekChart = new FragmentWeekChart();
                transaction.replace(R.id.frag_chart, fragmentWeekChart);
                break;
            case R.id.tv_months://月
                btn_months();
                FragmentMonthChart fragmentMonthChart = new FragmentMonthChart();
                transaction.replace(R.id.frag_chart, fragmentMonthChart);
                break;
            case R.id.tv_year://年
                btn_year();
                FragmentYearsChart fragmentYearsChart = new FragmentYearsChart();
                transaction.replace(R.id.frag_chart, fragmentYearsChart);
                break;
        }
        // Every click records a back-stack entry, including a repeat click on the tab already
        // showing.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPageStart and onPageEnd so that the two calls pair up.
        StatService.onPageStart(this, "血压-分析结果");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "血压-分析结果");
    }
}
