/*
 * Backs a list of payment records, turning each PayDataArrayBean into a row with an amount colored
 * by its sign, a description, an optional month header, a payment state label and a creation date.
 * The list is held by reference and swapped through updateListView, which asks the attached view
 * to redraw, and getCount and getView both read whichever list is current. Rows are recycled: a
 * row's child views are looked up once when it is first inflated, stored as a ViewHolder tag, and
 * reused on later binds.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.PayDataArrayBean;

import java.util.List;

public class MoneyDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity activity;
	private List<PayDataArrayBean> paymentsList;
	/**
	 * Labels are indexed directly by getPaymentState(), so a state must lie in 0..5; for example,
	 * a state of 1 picks the second entry.
	 */
	private final String[] paymenState;

	public MoneyDetailAdapter(Activity activity,
			List<PayDataArrayBean> paymentsList) {
		this.activity = activity;
		this.paymentsList = paymentsList;
		inflater = LayoutInflater.from(activity);
		paymenState = new String[] {"取消支付","支付成功","支付失败","全额退款","部分退款","提现审核"};
	}

	/**
	 * Replaces the list reference rather than copying into it, then notifies observers so the list
	 * view asks getCount and getView again.
	 */
	public void updateListView(List<PayDataArrayBean> paymentsList) {
		this.paymentsList = paymentsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so nothing is drawn before data
		// arrives.
		return paymentsList == null || paymentsList.size() == 0 ? 0
				: paymentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return paymentsList == null || paymentsList.size() == 0 ? position
				: paymentsList.get(position);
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
			convertView = inflater.inflate(R.layout.activity_money_detail_item,null);
			mHolder.describtion = (TextView) convertView.findViewById(R.id.describtion);
			mHolder.amount = (TextView) convertView.findViewById(R.id.amount);
			mHolder.date = (TextView) convertView.findViewById(R.id.date);
			mHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.tv_pay_month = (TextView) convertView.findViewById(R.id.tv_pay_month);
			mHolder.tv_pay_state = (TextView) convertView.findViewById(R.id.tv_pay_state);
			mHolder.rela_pay_money = (RelativeLayout) convertView.findViewById(R.id.rela_pay_money);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		PayDataArrayBean payments = paymentsList.get(position);
		// Only amounts above zero get the first color; zero and negative amounts take the else
		// branch.
		if(payments.getMoney()>0){
			mHolder.amount.setTextColor(Color.parseColor("#04e028"));
		}else{
			mHolder.amount.setTextColor(Color.parseColor("#ff500b"));
		}
		if(!TextUtils.isEmpty(payments.getDescription())){
			mHolder.describtion.setText(payments.getDescription());
		}else{
			mHolder.describtion.setText("");
		}
		// Project codes 12, 18 and 13 replace the description with fixed labels, and any other
		// code falls back to the record's own description.
		if(payments.getPayProjectName()==12){
			mHolder.describtion.setText("微信提现");
		}else if(payments.getPayProjectName()==18){
			mHolder.describtion.setText("退款");
		}else if(payments.getPayProjectName()==13){
			mHolder.describtion.setText("微信充值");
		}else{
			mHolder.describtion.setText(payments.getDescription());
		}
		// The month header shows only when the record has a date string and is otherwise removed
		// from layout with GONE; both branches set visibility because a recycled row would
		// otherwise keep the previous record's header state.
		if(!TextUtils.isEmpty(payments.getDateString())){
			mHolder.rela_pay_money.setVisibility(View.VISIBLE);
			mHolder.tv_pay_month.setText(payments.getDateString());
		}else{
			mHolder.rela_pay_money.setVisibility(View.GONE);
		}
		mHolder.tv_pay_state.setText(paymenState[payments.getPaymentState()]);
		// Concatenating with an empty string turns the numeric amount into text for setText.
		mHolder.amount.setText(payments.getMoney()+"");
		mHolder.date.setText(payments.getCreateDate());
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated, not on
	 * every bind.
	 */
	static class ViewHolder {
		TextView describtion;
		TextView amount;
		TextView date;
		TextView name_tv;
		TextView tv_pay_month;
		TextView tv_pay_state;
		RelativeLayout rela_pay_money;
	}
}
