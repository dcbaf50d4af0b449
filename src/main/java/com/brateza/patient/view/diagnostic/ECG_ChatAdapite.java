/*
 * Adapts a list of EnEcgChat records to rows of list_check_record, each showing the chat's
 * receiver head image, nick name and update date. A null list counts as zero rows, and rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.view.diagnostic.EnECG.EnEcgChat;
import com.brateza.patient.view.widget.CircleImageView;

import java.util.List;

public class ECG_ChatAdapite extends BaseAdapter {
    private final LayoutInflater inflater;
    public Context context;
    private List<EnEcgChat> chatList;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ECG_ChatAdapite(Context context, List<EnEcgChat> chatList) {
        this.context = context;
        this.chatList = chatList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * No item object or id is exposed: getItem always returns null and getItemId always 0, so a
     * click handler has to look the record up by position elsewhere.
     */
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
        EnEcgChat enEcgChat = chatList.get(position);
        ViewHolder mHolder = null;
        // A row is inflated only when there is no view to recycle; a recycled row reuses the
        // holder from its tag, and all three fields are overwritten below, so no data from an
        // earlier position remains.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_check_record, null);
            mHolder.img_doctor_head = (CircleImageView) convertView.findViewById(R.id.img_doctor_head);
            mHolder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            mHolder.tv_record_time = (TextView) convertView.findViewById(R.id.tv_record_time);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Without explicit options, the image loader's default display options apply.
        imageLoader.displayImage(enEcgChat.getReceiveHeadImage(), mHolder.img_doctor_head);
        mHolder.tv_doctor_name.setText(enEcgChat.getNickName());
        mHolder.tv_record_time.setText(enEcgChat.getUpdateDate());
        return convertView;
    }
    static class ViewHolder {
     CircleImageView img_doctor_head;
     TextView tv_doctor_name;
     TextView tv_record_time;
    }
}
