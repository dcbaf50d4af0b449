/*
 * Builds a multi-page ECG report as a PDF on Android external storage. StratSendPDF stores the
 * samples and base values in static fields, opens the document, draws the first page's lead labels
 * and calls creat3, which configures a MyECGINFO and draws one page. While MyECGINFO.gbool is
 * true, creat3 calls SetDataLength, which starts a page, redraws labels and calls creat3 again.
 * The recursion runs until gbool is false, and only then is the document closed. The page counter
 * mIndex is static and shared.
 */
package com.torvovik.pdf;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Second {

	/** 每一个点的毫米数 */
	protected static final float GAIN = 10;

	/**
	 * 心电的基准值 3000
	 */
	protected static final int BASE_LINE = 3000;

	/**
	 * 心电的频次 160
	 */
	protected static final int ECGHZ = 160;

	/**
	 * 心电数据的份数
	 */
	protected static final int GRADE = 18350;

	/**
	 * 心电数据
	 */
	public static List<IntModel> gDataList = new ArrayList<IntModel>();
	/**
	 * 波形点个数
	 */
	public static int gDataLength = 0;

	/**
	 * 当前页序号
	 */
	public static int mIndex = 0;

	/**
	 * Its length, 6, 3 or other, picks the label layout for each page.
	 */
	public static int[] mBaseValue = null;

	protected static final float SPEED = 25.0f;

	// 心电的横纵坐标比（毫米）
	public static float gDx = 0;

	public static Handler gHand = null;

	public static void main(String[] args) throws Exception {
		mIndex = 0;
	}

	private Document mDocument = null;
	private int mEz = 0;
	private PdfContentByte mCanvas = null;

	private String mName = null;
	private String mGender = null;
	private String mGender1 = null;
	private String[] mSrc = null;
	private String[] mSrc1 = null;
	private String mAge = null;
	private String[] gS = { "I", "II", "III", "AVR", "AVL", "AVF", };
	private String[] gS1 = { "I", "II", "V1", "V2", "V4", "V6", };
	private int mType = 1;

	public void StratSendPDF(List<IntModel> list, int[] base, int mEz,
			int lead) throws Exception {
		FileOutputStream out = null;
		try {
			// Reset so the first page is drawn with index 0.
			mIndex = 0;
			gDataList = list;
			mBaseValue = base;
			mType = lead;

			mDocument = new Document(PageSize.A4, 20, 25, 15, 15);

			WIDTH = PageSize.A4.getWidth();// 595*842
			HEIGHT = PageSize.A4.getHeight();// 595*842

			String path = Environment.getExternalStorageDirectory().toString()
					+ "/torvovik.pdf";
			out = new FileOutputStream(path);
			PdfWriter writer = PdfWriter.getInstance(mDocument, out);// 新建一个pdf文件
			mDocument.open();// 打开文件
			mCanvas = writer.getDirectContent();

			this.mEz = mEz;
			// Labels follow the base value count while traces follow lead, so the two are chosen
			// separately.
			if (mBaseValue.length == 6) {
				SetInfo6();
			} else if (mBaseValue.length == 3) {
				SetInfo3();
			} else {
				SetInfo();
			}
			creat3(mDocument, mCanvas, 21, 40, 40);

		} catch (Exception e) {
			// Closing an open Document closes its writer and stream too; out is closed directly
			// only when the document never opened.
			if (mDocument != null && mDocument.isOpen()) {
				mDocument.close();
			} else if (out != null) {
				out.close();
			}
			throw e;
		}

	}

	public void creat3(Document document, PdfContentByte canvas, int isWidth,
			int beginX, int beginY) {
		info = new MyECGINFO(beginX, beginY, (float) SPEED, 0,

		2.9347825f, ECGHZ, 10, 20, 1, 2, 58.695652f, 0, gDataList.size());

		// Leads 6 and 3 use draw with a maximum of 1120; anything else uses draw111 with 1400.
		if (mType == 6) {
			info.setMax(1120);
		} else if (mType == 3) {
			info.setMax(1120);
		} else {
			info.setMax(1400);
		}

		info.setOffsetX(2.8777964f);
		info.setOffsetY(0.018065182f);

		info.setEz(mEz);

		info.SetHandler(mHand);
		if (mType == 6) {
			// Post-increment passes the current page index and advances it for the next page.
			info.draw(document, canvas, mIndex++);
		} else if (mType == 3) {
			info.draw(document, canvas, mIndex++);
		} else {
			info.draw111(document, canvas, mIndex++);

		}

		// Each further page adds a creat3/SetDataLength pair to the stack; on failure the document
		// is closed and the error rethrown unchecked.
		if (MyECGINFO.gbool) {
			// 还有数据时继续画下一页
			try {
				SetDataLength();
			} catch (Exception e) {
				if (mDocument.isOpen()) {
					mDocument.close();
				}
				throw new RuntimeException(e);
			}
		} else {
			info = null;
			mDocument.close();
		}
	}

	/**
	 * Built without a Looper argument, so it binds to the constructing thread; message 0 draws the
	 * next page and its errors are only printed.
	 */
	private Handler mHand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				try {
					SetDataLength();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			}
		};
	};

	public void SetDataLength() throws Exception {
		mDocument.newPage();
		if (mBaseValue.length == 6) {
			SetInfo6();
		} else if (mBaseValue.length == 3) {
			SetInfo3();
		} else {
			SetInfo();
		}
		// Later pages begin at y 80, where the first began at 40.
		creat3(mDocument, mCanvas, 21, 40, 80);
		Log.e("Second", "path             " );
		
	}

	public void SetDocument() {
		mIndex = 0;
		if (mDocument != null) {
			mDocument.close();
			mDocument = null;
		}
	}

	private static float HEIGHT, WIDTH;
	private MyECGINFO info;

	public void SetInfo() {

	}

	public void SetInfo6() {
		try {

			MyText text = new MyText(getsrc(mName), 40, 50, 14, 7, null,
					BaseColor.BLACK, 0);
			text.draw(mDocument, mCanvas);

			MyText text1 = new MyText(getsrc(mAge), 40 + 180, 50, 14, 7, null,
					BaseColor.BLACK, 0);
			text1.draw(mDocument, mCanvas);

			MyText text2 = new MyText(getsrc(mGender), 340, 50, 14, 7,
					null, BaseColor.BLACK, 0);
			text2.draw(mDocument, mCanvas);
			// HEIGHT comes from StratSendPDF; row pitch is (842 - 40) / 13, about 61.7 points, so
			// labels fill rows 1 to 6 and again 7 to 12.
			float yregion = (HEIGHT - 40) / (float) 13;

			for (int i = 0; i < 6; i++) {
				MyText text3 = new MyText(gS1[i], 40, 60 + yregion * (i + 1),
						14, 7, null, BaseColor.BLUE, 0);
				text3.draw(mDocument, mCanvas);

				MyText text4 = new MyText(gS1[i], 40, 60 + yregion * (i + 7),
						14, 7, null, BaseColor.BLUE, 0);
				text4.draw(mDocument, mCanvas);
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private String getsrc(String src) {
		// Turns a missing field into an empty string before it reaches MyText.
		if (src == null) {
			return "";
		}
		return src;
	}

	public void SetInfo3() {

		try {
			// 基本信息
			new MyText(getsrc(mName), 40, 50, 14, 7, null, BaseColor.BLACK, 0)
					.draw(mDocument, mCanvas);

			float yregion = (HEIGHT - 40) / (float) 13;

			// Three leads repeated four times fill rows 1 to 12, the same grid as SetInfo6.
			for (int i = 0; i < 3; i++) {
				MyText text3 = new MyText(gS[i], 40, 60 + yregion * (i + 1), 14,
						7, null, BaseColor.BLUE, 0);
				text3.draw(mDocument, mCanvas);

				MyText text4 = new MyText(gS[i], 40, 60 + yregion * (i + 4), 14,
						7, null, BaseColor.BLUE, 0);
				text4.draw(mDocument, mCanvas);

				MyText text5 = new MyText(gS[i], 40, 60 + yregion * (i + 7), 14,
						7, null, BaseColor.BLUE, 0);
				text5.draw(mDocument, mCanvas);

				MyText text6 = new MyText(gS[i], 40, 60 + yregion * (i + 10),
						14, 7, null, BaseColor.BLUE, 0);
				text6.draw(mDocument, mCanvas);
			}

		} catch (Exception e) {
			// Errors are dropped here, leaving the labels partly drawn.
			e.getMessage();
		}
	}
}
