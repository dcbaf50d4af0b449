/*
 * setAdapter builds the cells and wires their clicks, onMeasure sizes square cells and the group
 * height, and onLayout places cells row by row. Cell size is always a third of the width less two
 * gaps, even with two columns, so a 2x2 block spans two thirds of the width.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brateza.patient.control.adapter.NineGridAdapter;

/**
 * Grid of up to nine image cells: three columns (two for exactly four cells, a 2x2 block), square
 * cells. A tap on a cell reports the cell and its index.
 */
public class NineGridlayout extends ViewGroup {

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    private OnItemClickListerner listener;
    private final int gap;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap of 4 dp between cells, both across and down.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        this.listener = listener;
    }

    public void setAdapter(NineGridAdapter adapter) {
        removeAllViews();
        // Adapters with more than nine items are cut to the first nine.
        int count = Math.min(9, adapter.getCount());
        for (int i = 0; i < count; i++) {
            final int position = i;
            View cell = adapter.getView(i, null);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, position);
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounding-up division: 5 cells in 3 columns give 2 rows, and 4 cells in 2 columns give 2
        // rows.
        int rows = (getChildCount() + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        // Example: width 300 and a 6 px gap give 96 px cells; two rows make 2 x 96 + 6 = 198 px,
        // and no cells give height 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % columns() * (cell + gap);
            int top = i / columns() * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
