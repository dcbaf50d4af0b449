/*
 * Pairs a month number with its list of SDDataModelList entries; the class has no setters, so both
 * are fixed once constructed.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class SDDataMonthModel {
	private int month;
	private List<SDDataModelList> sd;

	public int getMonth(){
		return this.month;
	}
	public List<SDDataModelList>  getSd(){
		return this.sd;
	}
	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * through getSd.
	 */
	public SDDataMonthModel(int month,List<SDDataModelList> sd){
		this.month = month;
		this.sd = sd;
	}
}
