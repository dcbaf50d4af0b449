/*
 * Keeps a growable, ordered list of QSDataListModelMonth entries that callers append to one at a
 * time and read back either by index or as a whole.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class QSDataListModelMonthList {
	private List<QSDataListModelMonth> list = new ArrayList<QSDataListModelMonth>();
	
	public QSDataListModelMonth getList(int index) {
		return list.get(index);
	}

	/**
	 * This appends and does not replace, so repeated calls grow the list.
	 */
	public void setList(QSDataListModelMonth s) {
		list.add(s);
	}
	public List<QSDataListModelMonth> getList() {
		return list;
	}
}
