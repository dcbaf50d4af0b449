/*
 * Pairs an int with a QSDataListModel; the constructor sets both.
 */
package com.zalsanor.interfacelib;

public class QSDataListModelMonth {
	private QSDataListModel list = new QSDataListModel();

	public QSDataListModel getList(int j) {
		return list;
	}

	public void setList(QSDataListModel rr) {
		list = rr;
	}
private int month;
public QSDataListModelMonth(int i, QSDataListModel j) {
	this.month=i;
	this.list=j;
}
/**
 * setSum and getSum write and read the int stored in the field named month.
 */
public void setSum(int i){
	month=i;
}
public int getSum(){
	return month;
}
}
