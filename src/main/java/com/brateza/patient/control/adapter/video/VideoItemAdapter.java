/*
 * Lays out video demands as a two-column grid inside a one-column list, where list row p shows the
 * demands at indexes 2p and 2p+1 of demandList. getCount, getItem and getView all share that
 * mapping. When the count is odd, the last row hides its right cell.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.view.video.widget.VideoItemView;

import java.util.List;

public class VideoItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;

	private Context context;

	private Activity activity;

	private String userId = "";

	private List<EnVideoDemand> demandList;

	private class ViewHolder
	{

	}

	public VideoItemAdapter(Context context, String userId, List<EnVideoDemand> demandList)
	{
		super();
		// The context is cast to Activity, so the constructor throws ClassCastException for any
		// other kind of Context.
		this.activity = (Activity) context;
		this.context = context;
		this.userId = userId;
		this.demandList = demandList;
		this.inflater = LayoutInflater.from(context);
	}

	public void updateListView(List<EnVideoDemand> dataList)
	{
		this.demandList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// Rounds up: 5 demands give (5+1)/2 = 3 rows, and 4 demands give 2.
		return (demandList == null) ? 0 : (demandList.size() + 1) / 2;
	}

	@Override
	public EnVideoDemand getItem(int arg0)
	{
		// Returns the left-column demand of row arg0, not the demand at index arg0.
		return ((demandList == null) || (demandList.size() == 0)) ? null : demandList.get(arg0 * 2);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		view = inflater.inflate(R.layout.video_video_item, null);

		// 左边
		VideoItemView leftItem = (VideoItemView) view.findViewById(R.id.video_item_left);
		EnVideoDemand leftDemand = demandList.get(position * 2);
		leftItem.setEnDemand(activity, userId, leftDemand);

		// 右边
		VideoItemView rightItem = (VideoItemView) view.findViewById(R.id.video_item_right);
		// Example with 5 demands: row 2 shows index 4 on the left, and since 5 > 5 is false the
		// right cell is made invisible. Each row is freshly inflated, so this hiding never carries
		// over to another row.
		if (demandList.size() > ((position * 2) + 1))
		{
			EnVideoDemand rightDemand = demandList.get((position * 2) + 1);
			rightItem.setEnDemand(activity, userId, rightDemand);
		}
		else
		{
			rightItem.setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
