/*
 * Draws a one-day line chart of two series for the current patient. onCreateView calls initView,
 * initData and initEvent in that order. initView reads the patient id, fetches the series with
 * request code 0 and builds 24 hour labels. initData turns those labels into axis values, builds
 * the two lines and pins the viewport, and initEvent attaches the touch listener. The fetched high
 * and low lists are fields that generateData reads, so the fetch must finish before initData runs.
 */
package com.brateza.patient.view.blood.fragmentchart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lwz.chart.hellocharts.listener.LineChartOnValueSelectListener;
import com.lwz.chart.hellocharts.model.Axis;
import com.lwz.chart.hellocharts.model.AxisValue;
import com.lwz.chart.hellocharts.model.Line;
import com.lwz.chart.hellocharts.model.LineChartData;
import com.lwz.chart.hellocharts.model.PointValue;
import com.lwz.chart.hellocharts.model.ValueShape;
import com.lwz.chart.hellocharts.model.Viewport;
import com.lwz.chart.hellocharts.util.ChartUtils;
import com.lwz.chart.hellocharts.view.LineChartView;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.blood.entiy.EnBloodLocationList;

import java.util.ArrayList;
import java.util.List;

/**
 * 日统计的图表
 */

public class FragmentDayChart extends Fragment {
    /**
     * Root view returned from onCreateView, kept so initView can look up the chart inside it.
     */
    private View inflate;
    private LineChartView chart;
    private LineChartData data;
    /**
     * Upper bound of the line loop in generateData, which indexes COLORS with the loop counter, so
     * the value must not exceed COLORS.length (3).
     */
    private int numberOfLines = 2;//代表需要画两条折线
    private int maxNumberOfLines = 4;
    private String patientId;
    private EnBloodLocationList lotionArray;
    /**
     * Stays null until a fetch succeeds; generateData treats null as zero points.
     */
    private List<EnBloodLocationList.HeightLocationBean> heightLocation;


    private List<EnBloodLocationList.LowLocationBean> lowLocation;
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = true;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    private boolean hasGradientToTransparent = false;
    public int[] COLORS = {
            Color.parseColor("#fdba04"),
            Color.parseColor("#10a1e9"),
            Color.parseColor("#38da56")

    };
    /**
     * Axis values for the chart. generateValues clears both lists before refilling them, so
     * repeated calls do not duplicate labels.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    private List<AxisValue> mAxisYValues = new ArrayList<AxisValue>();
    private List<String> dayTime = new ArrayList<String>();

    public FragmentDayChart() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_day_chart, container, false);
        initView();
        initData();
        initEvent();
        return inflate;
    }

    //获取json数据解析到entiy对象
    public void getlotionArray(int p, String patientId) {
        if (BaseHelper.hasInternet(getActivity())) {
            lotionArray = BzBlood.getLotionArray(p, patientId);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    heightLocation = lotionArray.getHeightLocation();
                    lowLocation = lotionArray.getLowLocation();
                }
            });
        }

    }

    private void initView() {
        // The patient id must be read before the fetch on the next line, which uses it.
        patientId = MyApplication.getInstance().getPatientId();
        getlotionArray(0, patientId);//日图表数据
        chart = (LineChartView) inflate.findViewById(R.id.chart);
        // Pads single-digit hours to two digits: j=7 gives "07:00" and j=15 gives "15:00", for 24
        // labels from "00:00" to "23:00".
        for (int j = 0; j < 24; j++) {
            if (j < 10) {
                dayTime.add("0" + j + ":00");
            } else {
                dayTime.add(j + ":00");
            }

        }
        // Logs each label; this affects only logcat output.
        for (int i = 0; i < dayTime.size(); i++) {

            Log.e("24小时排序", "dayTime==" + dayTime.get(i));
        }
    }

    private void initEvent() {
        chart.setOnValueTouchListener(new ValueTouchListener());
    }

    private void initData() {
        generateValues();
        generateData();
        // Disabling viewport calculation stops the chart from fitting its range to the data, so
        // the fixed range set by resetViewport holds even when there are no points.
        chart.setViewportCalculationEnabled(false);
        resetViewport();
    }

    //固定图表的显示范围
    private void resetViewport() {
        // Copies the maximum viewport, then overwrites all four edges: y from 0 to 190 and x from
        // 0 to 24, one unit per hour label. Setting both maximum and current makes this fixed
        // range both the limit and the initial view.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 190;

        //时间的范围
        v.left = 0;
        v.right = 24;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    private void generateValues() {
        mAxisXValues.clear();
        for (int i = 0; i < dayTime.size(); i++) {
            String data = dayTime.get(i);
            // Label index i sits at axis value i, so "09:00" is at x=9.
            mAxisXValues.add(new AxisValue(i * 1).setLabel(data));
        }
        //Y的值
        mAxisYValues.clear();

        // Creates 95 labels at 0, 4, …, 376 (i=47 gives 188). With the viewport top at 190, only
        // labels up to 188 fall inside the visible range.
        for (int i = 0; i < 95; i++) {
            mAxisYValues.add(new AxisValue(i * 4).setLabel(4 * i + ""));
        }
    }

    private void generateData() {
        List<Line> lines = new ArrayList<Line>();//连成线的集合
        int length = 0;
        // The point count comes only from heightLocation, and lowLocation is read at the same
        // indices, so lowLocation must hold at least as many entries.
        if (heightLocation == null) {
            length = 0;
        } else {
            length = heightLocation.size();
        }
        // Pass i=0 builds the high series and i=1 the low series; any larger i would produce an
        // empty line.
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();//点的集合
            for (int j = 0; j < length; ++j) {
                if (i == 0) {
                    // The data's X is used unchanged, so a point with X=9 is drawn over the
                    // "09:00" label.
                    values.add(new PointValue(heightLocation.get(j).getX(), heightLocation.get(j).getY()));
                } else if (i == 1) {
                    values.add(new PointValue(lowLocation.get(j).getX(), lowLocation.get(j).getY()));
                }
            }
            //点的集合做折线线的对象
            Line line = new Line(values);
            line.setColor(COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setHasGradientToTransparent(hasGradientToTransparent);

            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            lines.add(line);
        }
        data = new LineChartData(lines);
        // With hasAxes true, both axes use the prebuilt label lists; axis names stay unset because
        // hasAxesNames is false.
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);

            if (hasAxesNames) {
                axisX.setName("时间");
                axisY.setName("温度/C");
            }
            axisX.setTextSize(8);//设置字体大小
            axisX.setHasTiltedLabels(false);//设置字体是否斜排
            axisX.setTextColor(getResources().getColor(R.color.textBlue));  //设置字体颜色
            axisX.setHasLines(false);
            axisX.setValues(mAxisXValues);
            axisY.setTextSize(10);//设置字体大小
            axisY.setHasTiltedLabels(false);//设置字体是否斜排
            axisY.setTextColor(getResources().getColor(R.color.textBlue));  //设置字体颜色
            axisY.setValues(mAxisYValues);
            axisY.setHasLines(false);
            data.setAxisXBottom(axisX); //x 轴在底部
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);//底部基础值
        chart.setLineChartData(data);
    }


    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // Shows the touched point's string form in a short toast. Deselection does nothing.
            Toast.makeText(getContext(), "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }

    }
}
