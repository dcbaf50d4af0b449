package com.brateza.patient.control.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnVideoCategory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of all video categories: one cell (picture, name) each.
 */
public class VideoCategoryItemAdapter extends BaseAdapter {

	protected final LayoutInflater inflater;
	protected final List<EnVideoCategory> dataList;

	public VideoCategoryItemAdapter(Context context, List<EnVideoCategory> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public EnVideoCategory getItem(int position) {
		return position < (dataList == null ? 0 : dataList.size()) ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_category_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image_iv);
		TextView name = (TextView) convertView.findViewById(R.id.name_tv);
		EnVideoCategory category = getItem(position);
		if (category == null) {
			name.setText(R.string.v_more);
			image.setImageResource(R.drawable.ic_page_indicator_focused);
		} else {
			name.setText(category.Name);
			ImageLoader.getInstance().displayImage(category.Image, image, Options.getDefaultListOptions());
		}
		return convertView;
	}
}
