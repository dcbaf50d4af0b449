/*
 * Adds per-row swipe menus to a ZrcListView by wrapping the caller's adapter in MenuAdapter, whose
 * getView places each content view in a MenuRow with a hidden strip of buttons built by the
 * SwipeMenuCreator. dispatchTouchEvent follows each gesture from its down point. Once a move is
 * clearly horizontal, it closes the visible rows, opens or closes the row under the down point,
 * cancels the gesture for the list and swallows the rest of it. Button clicks read the row's
 * position, which getView updates each time a row is reused.
 */
package com.brateza.patient.view.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.database.DataSetObserver;

import zrc.widget.ZrcListView;

/**
 * ZrcListView whose rows carry a menu made by the SwipeMenuCreator: swiping a row to the left shows
 * its menu buttons at the right end, swiping it to the right hides them. A tap on a button hides the
 * menu and reports (row position, menu, button index).
 */
public class SwipeMenuListView extends ZrcListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Set once a gesture is taken as a swipe; until the next down, every event is consumed without
     * reaching the list.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Horizontal test: with a slop of 16 px, dx -30 and dy 10 pass (30 > 16 and 30 >
                // 20) and open the row. With dy 20 the test fails, so a diagonal drag still
                // scrolls the list.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    // Uses the down point, so the row is the one the gesture started on even if
                    // the finger has since left it.
                    MenuRow row = rowAt(downX, downY);
                    if (row != null) {
                        // Closing all visible rows first leaves at most one of them open.
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChildAt(i) instanceof MenuRow) ((MenuRow) getChildAt(i)).setOpen(false);
                        }
                        row.setOpen(dx < 0);
                        // The gesture is the swipe's: the list neither scrolls nor clicks on it.
                        swiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The list receives a cancel built from this move, so any press or scroll
                        // it started for this gesture is dropped.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                break;
        }
        // While swiping, this returns true without dispatching, so the lift never turns into a row
        // click.
        return swiping || super.dispatchTouchEvent(ev);
    }

    private MenuRow rowAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (MenuRow) child;
            }
        }
        return null;
    }

    /** A row: the adapter's view, then its menu buttons (hidden until swiped open). */
    private class MenuRow extends LinearLayout {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // Zero width with weight 1 gives the content all the width the buttons leave.
            addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            menuView = new LinearLayout(getContext());
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The creator is asked once per row, when the row is built; rows that already exist
            // keep their menus.
            if (menuCreator != null) menuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setGravity(Gravity.CENTER);
                if (item.getBackground() != null) {
                    // A new drawable from the constant state gives each button its own instance
                    // instead of sharing the item's one.
                    button.setBackground(item.getBackground().getConstantState() != null
                            ? item.getBackground().getConstantState().newDrawable() : item.getBackground());
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOpen(false);
                        // position is read at click time, so it is the row's position from its
                        // latest getView.
                        if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setOpen(false);
        }

        void setOpen(boolean open) {
            menuView.setVisibility(open ? VISIBLE : GONE);
        }
    }

    /** Wraps the caller's adapter so each row view sits in a MenuRow; data and observers stay the caller's. */
    private class MenuAdapter extends BaseAdapter {
        /**
         * The caller's adapter. Every call except getView is passed straight to it, including
         * observer registration, so its change notices reach the list directly.
         */
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            // The row's old content is offered to the inner adapter as its convertView.
            View content = inner.getView(position, row == null ? null : row.content, parent);
            // A different view from the inner adapter needs a new row. The view is first taken out
            // of any parent, because Android throws when adding a view that already has one.
            if (row == null || row.content != content) {
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                row = new MenuRow(content);
            }
            row.position = position;
            // Reused rows come back with their menu closed.
            row.setOpen(false);
            return row;
        }
    }
}
