/*
 * Decodes raw ECG byte buffers into integer samples and draws them as blue line segments over a
 * pink grid in an iText Document. setEcgByteData and setEcgByteData2 fill the static ecgData list,
 * which draw1 reads and then clears. The indexed draw and draw111 read Second.gDataList instead,
 * one page of strips per index, and report through the static gbool whether more data exists.
 * setMax, setOffsetX, setOffsetY and setEz supply the row length and scaling the draw methods
 * divide by, so they are needed before drawing.
 */
package com.torvovik.pdf;

import android.os.Handler;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;

import java.util.ArrayList;
import java.util.List;

public class MyECGINFO implements MyElement {

	private float startX;
	private float startY;
	private float speed;
	private int ismultline;
	private float heigthpline;
	private int hz;
	private int focuspos;
	private int focuslength;
	private int chnum;
	private int chbytes;
	private float baseline;
	public int[] BaseValue = new int[6];
	private int linesize;
	private int length;
	private int mEz;
	private int max;// 每行的最大数
	private float offsetX;
	private float offsetY;
	/**
	 * Scratch output of GetECGCountY and GetECGCountY2; each call overwrites all six slots, so
	 * setEcgByteData copies them into ecgData before decoding the next frame.
	 */
	private int[] mSaveValue = new int[6];
	private int[] scratchA;
	private int[] scratchB;
	private int[] scratchC;
	private int[] scratchD;
	private int forlength;
	/**
	 * Filled only by GetECGCountY3, kept apart from mSaveValue so sample decoding does not
	 * overwrite it.
	 */
	private int[] mBaseValue = new int[6];

	/**
	 * Previous y per lead for the strip being drawn, so each segment starts where the last one
	 * ended; reallocated for every strip.
	 */
	private float[] mSavey = null;

	public static int gDataIndex = 0;
	/**
	 * Cleared at the start of each indexed draw and set true only when every strip was drawn,
	 * mHand is non-null and Second.gDataList holds more than one page, Max*12/leads samples.
	 */
	public static boolean gbool = false;
	private Handler mHand = null;

	private static int adpmv;
	private static float gain;// 增益

	public MyECGINFO(float startX, float startY, float speed, int ismultline,
			float heigthpline, int hz, int focuspos, int focuslength,
			int chnum, int chbytes, float baseline, int linesize, int length) {

		this.startX = startX;
		this.startY = startY;
		this.speed = speed;
		this.ismultline = ismultline;
		this.heigthpline = heigthpline;
		this.hz = hz;
		this.focuspos = focuspos;
		this.focuslength = focuslength;
		this.chnum = chnum;
		this.chbytes = chbytes;
		this.baseline = baseline;
		this.linesize = linesize;
		this.length = length;
	}

	public void SetHandler(Handler hand) {
		mHand = hand;
	}

	/**
	 * Draws nothing; drawing is done by draw1 or the indexed draw.
	 */
	@Override
	public void draw(Document doc, PdfContentByte canvas) {

	}

	/**
	 * Draws the grid, then ecgData from index Second.gDataLength once per channel; every channel
	 * reads the same samples, each on its own row offset by baseline. max must be non-zero, or the
	 * modulo throws and the catch swallows it.
	 */
	public void draw1(Document document, PdfContentByte canvas) {

		try {
			Rectangle pagesize = document.getPageSize();

			float pagewidth = pagesize.getWidth() - document.rightMargin()
					- document.leftMargin();
			float pageheight = pagesize.getHeight() - document.topMargin()
					- document.bottomMargin();

			Log.e("Second", "draw             " + length);
			if (max != 0) {
				int forlength = (length + max - 1) / max * 4 * 5;
			}

			// 网格
			MyGrid grid = new MyGrid(startX, startY, 250, 175, (float) 2.9347825, (float) 2.9347825, 0,
					ConstantValues.LIGHT_RED, (float) 0.3);
			grid.setBorderColor(ConstantValues.PINK_RED);
			grid.draw(document, canvas);

			float linewidth = (float) 0.28333333;
			// Integer division by 10 happens before the float multiply, so 1234 gives 123.0 and
			// -15 gives -1.0; a null or empty ecgData throws into the catch.
			float oldy = 0 + ecgData.get(0) / 10
					* (1.00f); 
			// Replaces the constructor's length with the decoded count.
			length = ecgData.size();
			
     		Log.e("Second", "Second.gDataLength           " + Second.gDataLength);
            int startlrpos=Second.gDataLength;
            // at most 16800 samples are drawn from the start position
            if(length-startlrpos>=16800){
    			length=16800;
    		}else{
    			// Example: 20000 samples from start 5000 leaves 15000 to draw; a start beyond the
    			// list makes length negative and nothing is drawn.
    			length-=startlrpos;
    		}

			Log.e("Second", "for             " + length + " forj             "
					+ ecgData.size() +chnum);
			for (int forj = 0; forj < chnum; forj++) {
				for (int fori = 0; fori < length; fori++) {
					int a1 = fori+startlrpos;
					float y = ecgData.get(a1) / 10
							* (1.00f);
					if (fori == 0 && forj == 0) oldy = y;
					// Sample fori of channel forj goes to row fori/max*chnum+forj+1: with max 1000
					// and chnum 2, fori 1500 on channel 1 lands on row 4 at x = startX +
					// 500*offsetX/8.
					MyLine line = new MyLine(startX + fori
							% max * offsetX / 8, startY
							+ (fori / max * chnum + forj + 1)
							* baseline
							+ offsetY * oldy, startX + (fori + 1)
							% max * offsetX / 8, startY
							+ (fori / max * chnum + forj + 1)
							* baseline + offsetY * y, linewidth,
							BaseColor.BLUE);
					oldy = y;
					// The segment ending a row is skipped, since its end x wraps back to startX
					// and would cut across the row.
					if (max > 0 && ((fori + 1) % max) != 0) {

						document.add(line);
				}
					

				}
				
			}
			
			Log.e("Second", "for 1            ");
			// Clears the shared list so the next setEcgByteData decodes again; a second draw1
			// without new data throws on get(0) into the catch.
			ecgData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes only when ecgData is null, so a buffer passed while data is pending is ignored.
	 * After the header, the length must be a multiple of 6, or the last frame reads past the end
	 * and throws.
	 */
	public void setEcgByteData(byte[] ecgByteData) {
		Log.e("Second", "setEcgByteData             " + ecgByteData.length);
		if (ecgData == null) {
			ecgData = new ArrayList<Integer>();
			// skips the first 6 bytes, then reads two 3-byte samples per frame
			for (int i = 6; i < ecgByteData.length;) {
				int rt11 = read(ecgByteData[i], ecgByteData[i + 1],
						ecgByteData[i + 2]);
				int rt12 = read(ecgByteData[i + 3], ecgByteData[i + 4],
						ecgByteData[i + 5]);
				i = i + 6;
				GetECGCountY(rt11, rt12);
				// Each 6-byte frame adds six values, so an 18-byte buffer yields 12 entries.
				for (int j = 0; j < 6; j++) {
					ecgData.add(mSaveValue[j]);
				}
			}
		}
	}

	public int read(byte b1, byte b2, byte b3) {

		int x1;
		// Masking drops sign extension, so byte -1 becomes 255 and the result always lies between
		// 0 and 16777215.
		int hl = b1 & 0xff;
		int hl2 = b2 & 0xff;
		int hl3 = b3 & 0xff;
		// little-endian 24-bit value
		x1 = hl + (hl2 << 8) + (hl3 << 16);
		return x1;

	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	// Derives six lead values from the two recorded channels
	public int[] GetECGCountY(int y1, int y2) {
		mSaveValue[0] = y1;
		mSaveValue[1] = y2;
		// Example: y1 100 and y2 300 give 200, -150, -50 and 50 in slots 2 to 5; the halves
		// truncate toward zero. The returned array is the shared buffer, overwritten by the next
		// call.
		mSaveValue[2] = mSaveValue[1] - mSaveValue[0];
		mSaveValue[3] = -(mSaveValue[0] + mSaveValue[2]) / 2;
		mSaveValue[4] = (mSaveValue[0] - mSaveValue[2]) / 2;
		mSaveValue[5] = (mSaveValue[2] - mSaveValue[0]) / 2;
		return mSaveValue;
	}

	/**
	 * Static and shared by all instances; null means no decoded data waits to be drawn.
	 */
	public static List<Integer> ecgData = null;

	@Override
	public void draw(Document document, PdfContentByte canvas, int index) {
		try {
			Rectangle pagesize = document.getPageSize();

			float pagewidth = pagesize.getWidth() - document.rightMargin()
					- document.leftMargin();
			float pageheight = pagesize.getHeight() - document.topMargin()
					- document.bottomMargin();

			Log.e("Second", "draw             " + length);
			if (max != 0) {
				int forlength = (length + max - 1) / max * 4 * 5;
			}

			// 网格
			MyGrid grid = new MyGrid(startX, startY, 250, 175,
					(float) 2.8663993, (float) 2.8663993, 0,
					ConstantValues.LIGHT_RED, 0.3f);
			grid.setBorderColor(ConstantValues.PINK_RED);
			grid.draw(document, canvas);

			// Y轴偏移
			float top = startY;
			// Shadows the static gain; y is (baseline - sample)*120/mEz, so a difference of 100
			// with mEz 1000 moves the trace 12 points.
			int gain = 120;
			int Max = max;// 一行的点数

			float Ez = (pagewidth - 40 - 11.967074f) / Max;
			// The strip width stays 501.61987 points whatever Max is; only the step per sample
			// changes.
			float dx = 501.61987f / Max;
			float yheight = (pageheight - 40) / 13;

			gbool = false;
			if (Second.gDataList != null && Second.mBaseValue.length > 0) {
				int startp = 0;
				startp = index * (Max * 12 / Second.mBaseValue.length);

				for (int h = 0; h < 12 / Second.mBaseValue.length; h++) {

					int lr = Second.mBaseValue.length * h; // 控制导联 行数
					int WNum = Second.mBaseValue.length; // 总导联

					float x = 0;
					int[] mSaveData = new int[WNum];
					float[] y = new float[WNum];
					mSavey = new float[WNum];
					for (int i = 0; i < Max; i++) {
						float wx = x + dx;
						if (i + startp >= Second.gDataList.size()
								|| Second.gDataList.get(i + startp).getData() == null) {
							// Running out of samples or meeting a null frame ends the whole page
							// here, leaving gbool false.
							return;
						}
						for (int j = 0; j < WNum; j++) {
							y[j] = (float) (Second.mBaseValue[j] - Second.gDataList
									.get(i + startp).getData()[j])
									* gain / mEz;
							if (i == 0) mSavey[j] = y[j] + (j + lr) * yheight; // a strip starts at its first sample

							MyLine line1 = new MyLine(startX + x, mSavey[j]
									+ top + 40,
									startX + wx, y[j] + (j + lr)
											* yheight + top + 40, (float) 0.28333333,
									BaseColor.BLUE);
							// Saved after drawing so the next segment of this lead starts at this
							// point.
							mSavey[j] = y[j] + (j + lr) * yheight;
							document.add(line1);

						}
						x = wx;
					}
					startp += Max;
				}

				if (Second.gDataList.size() > (Max* 12 / (Second.mBaseValue.length))
						&& mHand != null) {
					gbool = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unsigned 16-bit little-endian value, 0 to 65535.
	 */
	public int read1(byte b1, byte b2) {

		int x1;
		int hl = b1 & 0xff;
		int hl2 = b2 & 0xff;
		x1 = hl + (hl2 << 8);
		return x1;
	}

	/**
	 * Unlike setEcgByteData, appends to any pending data and skips no header; the length must be
	 * even or the last read goes past the end.
	 */
	public void setEcgByteData2(byte[] ecgByteData) {
		Log.e("Second", "setEcgByteData             " + ecgByteData.length);
		if (ecgData == null) {
			ecgData = new ArrayList<Integer>();

		}
		for (int i = 0; i < ecgByteData.length;) {
			int rt11 = read1(ecgByteData[i], ecgByteData[i + 1]);
			i = i + 2;
			// Raw 3600 maps to 0, so stored values run from -3600 to 61935.
			int rt = rt11 - 3600;
			ecgData.add(rt);

		}
		Log.e("Second", "setEcgByteData        1     ");

	}

	private static float D2D(int h) {
		// h/adpmv is integer division done before the gain: h 250 with adpmv 100 gives 2*gain.
		return (h / adpmv) * gain;
	}

	public int[] GetECGCountY2(int y1, int y2) {
		mSaveValue[0] = y1;
		mSaveValue[1] = y2;
		mSaveValue[2] = mSaveValue[1] - mSaveValue[0];
		mSaveValue[3] = -(mSaveValue[0] + mSaveValue[2]) / 2;
		mSaveValue[4] = (mSaveValue[0] - mSaveValue[2]) / 2;
		mSaveValue[5] = (mSaveValue[2] - mSaveValue[0]) / 2;
		return mSaveValue;
	}

	/**
	 * Same arithmetic as GetECGCountY but into mBaseValue, so its result survives later sample
	 * decoding.
	 */
	public int[] GetECGCountY3(int y1, int y2) {
		mBaseValue[0] = y1;
		mBaseValue[1] = y2;
		mBaseValue[2] = mBaseValue[1] - mBaseValue[0];
		mBaseValue[3] = -(mBaseValue[0] + mBaseValue[2]) / 2;
		mBaseValue[4] = (mBaseValue[0] - mBaseValue[2]) / 2;
		mBaseValue[5] = (mBaseValue[2] - mBaseValue[0]) / 2;
		return mBaseValue;
	}

	public void setEz(int Ez) {
		// Divisor for the y scaling in the indexed draws; zero makes coordinates infinite or NaN
		// rather than throwing.
		this.mEz = Ez;
	}

	/**
	 * Repeats the indexed draw step for step, with the same paging, scaling and gbool rule.
	 */
	public void draw111(Document document, PdfContentByte canvas, int index) {

		try {
			Rectangle pagesize = document.getPageSize();

			float pagewidth = pagesize.getWidth() - document.rightMargin()
					- document.leftMargin();
			float pageheight = pagesize.getHeight() - document.topMargin()
					- document.bottomMargin();

			Log.e("Second", "draw             " + length);
			if (max != 0) {
				int forlength = (length + max - 1) / max * 4 * 5;
			}

			// 网格
			MyGrid grid = new MyGrid(startX, startY, 250, 175,
					(float) 2.8663993, (float) 2.8663993, 0,
					ConstantValues.LIGHT_RED, 0.3f);
			grid.setBorderColor(ConstantValues.PINK_RED);
			grid.draw(document, canvas);

			// Y轴偏移
			float top = startY;
			int gain = 120;
			int Max = max;// 一行的点数

			float Ez = (pagewidth - 40 - 11.967074f) / Max;
			float dx = 501.61987f / Max;
			float yheight = (pageheight - 40) / 13;

			gbool = false;
			if (Second.gDataList != null && Second.mBaseValue.length > 0) {
				int startp = 0;
				startp = index * (Max * 12 / Second.mBaseValue.length);

				for (int h = 0; h < 12 / Second.mBaseValue.length; h++) {

					int lr = Second.mBaseValue.length * h; // 控制导联 行数
					int WNum = Second.mBaseValue.length; // 总导联

					float x = 0;
					int[] mSaveData = new int[WNum];
					float[] y = new float[WNum];
					mSavey = new float[WNum];
					for (int i = 0; i < Max; i++) {
						float wx = x + dx;
						if (i + startp >= Second.gDataList.size()
								|| Second.gDataList.get(i + startp).getData() == null) {
							return;
						}
						for (int j = 0; j < WNum; j++) {
							// Baseline minus sample, as in draw(Document, PdfContentByte, int): y grows
							// downward, so a sample above the baseline is drawn above the strip's line.
							y[j] = (float) (Second.mBaseValue[j] - Second.gDataList.get(i + startp).getData()[j])
									* gain / mEz;
							if (i == 0) mSavey[j] = y[j] + (j + lr) * yheight; // a strip starts at its first sample

							MyLine line1 = new MyLine(startX + x, mSavey[j]
									+ top + 40,
									startX + wx, y[j] + (j + lr)
											* yheight + top + 40, (float) 0.28333333,
									BaseColor.BLUE);
							mSavey[j] = y[j] + (j + lr) * yheight;
							document.add(line1);

						}
						x = wx;
					}
					startp += Max;
				}

				if (Second.gDataList.size() > (Max* 12 / (Second.mBaseValue.length))
						&& mHand != null) {
					gbool = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}

}
