/*
 * Draws a one-month line chart of two series for the current patient. onCreateView calls initView,
 * initData and initEvent in that order. initView finds the chart, fetches the series with request
 * code 2 and builds 32 day labels. initData builds axis values and lines and pins the viewport,
 * and initEvent attaches the touch listener. The high and low lists are fields set by the fetch
 * and read by generateData. Each point's X is shifted down by one so that day numbers line up with
 * zero-based label positions.
 */
package com.brateza.patient.view.blood.fragmentchart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 月统计图表
 */

public class FragmentMonthChart extends Fragment {
    private View inflate;
    private LineChartView chart;
    private LineChartData data;
    private int numberOfLines = 2;//代表需要画两条折线
    private int maxNumberOfLines = 4;
    private List<TemperatureBean> listBlood = new ArrayList<TemperatureBean>();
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

    private String patientId;
    private EnBloodLocationList lotionArray;
    private List<EnBloodLocationList.HeightLocationBean> heightLocation;


    private List<EnBloodLocationList.LowLocationBean> lowLocation;
    public int[] COLORS = {
            Color.parseColor("#fdba04"),
            Color.parseColor("#10a1e9"),
            Color.parseColor("#38da56")

    };
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    private List<AxisValue> mAxisYValues = new ArrayList<AxisValue>();

    public FragmentMonthChart() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout resource as the day chart; the chart is found in it by
        // R.id.chart.
        inflate = inflater.inflate(R.layout.fragment_day_chart, container, false);
        initView();
        initData();
        initEvent();

        return inflate;
    }

    /**
     * Only forwards to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fetches only when BaseHelper reports a connection; otherwise the lists stay null and both
     * lines are empty. Because onCreateView runs on the main thread, runOnUiThread executes the
     * Runnable immediately, so the lists are set before initData uses them.
     */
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
        // The chart lookup and the fetch must both happen before initData, which builds data into
        // this chart from the fetched lists.
        chart = (LineChartView) inflate.findViewById(R.id.chart);
        patientId = MyApplication.getInstance().getPatientId();
        getlotionArray(2, patientId);//月图表数据
        // Builds 32 labels from "1日" to "32日": i=0 gives "1日" and i=14 gives "15日".
        for (int i = 0; i < 32; i++) {
            monthDay.add((i + 1) + "日");
        }
    }

    private void initData() {
        generateValues();
        generateData();
        // Keeps the chart from refitting the range to the data, so the fixed range from
        // resetViewport holds.
        chart.setViewportCalculationEnabled(false);
        resetViewport();
    }

    private void initEvent() {
        chart.setOnValueTouchListener(new ValueTouchListener());
    }

    //固定图表的显示范围
    private void resetViewport() {
        // Sets y from 0 to 190 and x from 0 to 31, which covers label positions 0 through 31 ("1日"
        // through "32日").
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 190;
        //时间的范围
        v.left = 0;
        v.right = 31;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    private void generateValues() {
        mAxisXValues.clear();
        // Label index i sits at axis value i, so "15日" is at x=14.
        for (int i = 0; i < monthDay.size(); i++) {
            String monthday = monthDay.get(i);
            mAxisXValues.add(new AxisValue(i * 1).setLabel(monthday));
        }

        //Y的值
        mAxisYValues.clear();
        // Creates 95 labels at 0, 4, …, 376; with the top at 190, the highest visible label is 188
        // (i=47).
        for (int i = 0; i < 95; i++) {
            mAxisYValues.add(new AxisValue(i * 4).setLabel(4 * i + ""));
        }
    }

    private List<Float> distanceList = new ArrayList<>();
    //每月日期的标签
    private List<String> monthDay = new ArrayList<String>();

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
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();//点的集合
            for (int j = 0; j < length; ++j) {
                if (i == 0) {
                    // Subtracting 1 maps day numbers onto zero-based positions: X=15 is drawn at
                    // 14 under "15日", and X=1 is drawn at 0 under "1日".
                    values.add(new PointValue(heightLocation.get(j).getX() - 1, heightLocation.get(j).getY()));
                } else if (i == 1) {
                    // Logs each low-series Y value before it is added; this affects only logcat.
                    Log.e("低压", "lowLocation.get(j).getY()===" + lowLocation.get(j).getY());
                    values.add(new PointValue(lowLocation.get(j).getX() - 1, lowLocation.get(j).getY()));
                }
            }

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

            // False by default, so points follow the line color. When true, ChartUtils colors are
            // picked by (i + 1) modulo the array length.
            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            lines.add(line);
        }
        data = new LineChartData(lines);
        // With hasAxes true, both axes use the prebuilt label lists; names stay unset while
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
