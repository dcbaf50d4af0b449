package com.brateza.patient.view.widget.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * KickBack wheel changed event 
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel view value
     * @param newValue the new wheel view value
     */
     void onChanged(WheelView wheel, int oldValue, int newValue);
}
