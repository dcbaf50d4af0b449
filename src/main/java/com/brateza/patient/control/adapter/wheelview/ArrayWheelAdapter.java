package com.brateza.patient.control.adapter.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred text row showing the item's string form.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observers = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View reuseView, ViewGroup parent) {
        TextView tv = (TextView) getEmptyItem(reuseView, parent);
        tv.setText(String.valueOf(items[index]));
        return tv;
    }

    @Override
    public View getEmptyItem(View reuseView, ViewGroup parent) {
        TextView tv = reuseView instanceof TextView ? (TextView) reuseView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setSingleLine(true);
        tv.setTextColor(0xff333333);
        tv.setText("");
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
