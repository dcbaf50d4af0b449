package com.brateza.patient.view.blood.fragmentchart;

/**
 * 周统计的图表（本周一至周日）
 */
public class FragmentWeekChart extends FragmentPeriodChart {

    public FragmentWeekChart() {
        super(1, new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"});
    }
}
