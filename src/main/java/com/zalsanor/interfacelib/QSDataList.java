/*
 * Wraps a growing list of QSDataListModelMonthList entries that starts empty.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class QSDataList {
	private List<QSDataListModelMonthList> list = new ArrayList<QSDataListModelMonthList>();
	public QSDataListModelMonthList getList(int j) {
		return list.get(j);
	}
	/**
	 * Appends instead of replacing, so two calls leave two entries; getList(int) then reads them
	 * by index and throws for an index outside the list.
	 */
	public void setList(QSDataListModelMonthList rr) {
		list.add(rr);
	}
	/**
	 * Returns the live list, so changes made through it affect this object.
	 */
	public List<QSDataListModelMonthList> getList() {
		return list;
	}

}
