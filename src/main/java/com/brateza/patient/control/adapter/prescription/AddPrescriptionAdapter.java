package com.brateza.patient.control.adapter.prescription;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnTempletMedicine;

import java.util.List;

/**
 * The medicines of a prescription request: name (tap = details, type 0), an editable count and a
 * delete button (type 1). The name takes half the screen width.
 */
public class AddPrescriptionAdapter extends BaseAdapter {

    public interface MedicineClick {
        void positionclick(int type, int position);
    }

    private Context context;
    private List<EnTempletMedicine> dataList;
    private int screenWidth;
    private MedicineClick medicineClick;

    public AddPrescriptionAdapter(Context context, List<EnTempletMedicine> dataList, int screenWidth, MedicineClick medicineClick) {
        this.context = context;
        this.dataList = dataList;
        this.screenWidth = screenWidth;
        this.medicineClick = medicineClick;
    }

    public List<EnTempletMedicine> getDataList() {
        return dataList;
    }

    public void updateListView(List<EnTempletMedicine> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_prescription_item, parent, false);
        final EnTempletMedicine medicine = dataList.get(position);
        TextView name = (TextView) view.findViewById(R.id.name_tv);
        name.setWidth(screenWidth / 2);
        name.setText(medicine.Name);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicineClick.positionclick(0, position);
            }
        });
        view.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicineClick.positionclick(1, position);
            }
        });
        EditText count = (EditText) view.findViewById(R.id.quantity_et);
        count.setText(String.valueOf(medicine.Count));
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                medicine.Count = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
            }
        });
        return view;
    }
}
