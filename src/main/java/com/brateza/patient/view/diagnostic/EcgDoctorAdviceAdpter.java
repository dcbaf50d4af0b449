/*
 * Adapts a list of EnDoctorAdvice into list_ecg_doctor_advice rows with doctor name, date,
 * department and hospital. Rows are recycled through a static ViewHolder stored as the view's tag,
 * and the entry for a position is read before the view is inflated or reused. getItem and
 * getItemId return fixed null and 0, so selection must be resolved through the list passed to the
 * constructor.
 */
package com.brateza.patient.view.diagnostic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;

import java.util.List;

public class EcgDoctorAdviceAdpter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<EnDoctorAdvice> doctorAdviceList ;
    private Activity context;
    public EcgDoctorAdviceAdpter(Activity context, List<EnDoctorAdvice> doctorAdviceList) {
          this.context = context;
          this.doctorAdviceList = doctorAdviceList;
           inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in it.
        return doctorAdviceList ==null?0: doctorAdviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // position indexes the list held by reference from the constructor; changes to that list
        // only show after the adapter is notified.
        EnDoctorAdvice enDoctorAdvice = doctorAdviceList.get(position);

        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_ecg_doctor_advice, null);
            mHolder.tv_doctor_name = (TextView)convertView.findViewById(R.id.tv_docto_name);
            mHolder.tv_date_time = (TextView)convertView.findViewById(R.id.tv_date_time);
            mHolder.tv_department = (TextView)convertView.findViewById(R.id.tv_department);
            mHolder.tv_hospital = (TextView)convertView.findViewById(R.id.tv_hospital);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder)convertView.getTag();
        }

        // Prefixing with an empty string converts each value with String.valueOf, so a null field
        // shows as the text null and non-string values use their toString.
        mHolder.tv_doctor_name.setText(""+enDoctorAdvice.getDoctorName());
        mHolder.tv_date_time.setText(""+enDoctorAdvice.getCreateDate());
        mHolder.tv_department.setText(""+enDoctorAdvice.getDoctorSection());
        mHolder.tv_hospital.setText(""+enDoctorAdvice.getHospitalName());

        return convertView;
    }

    static class ViewHolder{
        private TextView tv_date_time,tv_doctor_name,tv_hospital,tv_department;
    }

}
