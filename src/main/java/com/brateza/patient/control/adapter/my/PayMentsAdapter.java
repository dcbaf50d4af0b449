/*
 * Shows a list of charity donations, each row giving the recipient as an underlined, colored name,
 * the amount and a formatted creation date. Tapping the name opens ImageBrowserActivity with a
 * one-item image list built from that donation's scene value. Row views are inflated once and
 * reused through a ViewHolder tag. The list is held by reference and no method here replaces it.
 */
package com.brateza.patient.control.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.my.MyCharityDonation;
import com.brateza.patient.model.other.ImageMobel;
import com.brateza.patient.view.activity.ImageBrowserActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayMentsAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyCharityDonation> charityDonationList;

	public PayMentsAdapter(Context context,
			List<MyCharityDonation> charityDonationList) {
		mContext = context;
		this.charityDonationList = charityDonationList;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return charityDonationList == null || charityDonationList.size() == 0 ? 0
				: charityDonationList.size();
	}

	@Override
	public Object getItem(int position) {
		return charityDonationList == null || charityDonationList.size() == 0 ? position
				: charityDonationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_donation_item, null);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			// Color, underline and hiding of the balance row are applied only at inflation; they
			// do not depend on the donation, so they carry over unchanged when a row is recycled.
			mHolder.name.setTextColor(Color.parseColor("#3dc1ce"));
			// setFlags replaces the paint's whole flag set with the underline flag rather than
			// adding to the existing flags.
			mHolder.name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mHolder.amount = (TextView) convertView.findViewById(R.id.amount);
			mHolder.date = (TextView) convertView.findViewById(R.id.date);
			mHolder.balance_layout = (RelativeLayout) convertView.findViewById(R.id.balance_layout);
			mHolder.balance_layout.setVisibility(View.GONE);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Repeats the getCount check so that get(position) is only called on a non-empty list.
		if (charityDonationList != null && charityDonationList.size() != 0) {
			final MyCharityDonation charityDonation = charityDonationList.get(position);
			mHolder.name.setText(charityDonation.getDonee());
			mHolder.amount.setText(charityDonation.getMoney()+"");
			mHolder.date.setText(TimeUtil.stringFormat(charityDonation.getCreateDate()));
			// A new listener is attached on every bind and replaces the one from the row's
			// previous use, so a tap always refers to the donation captured as final for this
			// position.
			mHolder.name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<ImageMobel> image = new ArrayList<ImageMobel>();
					// Wraps the donation's scene value in a single ImageMobel with fixed numeric
					// arguments.
					ImageMobel item1 = new ImageMobel(charityDonation.getScene(), 250, 250);
					image.add(item1);
					Intent intent = new Intent(mContext, ImageBrowserActivity.class);
					// The cast lets the ArrayList, which is Serializable, travel as an intent
					// extra; position 0 selects its only image.
					intent.putExtra("images", (Serializable) image);
					intent.putExtra("position", 0);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	static class ViewHolder {
		TextView name;
		TextView amount;
		TextView date;
		RelativeLayout balance_layout;
	}
}
