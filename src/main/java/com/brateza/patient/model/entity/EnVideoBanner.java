/*
 * Banner entry in which the meaning of Data depends on the int DataType value.
 */
package com.brateza.patient.model.entity;

public class EnVideoBanner {
	
	public String BannerId;
	
	public String Remark;
	
	public String CreateDate;
	
	public String Url;
	
	public String Name;
	
	public String Data;
	
	//1：H5网页，2：直播ID
	public int DataType;

}
