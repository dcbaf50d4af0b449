/*
 * Callback that receives a view so the caller can set up a custom layout.
 */
package com.brateza.patient.view.dialog.dialogDate;

import android.view.View;

public interface CustomListener {

    public void customLayout(View v);
}
