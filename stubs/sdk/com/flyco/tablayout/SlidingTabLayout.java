// Stand-in for the FlycoTabLayout library's sliding tab strip (com.flyco.tablayout.SlidingTabLayout): one text tab
// per page of the ViewPager it is given (the adapter's page titles); a tap switches the pager, and the current
// tab takes the selected colour and an indicator bar over an underline.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int selectColor = 0xffffffff;
    private int unselectColor = 0xaaffffff;
    private int underlineColor = 0xffffffff;
    private float indicatorHeightDp = 2;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        showSelection();
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        showSelection();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeightDp = dp;
        invalidate();
    }

    public void setViewPager(ViewPager vp) {
        pager = vp;
        tabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // A null pager or adapter fails here with a NullPointerException, whereas the library
        // checks both and throws IllegalStateException.
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(vp.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelection();
            }
        });
        showSelection();
    }

    private void showSelection() {
        if (pager == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == pager.getCurrentItem() ? selectColor : unselectColor);
        }
        View current = tabs.getChildAt(pager.getCurrentItem());
        if (current != null) {
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        paint.setColor(underlineColor);
        // This always draws a one-pixel underline, whereas the library's underline height defaults
        // to zero and appears only once set.
        canvas.drawRect(0, h - 1, tabs.getWidth(), h, paint);
        View current = pager == null ? null : tabs.getChildAt(pager.getCurrentItem());
        if (current != null) {
            // The bar takes the selected text colour, so setTextSelectColor also recolours it,
            // whereas the library draws the bar in its own indicator colour.
            paint.setColor(selectColor);
            canvas.drawRect(current.getLeft(), h - indicatorHeightDp * getResources().getDisplayMetrics().density,
                    current.getRight(), h, paint);
        }
    }
}
