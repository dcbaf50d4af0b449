/*
 * Lists MyDonationRecord entries. Each row shows the user name, the amount, a formatted creation
 * date and the balance. The list is fixed at construction, because there is no update method. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.my.MyDonationRecord;

import java.util.List;

/**
 * 赠送献花记录 adapter
 */
public class DonationAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private List<MyDonationRecord> donationList = null;
	
	public DonationAdapter(Activity activity, List<MyDonationRecord> donationList) {
		this.activity = activity;
		this.donationList = donationList;
		inflater = LayoutInflater.from(activity);
		
	}

	@Override
	public int getCount() {
		// A null or an empty list both give zero rows.
		return (donationList == null || donationList.size() == 0) ? 0 : donationList.size();
	}

	@Override
	public Object getItem(int position) {
		// For a null or empty list, the position is returned in place of a record.
		return (donationList == null || donationList.size() == 0) ? position : (Object) donationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_donation_item, null);
			mHolder.name=(TextView)convertView.findViewById(R.id.name);
			mHolder.amount=(TextView)convertView.findViewById(R.id.amount);
			mHolder.date=(TextView)convertView.findViewById(R.id.date);
			mHolder.balance=(TextView)convertView.findViewById(R.id.balance);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs only when records exist; otherwise the recycled row keeps its old text.
		if(donationList != null && donationList.size() != 0){
			final MyDonationRecord df=donationList.get(position);
			// The name comes from the value stored locally through LocalDataManager, not from the
			// record. Every row therefore shows the same name.
			mHolder.name.setText(LocalDataManager.getUserName(activity));
			// Appending an empty string turns the numeric amount into a String for setText.
			mHolder.amount.setText(df.getMoney()+"");
			mHolder.date.setText(TimeUtil.stringFormat(df.getCreateDate()));
			mHolder.balance.setText(df.getBalance());
		}
		
		return convertView;
	}
	
	static final class ViewHolder {
		TextView name;
		TextView amount;
		TextView date;
		TextView balance;
	}
}
