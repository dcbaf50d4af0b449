/*
 * Shows the replies under a video comment and lets the current patient delete their own. Each row
 * decodes the Base64 comment, prefixes it with a grey "回复 name：" part and shows the relative time.
 * The delete label appears only when the reply's UserId equals patientId. Tapping it reads the
 * reply from the tag and asks for confirmation in a two-button dialog. On confirmation,
 * BzVideo.deleteAnswer runs on MyApp.threadPool and the result is posted back to the UI thread,
 * where a success removes the reply and redraws.
 */
package com.brateza.patient.control.adapter.video;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnVideoDemandAnswer;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.util.List;

public class VideoCommentAnswerItemAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String TAG = "VideoCommentAnswerItemAdapter";
	private Activity activity;
	private LayoutInflater inflater = null;
	private List<EnVideoDemandAnswer> dataList;
	private String patientId = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Kept in a field so the dialog's own listener can dismiss it; each showDialog call replaces
	 * it.
	 */
	private DialogTwoButton mDialog;

	public VideoCommentAnswerItemAdapter(Activity activity,String patientId, List<EnVideoDemandAnswer> dataList) {
		this.activity = activity;
		this.patientId = patientId;
		this.dataList = dataList;
		inflater = LayoutInflater.from(activity);
		options = Options.getUserListOptions();
	}

	public void updateListView(List<EnVideoDemandAnswer> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public EnVideoDemandAnswer getItem(int position) {
		return dataList == null || dataList.size() == 0 ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EnVideoDemandAnswer answer = dataList.get(position);
		// A new row is inflated on every call, so nothing from an earlier item carries over.
		convertView = inflater.inflate(R.layout.video_video_answer_item, null);
		ImageView head_iv = (ImageView) convertView.findViewById(R.id.head_iv);
		TextView un_tv = (TextView) convertView.findViewById(R.id.un_tv);
		TextView delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
		TextView content_tv = (TextView) convertView.findViewById(R.id.content_tv);
		TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		delete_tv.setOnClickListener(this);
		imageLoader.displayImage(answer.UserImage, head_iv, options);
		un_tv.setText(answer.UserName);
		String comment = "";
		// If Comment is null or cannot be decoded, the exception is caught, the comment stays
		// empty and the row shows only the prefix.
		try{
			byte[] commentkey = Base64.decode(answer.Comment.getBytes(),
					Base64.DEFAULT);
			comment = new String(commentkey);
		}catch(Exception ex){
			Log.e(TAG,"Base64.decode Error"+ex.getStackTrace());
		}

		SpannableStringBuilder builder = new SpannableStringBuilder("回复 " + answer.ToUserName+"："+comment);
		// 将“回复 用户名：”部分标为灰色
		ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.GRAY); 
		// The span covers "回复 " (3 chars), the name and "：" (1 char). For ToUserName "Ann" that is
		// 0 to 7, which leaves the comment in the default colour.
		builder.setSpan(graySpan, 0, 4 + answer.ToUserName.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content_tv.setText(builder);
		// A null or empty CreateDate leaves time_tv with the layout's text.
		if(!TextUtils.isEmpty(answer.CreateDate)){
			time_tv.setText(CommUtils.isDiffTime(answer.CreateDate));
		}
		if (answer.UserId.equals(patientId)) {
				delete_tv.setVisibility(View.VISIBLE);
		}
		
		// The tag carries the reply to onClick, which all rows share.
		delete_tv.setTag(answer);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_tv:
				EnVideoDemandAnswer answer = (EnVideoDemandAnswer) v.getTag();
				showDialog(answer);
				break;
			 default:
	                break;
		}
	}

	private void showDialog(final EnVideoDemandAnswer entity) {

		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.alert_dialog_text, null);
		final TextView content_text = (TextView) view.findViewById(R.id.tips_tv);
		
		mDialog = new DialogTwoButton(activity, view, "确定", "取消", new DialogFactory.DialogListener() {
			public void click(String str) {
				// Only the confirm button deletes. The dialog closes at once while the request
				// continues in the background.
				if (str.equals("确定")) {
					deleteDemandComment(entity);
					
					mDialog.dismiss();
				}
				if (str.equals("取消")) {
					mDialog.dismiss();
				}
			}
		});
		mDialog.setTitle("提示");
		content_text.setText("是否要删除？");
		mDialog.show();

	}
	/**
	 * Does nothing when there is no connection. The request runs on the thread pool, and its
	 * result is handled on the UI thread because that step shows a toast and changes dataList.
	 */
	public void deleteDemandComment(final EnVideoDemandAnswer entity) {
		if (BaseHelper.hasInternet(activity)) {
			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					final CommEntity commEntity = BzVideo.deleteAnswer(entity.AnswerId);
					 activity.runOnUiThread(new Runnable() {
						 @Override
							public void run() {
								// Only resultCode "0000" counts as success; a null entity or a
								// null or empty code counts as failure.
								if (commEntity == null || commEntity.resultCode == null || "".equals(commEntity.resultCode) || !"0000".equals(commEntity.resultCode)){
									ToastHelper.displayToastShort(activity, "删除失败");
								} else {
									ToastHelper.displayToastShort(activity, "删除成功");
									// List.remove matches the reply with equals, and the list is
									// redrawn only if the reply was still in it.
									if(dataList.remove(entity)){
										updateListView(dataList);
									}
								}
							}
						});
				}
			});
		}
	}
	
}
