package com.brateza.patient.control.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.video.EnChatMessage;
import com.brateza.patient.model.video.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Chat lines of the live room: "name: text" for typed lines, a notice for a member joining.
 */
public class OnliveRoomChatItemAdapter extends BaseAdapter {

	private final Context context;
	private List<Message> dataList;

	public OnliveRoomChatItemAdapter(Context context, List<Message> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public void updateListView(List<Message> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Message getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_chat_item, parent, false);
		}
		TextView time = (TextView) convertView.findViewById(R.id.time_tv);
		TextView content = (TextView) convertView.findViewById(R.id.content_tv);
		Message message = getItem(position);
		EnChatMessage chat = message.getChatMessage();
		time.setVisibility(message.hasTime() ? View.VISIBLE : View.GONE);
		time.setText(new SimpleDateFormat("HH:mm").format(new Date(message.getTime())));
		if (chat.Type == 2) {
			content.setText(context.getString(R.string.v_join_notice, chat.UserName));
			content.setTextColor(context.getResources().getColor(R.color.base_text_minor));
		} else {
			content.setText(chat.UserName + "：" + chat.Message);
			content.setTextColor(context.getResources().getColor(R.color.base_text_main));
		}
		return convertView;
	}
}
