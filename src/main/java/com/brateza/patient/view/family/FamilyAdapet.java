/*
 * Adapter that renders each EnFamily as a row with name, sex, age and a hint that appears while
 * medical history, allergy or family disease data is missing. It keeps the list reference it is
 * given rather than a copy. FamilyMemberActivity can therefore remove an entry from that same list
 * and just call notifyDataSetChanged.
 */
package com.brateza.patient.view.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;

import java.util.List;

/**
 * 家庭成员列表
 */

public class FamilyAdapet extends BaseAdapter {
    private Context context;
    private List<EnFamily> familInfoList;
    private final LayoutInflater from;

    public FamilyAdapet(Context context, List<EnFamily> familInfoList) {
        this.context = context;
        this.familInfoList = familInfoList;
        from = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return familInfoList == null ? 0 : familInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Row views are recycled: a new one gets its subviews cached in a ViewHolder tag, and
            // a reused one takes the holder back. Every field below must therefore be set on each
            // call, or a reused row would keep the previous member's values.
            convertView = from.inflate(R.layout.list_family, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EnFamily enFamily = familInfoList.get(i);
        viewHolder.tv_name.setText(enFamily.getName());
        viewHolder.tv_sex.setText(enFamily.getSex() == 0 ? "男" : "女");
        // Appending an empty string turns the age into text; setText with a bare int would be read
        // as a resource id.
        viewHolder.tv_age.setText(enFamily.getAge() + "");
        if (enFamily.getAllergy() != null && enFamily.getMedicalHistory() != null && enFamily.getHeredopathia() != null) {
            viewHolder.tv_hint.setVisibility(View.GONE);
        } else {
            viewHolder.tv_hint.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_sex, tv_age, tv_hint;
    }
}
