/*
 * Adapter built on the gift check item layout that reports zero rows. getView inflates a row when
 * no recycled view is passed in. It caches the icon, sender, date and points views in a ViewHolder
 * tag but never sets their contents.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.my.MyDonationRecord;

import java.util.List;

public class GiftCheckAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;

    /**
     * Keeps only the activity and an inflater built from it for use in getView.
     */
    public GiftCheckAdapter(Activity activity, List<MyDonationRecord> donationList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Zero rows, so an attached list view shows no entries.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // With no recycled view, a row is inflated and its children are cached. Otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_gift_check_item, null);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            mHolder.from = (TextView) convertView.findViewById(R.id.from);
            mHolder.date = (TextView) convertView.findViewById(R.id.date);
            mHolder.points = (TextView) convertView.findViewById(R.id.points);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView from;
        TextView date;
        TextView points;
    }
}
