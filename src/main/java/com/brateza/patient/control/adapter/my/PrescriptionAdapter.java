/*
 * Lists prescriptions, each row showing the diagnosis, a status label whose color depends on the
 * status, and a formatted creation date. The backing list can be swapped through updateListView,
 * which triggers a redraw, and getCount and getView read whichever list is current. Views are
 * inflated once per recycled row and reached through a ViewHolder tag.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.my.MyPrescription;

import java.util.List;

public class PrescriptionAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity activity;
	private List<MyPrescription> dataList;

	public PrescriptionAdapter(Activity activity,
			List<MyPrescription> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = LayoutInflater.from(activity);

	}

	/**
	 * Swaps the list reference without copying, then notifies observers so the rows are rebuilt
	 * from the new list.
	 */
	public void updateListView(List<MyPrescription> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return dataList == null || dataList.size() == 0 ? 0
				: dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null || dataList.size() == 0 ? position
				: dataList.get(position);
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
			convertView = inflater.inflate(R.layout.activity_prescription_item,
					null);
			mHolder.diagnosis = (TextView) convertView.findViewById(R.id.diagnosis);
			mHolder.line = (TextView) convertView.findViewById(R.id.line);
			mHolder.status = (TextView) convertView.findViewById(R.id.status);
			mHolder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		if (dataList != null && dataList.size() != 0) {
			MyPrescription myPrescription = dataList.get(position);
			mHolder.diagnosis.setText(myPrescription.getDiagnosed());// 诊断
			// The numeric status is turned into display text by CommUtils.getStatus, while the
			// color below reads the Status field directly.
			String status = CommUtils.getStatus(myPrescription.getStatus());
			mHolder.status.setText(status);//状态
			// Status 11 gets opaque red and status 4 gets its own color; the final else is needed
			// so a recycled row does not keep a color from an earlier record.
			if (11 == myPrescription.Status) {
				mHolder.status.setTextColor(0xffff0000);
			} else if (4 == myPrescription.Status) {
				mHolder.status.setTextColor(0xff4bcdac);
			} else {
				mHolder.status.setTextColor(0xff333333);
			}
			mHolder.date.setText(TimeUtil.stringFormat(myPrescription.getCreateDate()));//时间
		}
		return convertView;
	}

	static class ViewHolder {
		TextView diagnosis;//诊断
		TextView line;  //分割线
		TextView status;//状态
		TextView date;//日期
	}
}
