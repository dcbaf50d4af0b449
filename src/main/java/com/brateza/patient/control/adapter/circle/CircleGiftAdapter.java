/*
 * Shows gift records in a list whose rows cannot be selected. Each row joins the record's patient
 * names into one comma-separated label and loads the gift picture from GiftUrl. A new row is
 * inflated for every getView call.
 */
package com.brateza.patient.control.adapter.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnCircleGift;

import java.util.List;

public class CircleGiftAdapter extends BaseAdapter {

	public List<EnCircleGift> giftList;

	private Context mContext;
	private LayoutInflater inflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;// 显示图片的设置

	public CircleGiftAdapter(Context context, List<EnCircleGift> giftList) {
		this.mContext = context;
		this.giftList = giftList;

		options = Options.getUserListOptions();
	}

	@Override
	public int getCount() {
		return this.giftList == null ? 0 : this.giftList.size();
	}

	@Override
	public Object getItem(int i) {
		return (this.giftList == null || this.giftList.size() == 0) ? null : this.giftList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		EnCircleGift circleGift = giftList.get(position);
		// PatientList must be non-null, because its length is read below.
		String[] items = circleGift.PatientList;

		convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_circle_gift_item, null);
		ImageView itemIv = (ImageView)convertView.findViewById(R.id.item_iv);
		TextView itemNameTv = (TextView)convertView.findViewById(R.id.item_name);

		String itemName = "";
		int itemLen = items.length;
		// A separator follows every name but the last, so {"A","B","C"} gives "A,B,C"; an empty
		// array gives an empty label.
		for (int i = 0; i < itemLen; i++) {
			if (i == (itemLen - 1)) {
				itemName = itemName + items[i];
			} else {
				itemName = itemName + items[i] + ",";
			}
		}
		itemNameTv.setText(itemName);

		// With an empty GiftUrl no load is started, and the freshly inflated image view keeps
		// whatever the layout defines.
		if (!TextUtils.isEmpty(circleGift.GiftUrl)) {
			imageLoader.displayImage(circleGift.GiftUrl, itemIv, options);
		}

		return convertView;
	}
}
