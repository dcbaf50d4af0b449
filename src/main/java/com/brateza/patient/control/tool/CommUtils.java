package com.brateza.patient.control.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** 公共工具 */
public class CommUtils {

	private static final String ROOT = Environment.getExternalStorageDirectory() + "/patient/";
	/** 裁剪后的图片目录 */
	public static String SDPATH = ROOT + "crop/";
	/** 拍照的图片目录 */
	public static String SDPATH2 = ROOT + "photo/";
	/** 礼物图片下载目录 */
	public static String downloadGiftPath = ROOT + "gift/";

	public static int Dip2Px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** SDPATH 下的文件或目录是否存在 */
	public static boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/** 在 SDPATH 下建目录 */
	public static File createSDDir(String dirName) throws IOException {
		File dir = new File(SDPATH + dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}

	/** 图片文件的Base64内容，读取失败时为null */
	public static String imgToBase64(String path) {
		try {
			return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** 是否安装了指定包名的应用 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 处方状态 */
	public static String getStatus(int status) {
		switch (status) {
		case 0:
			return "待审核";
		case 4:
			return "已完成";
		case 11:
			return "已驳回";
		default:
			return "处理中";
		}
	}

	/** 距今的时间，如 "3小时前" */
	public static String isDiffTime(String date) {
		return TimeUtil.isDiffTime(date);
	}

	/** 转为黑白图片 */
	public static Bitmap convertToBlackWhite(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
		return gray;
	}
}
