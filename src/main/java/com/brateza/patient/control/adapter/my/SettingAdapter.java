/*
 * Builds a fixed five-row settings menu on the shared setting-item layout, where each row has a
 * label and two optional extra views that are shown or hidden by position. getView hides both
 * extras before the position branch turns on the one a row needs, so a recycled row cannot show
 * extras belonging to another position. No data list is held, and getItem returns a new
 * placeholder on each call.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;

public class SettingAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity activity;

	public SettingAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);

	}

	@Override
	public int getCount() {
		// Fixed row count that matches positions 0 to 4 handled in getView.
		return 5;
	}

	@Override
	public Object getItem(int position) {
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
			mHolder.setting_item_tv2 = (TextView) convertView
					.findViewById(R.id.setting_item_tv2);
			mHolder.setting_item_tv3 = (TextView) convertView
					.findViewById(R.id.setting_item_tv3);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both extras are reset to GONE on every bind, and each branch below turns back on only
		// the view its row uses.
		mHolder.setting_item_tv2.setVisibility(View.GONE);
		mHolder.setting_item_tv3.setVisibility(View.GONE);
		if (position == 0) {
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_messagereminding));
			// Row 0 shows the second view but does not set its text.
			mHolder.setting_item_tv2.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_nomessagetime));
			mHolder.setting_item_tv2.setVisibility(View.VISIBLE);
			// Passing a resource id makes setText load the string from resources.
			mHolder.setting_item_tv2.setText(R.string.setting_time);
		} else if (position == 2) {
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_modifypwd));
			mHolder.setting_item_tv3.setVisibility(View.VISIBLE);
		} else if (position == 3) {
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_personal));
			mHolder.setting_item_tv3.setVisibility(View.VISIBLE);
		} else if (position == 4) {
			mHolder.setting_item_tv1.setText(activity
					.getString(R.string.setting_delete));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView setting_item_tv1;
		TextView setting_item_tv2;
		TextView setting_item_tv3;
	}
}
