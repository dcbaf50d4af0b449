package com.brateza.patient.control.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brateza.patient.R;

import java.util.HashMap;

/**
 * Single-choice list with the radio on the right. The states are keyed by item text; a tap on a
 * row checks that item alone and reports its position.
 */
public class RadioListViewRightAdapter extends BaseAdapter {

    public interface RadioClick {
        void positionclick(int position);
    }

    private Context context;
    private String[] items;
    private HashMap<String, Boolean> states;
    private RadioClick radioClick;

    public RadioListViewRightAdapter(Context context, String[] items, HashMap<String, Boolean> states, RadioClick radioClick) {
        this.context = context;
        this.items = items;
        this.states = states;
        this.radioClick = radioClick;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.radio_listview_right_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tv)).setText(items[position]);
        Boolean checked = states.get(items[position]);
        ((RadioButton) convertView.findViewById(R.id.item_rb)).setChecked(checked != null && checked);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String item : items) {
                    states.put(item, false);
                }
                states.put(items[position], true);
                notifyDataSetChanged();
                radioClick.positionclick(position);
            }
        });
        return convertView;
    }
}
