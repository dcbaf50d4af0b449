package com.brateza.patient.view.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when a wheel started to scroll.
 * The onScrollingFinished() method is called after the scrolling has ended. 
 */
public interface OnWheelScrollListener  {
    /**
     * KickBack method on wheel is beginning to scroll.
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * KickBack method on wheel has ended it scrolling.
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
