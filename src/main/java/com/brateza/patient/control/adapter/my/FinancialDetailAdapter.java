/*
 * Lists account money movements from MyPayments records. Each row shows a description, an amount,
 * a date and an optional counterpart name. updateListView replaces the list and redraws it.
 * Amounts are tinted by sign, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.MyPayments;

import java.util.List;

/**
 * 账户资金明细 adapter
 */
public class FinancialDetailAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private List<MyPayments> paymentsList = null;
	
	public FinancialDetailAdapter(Activity activity, List<MyPayments> paymentsList) {
		this.activity = activity;
		this.paymentsList = paymentsList;
		inflater = LayoutInflater.from(activity);
	}
	
    public void updateListView(List<MyPayments> dataList) {
        paymentsList = dataList;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return (paymentsList == null || paymentsList.size() == 0) ? 0 : paymentsList.size();
	}

	@Override
	public Object getItem(int position) {
		// For a null or empty list, the position is returned in place of a payment.
		return (paymentsList == null || paymentsList.size() == 0) ? position : (Object) paymentsList.get(position);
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
			convertView = inflater.inflate(R.layout.activity_financial_detail_item, null);
			mHolder.describtion=(TextView)convertView.findViewById(R.id.describtion);
			mHolder.amount=(TextView)convertView.findViewById(R.id.amount);
			mHolder.date=(TextView)convertView.findViewById(R.id.date);
			mHolder.name_tv=(TextView)convertView.findViewById(R.id.name_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// No null check here. The method relies on getCount being zero when the list is null or
		// empty.
		MyPayments f=paymentsList.get(position);
		mHolder.describtion.setText(f.getDescription());
		// Only strictly positive amounts take the first color. Zero and negative amounts take the
		// second; for example, both 0 and -5 get the second color.
		if(f.getMoney()>0){
			mHolder.amount.setTextColor(Color.parseColor("#ff500b"));
		}else{
			mHolder.amount.setTextColor(Color.parseColor("#04e028"));
		}
		
		// Clearing the name for an empty ObjectName matters because the row may be recycled from
		// one that showed a name.
		if(!TextUtils.isEmpty(f.ObjectName)){
			mHolder.name_tv.setText(f.ObjectName);
		}else{
			mHolder.name_tv.setText("");
		}
		
		mHolder.amount.setText(f.getMoney()+"");
		mHolder.date.setText(f.getCreateDate());
		return convertView;
	}
	
	static class ViewHolder {
		TextView describtion;
		TextView amount;
		TextView date;
		TextView name_tv;
	}
}
