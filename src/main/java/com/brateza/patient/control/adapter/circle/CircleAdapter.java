/*
 * Feeds a list of EnCircle posts to an Android list view, with one CircleItemView row per post.
 * Each row is bound with the host activity and the patient id given at construction. The list can
 * be swapped later through updateListView, which triggers a redraw.
 */
package com.brateza.patient.control.adapter.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.view.widget.CircleItemView;

import java.util.List;

/**
 * 朋友圈 adapter
 *
 */
public class CircleAdapter extends BaseAdapter {
	private List<EnCircle> circleList;
	private LayoutInflater inflater = null;
	private Activity activity;
	private String patientId = "";

	public CircleAdapter(Activity activity, String patientId, List<EnCircle> circleList) {
		this.activity = activity;
		this.patientId = patientId;
		this.circleList = circleList;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Stores the new list by reference and calls notifyDataSetChanged so the list view asks
	 * getCount and getView again; a null list shows zero rows.
	 */
	public void updateListView(List<EnCircle> dataList) {
		this.circleList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return circleList == null ? 0 : circleList.size();
	}

	@Override
	public EnCircle getItem(int position) {
		return (circleList == null || circleList.size() == 0) ? null : circleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup layoutContainers) {
		View itemView = null;
		// Each call inflates a fresh row from circle_list_item; convertView is not read.
		itemView = this.inflater.inflate(R.layout.circle_list_item, null);
		CircleItemView itemViews = (CircleItemView)itemView.findViewById(R.id.circle_item);

		EnCircle circle = circleList.get(position);
		itemViews.setEnCircle(activity, patientId, circle);

		return itemView;
	}

	static class ViewHolder {
	}

}
