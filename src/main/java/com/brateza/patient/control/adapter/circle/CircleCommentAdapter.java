/*
 * Binds a list of EnCircleComment entries to rows that show an avatar, a nickname, the comment
 * text and a time string derived from CreateDate. Rows are recycled: the first inflation stores a
 * ViewHolder in the view's tag and later calls reuse it. Because of that, every field is set on
 * every bind to overwrite what the previous row left. Avatars load asynchronously through the
 * shared ImageLoader singleton using list display options.
 */
package com.brateza.patient.control.adapter.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnCircleComment;
import com.brateza.patient.view.widget.CircleImageView;

import java.util.List;

public class CircleCommentAdapter extends BaseAdapter {
	private List<EnCircleComment> commentList;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;// 显示图片的设置

	public CircleCommentAdapter(Context context, List<EnCircleComment> commentList) {
		this.context = context;
		this.commentList = commentList;

		// Fetches the process-wide ImageLoader and initializes it with a default configuration
		// built from this context before any row is shown, since getView calls displayImage on it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList == null ? null : commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return commentList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder hold;
		// Inflation and the four findViewById lookups happen only when the list view has no view
		// to recycle; afterwards the holder is read back from the tag.
		if (view == null) {
			hold = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.circle_comment_list_item, null);
			hold.headIv = (CircleImageView)view.findViewById(R.id.head_iv);
			hold.userNameTv = (TextView)view.findViewById(R.id.un_tv);
			hold.commentTv = (TextView)view.findViewById(R.id.comment_tv);
			hold.timeTv = (TextView)view.findViewById(R.id.time_tv);
			view.setTag(hold);
		} else {
			hold = (ViewHolder)view.getTag();
		}

		EnCircleComment enComment = commentList.get(position);
		// An empty CreateDate skips the relative-time text and clears the time view.
		if (!TextUtils.isEmpty(enComment.CreateDate)) {
			hold.timeTv.setText(CommUtils.isDiffTime(enComment.CreateDate));
		} else {
			hold.timeTv.setText("");
		}

		if (!TextUtils.isEmpty(enComment.HeadImg)) {
			imageLoader.displayImage(enComment.HeadImg, hold.headIv, options);
		} else {
			// A recycled view may still have a load pending from the row it showed before;
			// cancelling it stops that image landing on this row, and the drawable is cleared so
			// only the launcher background shows.
			imageLoader.cancelDisplayTask(hold.headIv);
			hold.headIv.setImageDrawable(null);
			hold.headIv.setBackgroundResource(R.drawable.ic_launcher);
		}

		// If getContentData throws, the stack trace is printed and the comment text is cleared.
		try {
			hold.commentTv.setText(enComment.getContentData());
		} catch (Exception e) {
			e.printStackTrace();
			hold.commentTv.setText("");
		}

		// NickName is set on every bind so a reused row never keeps an earlier name.
		hold.userNameTv.setText(enComment.NickName);

		return view;
	}

	class ViewHolder {
		public CircleImageView headIv;
		public TextView userNameTv;
		public TextView commentTv;
		public TextView timeTv;
	}
}
