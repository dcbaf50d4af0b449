/*
 * Collects ZFDataListModelMonthList objects in insertion order; setList appends rather than
 * replaces, and getList(position) throws IndexOutOfBoundsException for a position outside the
 * list.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class ZFDataList {
    private List<ZFDataListModelMonthList> list = new ArrayList<>();

    public ZFDataListModelMonthList getList(int position) {
        return list.get(position);
    }

    public void setList(ZFDataListModelMonthList list) {
        this.list.add(list);
    }

    public List<ZFDataListModelMonthList> getList() {
        return list;
    }
}
