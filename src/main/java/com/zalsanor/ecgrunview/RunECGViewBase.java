package com.zalsanor.ecgrunview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the running ECG view: a plain View that fills its area with the dark paper the grid
 * and trace of {@link ECGRuningView} are drawn on.
 */
public class RunECGViewBase extends View {
	public RunECGViewBase(Context context) {
		super(context);
	}

	public RunECGViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunECGViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
	}
}
