/*
 * Lists ChatGift entries for choosing a gift: each row shows the picture from the gift's image
 * path, its full name and a price label. Rows are recycled through a ViewHolder kept in the view
 * tag. Images go through the shared ImageLoader with user-list display options.
 */
package com.brateza.patient.control.adapter.circle;

import android.app.Activity;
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
import com.brateza.patient.model.entity.ChatGift;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private List<ChatGift> giftList;

	private LayoutInflater inflater = null;
	private Activity activity;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;// 显示图片的设置

	public GiftAdapter(Activity activity, List<ChatGift> giftList) {
		this.activity = activity;
		this.giftList = giftList;
		this.inflater = LayoutInflater.from(activity);

		options = Options.getUserListOptions();
	}

	@Override
	public int getCount() {

		return giftList == null ? 0 : giftList.size();

	}

	@Override
	public Object getItem(int position) {

		// A null or empty list returns null instead of calling get.
		return (giftList == null || giftList.size() == 0) ? null : giftList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		// Views are inflated only when the list view has none to recycle; the holder saves the
		// three findViewById lookups on later binds.
		if (convertView == null) {

			mHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.activity_gift_choose_item, null);

			mHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);

			mHolder.describtion = (TextView)convertView.findViewById(R.id.describtion);

			mHolder.price_tv = (TextView)convertView.findViewById(R.id.price_tv);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}

		if (giftList != null && giftList.size() != 0) {

			ChatGift gift = giftList.get(position);

			// 加载图片
			imageLoader.displayImage(gift.getImgPath(), mHolder.imageView, options);

			mHolder.describtion.setText(gift.getFullName());

			// A price of exactly "0" shows 免费 and any other string gets 元 appended, so "12"
			// becomes "12元"; getPrice must not return null, because equals is called on it.
			mHolder.price_tv.setText(gift.getPrice().equals("0") ? "免费" : gift.getPrice() + "元");

		}

		return convertView;

	}

	static class ViewHolder {
		ImageView imageView;
		TextView describtion, price_tv;
	}
}
