/*
 * Declares a PopupWindow subclass that adds nothing of its own.
 */
package com.brateza.patient.view.activity.user;

import android.widget.PopupWindow;

public class ShowPopuWindow extends PopupWindow {
}
