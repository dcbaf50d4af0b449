/*
 * Builds the sheet in code as a vertical LinearLayout inside a bottom-aligned, full-width Dialog.
 * builder() must run first, because every other method uses the layout and dialog it creates.
 * Titles and items are then inserted around the cancel row that builder() places, and show()
 * displays the result.
 */
package com.brateza.patient.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.R;

/**
 * Bottom action sheet: an optional title, one row per added item and a cancel row. Tapping an item
 * closes the sheet and calls its listener with the item's index (0 = first added).
 */
public class ActionSheetDialog {
    /**
     * ARGB text colours for item rows; a null colour passed to addSheetItem falls back to Blue.
     */
    public enum SheetItemColor {
        Blue(0xFF007AFF), Red(0xFFF93F25);
        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet;
    /**
     * Number of items added so far; each item captures the value before the increment as its
     * index.
     */
    private int count = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        TextView cancel = row(context.getString(R.string.widget_cancel), Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sheet.addView(cancel);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(sheet);
        // The window attributes are changed after setContentView so the dialog spans the screen
        // width and sits at the bottom edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView tv = row(title, Color.GRAY);
        tv.setTextSize(13);
        // Index 0 puts the title above everything, including items added earlier.
        sheet.addView(tv, 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Trace: after builder() the children are [cancel]; adding A inserts at 0, giving [A,
        // cancel], then B inserts at 1, giving [A, B, cancel]; A reports 0 and B reports 1.
        final int which = count++;
        TextView tv = row(text, (color == null ? SheetItemColor.Blue : color).color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        // Items go above the cancel row, in the order added.
        sheet.addView(tv, sheet.getChildCount() - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        // Padding of 14 dp converted to pixels; at density 2.0 that is 28 px on every side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
