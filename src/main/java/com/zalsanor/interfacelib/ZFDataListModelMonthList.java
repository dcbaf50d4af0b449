/*
 * Keeps ZFDataListModelMonth items in insertion order; setList appends instead of replacing, and
 * getList(position) throws IndexOutOfBoundsException when position is outside zero to size minus
 * one.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class ZFDataListModelMonthList {

    private List<ZFDataListModelMonth> list = new ArrayList<>();

    public ZFDataListModelMonth getList(int position) {
        return list.get(position);
    }

    public void setList(ZFDataListModelMonth list) {
        this.list.add(list);
    }

    public List<ZFDataListModelMonth> getList() {
        return list;
    }
}
