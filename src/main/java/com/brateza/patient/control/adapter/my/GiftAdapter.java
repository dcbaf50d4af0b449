/*
 * Lists MyGift records. Each row shows an icon loaded through the shared ImageLoader, the doctor
 * name, a formatted time and the points spent. The constructor sets up the ImageLoader singleton
 * with a default configuration and list display options. updateListView replaces the list and
 * triggers a redraw. Rows are recycled through a ViewHolder kept in the view tag, and data is
 * bound only when the list has entries.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.my.MyGift;

import java.util.List;

/**
 * 鲜花礼物, 康康兔礼物等 Item适配器
 */
public class GiftAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    private List<MyGift> giftList = null;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GiftAdapter(Activity activity, List<MyGift> giftList) {
        this.activity = activity;
        this.giftList = giftList;
        inflater = LayoutInflater.from(activity);

        imageLoader = ImageLoader.getInstance();
        // This configures the process-wide singleton returned by getInstance, so the setting
        // applies to every user of that loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // This uses Options.getListOptions rather than the default list options taken by the
        // case-bag adapter.
        options = Options.getListOptions();
    }

    public void updateListView(List<MyGift> list) {
        giftList = list;

        // 不要忘记更新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or an empty list both give zero rows.
        return (giftList == null || giftList.size() == 0) ? 0 : giftList.size();
    }

    @Override
    public Object getItem(int position) {
        // For a null or empty list, the position is returned in place of a gift.
        return (giftList == null || giftList.size() == 0) ? position : (Object) giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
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

        // With no gifts, binding is skipped and the inflated or recycled row is returned
        // unchanged.
        if (giftList != null && giftList.size() != 0) {
            MyGift g = giftList.get(position);
            // The image is loaded again on every bind, so a recycled ImageView shows the current
            // entry's icon rather than the last one.
            imageLoader.displayImage(g.getImage(), mHolder.icon, options);
            mHolder.from.setText(g.getDoctorName());
            mHolder.date.setText(TimeUtil.stringFormat(g.getTime()));
            // Points are shown with a leading minus. For example, 20 points appears as "-20".
            mHolder.points.setText("-" + g.getPoints());
        }

        return convertView;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView from;
        TextView date;
        TextView points;
    }
}
