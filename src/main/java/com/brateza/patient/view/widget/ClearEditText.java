/*
 * A text watcher keeps the right compound drawable in step with the text length, and the touch
 * handler treats a release in the right padding zone as a tap on that icon. The icon's presence
 * gates the tap, so an empty field passes every touch to EditText.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right while it holds text; tapping the icon empties the field
 * and tells the clear listener.
 */
public class ClearEditText extends EditText {

    public interface IClearOnClickListener {
        void OnClick();
    }

    private final Drawable clearDrawable;
    private IClearOnClickListener clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a square of the
        // text size: 42 px text gives a 42 x 42 icon.
        clearDrawable.setBounds(0, 0, size, size);
        // Runs before the watcher exists, so text already set during construction also shows the
        // icon.
        updateIcon();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcon();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setClearOnClickListener(IClearOnClickListener listener) {
        clearListener = listener;
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing fires the watcher, which removes the icon; the event is then consumed and
            // not passed to EditText.
            setText("");
            if (clearListener != null) clearListener.OnClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
