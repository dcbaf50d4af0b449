package com.brateza.patient.view.blood.fragmentchart;

/**
 * 年统计的图表（本年 1 至 12 月）
 */
public class FragmentYearsChart extends FragmentPeriodChart {

    public FragmentYearsChart() {
        super(3, new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"});
    }
}
