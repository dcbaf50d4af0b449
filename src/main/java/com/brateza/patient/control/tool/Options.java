package com.brateza.patient.control.tool;

import android.graphics.Bitmap;

import com.brateza.patient.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** 图片加载（universal-image-loader）的显示选项 */
public class Options {

	private static DisplayImageOptions.Builder builder(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/** 大图（浏览、轮播） */
	public static DisplayImageOptions getDefaultListOptions() {
		return builder(R.drawable.base_img_default).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/** 列表中的图片 */
	public static DisplayImageOptions getListOptions() {
		return builder(R.drawable.base_img_default).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/** 医生头像 */
	public static DisplayImageOptions getDoctorListOptions() {
		return getUserListOptions();
	}

	/** 用户头像 */
	public static DisplayImageOptions getUserListOptions() {
		return builder(R.drawable.base_head_default).build();
	}
}
