// Stand-in for the ConvenientBanner library's network image page (com.bigkoo.convenientbanner.holder.NetworkImageHolderView):
// an ImageView filled from the item's URL through Universal Image Loader.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
