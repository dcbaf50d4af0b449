package com.brateza.patient.view.blood.fragmentchart;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 周统计的图表（近 7 天）
 */
public class FragmentWeekChart extends FragmentPeriodChart {

    public FragmentWeekChart() {
        super(1, lastSevenDays());
    }

    private static String[] lastSevenDays() {
        String[] days = new String[7];
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < 7; i++) {
            days[i] = format.format(new Date(System.currentTimeMillis() - (6 - i) * 24L * 3600 * 1000));
        }
        return days;
    }
}
