/*
 * Lists the user's live sessions, each row showing a banner loaded through Universal Image Loader,
 * the title, the speaker, a status line and a confirm button that opens OnliveDetailActivity.
 * getView rebinds recycled rows, first resetting the status text and colour and then applying
 * status-specific changes. Status 1 replaces the remark with a countdown to StartTime, status 3
 * colours it orange, and only those two statuses show the button. The adapter is also the button's
 * click listener. Each button carries its row's item as a tag, so onClick reads the item from the
 * view rather than from a position.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.video.activity.OnliveDetailActivity;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MeOnliveItemAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private List<EnVideoOnlive> dataList;
	private String userId = "";
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Activity activity;
	private EnVideoOnlive enOnlive;

	/**
	 * The context is cast to Activity, so callers must pass an Activity; onClick starts the detail
	 * screen from it.
	 */
	public MeOnliveItemAdapter(Context context,String patientId,List<EnVideoOnlive> dataList)
	{
		this.activity =(Activity) context;
		this.context = context;
		this.userId = patientId;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}
	/**
	 * This constructor leaves userId at its empty default, so the detail screen receives an empty
	 * userId.
	 */
	public MeOnliveItemAdapter(Context context,List<EnVideoOnlive> dataList)
	{
		this.dataList = dataList;
		this.activity =(Activity) context;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}
	/**
	 * Swaps the list reference and redraws; a null list shows zero rows.
	 */
	public void updateListView(List<EnVideoOnlive> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public EnVideoOnlive getItem(int position) {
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
			convertView = inflater.inflate(R.layout.video_me_onlive_item, null);
			mHolder = new ViewHolder();
			mHolder.banner_iv = (ImageView) convertView.findViewById(R.id.banner_iv);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.tv_speaker_name =(TextView) convertView.findViewById(R.id.speaker_name_tv);
			mHolder.tv_status =(TextView) convertView.findViewById(R.id.tv_status);
			// The layout's original text colours are saved once per inflated row, so every rebind
			// can undo the orange that status 3 set on a recycled row.
			mHolder.defaultStatusColor = mHolder.tv_status.getTextColors();
			mHolder.confirm_btn = (Button) convertView.findViewById(R.id.confirm_btn);
			// The listener is attached only when a row is inflated. Recycled rows keep it, and
			// only the button's tag changes.
			mHolder.confirm_btn.setOnClickListener(this);
			convertView.setTag(mHolder);
		}else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		enOnlive = dataList.get(position);
		// Tagging the button with this row's item lets the shared onClick find the item that was
		// tapped.
		mHolder.confirm_btn.setTag(enOnlive);
		imageLoader.displayImage(enOnlive.Image, mHolder.banner_iv, options);
		mHolder.tv_name.setText(enOnlive.Title);
		mHolder.tv_speaker_name.setText(enOnlive.SpeakerName);
		mHolder.tv_status.setText(enOnlive.Remark);
		mHolder.tv_status.setTextColor(mHolder.defaultStatusColor);
		
		try {
			// If StartTime cannot be parsed, the rest of this block is skipped, including the
			// colour; the catch still sets the button visibility.
			Date d1= TimeUtil.StringToDate(enOnlive.StartTime);
			long t1= d1.getTime();
			Date d2=new Date(System.currentTimeMillis());
			long t2=d2.getTime();
			long d=(t1-t2)/1000/60;
			if(enOnlive.Status == 1){
				mHolder.tv_status.setText("距离开始:"+TimeUtil.dateAfter(enOnlive.StartTime));
			}
			if(enOnlive.Status == 3){
				mHolder.tv_status.setTextColor(Color.parseColor("#FF7700"));
			}
			if(enOnlive.Status == 1 || enOnlive.Status == 3){
				mHolder.confirm_btn.setVisibility(View.VISIBLE);
			}else{
				mHolder.confirm_btn.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// Repeats the visibility rule, so the button is still shown for statuses 1 and 3 when
			// StartTime cannot be parsed.
			mHolder.confirm_btn.setVisibility(enOnlive.Status == 1 || enOnlive.Status == 3 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
	
	
	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.confirm_btn:
			// getView set this tag to the row's item.
			EnVideoOnlive en = (EnVideoOnlive)view.getTag();
			Intent intent = new Intent(activity,OnliveDetailActivity.class);
			intent.putExtra("enVideoOnlive", en);
			intent.putExtra("userId", userId);
			activity.startActivity(intent);
			break;
		}
	}
	
	private class ViewHolder {
		private ImageView banner_iv;
		private TextView tv_name;
		private TextView tv_status;
		private TextView tv_speaker_name;
		private Button confirm_btn;
		private ColorStateList defaultStatusColor;
		
	}
}
