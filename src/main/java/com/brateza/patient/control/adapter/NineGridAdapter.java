package com.brateza.patient.control.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Adapter of a NineGridlayout: the count of cells and the view of each.
 */
public abstract class NineGridAdapter {
    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View getView(int i, View view);
}
