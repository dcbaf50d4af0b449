package com.brateza.patient.view.blood.fragmentchart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lwz.chart.hellocharts.model.Axis;
import com.lwz.chart.hellocharts.model.AxisValue;
import com.lwz.chart.hellocharts.model.Line;
import com.lwz.chart.hellocharts.model.LineChartData;
import com.lwz.chart.hellocharts.model.PointValue;
import com.lwz.chart.hellocharts.model.ValueShape;
import com.lwz.chart.hellocharts.model.Viewport;
import com.lwz.chart.hellocharts.view.LineChartView;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.blood.entiy.EnBloodLocationList;

import java.util.ArrayList;
import java.util.List;

/**
 * 周、年统计图表：高压、低压两条折线，X 为近 7 天中的第几天（0-6，6 为今天）或第几月（0-11）
 */
abstract class FragmentPeriodChart extends Fragment {
    private final int type;
    private final String[] labels;
    private final int[] COLORS = {Color.parseColor("#fdba04"), Color.parseColor("#10a1e9")};

    FragmentPeriodChart(int type, String[] labels) {
        this.type = type;
        this.labels = labels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_day_chart, container, false);
        LineChartView chart = (LineChartView) inflate.findViewById(R.id.chart);
        EnBloodLocationList lotionArray = null;
        if (BaseHelper.hasInternet(getActivity())) {
            lotionArray = BzBlood.getLotionArray(type, MyApplication.getInstance().getPatientId());
        }
        List<Line> lines = new ArrayList<Line>();
        lines.add(line(lotionArray == null ? null : lotionArray.getHeightLocation(), COLORS[0]));
        lines.add(line(lotionArray == null ? null : lotionArray.getLowLocation(), COLORS[1]));
        LineChartData data = new LineChartData(lines);
        List<AxisValue> xValues = new ArrayList<AxisValue>();
        for (int i = 0; i < labels.length; i++) {
            xValues.add(new AxisValue(i).setLabel(labels[i]));
        }
        List<AxisValue> yValues = new ArrayList<AxisValue>();
        for (int i = 0; i < 48; i++) {
            yValues.add(new AxisValue(i * 4).setLabel(4 * i + ""));
        }
        Axis axisX = new Axis();
        axisX.setTextSize(8);
        axisX.setTextColor(getResources().getColor(R.color.textBlue));
        axisX.setValues(xValues);
        Axis axisY = new Axis().setHasLines(false);
        axisY.setTextSize(10);
        axisY.setTextColor(getResources().getColor(R.color.textBlue));
        axisY.setValues(yValues);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setViewportCalculationEnabled(false);
        chart.setLineChartData(data);
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 190;
        v.left = 0;
        v.right = labels.length - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        return inflate;
    }

    private Line line(List<? extends EnBloodLocationList.Point> points, int color) {
        List<PointValue> values = new ArrayList<PointValue>();
        if (points != null) {
            for (EnBloodLocationList.Point p : points) {
                values.add(new PointValue(p.getX(), p.getY()));
            }
        }
        Line line = new Line(values);
        line.setColor(color);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        return line;
    }
}
