/*
 * Serializable video category. Every field, including SortCode and IsEnable, is a string with no
 * default.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 视频分类
 *
 */
public class EnVideoCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	public String CategoryId;

	public String Name;
	
	public String Remark;
	
	public String Image;

	public String CreateDate;
	
	public String SortCode;

	public String IsEnable;

	

}
