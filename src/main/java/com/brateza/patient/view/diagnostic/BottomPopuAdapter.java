/*
 * Binds a list of chat entries to rows of a popup list; each row shows the doctor's avatar and
 * either a text message or a voice-clip bar. The constructor reads the screen width once to set
 * the smallest and largest bar widths. getView inflates a row only when no recycled view is given,
 * keeps its child views in a ViewHolder stored as the view's tag, then fills the row from the
 * entry at that position. The bar grows with the clip length and stops growing at a length of 20.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.view.diagnostic.EnECG.EnDiagnosticChat;
import com.brateza.patient.view.widget.CircleImageView;

import java.util.List;

public class BottomPopuAdapter extends BaseAdapter {
	public int po = 0;
	private List<EnDiagnosticChat> diagnosticChatList;
	private Context mContext;
	
	private int mMaxItemWith;// 录音框的最大长度
	private int mMinItemWith;// 录音框的最小长度
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	

	public BottomPopuAdapter(Context context, List<EnDiagnosticChat> infocenter) {
		diagnosticChatList = infocenter;
		mContext = context;
		options = Options.getUserListOptions();
		
		WindowManager wManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);

		// Both widths are fractions of the screen width in pixels, taken once here: on a
		// 1080-pixel-wide screen the max is 756 and the min is 162. They are not recomputed if the
		// display changes later.
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
		
	}

	@Override
	public int getCount() {

		// A null list is shown as an empty list rather than failing.
		return diagnosticChatList == null ? 0 : diagnosticChatList.size();
	}

	@Override
	public Object getItem(int position) {
		return diagnosticChatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycled rows carry their holder in the tag, so findViewById runs only once per inflated
		// row.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ecg_popuwin_itme, null);
			viewHolder.tv_chat_message = (TextView) convertView.findViewById(R.id.tv_chat_message);
			viewHolder.img_doctor_head = (CircleImageView) convertView.findViewById(R.id.img_doctor_head);
			viewHolder.recorder_time =(TextView) convertView.findViewById(R.id.recorder_time);
			viewHolder.rela_isSound = (RelativeLayout) convertView.findViewById(R.id.rela_isSound);
			viewHolder.id_recorder_anim = convertView.findViewById(R.id.id_recorder_anim);
			viewHolder.recorder_length =  convertView.findViewById(R.id.recorder_length);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EnDiagnosticChat enDiagnosticChat =diagnosticChatList.get(position);
		imageLoader.displayImage(enDiagnosticChat.getDoctorImage(), viewHolder.img_doctor_head, options);
		int mType = enDiagnosticChat.Type;
		
		// Type 0 is a text entry and type 2 is a voice entry. Any other type changes neither
		// visibility, so the row keeps whatever the recycled view last showed.
		if (mType == 0) {
			viewHolder.rela_isSound.setVisibility(View.GONE);
			
			viewHolder.tv_chat_message.setVisibility(View.VISIBLE);
			viewHolder.tv_chat_message.setText(enDiagnosticChat.Message+"");
		} else if (mType == 2) {
			
			viewHolder.rela_isSound.setVisibility(View.VISIBLE);
			viewHolder.tv_chat_message.setVisibility(View.GONE);
			viewHolder.recorder_time.setText(""+ enDiagnosticChat.Length);
			ViewGroup.LayoutParams lParams = viewHolder.recorder_length
					.getLayoutParams();
			// The width is min plus max/60 per unit of Length, with Length capped at 20. With min
			// 162 and max 756, Length 10 gives 162 + 12.6 × 10 = 288, and Length 30 gives 162 +
			// 12.6 × 20 = 414.
			if (enDiagnosticChat.Length > 20) {
				lParams.width = (int) (mMinItemWith + (mMaxItemWith / 60f)
						* (float) 20);
			} else {
				lParams.width = (int) (mMinItemWith + (mMaxItemWith / 60f)
						* enDiagnosticChat.Length);
			}

			viewHolder.recorder_length.setLayoutParams(lParams);
			
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not look them up again for a recycled row.
	 */
	class ViewHolder {
		TextView tv_chat_message;
		RelativeLayout rela_isSound;
		CircleImageView img_doctor_head;
		TextView recorder_time;
		View recorder_length,id_recorder_anim;
	}

}
