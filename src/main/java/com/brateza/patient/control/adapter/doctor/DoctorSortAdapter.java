package com.brateza.patient.control.adapter.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.other.SortModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 按拼音首字母分组的医生列表，每组第一行显示字母
 */
public class DoctorSortAdapter extends BaseAdapter {

	private final Context context;
	private List<SortModel> list;

	public DoctorSortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成过滤后的列表 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 首字母为 section 的第一行，没有时为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.base_doctor_sort_item, parent, false);
		}
		SortModel model = list.get(position);
		TextView letter = (TextView) view.findViewById(R.id.catalog);
		boolean first = getPositionForSection(model.getSortLetters().charAt(0)) == position;
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(model.getSortLetters());
		((TextView) view.findViewById(R.id.title)).setText(model.getName());
		((TextView) view.findViewById(R.id.department_tv)).setText(model.getDepartmentName());
		((TextView) view.findViewById(R.id.hospital_tv)).setText(model.getHospitalName());
		ImageView head = (ImageView) view.findViewById(R.id.head_iv);
		if (TextUtils.isEmpty(model.getHeadImg())) {
			head.setImageResource(R.drawable.base_head_default);
		} else {
			ImageLoader.getInstance().displayImage(model.getHeadImg(), head, Options.getDoctorListOptions());
		}
		return view;
	}
}
