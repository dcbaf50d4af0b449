package com.brateza.patient.view.dialog;

/**
 * Holds the listener the app's dialogs (DialogOneButton, DialogTwoButton, ActivityDialog) report to.
 */
public class DialogFactory {

    /** Told the label of the tapped button; the listener dismisses the dialog itself. */
    public interface DialogListener {
        void click(String str);
    }
}
