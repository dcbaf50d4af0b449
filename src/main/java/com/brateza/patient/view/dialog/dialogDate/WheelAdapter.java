/*
 * Data source for a wheel: item count, item by index, and index lookup.
 */
package com.brateza.patient.view.dialog.dialogDate;

public interface WheelAdapter<T> {
    int getItemsCount();//滚轮总的项目数目

    T getItem(int index);

    int indexOf(T item);//查询项目位置
}
