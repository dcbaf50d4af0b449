/*
 * Builder collects the options and build() runs the constructor, which creates the enabled wheels,
 * fills each from a private copy of the start date and wires the buttons. That Calendar copy is
 * the state shared by fillWheel, read and returnData: fillWheel turns it into a wheel selection,
 * and read turns the wheels back into it. A year or month change calls read and then rebuilds the
 * day wheel, so its length follows the chosen month. show and dismiss only open and close the
 * dialog.
 */
package com.brateza.patient.view.dialog.dialogDate;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.wheelview.ArrayWheelAdapter;
import com.brateza.patient.view.widget.wheelview.OnWheelChangedListener;
import com.brateza.patient.view.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom date/time picker: one wheel per field enabled by setType (year, month, day, hour, minute,
 * second). returnData() hands the wheels' date, kept inside the range, to the listener. With
 * setLayoutRes the caller's layout (holding a LinearLayout "timepicker") replaces pickerview_time
 * and its CustomListener wires the buttons.
 */
public class TimePickerView {
    /**
     * Index i means the same field in FIELDS, LABELS, wheels and setType's array, so these orders
     * must stay aligned.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private final Dialog dialog;
    private final View content;
    /**
     * A slot stays null when setType turns its field off; fillWheel, read and the change wiring
     * all check for null.
     */
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar date;

    private TimePickerView(final Builder b) {
        this.b = b;
        // Cloned so that read() never changes the Calendar the caller passed in; with no date it
        // starts from the current time.
        date = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        dialog = new Dialog(b.context, R.style.MyDialog);
        // A custom layout must still contain a LinearLayout with id timepicker, or the cast and
        // addView below fail.
        content = LayoutInflater.from(b.context).inflate(b.layoutRes != 0 ? b.layoutRes : R.layout.pickerview_time, null);
        LinearLayout picker = (LinearLayout) content.findViewById(R.id.timepicker);
        for (int i = 0; i < 6; i++) {
            // With no type array all six wheels are built; a given array needs at least six
            // entries.
            if (b.type != null && !b.type[i]) continue;
            wheels[i] = new WheelView(b.context);
            wheels[i].setCenterTextColor(b.textColorCenter);
            if (b.dividerColor != 0) wheels[i].setDividerColor(b.dividerColor);
            // Weight 1 with zero width splits the row evenly between the wheels, with the labels
            // taking only their text width.
            picker.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (b.centerLabel) {
                TextView label = new TextView(b.context);
                label.setText(LABELS[i]);
                picker.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                label.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        // Runs after all wheels exist, so the day wheel can use date's month length.
        for (int i = 0; i < 6; i++) fillWheel(i);
        OnWheelChangedListener refill = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // read() stores the new year or month first, so fillWheel(2) measures the right
                // month: moving from March to February 2021 rebuilds the day wheel with 28
                // entries.
                read();
                fillWheel(2);
            }
        };
        // Only year and month affect the number of days, so only these two wheels trigger the
        // rebuild.
        if (wheels[0] != null) wheels[0].addChangingListener(refill);
        if (wheels[1] != null) wheels[1].addChangingListener(refill);
        // With a custom listener this class wires no buttons; the listener must call returnData
        // and dismiss itself.
        if (b.customListener != null) {
            b.customListener.customLayout(content);
        } else {
            // The default layout must provide tvTitle, btnSubmit and btnCancel.
            TextView title = (TextView) content.findViewById(R.id.tvTitle);
            TextView submit = (TextView) content.findViewById(R.id.btnSubmit);
            TextView cancel = (TextView) content.findViewById(R.id.btnCancel);
            title.setText(b.titleText);
            if (b.submitText != null) submit.setText(b.submitText);
            if (b.cancelText != null) cancel.setText(b.cancelText);
            // A colour of 0 means unset, so the layout's own colour is kept.
            if (b.submitColor != 0) submit.setTextColor(b.submitColor);
            if (b.cancelColor != 0) cancel.setTextColor(b.cancelColor);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        dialog.setContentView(content);
        // Full width at the bottom of the screen, matching the bottom animation in show().
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
    }

    /** (Re)fills wheel i with its field's values and selects date's value, clamped to the wheel. */
    private void fillWheel(int i) {
        if (wheels[i] == null) return;
        // Only the year wheel follows the range; month and day start at 1, hour, minute and second
        // at 0. Without a range the years run from 1900 to 2100.
        int min = i == 0 ? (b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900) : (i == 1 || i == 2 ? 1 : 0);
        int max = i == 0 ? (b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100)
                : i == 1 ? 12 : i == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
        // The range's end year must not be before its start year, or the array size turns
        // negative.
        String[] items = new String[max - min + 1];
        // Without centre labels each item carries its unit, for example "3月"; with them the unit
        // is a separate TextView beside the wheel.
        for (int k = 0; k < items.length; k++) items[k] = (min + k) + (b.centerLabel ? "" : LABELS[i]);
        // Calendar months are 0-based while the wheel's items start at 1, so March (2) becomes the
        // value 3.
        int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        wheels[i].setViewAdapter(new ArrayWheelAdapter<String>(b.context, items));
        // The value is clamped into the wheel: a date in 1899 with no range selects index 0, which
        // is 1900.
        wheels[i].setCurrentItem(Math.min(items.length - 1, Math.max(0, value - min)));
    }

    /** Copies the wheels into date (year and month first, so the day fits the month). */
    private void read() {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            // The offsets undo fillWheel's: year adds the wheel's first year, day adds 1, and
            // month needs none because item index 0 (1月) equals Calendar's 0 for January. A field
            // without a wheel keeps date's value.
            v[i] = wheels[i] == null ? date.get(FIELDS[i])
                    : wheels[i].getCurrentItem() + (i == 0 ? (b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900) : i == 2 ? 1 : 0);
        }
        date.set(Calendar.DAY_OF_MONTH, 1);
        // Setting day 1 with the new year and month makes getActualMaximum below measure the
        // chosen month.
        date.set(v[0], v[1], 1, v[3], v[4], v[5]);
        // Day 31 with February 2021 chosen is clamped to 28 instead of rolling over into March.
        date.set(Calendar.DAY_OF_MONTH, Math.min(v[2], date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Hands the picked date to the listener; a date outside the range is moved to its nearest end. */
    public void returnData() {
        read();
        Date picked = date.getTime();
        // The wheels bound only the year, so full dates are clamped here: a range starting
        // 2020-06-15 turns a picked 2020-03-01 into 2020-06-15.
        if (b.startDate != null && picked.before(b.startDate.getTime())) picked = b.startDate.getTime();
        if (b.endDate != null && picked.after(b.endDate.getTime())) picked = b.endDate.getTime();
        // The listener passed to the Builder must be non-null; it also receives the picker's
        // content view.
        b.listener.onTimeSelect(picked, content);
    }

    public void show() {
        dialog.show();
        // Animates the content with the resource PickerViewAnimateUtil gives for the bottom
        // gravity.
        content.startAnimation(AnimationUtils.loadAnimation(b.context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * Zero for any of these means unset; a layoutRes of 0 selects pickerview_time.
         */
        private int textColorCenter, submitColor, cancelColor, dividerColor, layoutRes;
        private String titleText = "", submitText, cancelText;
        /**
         * date is the initial selection; startDate and endDate are the range, left open when null.
         */
        private Calendar date, startDate, endDate;
        private CustomListener customListener;
        private boolean[] type;
        private boolean centerLabel;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        /**
         * Both the layout and the listener are kept together, because a non-null listener also
         * disables the default button wiring.
         */
        public Builder setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
