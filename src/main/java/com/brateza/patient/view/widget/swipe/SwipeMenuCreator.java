/*
 * Callback that fills in a SwipeMenu passed to it.
 */
package com.brateza.patient.view.widget.swipe;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
