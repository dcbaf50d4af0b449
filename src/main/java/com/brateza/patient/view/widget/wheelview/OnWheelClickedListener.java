package com.brateza.patient.view.widget.wheelview;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * <li> New wheel item is selected
 * <li> Wheel item is clicked (with center item selected)
 */
public interface OnWheelClickedListener {
    /**
     * KickBack wheel item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
