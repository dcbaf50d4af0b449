/*
 * Feeds EnCircle posts to a list view, one CircleItemView row each. Along with the activity and
 * patient id, each row also gets its position and a CircleClick callback whose remove method takes
 * a row index. updateListView swaps the list and redraws.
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
public class CollectCircleAdapter extends BaseAdapter {
	private List<EnCircle> circleList;
	private LayoutInflater inflater = null;
	private Activity activity;
	private String patientId = "";
	private CircleClick listener;

	public CollectCircleAdapter(Activity activity, String patientId, List<EnCircle> circleList) {
		this.activity = activity;
		this.patientId = patientId;
		this.circleList = circleList;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * The three-argument constructor leaves listener null, and getView then passes that null to
	 * each row; use this constructor when rows need the callback.
	 */
	public CollectCircleAdapter(Activity activity, String patientId, List<EnCircle> circleList, CircleClick listener) {
		this.activity = activity;
		this.patientId = patientId;
		this.circleList = circleList;
		this.listener = listener;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Replaces the list by reference and calls notifyDataSetChanged, so positions bound afterwards
	 * index into the new list.
	 */
	public void updateListView(List<EnCircle> list) {
		this.circleList = list;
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
	public View getView(final int position, View convertView, ViewGroup layoutContainers) {
		new ViewHolder();
		View itemView = this.inflater.inflate(R.layout.circle_list_item, null);
		CircleItemView itemViews = (CircleItemView)itemView.findViewById(R.id.circle_item);

		final EnCircle circle = circleList.get(position);
		itemViews.setEnCircle(activity, patientId, circle, position, listener);

		return itemView;

	}

	static class ViewHolder {}

	public interface CircleClick {
		/**
		 * position is the adapter index handed to the item view when its row was bound, and it
		 * refers to the list in use at that time.
		 */
		void remove(int position);
	}
}
