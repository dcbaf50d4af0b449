/*
 * Shows a grid of gifts as a single-choice group, with a price label under each gift. Each cell
 * draws the gift image in colour when its entry in the shared states map is true, and in black and
 * white when it is false. Tapping an unselected image rewrites the map so only that gift is true,
 * passes the position to the GiftRadioClick listener and redraws the grid. The map is the one
 * passed in, so the caller sees the same selection.
 */
package com.brateza.patient.control.adapter.patient;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.DownloadService;
import com.brateza.patient.model.entity.ChatGift;

import java.util.HashMap;
import java.util.List;

/**
 * 单选按鈕的gridview
 * 
 */
public class RadioGridViewAdapter extends BaseAdapter {
	private List<ChatGift> giftList;
	/**
	 * The constructor replaces this empty map with its argument. Keys are GiftId values, and there
	 * must be an entry for every gift shown because getView unboxes the Boolean it reads.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private Context context;
	private GiftRadioClick listener;

	public RadioGridViewAdapter(Context context, List<ChatGift> giftList, HashMap<String, Boolean> states,
			GiftRadioClick listener) {
		this.giftList = giftList;
		this.states = states;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return giftList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_listview_radio_item, null);
			holder = new ViewHolder();
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChatGift gift = giftList.get(position);

		// This value is captured when the cell is bound, so the click handler sees the state from
		// the last redraw.
		final boolean select_flag = states.get(gift.GiftId);
		if (select_flag) {
			Bitmap bm = DownloadService.getImg(CommUtils.downloadGiftPath, gift.ImgPath);
			holder.iv_select.setImageBitmap(bm);
		} else {
			Bitmap bm = CommUtils.convertToBlackWhite(DownloadService.getImg(CommUtils.downloadGiftPath, gift.ImgPath));
			holder.iv_select.setImageBitmap(bm);
		}
		// A price of exactly "0" shows the free label; any other value, such as "12", shows "12元".
		holder.price_tv.setText(gift.getPrice().equals("0") ? "免费" : (gift.getPrice() + "元"));
		holder.iv_select.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					// Tapping the gift that is already selected does nothing. Otherwise every
					// gift's entry is rewritten: with three gifts and position 1, the map becomes
					// false, true, false.
					if(!select_flag){
						for(int i = 0; i< giftList.size(); i++){
							states.put(giftList.get(i).GiftId, (i==position));
						}
						listener.positionclick(position);
						notifyDataSetChanged();
					}
			}
			
		});
		return convertView;
	}
	// 响应GridView中礼物图片的点击事件的接口
	public interface GiftRadioClick {
		public void positionclick(int position);
	}

	class ViewHolder {
		ImageView iv_select;
		TextView price_tv;
	}
}
