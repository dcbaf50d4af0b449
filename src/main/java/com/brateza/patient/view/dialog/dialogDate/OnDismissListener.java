/*
 * Callback invoked with an arbitrary object when something is dismissed.
 */
package com.brateza.patient.view.dialog.dialogDate;

public interface OnDismissListener {
    public void onDismiss(Object o);
}
