package com.brateza.patient.view.blood;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 快递公司列表
 */
public class CompanyAdapet extends ArrayAdapter<String> {

    public CompanyAdapet(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
