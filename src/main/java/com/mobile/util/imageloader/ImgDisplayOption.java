/*
 * Holds per-image display settings: the drawable shown while an image loads, the one shown when
 * loading fails, a default size, and whether the original image is wanted. initDefaultOption
 * builds shared presets for male and female avatars, common images and topic icons. Each preset
 * uses the same drawable for both states. The static getters return these presets, so they return
 * null until initDefaultOption has run.
 */
package com.mobile.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.mobile.util.ResFinder;

public class ImgDisplayOption {
    /**
     * Shared presets; each stays null until initDefaultOption assigns it.
     */
    private static ImgDisplayOption maleOption = null;

    private static ImgDisplayOption femaleOption = null;

    private static ImgDisplayOption commonOption = null;

    private static ImgDisplayOption topicIconOption = null;

    /**
     * Resource ids stay 0 when no setter is called.
     */
    public int mLoadingResId;

    public int mLoadFailedResId;

    /**
     * Static, so every option shares it; RGB_565 uses two bytes per pixel and has no alpha
     * channel.
     */
    public static Bitmap.Config defaultImgConfig = Bitmap.Config.RGB_565;

    public Point mDefaultImageSize = new Point(250, 250);

    public boolean requestOrigin = false; // 是否需要请求原图

    /**
     * Setters return this so calls can be chained, as initDefaultOption does.
     */
    public ImgDisplayOption setLoadingResId(int id) {
        mLoadingResId = id;
        return this;
    }

    public ImgDisplayOption setLoadFailedResId(int id) {
        mLoadFailedResId = id;
        return this;
    }

    public static void initDefaultOption() {
        // 分别初始化男女生头像、通用图片和话题图标的默认option
        ImgDisplayOption maleOp = new ImgDisplayOption();
        int male = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                "umeng_comm_male");
        maleOp.setLoadingResId(male).setLoadFailedResId(male);
        maleOption = maleOp;

        ImgDisplayOption femaleOp = new ImgDisplayOption();
        int female = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                "umeng_comm_female");
        femaleOp.setLoadingResId(female).setLoadFailedResId(female);
        femaleOption = femaleOp;

        ImgDisplayOption commonOp = new ImgDisplayOption();
        int common = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                "umeng_comm_not_found");
        commonOp.setLoadingResId(common).setLoadFailedResId(common);
        commonOption = commonOp;

        ImgDisplayOption topicIconOp = new ImgDisplayOption();
        int topicIcon = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                "umeng_comm_topic_icon");
        topicIconOp.setLoadingResId(topicIcon).setLoadFailedResId(topicIcon);
        topicIconOption = topicIconOp;
    }

    public static ImgDisplayOption getCommonDisplayOption() {
        return commonOption;
    }

    public static ImgDisplayOption getTopicIconOption() {
        return topicIconOption;
    }
}
