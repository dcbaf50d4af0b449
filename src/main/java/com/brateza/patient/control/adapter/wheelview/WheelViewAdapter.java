package com.brateza.patient.control.adapter.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮子的适配器
 */
public interface WheelViewAdapter
{
	/**
	 * 获取适配器中的元素个数
	 * @return 元素的个数
	 */
	public int getItemsCount();

	/**
	 * 获取适配器的某项数据
	 * @param index
	 *            返回数据项的下标
	 * @param reuseView
	 *            可复用的Wheel的视图对象
	 * @return 某项的View
	 */
	public View getItem(int index, View reuseView, ViewGroup parent);

	/**
	 * 空白项的View
	 * @param reuseView
	 *            可复用的Wheel的视图对象
	 * @return View的对象
	 */
	public View getEmptyItem(View reuseView, ViewGroup parent);

	/**
	 * 注册一组将收到适配器的更改通知的观察者。
	 * @param observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册新观察者收到适配器的更改通知的观察者。
	 * @param observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
