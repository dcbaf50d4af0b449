package com.zalsanor.ecgrunview;

import android.content.Context;

/**
 * Helpers of the running ECG view: null test, rounding, dp conversion, view set-up and the
 * conversion of a device packet into trace offsets.
 */
public class StringUtils {
	/** Device units per small square: the PDF report's scale, 3300 units to 120 pt at 2.8664 pt a square. */
	private static final float UNITS_PER_SQUARE = 3300f / 120f * 2.8663993f;
	/** Size of one small square in px, as the last setViewInit was given. */
	private static float sGridSize = 10f;

	/**
	 * True when the object is there (not null).
	 */
	public static boolean getParameterIsNull(Object o) {
		return o != null;
	}

	/**
	 * The value kept to two decimals.
	 */
	public static float getFloatRetention(float f) {
		return Math.round(f * 100f) / 100f;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Sets up the view: the label in the corner, the listener that feeds it, a drawing area of
	 * viewW x viewH less the left/top start and right/bottom margins, the square size and corner
	 * rounding.
	 */
	public static void setViewInit(ECGRuningView ecg, String label, int textSize, ECGRuningViewListener listener,
			Context context, int viewW, int viewH, float gridSize, int startX, int startY, int marginRight,
			int marginBottom, int gain, int round) {
		sGridSize = gridSize;
		ecg.setEcgDataUpdateListener(listener);
		ecg.setViewValueInit(gain, gridSize, startX, startY, viewW - startX - marginRight,
				viewH - startY - marginBottom);
		ecg.setTextValueSize(label, dip2px(context, textSize), 0);
		ecg.setViewRoundValue(round);
	}

	/**
	 * One packet of unsigned little-endian samples of bytesPerSample bytes each, as pixel offsets
	 * from the base line (a value above base goes up, i.e. a negative offset).
	 */
	public static float[] ECGLineDataInit(byte[] packet, int bytesPerSample, int base) {
		float[] out = new float[packet.length / bytesPerSample];
		for (int i = 0; i < out.length; i++) {
			int v = 0;
			for (int b = bytesPerSample - 1; b >= 0; b--) {
				v = (v << 8) | (packet[i * bytesPerSample + b] & 0xff);
			}
			out[i] = (base - v) * sGridSize / UNITS_PER_SQUARE;
		}
		return out;
	}
}
