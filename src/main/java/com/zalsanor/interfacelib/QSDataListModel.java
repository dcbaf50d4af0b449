/*
 * Collects QSDataModel items: setZf appends each one, and getZf returns the live list, not a copy.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class QSDataListModel {
	private List<QSDataModel> zf = new ArrayList<QSDataModel>();

	public List<QSDataModel> getZf() {
		return zf;
	}
	public void setZf(QSDataModel rr) {
		zf.add(rr);
	}
}
