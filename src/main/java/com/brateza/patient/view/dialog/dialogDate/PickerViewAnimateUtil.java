/*
 * Maps a gravity to a slide-in or slide-out animation resource for a dialog. Only Gravity.BOTTOM
 * has one; every other gravity yields -1, which callers must check for.
 */
package com.brateza.patient.view.dialog.dialogDate;

import android.view.Gravity;

import com.brateza.patient.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取Dialog 动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int res = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                res = isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
                break;
            default:
                break;
        }
        return res;
    }
}
