package com.brateza.patient.view.blood.fragmentchart;

/**
 * Element type of FragmentMonthChart's listBlood, which nothing fills or reads.
 */
public class TemperatureBean {
}
