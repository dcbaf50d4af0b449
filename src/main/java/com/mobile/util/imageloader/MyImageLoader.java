/*
 * Defines the abstract image loader that other code uses to show an image from a URI in an
 * ImageView. Implementations provide three displayImage overloads: one takes an option and a
 * listener, one takes only an option, and one takes neither. They also provide reset, resume and
 * pause, and report progress through ImageLoadingListener.
 */
package com.mobile.util.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 统一图片加载器。将图片加载的操作封装起来，其他组件都应统一使用该加载器加载图片。
 * 自定义的图片加载器必须继承自该抽象类。
 */
public abstract class MyImageLoader {

    /**
     * 图片加载监听器。
     * <p/>
     * 必须回调：
     * <ul>
     * <li>
     * {@link MyImageLoader.ImageLoadingListener#onLoadingComplete(String, View, Bitmap)
     * onLoadingComplete(String, View, Bitmap)}</li>
     * <li>
     * {@link MyImageLoader.ImageLoadingListener#onLoadingFailed(String, View)
     * onLoadingFailed(String, View)}</li>
     * </ul>
     */
    public interface ImageLoadingListener {
        /**
         * Called when a load begins; the interface documentation lists only failure and completion
         * as required callbacks.
         */
        public void onLoadingStarted(String url, View view);

        /**
         * 图片加载失败时回调。
         */
        public void onLoadingFailed(String url, View view);

        /**
         * 该方法回传加载完成的Bitmap。
         */
        public void onLoadingComplete(String url, View view, Bitmap loadedImage);
    }

    /**
     * 按指定的显示选项加载图片到ImageView中，并通过监听器回调加载状态。
     */
    public abstract void displayImage(String strUri, ImageView imageView, ImgDisplayOption option,
            ImageLoadingListener listener);

    /**
     * 按指定的显示选项加载图片到ImageView中。ImgDisplayOption指定了加载中、加载失败时显示的图片。
     */
    public abstract void displayImage(String strUri, ImageView imageView,
            ImgDisplayOption option);

    /**
     * 加载图片到ImageView中。
     */
    public abstract void displayImage(String strUri, ImageView imageView);

    /**
     * 重置，如可设置释放资源等。
     */
    public abstract void reset();

    /**
     * Takes no arguments and returns nothing; what resuming means is left to each subclass, as
     * with pause.
     */
    public abstract void resume();

    public abstract void pause();
}
