/*
 * Holds a single RongCloud token string, empty until set.
 */
package com.brateza.patient.model.entity;

/**
 * 融云校验实体
 *
 */
public class EnRongCloudToken {
	
	public String Token = "";

}
