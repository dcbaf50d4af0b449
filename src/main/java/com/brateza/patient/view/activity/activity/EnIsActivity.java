package com.brateza.patient.view.activity.activity;

/**
 * 当前优惠活动，/Activity/GetEnjoyActivity 返回；ActivityId 为空表示没有活动
 */
public class EnIsActivity {

	public String ActivityId;
	public String EndDate;
	/** 活动价（元） */
	public int Pirce;

	public String getActivityId() {
		return ActivityId;
	}

	public String getEndDate() {
		return EndDate;
	}

	public int getPirce() {
		return Pirce;
	}
}
