/*
 * Pairs an int sum with one ZFDataListModel; getList ignores its position argument and always
 * returns that single model, which the constructor and setList replace.
 */
package com.zalsanor.interfacelib;

public class ZFDataListModelMonth {

    private ZFDataListModel list = new ZFDataListModel();
    private int sum;

    public ZFDataListModelMonth(int sum, ZFDataListModel list) {
        this.sum = sum;
        this.list = list;
    }

    public ZFDataListModel getList(int position) {
        return list;
    }

    public void setList(ZFDataListModel list) {
        this.list = list;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSum() {
        return sum;
    }
}
