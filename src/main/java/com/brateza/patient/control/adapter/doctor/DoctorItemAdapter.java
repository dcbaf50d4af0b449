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
import com.brateza.patient.model.entity.EnDoctor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Rows of a doctor search (AddDoctorActivity): head image, name, department and hospital. */
public class DoctorItemAdapter extends BaseAdapter {
    private Context context;
    private List<EnDoctor> list;

    public DoctorItemAdapter(Context context, List<EnDoctor> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.base_doctor_sort_item, parent, false);
            view.findViewById(R.id.catalog).setVisibility(View.GONE);
        }
        EnDoctor doctor = list.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(TextUtils.isEmpty(doctor.NickName) ? doctor.UserName : doctor.NickName);
        ((TextView) view.findViewById(R.id.department_tv)).setText(doctor.DepartmentName);
        ((TextView) view.findViewById(R.id.hospital_tv)).setText(doctor.HospitalName);
        ImageView head = (ImageView) view.findViewById(R.id.head_iv);
        if (TextUtils.isEmpty(doctor.HeadImg)) {
            head.setImageResource(R.drawable.base_head_default);
        } else {
            ImageLoader.getInstance().displayImage(doctor.HeadImg, head, Options.getDoctorListOptions());
        }
        return view;
    }
}
