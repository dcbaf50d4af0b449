/*
 * Binds a list of the user's on-demand videos, each row showing the name, uploader name, play
 * count and a banner image loaded through Universal Image Loader with the shared list options.
 * Rows are recycled through a ViewHolder stored as the view's tag. updateListView swaps in a new
 * list and redraws.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnVideoDemand;

import java.util.List;

public class MeVideoItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<EnVideoDemand> dataList;
	private String userId = "";
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Activity activity;

	public MeVideoItemAdapter(Context context,String userId,List<EnVideoDemand> dataList)
	{
		this.context = context;
		this.userId = userId;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}
	/**
	 * Sets only the list, inflater, image loader and options; context and userId keep their
	 * defaults.
	 */
	public MeVideoItemAdapter(Context context,List<EnVideoDemand> dataList)
	{
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}
	/**
	 * Replaces the reference and calls notifyDataSetChanged to redraw; a null list shows no rows.
	 */
	public void updateListView(List<EnVideoDemand> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public EnVideoDemand getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be within range.
		return dataList == null || dataList.size() == 0 ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			// Views are looked up once per inflation and then reused from the tag on later binds.
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.video_me_video_item, null);
			mHolder.banner_iv = (ImageView) convertView.findViewById(R.id.banner_iv);
			mHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.speaker_name_tv =(TextView) convertView.findViewById(R.id.speaker_name_tv);
			mHolder.play_number_tv = (TextView) convertView.findViewById(R.id.play_number_tv);
			convertView.setTag(mHolder);
		}else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		EnVideoDemand enDemand = dataList.get(position);
		mHolder.name_tv.setText(enDemand.Name);
		mHolder.speaker_name_tv.setText(enDemand.UserName);
		mHolder.play_number_tv.setText(enDemand.PlayNumber);
		// This runs on every bind, including recycled rows, so a reused row's banner is loaded for
		// its new item.
		imageLoader.displayImage(enDemand.Image, mHolder.banner_iv, options);
		return convertView;
	}
	
	
	private class ViewHolder {
		private ImageView banner_iv;
		private TextView name_tv;
		private TextView speaker_name_tv;
		private TextView play_number_tv;
	}
}
