/*
 * Extends GridView so that taps, and drags while editing, on photo cells are handled here. The
 * constructor's item-click listener passes every tap on to imageClickListener. While editing with
 * a DragAdapter, onTouchEvent tracks the pressed photo in dragPosition and asks the adapter to
 * move it each time the finger enters another cell. The editing flag is kept here and pushed into
 * the adapter on each change and whenever an adapter is set, so the delete badges match the mode.
 */
package com.brateza.patient.view.widget.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid of case photos (DragAdapter). A tap on a cell calls the image click listener with the cell as view and
 * its position as tag. Between beginEdit and endEdit the cells show delete badges and a photo can be dragged
 * onto another photo's place, which reorders the adapter's list.
 */
public class DragGridView extends GridView {
    private View.OnClickListener imageClickListener;
    private boolean editing;
    /**
     * Current index of the photo being dragged, which follows the photo after each move;
     * INVALID_POSITION when none is being dragged.
     */
    private int dragPosition = INVALID_POSITION;
    private boolean dragged;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageClickListener != null) {
                    view.setTag(position);
                    imageClickListener.onClick(view);
                }
            }
        });
    }

    public void setImageClickListener(View.OnClickListener l) {
        imageClickListener = l;
    }

    /**
     * This overloads GridView.setAdapter(ListAdapter), so it runs only when the argument's static
     * type is DragAdapter.
     */
    public void setAdapter(DragAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setEditing(editing);
    }

    public void beginEdit() {
        setEditing(true);
    }

    public void endEdit() {
        setEditing(false);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        dragPosition = INVALID_POSITION;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DragAdapter) {
            ((DragAdapter) adapter).setEditing(editing);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editing || !(getAdapter() instanceof DragAdapter)) {
            return super.onTouchEvent(ev);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = position != INVALID_POSITION && !adapter.isAddCell(position) ? position : INVALID_POSITION;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging photo 0 over cell 2 of [a, b, c, add] gives [b, c, a, add] and sets
                // dragPosition to 2. move refuses the add cell and the cell the photo is already
                // in.
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && adapter.move(dragPosition, position)) {
                    dragPosition = position;
                    dragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (dragged) {
                    // After a drag, the lift reaches GridView as a cancel, so it does not also
                    // fire an item click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
