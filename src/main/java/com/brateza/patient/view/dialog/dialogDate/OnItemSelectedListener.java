/*
 * Callback that receives the index of the item that was selected.
 */
package com.brateza.patient.view.dialog.dialogDate;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
