/*
 * Binds a list of ChatMessage records to rows of consult_listview_item, each showing the doctor
 * name, the formatted send time, a label chosen from msgType and a message line. The adapter holds
 * the list by reference, and updateListView can swap it for another list and trigger a redraw.
 * getView reuses recycled rows through a Holder kept in each row's tag, so the four TextViews are
 * looked up only when a row is first inflated.
 */
package com.brateza.patient.control.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.util.DateHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.ChatMessage;

import java.util.Date;
import java.util.List;

public class ConsultListAdapter extends BaseAdapter {
	private Context context;
	private List<ChatMessage> dataList;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ConsultListAdapter(Context context, List<ChatMessage> list) {
		this.context = context;
		dataList = list;
		options = Options.getListOptions();
	}

	/**
	 * Stores the given reference itself, so rows show whatever that list holds when they are
	 * drawn; a null list makes getCount report 0 rows.
	 */
	public void updateListView(List<ChatMessage> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == this.dataList ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == this.dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow row positions, not messages, so an item's id changes when it moves in the
		// list.
		return null == this.dataList ? 0 : position;
	}

	/**
	 * Caches the four TextViews of one inflated row; one instance is created per inflated row and
	 * stored in that row's tag.
	 */
	class Holder {
		// 医生姓名
		public TextView userNameTv;
		// 用户发送消息
		public TextView msgTv;
		// 消息发送的时间
		public TextView timeTv;
		// 聊天类型
		public TextView statusTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Holder hold;
		if (null == convertView) {
			hold = new Holder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.consult_listview_item, null);
			hold.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
			hold.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);
			hold.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			hold.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			// The else branch below casts the tag back to a Holder, so every row built here must
			// carry one.
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		
		final ChatMessage msg = this.dataList.get(position);
		
		hold.userNameTv.setText(msg.doctorName);
		// new Date(long) reads sendTime as milliseconds since the epoch.
		hold.timeTv.setText(DateHelper.DateFormat(new Date(msg.sendTime)));
		
		// A msgType outside 0–7 keeps this empty text and the default label. Types 0 and 6, 1 and
		// 7, and 2 and 5 map to the same labels. Type 3 shows extmsg instead of content, and type
		// 5 shows a fixed word instead of content.
		String msgText = "";
		String status = "普通聊天";
		if (msg.msgType == 0) {
			status = "语音聊天";
			msgText = msg.content;
		} else if (1 == msg.msgType) {
			status = "视频聊天";
			msgText = msg.content;
		} else if (2 == msg.msgType) {
			status = "文字聊天";
			msgText = msg.content;
		} else if (3 == msg.msgType) {
			status = "赠送礼物";
			msgText = msg.extmsg;
		} else if (4 == msg.msgType) {
			status = "处方";
			msgText = msg.content;
		} else if(5 == msg.msgType){
			status = "文字聊天";
			msgText = "图片";
		}else if (6 == msg.msgType) {
			status = "语音聊天";
			msgText = msg.content;
		} else if (7 == msg.msgType) {
			status = "视频聊天";
			msgText = msg.content;
		}
		hold.msgTv.setText(msgText);
		hold.statusTv.setText(status);
		return convertView;
	}

}
