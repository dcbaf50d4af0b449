/*
 * Shows help entries as question-and-answer rows, each with the asker and answerer names followed
 * by a colon and their messages. Rows are recycled through a ViewHolder stored in the view tag.
 * updateListView replaces the list and redraws.
 */
package com.brateza.patient.control.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnHelp;

import java.util.List;

/**
 * 用户帮助  adapter
 * 
 */
public class HelpAdapter extends BaseAdapter {
	private List<EnHelp> list = null;
	private Context mContext;

	public HelpAdapter(Context mContext, List<EnHelp> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<EnHelp> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// list must be non-null from construction onward, because size() is called here with no
		// null check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The entry is fetched before the view is prepared, so every bind, new or recycled, fills
		// all four text views from it.
		EnHelp entity = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_help_msg_item, null);
			viewHolder.tvAskMen = (TextView)view.findViewById(R.id.askmen_tv);
			viewHolder.tvAskMessage = (TextView)view.findViewById(R.id.askmessage_tv);
			viewHolder.tvAnswerMen = (TextView)view.findViewById(R.id.answermen_tv);
			viewHolder.tvAnswerMessage = (TextView)view.findViewById(R.id.answermessage_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}

		// The label is the name plus ": ", so AskMen "Admin" shows "Admin: "; a null name shows
		// "null: " because string concatenation turns null into "null".
		viewHolder.tvAskMen.setText(entity.AskMen + ": ");
		viewHolder.tvAskMessage.setText(entity.AskMessage);

		viewHolder.tvAnswerMen.setText(entity.AnswerMen + ": ");
		viewHolder.tvAnswerMessage.setText(entity.AnswerMessage);

		return view;
	}

	static final class ViewHolder {
		TextView tvAskMen;
		TextView tvAskMessage;
		TextView tvAnswerMen;
		TextView tvAnswerMessage;

	}
}
