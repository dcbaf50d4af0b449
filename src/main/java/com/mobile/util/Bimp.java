/*
 * Static bitmap helpers: loading a file, and drawing a picture inside a white rounded frame.
 */
package com.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** 图片处理 */
public class Bimp {

	/** 读取本地图片，失败时为null */
	public static Bitmap getLoacalBitmap(String path) {
		try {
			// BitmapFactory returns null for an unreadable file, and the catch turns any exception
			// into null as well.
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			return null;
		}
	}

	/** 把图片缩放画进 w*h 的圆角相框，border 为边框宽度 */
	public static Bitmap createFramedPhoto(int w, int h, Bitmap image, int border) {
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF outer = new RectF(0, 0, w, h);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(outer, border, border, paint);
		if (image != null) {
			Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
			// The picture is stretched to the inner box without keeping its aspect ratio: w 100, h
			// 80 and border 5 give a 90 x 70 area at (5, 5).
			RectF dst = new RectF(border, border, w - border, h - border);
			canvas.drawBitmap(image, src, dst, paint);
		}
		return output;
	}
}
