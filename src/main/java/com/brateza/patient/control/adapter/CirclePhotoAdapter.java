package com.brateza.patient.control.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brateza.patient.R;
import com.brateza.patient.model.other.ImageMobel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Thumbnails of a circle post's images for its NineGridlayout, loaded with Universal Image Loader.
 */
public class CirclePhotoAdapter extends NineGridAdapter {

    public CirclePhotoAdapter(Context context, List<ImageMobel> list) {
        super(context, list);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    @Override
    public View getView(int i, View view) {
        ImageView iv = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        iv.setId(R.id.photo_iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(0xFFEEEEEE);
        ImageLoader.getInstance().displayImage(((ImageMobel) list.get(i)).url, iv);
        return iv;
    }
}
