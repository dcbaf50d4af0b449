/*
 * Backs a list of video-demand comments and builds one row per comment. Each row's
 * VideoCommentItemView calls back into this adapter to delete a comment or to toggle its like.
 * Each action first checks connectivity, then calls the server on MyApp.threadPool and returns to
 * the UI thread through the activity. There it shows a toast and, on success, edits the shared
 * dataList or the entity and refreshes through updateListView. Those edits run inside
 * runOnUiThread, the same thread that reads the list in getView.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnVideoDemandComment;
import com.brateza.patient.view.video.widget.VideoCommentItemView;

import java.util.List;

public class VideoCommentItemAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;

	private Activity activity;

	private String patientId = "";

	/**
	 * Holds the caller's list reference as passed in. deleteDemandComment removes from this same
	 * list object, so the caller's list changes too.
	 */
	private List<EnVideoDemandComment> dataList;

	static class ViewHolder
	{

	}

	public VideoCommentItemAdapter(Activity activity, String patientId, List<EnVideoDemandComment> dataList)
	{
		super();
		this.activity = activity;
		this.patientId = patientId;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Swaps the backing list and redraws. The action callbacks pass the same list back in only to
	 * trigger notifyDataSetChanged.
	 */
	public void updateListView(List<EnVideoDemandComment> dataList)
	{
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return (dataList == null) ? 0 : dataList.size();
	}

	@Override
	public EnVideoDemandComment getItem(int arg0)
	{
		// Returns null only for a null or empty list. Any other out-of-range index still throws
		// from List.get.
		return ((dataList == null) || (dataList.size() == 0)) ? null : dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		// A new row is inflated on every call and the recycled view argument is ignored, so each
		// row is rebuilt from the comment at position.
		view = inflater.inflate(R.layout.video_video_detail_item, null);

		VideoCommentItemView content_item_view = (VideoCommentItemView) view.findViewById(R.id.content_item_view);
		// The adapter itself is handed to the row so its controls can call deleteDemandComment and
		// the like methods below.
		content_item_view.setContent(activity, patientId, this, dataList.get(position));

		return view;
	}

	/**
	 * 删除评论
	 * @param entity
	 */
	public void deleteDemandComment(final EnVideoDemandComment entity)
	{
		// With no connection the method returns silently: it sends no request and shows no toast.
		if (BaseHelper.hasInternet(activity))
		{
			// 删除评论
			MyApp.threadPool.execute(new Runnable()
			{
				@Override
				public void run()
				{
					final CommEntity commEntity = BzVideo.deleteDemandComment(entity.VideoDemandCommentId);

					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Only a resultCode of "0000" counts as success. A null response takes
							// the failure toast.
							if ((commEntity == null) || !"0000".equals(commEntity.resultCode))
							{
								ToastHelper.displayToastShort(activity, "删除失败");
								return;
							}

							ToastHelper.displayToastShort(activity, "删除成功");

							// 删除成功
							if (dataList.remove(entity))
							{
								updateListView(dataList);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 添加点赞
	 * @param entity
	 */
	public void addDemandCommentLike(final EnVideoDemandComment entity)
	{
		if (BaseHelper.hasInternet(activity))
		{
			// 添加点赞
			MyApp.threadPool.execute(new Runnable()
			{
				@Override
				public void run()
				{
					final CommEntity commEntity = BzVideo.addDemandCommentLike(patientId,
							entity.VideoDemandCommentId);

					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if ((commEntity == null) || !"0000".equals(commEntity.resultCode))
							{
								ToastHelper.displayToastShort(activity, "点赞失败");
								return;
							}

							// 点赞成功
							entity.IsLike = 1;
							entity.LikeNumber++;
							updateListView(dataList);
						}
					});
				}
			});
		}
	}

	/**
	 * 取消点赞
	 * @param entity
	 */
	public void deleteDemandCommentLike(final EnVideoDemandComment entity)
	{
		if (BaseHelper.hasInternet(activity))
		{
			// 取消点赞
			MyApp.threadPool.execute(new Runnable()
			{
				@Override
				public void run()
				{
					final CommEntity commEntity = BzVideo.deleteDemandCommentLike(patientId,
							entity.VideoDemandCommentId);

					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if ((commEntity == null) || !"0000".equals(commEntity.resultCode))
							{
								ToastHelper.displayToastShort(activity, "点赞失败");
								return;
							}

							// 取消点赞成功
							entity.IsLike = 0;
							entity.LikeNumber--;
							updateListView(dataList);
						}
					});
				}
			});
		}
	}
}
