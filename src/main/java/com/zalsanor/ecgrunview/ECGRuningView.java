/*
 * Draws a scrolling ECG trace over a grid in an Android view. Samples arrive through an
 * ECGRuningViewListener whose callback is this view. notifyDataChanged sets the horizontal step,
 * extends a shared Path one segment per sample and requests a redraw. onDraw then paints the grid,
 * the optional text and, for that one pass only, the path. setViewValueInit must run before data
 * arrives, because it sets the grid size, the drawing area and the pen start that the path code
 * builds on. When the pen would pass the right edge, the path is cleared and drawing restarts at
 * the left.
 */
package com.zalsanor.ecgrunview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电走张 </br>
 * 网格、文字及心电波形的绘制，波形数据通过 {@link ECGRuningViewListener} 推送
 */
public class ECGRuningView extends RunECGViewBase implements ECGRuningViewListener.Listener{

	protected static int NORMAL = 0;//正常状态
	protected static int SINGDOWM = 1;//拖动状态
	protected static int MUTILDOWM = 2;//缩放状态
	protected static float VARYRAT = 10000000.0f;
	private ECGRuningViewListener	mListener_EcgDataUpdate = new ECGRuningViewListener();// 数据回调监听
	{
		// Runs at construction, so this view receives data from the default listener with no setup
		// call.
		mListener_EcgDataUpdate.setListener(this);// 初始化默认回调
	}
	private Canvas					mCanvas_EcgLine;										// 绘制心电线的画布

	// Text
	protected int		mFloat_TextSize			= 20;
	protected boolean	mBool_drawText			= false;							// 是否加入文字
	protected String	mSrc_drawText			= "";								// 文字内容
	protected int		mFloat_Round			= 10;

	// 多指缩放
	protected float		oldY0, oldY1, oldX0, oldX1;
	protected float		touchState;

	/** fields -------------------------------------------------------------- */
	protected float		xdpi;
	protected float		ydpi;
	private long		mLong_Doubletime		= 0L;
	/**
	 * Holds every segment since the last wrap. Only the rewind on wrap clears it, so each repaint
	 * draws the whole visible trace.
	 */
	private Path		mPath_EcgLine			= new Path();
	protected float		mFloat_startX			= 10.0f;
	protected float		mFloat_stopX			= 10.0f;
	protected float		mFloat_startY			= 10.0f;
	protected float		mFloat_stopY			= 10.0f;
	protected float		mFloat_Gain				= 200.0f;
	protected float		mFloat_Grade			= 1060.0f;
	protected float		mFloat_GridSize			= 0.0f;
	protected float		WidgetY					= 0.0f;
	protected float		xView					= 0.0f;
	protected float		yView					= 0.0f;
	protected float		touchRat				= 1.0f;
	/**
	 * Pixels per sample. xOldGap is the pen's current x and yOldGap1 the last drawn y, so
	 * consecutive data batches continue one unbroken line.
	 */
	protected float		xGap					= 0.0f;
	protected float		xStartGap				= 0.0f;
	protected float		xOldGap					= 0.0f;
	protected float		yGap					= 0.0f;
	protected float		yStartGap				= 0.0f;
	protected float		yOldGap					= 0.0f;
	protected float		yOldGap1				= 0.0f;
	private boolean		mBool_DrawLine			= false;
	private List<Integer>	mList_value			= new ArrayList<>();

	/** constructors -------------------------------------------------------- */
	public ECGRuningView(Context context) {
		super(context);
	}

	public ECGRuningView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ECGRuningView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** overrides ----------------------------------------------------------- */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制刻度线
		DrawECGGird(canvas);
		if (mBool_drawText)
			DrawECGText(canvas);

		// The canvas is kept in a field because DrawECGLine takes none. The flag clears after one
		// pass, so a redraw not caused by new data shows the grid without the trace.
		mCanvas_EcgLine = canvas;
		if (mBool_DrawLine) {
			DrawECGLine();
			mBool_DrawLine = false;
		}

	}

	/**
	 * Each segment starts at the previous end point. With startY 10 and yView 400 the baseline is
	 * 210. A sample of 300 gives 510, which is clamped to 420 (yView + 2 * startY), and results
	 * below -10 become -10. A sample whose step would pass xView + startX causes a wrap instead of
	 * a segment, so that sample is not drawn.
	 */
	private void ECGLineDataInit(float[] data) {// 波形数据初始化
		// 如果有数据
		if (null != data && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				if (xOldGap + xGap > xView + mFloat_startX) {// 如果超出边界
					mPath_EcgLine.rewind();
					xOldGap = xStartGap;
				} else {
					mPath_EcgLine.moveTo(xOldGap, yOldGap1);// 移动点
					// 确定控制绘制上下线
					float y = yOldGap + data[i];
					if (yOldGap + data[i] > yView + mFloat_startY * 2) {
						y = yView + mFloat_startY * 2;
					} else if (yOldGap + data[i] < -10) {
						y = -10;
					}
					mPath_EcgLine.lineTo((xOldGap += xGap), y);// 绘制心电线
					yOldGap1 = y;
				}
			}
		}
	}
    
	private void DrawECGLine() {
		Paint temppaint = new Paint();

		temppaint.setStyle(Paint.Style.STROKE);
		// 线条的厚度
		temppaint.setStrokeWidth(2);
		temppaint.setColor(Color.rgb(0x77, 0xff, 0x77));

		// 以这个Paint画笔的属性画Path
		mCanvas_EcgLine.drawPath(mPath_EcgLine, temppaint);

	}

	private void getDoubleOnTouch() {
		// 记录点击时间，用于双击判断
		if (Math.abs(System.currentTimeMillis() - mLong_Doubletime) < 500) {

		}
		mLong_Doubletime = System.currentTimeMillis();
	}

	private void DrawECGGird(Canvas canvas) {
		// 绘制刻度线
		Paint temppaint = new Paint();
		temppaint.setStyle(Paint.Style.STROKE);
		temppaint.setColor(0x66414141);
		Paint temppaint1 = new Paint();
		temppaint1.setStyle(Paint.Style.STROKE);
		temppaint1.setColor(0x66767676);

		// Counts truncate. Lines are drawn for i from 1 up to the count minus 1, horizontal row 40
		// is skipped, and every fifth line uses the lighter paint. If setViewValueInit was never
		// called, 0/0 is NaN, which casts to 0, so no lines appear.
		int sumX = (int) (xView / mFloat_GridSize);
		int sumY = (int) (yView / mFloat_GridSize) + 1;
		// 竖线
		for (int i = 0; i < sumX; i++) {
			if (i % 5 == 0 && i != 0)
				canvas.drawLine(mFloat_startX + (mFloat_GridSize * i), mFloat_startY, mFloat_startX + (mFloat_GridSize * i), yView + mFloat_startY, temppaint1);
			else if (i != 0)
				canvas.drawLine(mFloat_startX + (mFloat_GridSize * i), mFloat_startY, mFloat_startX + (mFloat_GridSize * i), yView + mFloat_startY, temppaint);
		}
		// 横线
		for (int i = 0; i < sumY; i++) {
			if ((i % 5 == 0) && (i != 0) && (i != 40))
				canvas.drawLine(mFloat_startX, mFloat_startY + (mFloat_GridSize * i), mFloat_startX + xView, mFloat_startY + (mFloat_GridSize * i), temppaint1);
			else if (i != 0 && i != 40)
				canvas.drawLine(mFloat_startX, mFloat_startY + (mFloat_GridSize * i), mFloat_startX + xView, mFloat_startY + (mFloat_GridSize * i), temppaint);

		}
		temppaint1.setColor(0x99eeeeee);

		canvas.drawRoundRect(new RectF(mFloat_startX, mFloat_startY, mFloat_startX + xView, yView + mFloat_startY), mFloat_Round, mFloat_Round, temppaint1);

	}

	/**
	 * 画ECG文字
	 * 
	 * @param canvas
	 */
	private void DrawECGText(Canvas canvas) {
		Paint temppaint = new Paint();
		temppaint.setStyle(Paint.Style.FILL);
		temppaint.setColor(Color.rgb(0x77, 0xff, 0x77));
		temppaint.setTextSize(mFloat_TextSize);
		canvas.drawText(mSrc_drawText, mFloat_startX + 10, mFloat_startY + 50, temppaint);
	}

	/** public methods ------------------------------------------------------ */
	public void setViewValueInit(float gain, float grade, float startx, float starty, float xview, float yview) {
		mFloat_Gain = gain;
		// The grade argument becomes the grid cell size, not mFloat_Grade. The pen returns to the
		// left edge and vertical centre, but segments already in the path stay.
		mFloat_GridSize = grade;
		mFloat_startX = startx;
		xStartGap = startx;
		mFloat_startY = starty;
		yStartGap = starty;
		xView = xview;
		yView = yview;

		xOldGap = xStartGap;
		yOldGap = yStartGap + yView / 2;
		yOldGap1 = yOldGap;
	}

	public void setViewxGap(int sps) {
		// One second of samples spans 25 grid cells. With a 10 px cell at 250 samples per second,
		// xGap = 10 * 25 / 250 = 1 px. The division is in floating point, so sps 0 gives Infinity,
		// not an exception.
		xGap = mFloat_GridSize * 25 / sps;
	}

	public void setViewRoundValue(int round) {
		mFloat_Round = round;
	}

	private boolean	mBool_blackgroup	= false;				// 是否黑色背景

	public void setViewValueInit(boolean blackgroup) {

		mBool_blackgroup = blackgroup;
	}
	

	/**
	 * 加入文字
	 * 
	 * @param src
	 * @param font_size
	 */
	private int	mInt_index;
	public void setTextValueSize(String src, int font_size, int index) {
		mBool_drawText = true;
		mSrc_drawText = src;
		mFloat_TextSize = font_size;
		mInt_index = index;
	}
	public int getViewIndex() {
		return mInt_index;
	}
	public void setEcgDataUpdateListener(ECGRuningViewListener listener) {
		mListener_EcgDataUpdate = listener;
		// A null listener is stored as is and leaves the view with no data source.
		if (null != mListener_EcgDataUpdate) {
			mListener_EcgDataUpdate.setListener(this);//初始化回调
		}
	}

	public ECGRuningViewListener getEcgDataUpdateListener() {
		return mListener_EcgDataUpdate;
	}

	/************************绘制心电************************/
	/**
	 * 数据更新
	 * @param data
	 * 			ECG数据
	 *
	 * @param index
	 * 			刷新界面标记
	 */
	private int mInt_ViewIndex = 0;
	@Override
	public void notifyDataChanged(float[] data, int index) {
		mInt_ViewIndex = index;
		// The index argument serves as the sample rate for the horizontal step.
		setViewxGap(index);
		ECGLineDataInit(data);
		mBool_DrawLine = true;
		invalidate();
	}
	@Override
	public void notifyInvalidate() {
		
	}
}
