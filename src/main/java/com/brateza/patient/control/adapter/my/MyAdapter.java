/*
 * Supplies a fixed menu of six rows, each a text label with a leading icon chosen from string and
 * drawable resources by row position. No data list is held: the count is constant and getItem
 * returns a fresh placeholder, so rows can only be told apart by position or id. getView inflates
 * the shared setting-item layout once per recycled row, keeps its label in a ViewHolder tag, and
 * then fills text and icon through a switch on position.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;

public class MyAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity activity;

	public MyAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// Must equal the number of cases handled in getView; positions run from 0 to 5.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// A new Object is built on every call, so items from two calls never compare equal by
		// identity.
		return new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.activity_setting_item, null);
			mHolder.setting_item_tv1 = (TextView) convertView
					.findViewById(R.id.setting_item_tv1);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every case sets both the text and the icon, so a recycled row never keeps content from
		// the position it showed before.
		switch (position) {
		case 0:
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_feedback));
			Drawable tmpicon0 = activity.getResources().getDrawable(
					R.drawable.feedback);
			// The icon goes on the left at its intrinsic size; the three null arguments leave the
			// top, right and bottom empty.
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(
					tmpicon0, null, null, null);

			break;
		case 1:
			mHolder.setting_item_tv1.setText(activity.getString(R.string.check_update));
		    Drawable	tmpicon1 = activity.getResources().getDrawable(R.drawable.update);
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(tmpicon1, null, null, null);
			break;
		case 2:
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.about_app));
			Drawable tmpicon2 = activity.getResources().getDrawable(
					R.drawable.about);
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(
					tmpicon2, null, null, null);

			break;
		case 3:
			mHolder.setting_item_tv1.setText(activity.getString(R.string.charitable));
			Drawable tmpicon3 = activity.getResources().getDrawable(R.drawable.charitable);
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(tmpicon3, null, null, null);
			break;
		case 4:
			mHolder.setting_item_tv1.setText(activity.getString(R.string.help));
			Drawable tmpicon4 = activity.getResources().getDrawable(R.drawable.help);
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(tmpicon4, null, null, null);

			break;
		case 5:
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting));
			Drawable tmpicon5 = activity.getResources().getDrawable(
					R.drawable.feedback);
			mHolder.setting_item_tv1.setCompoundDrawablesWithIntrinsicBounds(
					tmpicon5, null, null, null);

			break;
		// Not reached while getCount returns 6.
		default:
			break;
		}
		return convertView;
	}

	static class ViewHolder {
		TextView setting_item_tv1;
	}
}
