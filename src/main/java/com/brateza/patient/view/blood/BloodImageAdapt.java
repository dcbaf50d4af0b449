package com.brateza.patient.view.blood;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 归还设备的照片：每张照片带删除按钮，最后一格为添加照片（最多两张）
 */
public class BloodImageAdapt extends BaseAdapter {

    public interface MyClickListener {
        void myOnClick(int position, View v);
    }

    private static final int MAX = 2;
    private Context context;
    private List<String> imagePaths;
    private MyClickListener listener;

    public BloodImageAdapt(Context context, List<String> imagePaths, MyClickListener listener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imagePaths.size() < MAX ? imagePaths.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(context);
        ImageView image = new ImageView(context);
        cell.addView(image, new FrameLayout.LayoutParams(180, 180));
        if (position >= imagePaths.size()) {
            image.setImageResource(android.R.drawable.ic_input_add);
            return cell;
        }
        image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.myOnClick(position, v);
            }
        });
        cell.addView(delete);
        return cell;
    }
}
