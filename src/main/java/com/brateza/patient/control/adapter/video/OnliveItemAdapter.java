/*
 * Lays out live sessions two per row: row n shows item 2n on the left and item 2n+1 on the right.
 * Each cell is bound through OnliveItemView.setContent with the activity and userId. Every getView
 * call inflates a fresh row and ignores convertView.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.AppContext;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.video.widget.OnliveItemView;

import java.util.List;

public class OnliveItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<EnVideoOnlive> dataList;
	private String userId = "";
	private Activity activity;
	private AppContext appTools;
	private EnVideoOnlive enVideoOnlive;

	public OnliveItemAdapter(Context context,String userId,List<EnVideoOnlive> dataList)
	{
		this.activity = (Activity) context;
		this.context = context;
		this.userId = userId;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}
	public void updateListView(List<EnVideoOnlive> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {

		// Rounds up: 5 items give (5+1)/2 = 3 rows, and 4 items give 2.
		return dataList == null ? 0 : ((dataList.size() + 1) / 2);
	}

	@Override
	public EnVideoOnlive getItem(int position) {
		// Returns the left item of the row, not the item at the same index.
		return dataList == null || dataList.size() == 0 ? null : dataList.get(position*2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		new ViewHolder();
		
		// 每行显示两项，左右各一个
		convertView = inflater.inflate(R.layout.video_onlive_item, null);
		OnliveItemView leftItem = (OnliveItemView) convertView.findViewById(R.id.video_item_left);
		EnVideoOnlive leftDemand = dataList.get(position*2);
		leftItem.setContent(activity,userId, leftDemand);
		
		OnliveItemView rightItem = (OnliveItemView) convertView.findViewById(R.id.video_item_right);
		// With 5 items, row 2 has left index 4 and would need index 5 on the right, which does not
		// exist. The right cell is hidden but still takes up its space.
		if(dataList.size() > position * 2 + 1){
			EnVideoOnlive rightDemand = dataList.get(position*2 + 1);
			rightItem.setContent(activity,userId, rightDemand);
		}else{
			rightItem.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	
	static class  ViewHolder{
		
	}
}
